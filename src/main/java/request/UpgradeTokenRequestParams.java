package request;

import fg.j_2;
import fg.r_2;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.d2_2;
import kotlinx.serialization.internal.h0_2;
import kotlinx.serialization.internal.n1_2;
import kotlinx.serialization.internal.o1_2;
import kotlinx.serialization.internal.y1_2;

import wg.g_2;
import wg.n_2;

import xg.a_2;

import serialization.codec.c_2;
import serialization.codec.d_2;

@g_2
public final class UpgradeTokenRequestParams {
    public static final UpgradeTokenRequestParamsCompanion Companion = new UpgradeTokenRequestParamsCompanion(null);
    private final String v1Token;

    public UpgradeTokenRequestParams() {
        // Mask 1 marks v1Token as defaulted, giving null.
        this(null, 1, null);
    }

    /**
     * No argument check here; null is accepted and is the default value.
     */
    public UpgradeTokenRequestParams(String v1Token) {
        this.v1Token = v1Token;
    }

    public UpgradeTokenRequestParams(String v1Token, int mask, j_2 marker) {
        this((mask & 1) != 0 ? null : v1Token);
    }

    // Used by the serializer; the bits of seenMask mark the decoded fields.
    public UpgradeTokenRequestParams(int seenMask, String v1Token, y1_2 marker) {
        if ((seenMask & 0) != 0) {
            n1_2.a(seenMask, 0, Serializer.INSTANCE.getDescriptor());
        }

        // A field absent from the input leaves v1Token null.
        if ((seenMask & 1) == 0) {
            this.v1Token = null;
        } else {
            this.v1Token = v1Token;
        }

    }

    public static final void write(UpgradeTokenRequestParams self, d_2 output, SerialDescriptor serialDesc) {
        r_2.f(self, "self");
        r_2.f(output, "output");
        r_2.f(serialDesc, "serialDesc");
        boolean shouldEncode;
        // A null token is omitted unless output.w(serialDesc, 0) is true; a non-null token is
        // always written.
        if (!output.w(serialDesc, 0) && self.v1Token == null) {
            shouldEncode = false;
        } else {
            shouldEncode = true;
        }

        if (shouldEncode) {
            // The value passed here may be null, and it goes through v with d2_2.a rather than s.
            output.v(serialDesc, 0, d2_2.a, self.v1Token);
        }

    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof UpgradeTokenRequestParams) {
                UpgradeTokenRequestParams params = (UpgradeTokenRequestParams) other;
                if (r_2.a(this.v1Token, params.v1Token)) {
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
        // A null token hashes to 0.
        String token = this.v1Token;
        int hash;
        if (token != null) {
            hash = token.hashCode();
        } else {
            hash = 0;
        }

        return hash;
    }

    @Override
    public String toString() {
        return "UpgradeTokenRequestParams(v1Token=" + this.v1Token + ")";
    }

    public static final class UpgradeTokenRequestParamsCompanion {
        private UpgradeTokenRequestParamsCompanion() {
        }

        public UpgradeTokenRequestParamsCompanion(j_2 marker) {
            this();
        }

        public final KSerializer<UpgradeTokenRequestParams> serializer() {
            return UpgradeTokenRequestParams.Serializer.INSTANCE;
        }
    }

    public static final class Serializer implements h0_2<UpgradeTokenRequestParams> {
        public static final Serializer INSTANCE;
        private static final SerialDescriptor descriptor;

        private Serializer() {
        }

        @Override
        public UpgradeTokenRequestParams deserialize(Decoder decoder) {
            r_2.f(decoder, "decoder");
            SerialDescriptor descriptor = getDescriptor();
            c_2 composite = decoder.c(descriptor);
            Object token = null;
            int seenMask;
            if (composite.x()) {
                // When x() is true, field 0 is read once through F and counted as seen.
                token = composite.F(descriptor, 0, d2_2.a, null);
                seenMask = 1;
            } else {
                boolean reading = true;
                seenMask = 0;

                while(reading) {
                    int index = composite.w(descriptor);
                    if (index == -1) {
                        reading = false;
                    } else {
                        if (index != 0) {
                            throw new n_2(index);
                        }

                        // On a repeated field the previous token is passed back to F.
                        token = composite.F(descriptor, 0, d2_2.a, token);
                        seenMask |= 1;
                    }
                }
            }

            composite.b(descriptor);
            // The cast throws ClassCastException if F yields anything other than a String or null.
            return new UpgradeTokenRequestParams(seenMask, (String) token, null);
        }

        @Override
        public KSerializer<?>[] typeParametersSerializers() {
            return h0_2.a_2.a(this);
        }

        @Override
        public void serialize(Encoder encoder, UpgradeTokenRequestParams value) {
            r_2.f(encoder, "encoder");
            r_2.f(value, "value");
            SerialDescriptor descriptor = getDescriptor();
            d_2 composite = encoder.c(descriptor);
            UpgradeTokenRequestParams.write(value, composite, descriptor);
            composite.b(descriptor);
        }

        @Override
        public KSerializer<?>[] childSerializers() {
            // Differs from the bare d2_2.a of the other request types; keep it in step with the F
            // and v calls on field 0.
            return new KSerializer[]{a_2.s(d2_2.a)};
        }

        @Override
        public SerialDescriptor getDescriptor() {
            return descriptor;
        }

        static {
            Serializer serializer = new Serializer();
            INSTANCE = serializer;
            // The serial name and the key anti_addiction_token_v1 fix the encoded form; renaming
            // either changes what is written and read.
            o1_2 generatedDescriptor = new o1_2("com.taptap.sdk.compilance.bean.request.UpgradeTokenRequestParams", serializer, 1);
            generatedDescriptor.m("anti_addiction_token_v1", true);
            descriptor = generatedDescriptor;
        }
    }
}
