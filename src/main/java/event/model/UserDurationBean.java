/*
 * Holds one user's id and duration and converts it with kotlinx.serialization. The serializer
 * reads userId at index 0 and duration at index 1, records in a mask which of them appeared, and
 * passes both to the mask-taking constructor. That constructor rejects input without a userId and
 * uses 0 for a missing duration. writeSelf always writes userId and writes duration only when
 * needed; GameDurationBean's list serializer uses this same path for each of its elements.
 */
package event.model;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.LongSerializer;
import kotlinx.serialization.internal.PluginExceptionsKt;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.SerializationConstructorMarker;
import kotlinx.serialization.internal.StringSerializer;

import kotlinx.serialization.Serializable;
import kotlinx.serialization.UnknownFieldException;

import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;

@Serializable
public final class UserDurationBean {
    private long duration;

    public final long getDuration() {
        return this.duration;
    }

    public final void setDuration(long duration) {
        this.duration = duration;
    }

    /**
     * Has no setter, so the id is fixed once an instance is built.
     */
    private String userId;

    public final String getUserId() {
        return this.userId;
    }


    public UserDurationBean(String userId, long duration) {
        // A null id is rejected here; the mask constructor relies on the missing-field check
        // instead.
        Intrinsics.checkNotNullParameter(userId, "userId");
        this.userId = userId;
        this.duration = duration;
    }


    @Override
    public String toString() {
        return "TapUserDurationBean(userId=" + this.userId + ", duration=" + this.duration + ")";
    }

    @Override
    public int hashCode() {
        // Example: userId "a" and duration 2 give 97 * 31 + 2 = 3009.
        return this.userId.hashCode() * 31 + Long.hashCode(this.duration);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        } else if (!(obj instanceof UserDurationBean)) {
            return false;
        } else {
            UserDurationBean userDurationBean = (UserDurationBean) obj;
            return !Intrinsics.areEqual(this.userId, userDurationBean.userId) ? false : this.duration == userDurationBean.duration;
        }

    }

    public static final Companion Companion = new Companion(null);

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public final KSerializer<UserDurationBean> serializer() {
            return UserDurationBeanSerializer.INSTANCE;
        }
    }

    // Used by the generated serializer; userId (bit 1) is required, duration (bit 2) is optional.
    public UserDurationBean(int seen1, String userId, long duration, SerializationConstructorMarker serializationConstructorMarker) {
        // Example: seen1 = 2 gives 2 & 1 = 0, which differs from 1, so decoding fails with a
        // missing-field exception; seen1 = 1 or 3 passes.
        if (1 != (seen1 & 1)) {
            PluginExceptionsKt.throwMissingFieldException(seen1, 1, UserDurationBeanSerializer.INSTANCE.getDescriptor());
        }
        // Reaching this line means bit 1 was set, so userId holds a decoded string rather than the
        // null placeholder.
        this.userId = userId;
        if ((seen1 & 2) == 0) {
            // Matches the value writeSelf leaves out, so a skipped zero decodes back to 0.
            this.duration = 0;
        } else {
            this.duration = duration;
        }
    }

    // A duration of 0 is skipped unless the format asks for it.
    public static final void writeSelf(UserDurationBean self, CompositeEncoder output, SerialDescriptor serialDesc) {
        Intrinsics.checkNotNullParameter(self, "self");
        Intrinsics.checkNotNullParameter(output, "output");
        Intrinsics.checkNotNullParameter(serialDesc, "serialDesc");
        // Written every time, since this field has no default and decoding requires it.
        output.encodeStringElement(serialDesc, 0, self.userId);
        if (output.shouldEncodeElementDefault(serialDesc, 1) || self.duration != 0L) {
            output.encodeLongElement(serialDesc, 1, self.duration);
        }

    }

    public static final class UserDurationBeanSerializer implements GeneratedSerializer<UserDurationBean> {
        @Override
        public KSerializer<?>[] childSerializers() {
            return new KSerializer[]{StringSerializer.INSTANCE, LongSerializer.INSTANCE};
        }

        @Override
        public UserDurationBean deserialize(Decoder decoder) {
            Intrinsics.checkNotNullParameter(decoder, "decoder");
            SerialDescriptor desc = this.getDescriptor();
            CompositeDecoder input = decoder.beginStructure(desc);
            String userId;
            long duration;
            int mask;
            // Sequential formats deliver both elements in order, so both are read and the mask is
            // set to 3 directly.
            if (input.decodeSequentially()) {
                userId = input.decodeStringElement(desc, 0);
                duration = input.decodeLongElement(desc, 1);
                mask = 3;
            } else {
                boolean reading = true;
                // If the input never supplies index 0, this null survives the loop, but the mask
                // constructor then throws before storing it.
                userId = null;
                duration = 0L;

                mask = 0;
                // Loops until the decoder reports the end marker -1, ORing in bit 1 for userId and
                // bit 2 for duration as each is read; a repeated element overwrites the earlier
                // value.
                while (reading) {
                    int index = input.decodeElementIndex(desc);
                    switch (index) {
                        case -1:
                            reading = false;
                            break;
                        case 0:
                            userId = input.decodeStringElement(desc, 0);
                            mask |= 1;
                            break;
                        case 1:
                            duration = input.decodeLongElement(desc, 1);
                            mask |= 2;
                            break;
                        default:
                            throw new UnknownFieldException(index);
                    }
                }
            }

            // The structure is closed before the instance is built, so a missing userId is
            // reported only after all input has been consumed.
            input.endStructure(desc);
            return new UserDurationBean(mask, userId, duration, null);
        }

        @Override
        public void serialize(Encoder encoder, UserDurationBean value) {
            Intrinsics.checkNotNullParameter(encoder, "encoder");
            Intrinsics.checkNotNullParameter(value, "value");
            SerialDescriptor desc = this.getDescriptor();
            CompositeEncoder output = encoder.beginStructure(desc);
            UserDurationBean.writeSelf(value, output, desc);
            output.endStructure(desc);
        }

        @Override
        public KSerializer<?>[] typeParametersSerializers() {
            return GeneratedSerializer.DefaultImpls.typeParametersSerializers(this);
        }

        private UserDurationBeanSerializer() {
        }

        /**
         * Declared before the static block, so the descriptor can reference INSTANCE during class
         * initialisation.
         */
        public static final UserDurationBeanSerializer INSTANCE = new UserDurationBeanSerializer();
        public static final SerialDescriptor descriptor;

        @Override
        public SerialDescriptor getDescriptor() {
            return descriptor;
        }

        static {
            PluginGeneratedSerialDescriptor serialDescriptor = new PluginGeneratedSerialDescriptor("com.taptap.sdk.db.event.model.TapUserDurationBean", INSTANCE, 2);
            // false makes userId required, in line with the bit 1 check in the mask constructor;
            // true lets duration fall back to 0.
            serialDescriptor.addElement("userId", false);
            serialDescriptor.addElement("duration", true);
            descriptor = serialDescriptor;
        }
    }
}
