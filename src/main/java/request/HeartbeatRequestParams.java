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

import serialization.codec.c_2;
import serialization.codec.d_2;

@g_2
public final class HeartbeatRequestParams {
    public static final HeartbeatRequestParamsCompanion Companion = new HeartbeatRequestParamsCompanion(null);
    private final String sessionId;

    public HeartbeatRequestParams() {
        // Mask 1 marks sessionId as defaulted, so this form yields an empty sessionId.
        this(null, 1, null);
    }

    // Used by the serializer; the bits of seenMask mark the decoded fields.
    public HeartbeatRequestParams(int seenMask, String sessionId, y1_2 marker) {
        if ((seenMask & 0) != 0) {
            n1_2.a(seenMask, 0, Serializer.INSTANCE.getDescriptor());
        }

        // A field absent from the input takes the empty default instead of the null passed in.
        if ((seenMask & 1) == 0) {
            this.sessionId = "";
        } else {
            this.sessionId = sessionId;
        }
    }

    public HeartbeatRequestParams(String sessionId) {
        r_2.f(sessionId, "sessionId");
        this.sessionId = sessionId;
    }

    public HeartbeatRequestParams(String sessionId, int mask, j_2 marker) {
        // A set bit 1 replaces the argument with the default; mask 1 with null gives "".
        this((mask & 1) != 0 ? "" : sessionId);
    }

    /**
     * Field 0 is written when output.w(serialDesc, 0) is true or sessionId differs from "";
     * otherwise the default is left out.
     */
    public static final void write(HeartbeatRequestParams self, d_2 output, SerialDescriptor serialDesc) {
        r_2.f(self, "self");
        r_2.f(output, "output");
        r_2.f(serialDesc, "serialDesc");
        boolean shouldEncode;
        if (!output.w(serialDesc, 0) && r_2.a(self.sessionId, "")) {
            shouldEncode = false;
        } else {
            shouldEncode = true;
        }

        if (shouldEncode) {
            output.s(serialDesc, 0, self.sessionId);
        }
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof HeartbeatRequestParams) {
                HeartbeatRequestParams params = (HeartbeatRequestParams) other;
                if (r_2.a(this.sessionId, params.sessionId)) {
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
        // Hashes sessionId alone, the only field equals compares.
        return this.sessionId.hashCode();
    }

    @Override
    public String toString() {
        return "HeartbeatRequestParams(sessionId=" + this.sessionId + ")";
    }

    public static final class HeartbeatRequestParamsCompanion {
        private HeartbeatRequestParamsCompanion() {
        }

        public HeartbeatRequestParamsCompanion(j_2 marker) {
            this();
        }

        public final KSerializer<HeartbeatRequestParams> serializer() {
            return HeartbeatRequestParams.Serializer.INSTANCE;
        }
    }

    public static final class Serializer implements h0_2<HeartbeatRequestParams> {
        public static final Serializer INSTANCE;
        private static final SerialDescriptor descriptor;

        private Serializer() {
        }

        @Override
        public HeartbeatRequestParams deserialize(Decoder decoder) {
            r_2.f(decoder, "decoder");
            SerialDescriptor descriptor = getDescriptor();
            c_2 composite = decoder.c(descriptor);
            String sessionId = null;
            int seenMask;
            // When x() is true, field 0 is read once and marked seen; otherwise indices are read
            // until -1.
            if (composite.x()) {
                sessionId = composite.t(descriptor, 0);
                seenMask = 1;
            } else {
                boolean reading = true;
                seenMask = 0;

                while (reading) {
                    int index = composite.w(descriptor);
                    if (index == -1) {
                        reading = false;
                    } else {
                        // Only index 0 exists; any other index raises n_2 carrying that index.
                        if (index != 0) {
                            throw new n_2(index);
                        }

                        sessionId = composite.t(descriptor, 0);
                        // A repeated field keeps the last value read.
                        seenMask |= 1;
                    }
                }
            }

            composite.b(descriptor);
            return new HeartbeatRequestParams(seenMask, sessionId, null);
        }

        @Override
        public KSerializer<?>[] typeParametersSerializers() {
            return h0_2.a_2.a(this);
        }

        @Override
        public void serialize(Encoder encoder, HeartbeatRequestParams value) {
            r_2.f(encoder, "encoder");
            r_2.f(value, "value");
            SerialDescriptor descriptor = getDescriptor();
            d_2 composite = encoder.c(descriptor);
            HeartbeatRequestParams.write(value, composite, descriptor);
            composite.b(descriptor);
        }

        @Override
        public KSerializer<?>[] childSerializers() {
            return new KSerializer[]{d2_2.a};
        }

        @Override
        public SerialDescriptor getDescriptor() {
            return descriptor;
        }

        static {
            Serializer serializer = new Serializer();
            INSTANCE = serializer;
            // The serial name and the key session_id fix the encoded form; renaming either changes
            // what is written and read.
            o1_2 generatedDescriptor = new o1_2("com.taptap.sdk.compilance.bean.request.HeartbeatRequestParams", serializer, 1);
            generatedDescriptor.m("session_id", true);
            descriptor = generatedDescriptor;
        }
    }
}
