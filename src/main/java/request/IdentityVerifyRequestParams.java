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
public final class IdentityVerifyRequestParams {
    public static final IdentityVerifyRequestParamsCompanion Companion = new IdentityVerifyRequestParamsCompanion(null);
    // 玩家的真实姓名
    private final String name;
    // 玩家的身份证号码
    private final String idCard;

    public IdentityVerifyRequestParams() {
        // Mask 3 sets bits 1 and 2, so both fields take the empty default.
        this(null, null, 3, null);
    }

    // Used by the serializer; the bits of seenMask mark the decoded fields.
    public IdentityVerifyRequestParams(int seenMask, String name, String idCard, y1_2 marker) {
        if ((seenMask & 0) != 0) {
            n1_2.a(seenMask, 0, Serializer.INSTANCE.getDescriptor());
        }

        // Bit 1 marks name as decoded, bit 2 idCard; seenMask 2 keeps idCard and sets name to "".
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
        r_2.f(name, "name");
        r_2.f(idCard, "idCard");
        this.name = name;
        this.idCard = idCard;
    }

    public IdentityVerifyRequestParams(String name, String idCard, int mask, j_2 marker) {
        // Each set mask bit swaps its argument for ""; mask 1 with (null, "x") gives name "" and
        // idCard "x".
        this((mask & 1) != 0 ? "" : name, (mask & 2) != 0 ? "" : idCard);
    }

    public static final void write(IdentityVerifyRequestParams self, d_2 output, SerialDescriptor serialDesc) {
        r_2.f(self, "self");
        r_2.f(output, "output");
        r_2.f(serialDesc, "serialDesc");
        // Each field is written only if output.w is true for its index or its value is not "";
        // indices 0 and 1 follow the descriptor order.
        if (output.w(serialDesc, 0) || !r_2.a(self.name, "")) {
            output.s(serialDesc, 0, self.name);
        }

        if (output.w(serialDesc, 1) || !r_2.a(self.idCard, "")) {
            output.s(serialDesc, 1, self.idCard);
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
        if (!r_2.a(this.name, params.name)) {
            return false;
        }
        if (!r_2.a(this.idCard, params.idCard)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Combines the same two fields equals compares, with the usual multiplier 31.
        return this.name.hashCode() * 31 + this.idCard.hashCode();
    }

    @Override
    public String toString() {
        return "IdentityVerifyRequestParams(name=" + this.name + ", idCard=" + this.idCard + ")";
    }

    public static final class IdentityVerifyRequestParamsCompanion {
        private IdentityVerifyRequestParamsCompanion() {
        }

        public IdentityVerifyRequestParamsCompanion(j_2 marker) {
            this();
        }

        public final KSerializer<IdentityVerifyRequestParams> serializer() {
            return IdentityVerifyRequestParams.Serializer.INSTANCE;
        }
    }

    public static final class Serializer implements h0_2<IdentityVerifyRequestParams> {
        public static final Serializer INSTANCE;
        private static final SerialDescriptor descriptor;

        private Serializer() {
        }

        @Override
        public IdentityVerifyRequestParams deserialize(Decoder decoder) {
            r_2.f(decoder, "decoder");
            SerialDescriptor descriptor = getDescriptor();
            c_2 composite = decoder.c(descriptor);
            String name = null;
            String idCard = null;
            int seenMask;
            // In this branch both fields are read in index order and marked seen, giving seenMask
            // 3.
            if (composite.x()) {
                name = composite.t(descriptor, 0);
                idCard = composite.t(descriptor, 1);
                seenMask = 3;
            } else {
                boolean reading = true;
                seenMask = 0;

                while (reading) {
                    int index = composite.w(descriptor);
                    if (index == -1) {
                        reading = false;
                    } else if (index == 0) {
                        name = composite.t(descriptor, 0);
                        seenMask |= 1;
                    } else if (index == 1) {
                        idCard = composite.t(descriptor, 1);
                        seenMask |= 2;
                    } else {
                        // Indices beyond 1 are rejected with n_2 carrying the index.
                        throw new n_2(index);
                    }
                }
            }

            composite.b(descriptor);
            return new IdentityVerifyRequestParams(seenMask, name, idCard, null);
        }

        @Override
        public KSerializer<?>[] typeParametersSerializers() {
            return h0_2.a_2.a(this);
        }

        @Override
        public void serialize(Encoder encoder, IdentityVerifyRequestParams value) {
            r_2.f(encoder, "encoder");
            r_2.f(value, "value");
            SerialDescriptor descriptor = getDescriptor();
            d_2 composite = encoder.c(descriptor);
            IdentityVerifyRequestParams.write(value, composite, descriptor);
            composite.b(descriptor);
        }

        @Override
        public KSerializer<?>[] childSerializers() {
            return new KSerializer[]{d2_2.a, d2_2.a};
        }

        @Override
        public SerialDescriptor getDescriptor() {
            return descriptor;
        }

        static {
            Serializer serializer = new Serializer();
            INSTANCE = serializer;
            // The serial name and the keys name and idcard fix the encoded form; their order must
            // match indices 0 and 1 used in write and deserialize.
            o1_2 generatedDescriptor = new o1_2("com.taptap.sdk.compilance.bean.request.IdentityVerifyRequestParams", serializer, 2);
            generatedDescriptor.m("name", true);
            generatedDescriptor.m("idcard", true);
            descriptor = generatedDescriptor;
        }
    }
}
