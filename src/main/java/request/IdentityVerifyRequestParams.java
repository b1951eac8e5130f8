/*
 * Carries a name and an ID card string for a verification request and serializes them with
 * kotlinx.serialization under the keys "name" and "idcard". Serializer.INSTANCE holds the one
 * static descriptor. serialize wraps the static write method in a structure. deserialize gathers
 * both fields plus a two-bit seen mask, which the marker constructor turns into values, using ""
 * for any field not read. Companion returns that same serializer, and equals, hashCode and
 * toString cover both fields in declaration order.
 */
package request;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.StringSerializer;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.PluginExceptionsKt;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.SerializationConstructorMarker;

import kotlinx.serialization.Serializable;
import kotlinx.serialization.UnknownFieldException;

import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;

@Serializable
public final class IdentityVerifyRequestParams {
    public static final IdentityVerifyRequestParamsCompanion Companion = new IdentityVerifyRequestParamsCompanion(null);
    // 玩家的真实姓名
    private final String name;
    // 玩家的身份证号码
    private final String idCard;

    public IdentityVerifyRequestParams() {
        // Mask 3 sets both bits, so the masked constructor replaces both nulls with "" and the
        // default instance holds two empty strings.
        this(null, null, 3, null);
    }

    // Used by the serializer; the bits of seenMask mark the decoded fields.
    public IdentityVerifyRequestParams(int seenMask, String name, String idCard, SerializationConstructorMarker marker) {
        if ((seenMask & 0) != 0) {
            PluginExceptionsKt.throwMissingFieldException(seenMask, 0, Serializer.INSTANCE.getDescriptor());
        }

        // Bit 1 tracks name and bit 2 tracks idCard; seenMask 2 means only idcard was read, so
        // name becomes "" while idCard keeps the decoded text.
        if ((seenMask & 1) == 0) {
            this.name = "";
        } else {
            this.name = name;
        }

        if ((seenMask & 2) == 0) {
            this.idCard = "";
        } else {
            this.idCard = idCard;
        }
    }

    public IdentityVerifyRequestParams(String name, String idCard) {
        // Both checks run before any assignment, so a null in either argument fails construction.
        Intrinsics.checkNotNullParameter(name, "name");
        Intrinsics.checkNotNullParameter(idCard, "idCard");
        this.name = name;
        this.idCard = idCard;
    }

    public IdentityVerifyRequestParams(String name, String idCard, int mask, DefaultConstructorMarker marker) {
        // Each mask bit picks the default for one argument: mask 1 blanks name only, mask 2 blanks
        // idCard only, mask 3 blanks both.
        this((mask & 1) != 0 ? "" : name, (mask & 2) != 0 ? "" : idCard);
    }

    public static final void write(IdentityVerifyRequestParams self, CompositeEncoder output, SerialDescriptor serialDesc) {
        Intrinsics.checkNotNullParameter(self, "self");
        Intrinsics.checkNotNullParameter(output, "output");
        Intrinsics.checkNotNullParameter(serialDesc, "serialDesc");
        // Each field is written only if shouldEncodeElementDefault is true for its index or its value is not "";
        // indices 0 and 1 follow the descriptor order.
        if (output.shouldEncodeElementDefault(serialDesc, 0) || !Intrinsics.areEqual(self.name, "")) {
            output.encodeStringElement(serialDesc, 0, self.name);
        }

        if (output.shouldEncodeElementDefault(serialDesc, 1) || !Intrinsics.areEqual(self.idCard, "")) {
            output.encodeStringElement(serialDesc, 1, self.idCard);
        }
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof IdentityVerifyRequestParams)) {
            return false;
        }
        IdentityVerifyRequestParams params = (IdentityVerifyRequestParams) other;
        // Fields are compared in declaration order; a name mismatch returns false without looking
        // at idCard.
        if (!Intrinsics.areEqual(this.name, params.name)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.idCard, params.idCard)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Both fields must be non-null, which the public constructors ensure; two empty strings
        // give 0 * 31 + 0 = 0.
        return this.name.hashCode() * 31 + this.idCard.hashCode();
    }

    @Override
    public String toString() {
        // Prints both values as they are, so logging this object exposes the full idCard text.
        return "IdentityVerifyRequestParams(name=" + this.name + ", idCard=" + this.idCard + ")";
    }

    /**
     * Created once through the marker overload; serializer() always returns the shared
     * Serializer.INSTANCE.
     */
    public static final class IdentityVerifyRequestParamsCompanion {
        private IdentityVerifyRequestParamsCompanion() {
        }

        public IdentityVerifyRequestParamsCompanion(DefaultConstructorMarker marker) {
            this();
        }

        public final KSerializer<IdentityVerifyRequestParams> serializer() {
            return IdentityVerifyRequestParams.Serializer.INSTANCE;
        }
    }

    /**
     * Stateless singleton whose INSTANCE and descriptor are built in the static block, so
     * getDescriptor returns the same object on every call.
     */
    public static final class Serializer implements GeneratedSerializer<IdentityVerifyRequestParams> {
        public static final Serializer INSTANCE;
        private static final SerialDescriptor descriptor;

        private Serializer() {
        }

        @Override
        public IdentityVerifyRequestParams deserialize(Decoder decoder) {
            Intrinsics.checkNotNullParameter(decoder, "decoder");
            SerialDescriptor descriptor = getDescriptor();
            CompositeDecoder composite = decoder.beginStructure(descriptor);
            // Either value stays null if its element never arrives; the marker constructor then
            // ignores it because that bit is clear.
            String name = null;
            String idCard = null;
            int seenMask;
            // Sequential mode reads both elements in descriptor order and sets seenMask to 3
            // without consulting indices.
            if (composite.decodeSequentially()) {
                name = composite.decodeStringElement(descriptor, 0);
                idCard = composite.decodeStringElement(descriptor, 1);
                seenMask = 3;
            } else {
                boolean reading = true;
                seenMask = 0;

                // In this loop indices may arrive in any order or repeat; each hit sets its bit,
                // and a repeat overwrites the earlier value.
                while (reading) {
                    int index = composite.decodeElementIndex(descriptor);
                    // -1 is the decoder's signal that no elements remain, which ends the loop.
                    if (index == -1) {
                        reading = false;
                    } else if (index == 0) {
                        name = composite.decodeStringElement(descriptor, 0);
                        seenMask |= 1;
                    } else if (index == 1) {
                        idCard = composite.decodeStringElement(descriptor, 1);
                        seenMask |= 2;
                    } else {
                        // Indices beyond 1 are rejected with UnknownFieldException carrying the index.
                        throw new UnknownFieldException(index);
                    }
                }
            }

            composite.endStructure(descriptor);
            // Input with only element 1 gives seenMask 2, so name falls back to "" inside the
            // marker constructor.
            return new IdentityVerifyRequestParams(seenMask, name, idCard, null);
        }

        @Override
        public KSerializer<?>[] typeParametersSerializers() {
            return GeneratedSerializer.DefaultImpls.typeParametersSerializers(this);
        }

        @Override
        public void serialize(Encoder encoder, IdentityVerifyRequestParams value) {
            Intrinsics.checkNotNullParameter(encoder, "encoder");
            Intrinsics.checkNotNullParameter(value, "value");
            SerialDescriptor descriptor = getDescriptor();
            CompositeEncoder composite = encoder.beginStructure(descriptor);
            // write must run between beginStructure and endStructure so its element calls land
            // inside this structure.
            IdentityVerifyRequestParams.write(value, composite, descriptor);
            composite.endStructure(descriptor);
        }

        @Override
        public KSerializer<?>[] childSerializers() {
            // Two plain string serializers, one per element, in descriptor order.
            return new KSerializer[]{StringSerializer.INSTANCE, StringSerializer.INSTANCE};
        }

        @Override
        public SerialDescriptor getDescriptor() {
            return descriptor;
        }

        static {
            INSTANCE = new Serializer();
            // Element count 2 must match the two addElement calls below, whose order fixes index 0
            // for name and 1 for idcard as used by write and deserialize.
            PluginGeneratedSerialDescriptor generatedDescriptor = new PluginGeneratedSerialDescriptor("com.taptap.sdk.compilance.bean.request.IdentityVerifyRequestParams", INSTANCE, 2);
            generatedDescriptor.addElement("name", true);
            generatedDescriptor.addElement("idcard", true);
            descriptor = generatedDescriptor;
        }
    }
}
