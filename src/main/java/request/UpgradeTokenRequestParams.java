/*
 * Wraps one nullable token for an upgrade request and serializes it with kotlinx.serialization
 * under the key "anti_addiction_token_v1". Unlike a plain string field, null is a legal value and
 * the default. Encoding and decoding both use the nullable element calls with
 * StringSerializer.INSTANCE. Serializer.INSTANCE owns the static descriptor; serialize delegates
 * to the static write method inside a structure, and deserialize passes the decoded value with a
 * seen mask to the marker constructor. equals, hashCode and toString all accept a null token.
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

import kotlinx.serialization.builtins.BuiltinSerializersKt;

import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;

@Serializable
public final class UpgradeTokenRequestParams {
    public static final UpgradeTokenRequestParamsCompanion Companion = new UpgradeTokenRequestParamsCompanion(null);
    /**
     * May be null through every constructor, so anything reading it must handle null.
     */
    private final String v1Token;

    /**
     * Mask 1 makes the masked constructor pass null, so the default instance has a null token.
     */
    public UpgradeTokenRequestParams() {
        this(null, 1, null);
    }

    /**
     * No null check, unlike the other request types: null is an accepted value here.
     */
    public UpgradeTokenRequestParams(String v1Token) {
        this.v1Token = v1Token;
    }

    public UpgradeTokenRequestParams(String v1Token, int mask, DefaultConstructorMarker marker) {
        // Bit 1 of mask selects the null default: mask 1 with "t" yields null, mask 0 keeps "t".
        this((mask & 1) != 0 ? null : v1Token);
    }

    // Used by the serializer; the bits of seenMask mark the decoded fields.
    public UpgradeTokenRequestParams(int seenMask, String v1Token, SerializationConstructorMarker marker) {
        if ((seenMask & 0) != 0) {
            PluginExceptionsKt.throwMissingFieldException(seenMask, 0, Serializer.INSTANCE.getDescriptor());
        }

        // A missing element leaves the token null, as the default constructor does; a present
        // element keeps whatever was decoded, null included.
        if ((seenMask & 1) == 0) {
            this.v1Token = null;
        } else {
            this.v1Token = v1Token;
        }

    }

    public static final void write(UpgradeTokenRequestParams self, CompositeEncoder output, SerialDescriptor serialDesc) {
        Intrinsics.checkNotNullParameter(self, "self");
        Intrinsics.checkNotNullParameter(output, "output");
        Intrinsics.checkNotNullParameter(serialDesc, "serialDesc");
        boolean shouldEncode;
        // A null token is omitted unless output.shouldEncodeElementDefault(serialDesc, 0) is true; a non-null token is
        // always written.
        if (!output.shouldEncodeElementDefault(serialDesc, 0) && self.v1Token == null) {
            shouldEncode = false;
        } else {
            shouldEncode = true;
        }

        if (shouldEncode) {
            // The value passed here may be null, and it goes through encodeNullableSerializableElement with StringSerializer.INSTANCE rather than encodeStringElement.
            output.encodeNullableSerializableElement(serialDesc, 0, StringSerializer.INSTANCE, self.v1Token);
        }

    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof UpgradeTokenRequestParams) {
                UpgradeTokenRequestParams params = (UpgradeTokenRequestParams) other;
                // Intrinsics.areEqual accepts null on either side, so two instances with null
                // tokens are equal.
                if (Intrinsics.areEqual(this.v1Token, params.v1Token)) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    @Override
    public int hashCode() {
        String token = this.v1Token;
        int hash;
        // Null maps to hash 0, so equal null-token instances also share a hash.
        if (token != null) {
            hash = token.hashCode();
        } else {
            hash = 0;
        }

        return hash;
    }

    @Override
    public String toString() {
        // A null token prints as "null" through string concatenation.
        return "UpgradeTokenRequestParams(v1Token=" + this.v1Token + ")";
    }

    /**
     * Created once through the marker overload; serializer() always returns the shared
     * Serializer.INSTANCE.
     */
    public static final class UpgradeTokenRequestParamsCompanion {
        private UpgradeTokenRequestParamsCompanion() {
        }

        public UpgradeTokenRequestParamsCompanion(DefaultConstructorMarker marker) {
            this();
        }

        public final KSerializer<UpgradeTokenRequestParams> serializer() {
            return UpgradeTokenRequestParams.Serializer.INSTANCE;
        }
    }

    /**
     * Stateless singleton whose INSTANCE and descriptor are built in the static block, so
     * getDescriptor returns the same object on every call.
     */
    public static final class Serializer implements GeneratedSerializer<UpgradeTokenRequestParams> {
        public static final Serializer INSTANCE;
        private static final SerialDescriptor descriptor;

        private Serializer() {
        }

        @Override
        public UpgradeTokenRequestParams deserialize(Decoder decoder) {
            Intrinsics.checkNotNullParameter(decoder, "decoder");
            SerialDescriptor descriptor = getDescriptor();
            // Every element must be consumed between this beginStructure and the endStructure
            // below before the object is built.
            CompositeDecoder composite = decoder.beginStructure(descriptor);
            // Declared as Object and cast back to String only when the instance is built.
            Object token = null;
            int seenMask;
            if (composite.decodeSequentially()) {
                // When decodeSequentially() is true, field 0 is read once through decodeNullableSerializableElement and counted as seen.
                token = composite.decodeNullableSerializableElement(descriptor, 0, StringSerializer.INSTANCE, null);
                seenMask = 1;
            } else {
                boolean reading = true;
                seenMask = 0;

                while(reading) {
                    int index = composite.decodeElementIndex(descriptor);
                    // -1 is the decoder's signal that no elements remain, which ends the loop.
                    if (index == -1) {
                        reading = false;
                    } else {
                        if (index != 0) {
                            throw new UnknownFieldException(index);
                        }

                        // On a repeated field the previous token is passed back to decodeNullableSerializableElement.
                        token = composite.decodeNullableSerializableElement(descriptor, 0, StringSerializer.INSTANCE, token);
                        // OR keeps bit 1 set across repeats; a null decoded value still counts as
                        // seen.
                        seenMask |= 1;
                    }
                }
            }

            composite.endStructure(descriptor);
            // The cast throws ClassCastException if decodeNullableSerializableElement yields anything other than a String or null.
            return new UpgradeTokenRequestParams(seenMask, (String) token, null);
        }

        @Override
        public KSerializer<?>[] typeParametersSerializers() {
            return GeneratedSerializer.DefaultImpls.typeParametersSerializers(this);
        }

        @Override
        public void serialize(Encoder encoder, UpgradeTokenRequestParams value) {
            Intrinsics.checkNotNullParameter(encoder, "encoder");
            Intrinsics.checkNotNullParameter(value, "value");
            SerialDescriptor descriptor = getDescriptor();
            CompositeEncoder composite = encoder.beginStructure(descriptor);
            // write must run between beginStructure and endStructure so its element calls land
            // inside this structure.
            UpgradeTokenRequestParams.write(value, composite, descriptor);
            composite.endStructure(descriptor);
        }

        @Override
        public KSerializer<?>[] childSerializers() {
            // Differs from the bare StringSerializer.INSTANCE of the other request types; keep it in step with the nullable
            // decode and encode calls on field 0.
            return new KSerializer[]{BuiltinSerializersKt.getNullable(StringSerializer.INSTANCE)};
        }

        @Override
        public SerialDescriptor getDescriptor() {
            return descriptor;
        }

        static {
            INSTANCE = new Serializer();
            // Element count 1 matches the single optional element added next; that optional flag
            // agrees with the null default applied when the element is absent.
            PluginGeneratedSerialDescriptor generatedDescriptor = new PluginGeneratedSerialDescriptor("com.taptap.sdk.compilance.bean.request.UpgradeTokenRequestParams", INSTANCE, 1);
            generatedDescriptor.addElement("anti_addiction_token_v1", true);
            descriptor = generatedDescriptor;
        }
    }
}
