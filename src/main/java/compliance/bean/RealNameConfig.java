/*
 * Pairs an optional RealNameText with a boolean flag and converts both to and from the keys
 * real_name_text and manual_auth_enable through kotlinx.serialization.
 * RealNameConfigSerializer.deserialize reads the two elements, tracks which were present in a
 * two-bit mask and builds the instance through the marker constructor, which supplies null and
 * false for absent keys. serialize hands field output to the static write method. The nested text
 * is decoded and encoded by RealNameText's own serializer, so its keys and defaults are set there.
 */
package compliance.bean;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.Serializable;
import kotlinx.serialization.UnknownFieldException;
import kotlinx.serialization.builtins.BuiltinSerializersKt;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.BooleanSerializer;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.PluginExceptionsKt;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.SerializationConstructorMarker;

@Serializable
public final class RealNameConfig {

    public static final Companion Companion = new Companion(null);

    private final RealNameText realNameText;

    private final boolean manualAuthEnable;

    public RealNameConfig() {
        // Mask 3 sets bits 1 and 2, giving realNameText = null and manualAuthEnable = false.
        this(null, false, 3, null);
    }

    /**
     * Used by the serializer; each bit of {@code seen} marks a field that was present in the input.
     */
    public RealNameConfig(int seen, RealNameText realNameText, boolean manualAuthEnable,
            SerializationConstructorMarker marker) {
        if ((seen & 0) != 0) {
            PluginExceptionsKt.throwMissingFieldException(seen, 0,
                    RealNameConfigSerializer.INSTANCE.getDescriptor());
        }
        // Bit 1 is real_name_text and bit 2 is manual_auth_enable. For example, input with only
        // manual_auth_enable: true gives seen = 2, a null realNameText and a true flag.
        this.realNameText = (seen & 1) == 0 ? null : realNameText;
        if ((seen & 2) == 0) {
            this.manualAuthEnable = false;
        } else {
            this.manualAuthEnable = manualAuthEnable;
        }
    }

    public RealNameConfig(RealNameText realNameText, boolean manualAuthEnable) {
        this.realNameText = realNameText;
        this.manualAuthEnable = manualAuthEnable;
    }

    /**
     * Each bit of {@code defaults} replaces the matching argument with its default value.
     */
    public RealNameConfig(RealNameText realNameText, boolean manualAuthEnable, int defaults,
            DefaultConstructorMarker marker) {
        // Example: defaults = 2 forces the flag to false even when true is passed, and keeps the
        // given realNameText.
        this((defaults & 1) != 0 ? null : realNameText, (defaults & 2) != 0 ? false : manualAuthEnable);
    }

    /**
     * Writes a field only when it differs from its default or the format asks for default values.
     */
    public static final void write(RealNameConfig self, CompositeEncoder output, SerialDescriptor serialDesc) {
        // The nested object is written with RealNameText's serializer; when it is null it is left
        // out unless defaults are requested.
        if (output.shouldEncodeElementDefault(serialDesc, 0) || self.realNameText != null) {
            output.encodeNullableSerializableElement(serialDesc, 0,
                    RealNameText.RealNameTextSerializer.INSTANCE, self.realNameText);
        }
        // Since false is the default, only true is written normally; an omitted flag decodes back
        // to false, so the round trip is lossless.
        if (output.shouldEncodeElementDefault(serialDesc, 1) || self.manualAuthEnable) {
            output.encodeBooleanElement(serialDesc, 1, self.manualAuthEnable);
        }
    }

    public final boolean getManualAuthEnable() {
        return manualAuthEnable;
    }

    public final RealNameText getRealNameText() {
        return realNameText;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof RealNameConfig)) {
            return false;
        }
        RealNameConfig config = (RealNameConfig) other;
        if (!Intrinsics.areEqual(realNameText, config.realNameText)) {
            return false;
        }
        // The nested texts are compared with RealNameText.equals first; the flag is then compared
        // by value.
        return manualAuthEnable == config.manualAuthEnable;
    }

    @Override
    public int hashCode() {
        // Example: a null realNameText with the flag true gives 0 * 31 + 1 = 1.
        int result = (realNameText == null ? 0 : realNameText.hashCode()) * 31;
        return result + (manualAuthEnable ? 1 : 0);
    }

    @Override
    public String toString() {
        return "RealNameConfig(realNameText=" + realNameText + ", manualAuthEnable=" + manualAuthEnable + ")";
    }

    public static final class RealNameConfigSerializer implements GeneratedSerializer<RealNameConfig> {

        public static final RealNameConfigSerializer INSTANCE = new RealNameConfigSerializer();

        public static final SerialDescriptor descriptor;

        static {
            PluginGeneratedSerialDescriptor serialDescriptor = new PluginGeneratedSerialDescriptor(
                    "com.taptap.sdk.compilance.bean.RealNameConfig", INSTANCE, 2);
            // Index 0 is the nested text and index 1 is the flag; both are marked optional, which
            // is what allows either key to be absent.
            serialDescriptor.addElement("real_name_text", true);
            serialDescriptor.addElement("manual_auth_enable", true);
            descriptor = serialDescriptor;
        }

        private RealNameConfigSerializer() {
        }

        @Override
        public RealNameConfig deserialize(Decoder decoder) {
            SerialDescriptor descriptor = getDescriptor();
            CompositeDecoder input = decoder.beginStructure(descriptor);
            RealNameText realNameText;
            boolean manualAuthEnable;
            int seen;
            // In sequential mode both elements are read in order and seen = 3 marks both as
            // present.
            if (input.decodeSequentially()) {
                realNameText = input.decodeNullableSerializableElement(descriptor, 0,
                        RealNameText.RealNameTextSerializer.INSTANCE, null);
                // The flag is read as a non-nullable boolean, so unlike element 0 it cannot hold
                // null.
                manualAuthEnable = input.decodeBooleanElement(descriptor, 1);
                seen = 3;
            } else {
                realNameText = null;
                manualAuthEnable = false;
                seen = 0;
                boolean reading = true;
                while (reading) {
                    int index = input.decodeElementIndex(descriptor);
                    switch (index) {
                        case -1: // no more elements
                            reading = false;
                            break;
                        case 0:
                            realNameText = input.decodeNullableSerializableElement(descriptor, 0,
                                    RealNameText.RealNameTextSerializer.INSTANCE, realNameText);
                            seen |= 1;
                            break;
                        case 1:
                            manualAuthEnable = input.decodeBooleanElement(descriptor, 1);
                            seen |= 2;
                            break;
                        default:
                            // An index other than 0 or 1 stops decoding with
                            // UnknownFieldException.
                            throw new UnknownFieldException(index);
                    }
                }
            }
            // The structure is closed before construction, so a failure in endStructure means no
            // instance is returned.
            input.endStructure(descriptor);
            return new RealNameConfig(seen, realNameText, manualAuthEnable, null);
        }

        @Override
        public void serialize(Encoder encoder, RealNameConfig value) {
            SerialDescriptor descriptor = getDescriptor();
            CompositeEncoder output = encoder.beginStructure(descriptor);
            RealNameConfig.write(value, output, descriptor);
            output.endStructure(descriptor);
        }

        @Override
        public KSerializer<?>[] childSerializers() {
            // Element 0 is wrapped as nullable to match the field. Element 1 uses the plain
            // BooleanSerializer because the field is a primitive boolean.
            return new KSerializer[]{
                    BuiltinSerializersKt.getNullable(RealNameText.RealNameTextSerializer.INSTANCE),
                    BooleanSerializer.INSTANCE};
        }

        @Override
        public SerialDescriptor getDescriptor() {
            return descriptor;
        }

        @Override
        public KSerializer<?>[] typeParametersSerializers() {
            return GeneratedSerializer.DefaultImpls.typeParametersSerializers(this);
        }
    }

    public static final class Companion {

        private Companion() {
        }

        /**
         * Used only by the static Companion field; the marker argument just separates this
         * overload from the private one.
         */
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public final KSerializer<RealNameConfig> serializer() {
            return RealNameConfigSerializer.INSTANCE;
        }
    }
}
