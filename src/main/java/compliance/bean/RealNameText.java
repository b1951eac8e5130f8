/*
 * Groups four optional Prompt values and converts them to and from a structured form with
 * kotlinx.serialization, handing each value to Prompt.PromptSerializer. Decoding collects elements
 * into locals and records their presence as bits 1, 2, 4 and 8 of a mask. It then passes values
 * and mask to the marker constructor, which sets any absent field to null. Encoding wraps the
 * static write method in beginStructure and endStructure. Equality and hashing use the nested
 * Prompt objects' own equals and hashCode, so two instances are equal when all four prompts match
 * field by field.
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
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.PluginExceptionsKt;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.SerializationConstructorMarker;

@Serializable
public final class RealNameText {

    /**
     * Exposes serializer(), which returns RealNameTextSerializer.INSTANCE; RealNameConfig refers
     * to that instance directly for its nested element.
     */
    public static final RealNameTextCompanion Companion = new RealNameTextCompanion(null);

    private final Prompt tapAuth;

    private final Prompt manualAuth;

    private final Prompt authWaiting;

    private final Prompt authFailed;

    public RealNameText() {
        // Mask 15 nulls all four arguments through the defaults constructor, so every getter
        // returns null.
        this(null, null, null, null, 15, null);
    }

    /**
     * Used by the serializer; each bit of {@code seen} marks a field that was present in the input.
     */
    public RealNameText(int seen, Prompt tapAuth, Prompt manualAuth, Prompt authWaiting, Prompt authFailed,
            SerializationConstructorMarker marker) {
        if ((seen & 0) != 0) {
            PluginExceptionsKt.throwMissingFieldException(seen, 0, RealNameTextSerializer.INSTANCE.getDescriptor());
        }
        // Each field keeps its argument only if its bit is set. For example, input with only the
        // second and fourth keys gives seen = 2 | 8 = 10, so tapAuth and authWaiting become null.
        if ((seen & 1) == 0) {
            this.tapAuth = null;
        } else {
            this.tapAuth = tapAuth;
        }
        if ((seen & 2) == 0) {
            this.manualAuth = null;
        } else {
            this.manualAuth = manualAuth;
        }
        if ((seen & 4) == 0) {
            this.authWaiting = null;
        } else {
            this.authWaiting = authWaiting;
        }
        if ((seen & 8) == 0) {
            this.authFailed = null;
        } else {
            this.authFailed = authFailed;
        }
    }

    public RealNameText(Prompt tapAuth, Prompt manualAuth, Prompt authWaiting, Prompt authFailed) {
        this.tapAuth = tapAuth;
        this.manualAuth = manualAuth;
        this.authWaiting = authWaiting;
        this.authFailed = authFailed;
    }

    /**
     * Each bit of {@code defaults} replaces the matching argument with null.
     */
    public RealNameText(Prompt tapAuth, Prompt manualAuth, Prompt authWaiting, Prompt authFailed, int defaults,
            DefaultConstructorMarker marker) {
        // Example: defaults = 9 (bits 1 and 8) nulls tapAuth and authFailed and keeps manualAuth
        // and authWaiting.
        this((defaults & 1) != 0 ? null : tapAuth, (defaults & 2) != 0 ? null : manualAuth,
                (defaults & 4) != 0 ? null : authWaiting, (defaults & 8) != 0 ? null : authFailed);
    }

    /**
     * Writes a field only when it is not null or the format asks for default values.
     */
    public static final void write(RealNameText self, CompositeEncoder output, SerialDescriptor serialDesc) {
        // Each non-null Prompt is written as a nested structure by PromptSerializer, which in turn
        // omits its own null fields. A null Prompt is omitted unless defaults are requested.
        if (output.shouldEncodeElementDefault(serialDesc, 0) || self.tapAuth != null) {
            output.encodeNullableSerializableElement(serialDesc, 0, Prompt.PromptSerializer.INSTANCE, self.tapAuth);
        }
        if (output.shouldEncodeElementDefault(serialDesc, 1) || self.manualAuth != null) {
            output.encodeNullableSerializableElement(serialDesc, 1, Prompt.PromptSerializer.INSTANCE,
                    self.manualAuth);
        }
        if (output.shouldEncodeElementDefault(serialDesc, 2) || self.authWaiting != null) {
            output.encodeNullableSerializableElement(serialDesc, 2, Prompt.PromptSerializer.INSTANCE,
                    self.authWaiting);
        }
        if (output.shouldEncodeElementDefault(serialDesc, 3) || self.authFailed != null) {
            output.encodeNullableSerializableElement(serialDesc, 3, Prompt.PromptSerializer.INSTANCE,
                    self.authFailed);
        }
    }

    public final Prompt getAuthFailed() {
        return authFailed;
    }

    public final Prompt getAuthWaiting() {
        return authWaiting;
    }

    public final Prompt getManualAuth() {
        return manualAuth;
    }

    public final Prompt getTapAuth() {
        return tapAuth;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof RealNameText)) {
            return false;
        }
        RealNameText text = (RealNameText) other;
        // areEqual calls Prompt.equals for non-null values, so this compares the prompts' four
        // strings rather than object identity.
        if (!Intrinsics.areEqual(tapAuth, text.tapAuth)) {
            return false;
        }
        if (!Intrinsics.areEqual(manualAuth, text.manualAuth)) {
            return false;
        }
        if (!Intrinsics.areEqual(authWaiting, text.authWaiting)) {
            return false;
        }
        if (!Intrinsics.areEqual(authFailed, text.authFailed)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Uses the same multiplier-31 fold as Prompt, in field order and with null as 0; with all
        // four prompts null the result is 0.
        int result = (tapAuth == null ? 0 : tapAuth.hashCode()) * 31;
        result = (result + (manualAuth == null ? 0 : manualAuth.hashCode())) * 31;
        result = (result + (authWaiting == null ? 0 : authWaiting.hashCode())) * 31;
        return result + (authFailed != null ? authFailed.hashCode() : 0);
    }

    @Override
    public String toString() {
        // Nested prompts appear through Prompt.toString, so the output contains the full text of
        // every prompt.
        return "RealNameText(tapAuth=" + tapAuth + ", manualAuth=" + manualAuth + ", authWaiting=" + authWaiting
                + ", authFailed=" + authFailed + ")";
    }

    public static final class RealNameTextSerializer implements GeneratedSerializer<RealNameText> {

        public static final RealNameTextSerializer INSTANCE = new RealNameTextSerializer();

        public static final SerialDescriptor descriptor;

        static {
            // Four optional elements; their insertion order sets indices 0 to 3, which write,
            // deserialize and childSerializers all rely on.
            PluginGeneratedSerialDescriptor serialDescriptor = new PluginGeneratedSerialDescriptor(
                    "com.taptap.sdk.compilance.bean.RealNameText", INSTANCE, 4);
            // The serialized keys differ from the Java field names and map in order to tapAuth,
            // manualAuth, authWaiting and authFailed. Changing a string here changes the accepted
            // input.
            serialDescriptor.addElement("taptap_auth", true);
            serialDescriptor.addElement("manual_auth", true);
            serialDescriptor.addElement("auth_waiting", true);
            serialDescriptor.addElement("auth_failed", true);
            descriptor = serialDescriptor;
        }

        private RealNameTextSerializer() {
        }

        @Override
        public RealNameText deserialize(Decoder decoder) {
            SerialDescriptor descriptor = getDescriptor();
            CompositeDecoder input = decoder.beginStructure(descriptor);
            Prompt tapAuth = null;
            Prompt manualAuth = null;
            Prompt authWaiting = null;
            Prompt authFailed = null;
            int seen;
            // Sequential decoding reads all four prompts in index order and sets seen to 15, so
            // the constructor keeps each value, including nulls read from the input.
            if (input.decodeSequentially()) {
                Prompt.PromptSerializer serializer = Prompt.PromptSerializer.INSTANCE;
                tapAuth = input.decodeNullableSerializableElement(descriptor, 0, serializer, null);
                manualAuth = input.decodeNullableSerializableElement(descriptor, 1, serializer, null);
                authWaiting = input.decodeNullableSerializableElement(descriptor, 2, serializer, null);
                authFailed = input.decodeNullableSerializableElement(descriptor, 3, serializer, null);
                seen = 15;
            } else {
                seen = 0;
                boolean reading = true;
                while (reading) {
                    // Keyed decoding loops until index -1; any key that is missing leaves its
                    // local null and its bit clear.
                    int index = input.decodeElementIndex(descriptor);
                    switch (index) {
                        case -1: // no more elements
                            reading = false;
                            break;
                        case 0:
                            // Each element is decoded as a whole Prompt object, so Prompt's own
                            // rules for optional fields apply inside it.
                            tapAuth = input.decodeNullableSerializableElement(descriptor, 0,
                                    Prompt.PromptSerializer.INSTANCE, tapAuth);
                            seen |= 1;
                            break;
                        case 1:
                            manualAuth = input.decodeNullableSerializableElement(descriptor, 1,
                                    Prompt.PromptSerializer.INSTANCE, manualAuth);
                            seen |= 2;
                            break;
                        case 2:
                            authWaiting = input.decodeNullableSerializableElement(descriptor, 2,
                                    Prompt.PromptSerializer.INSTANCE, authWaiting);
                            seen |= 4;
                            break;
                        case 3:
                            authFailed = input.decodeNullableSerializableElement(descriptor, 3,
                                    Prompt.PromptSerializer.INSTANCE, authFailed);
                            seen |= 8;
                            break;
                        default:
                            // An index outside 0 to 3 ends decoding with UnknownFieldException.
                            throw new UnknownFieldException(index);
                    }
                }
            }
            input.endStructure(descriptor);
            // The null argument is the SerializationConstructorMarker, which only selects the
            // mask-taking constructor.
            return new RealNameText(seen, tapAuth, manualAuth, authWaiting, authFailed, null);
        }

        @Override
        public void serialize(Encoder encoder, RealNameText value) {
            SerialDescriptor descriptor = getDescriptor();
            CompositeEncoder output = encoder.beginStructure(descriptor);
            RealNameText.write(value, output, descriptor);
            output.endStructure(descriptor);
        }

        @Override
        public KSerializer<?>[] childSerializers() {
            // One nullable Prompt serializer per element, in descriptor order; the length must
            // stay 4.
            KSerializer[] serializers = new KSerializer[4];
            Prompt.PromptSerializer serializer = Prompt.PromptSerializer.INSTANCE;
            serializers[0] = BuiltinSerializersKt.getNullable(serializer);
            serializers[1] = BuiltinSerializersKt.getNullable(serializer);
            serializers[2] = BuiltinSerializersKt.getNullable(serializer);
            serializers[3] = BuiltinSerializersKt.getNullable(serializer);
            return serializers;
        }

        @Override
        public SerialDescriptor getDescriptor() {
            return descriptor;
        }

        @Override
        public KSerializer<?>[] typeParametersSerializers() {
            // RealNameText has no type parameters, so this uses the library's default
            // implementation.
            return GeneratedSerializer.DefaultImpls.typeParametersSerializers(this);
        }
    }

    public static final class RealNameTextCompanion {

        private RealNameTextCompanion() {
        }

        /**
         * Called only from the static Companion initializer; the marker separates this overload
         * from the private constructor.
         */
        public RealNameTextCompanion(DefaultConstructorMarker marker) {
            this();
        }

        public final KSerializer<RealNameText> serializer() {
            return RealNameTextSerializer.INSTANCE;
        }
    }
}
