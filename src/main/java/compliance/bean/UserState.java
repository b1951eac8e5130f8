/*
 * Holds a user's ageLimit and adult flag as an immutable value serialized with
 * kotlinx.serialization. Unlike UserInfo and UserAntiConfig, its defaults are not null: an unset
 * or absent ageLimit becomes 0 and isAdult becomes FALSE, both in the no-argument constructor and
 * when a key is missing from input. write omits a field only when it equals that default, so an
 * explicit null is still written. Indices 0 and 1 link the descriptor, write, deserialize and
 * childSerializers.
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
import kotlinx.serialization.internal.IntSerializer;
import kotlinx.serialization.internal.PluginExceptionsKt;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.SerializationConstructorMarker;

@Serializable
public final class UserState {
    public static final Companion Companion = new Companion(null);
    private final Integer ageLimit;
    private final Boolean isAdult;

    public UserState() {
        // Mask 3 sets both bits, so the result has ageLimit 0 and isAdult FALSE rather than nulls.
        this(null, null, 3, null);
    }

    public UserState(Integer ageLimit, Boolean isAdult) {
        this.ageLimit = ageLimit;
        this.isAdult = isAdult;
    }

    /**
     * Bit 1 replaces ageLimit with 0, and bit 2 replaces isAdult with FALSE.
     */
    public UserState(Integer ageLimit, Boolean isAdult, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? Integer.valueOf(0) : ageLimit, (mask & 2) != 0 ? Boolean.FALSE : isAdult);
    }

    // Used by the serializer; each bit of seenMask marks a field that was present in the input.
    public UserState(int seenMask, Integer ageLimit, Boolean isAdult, SerializationConstructorMarker serializationMarker) {
        if ((seenMask & 0) != 0) {
            PluginExceptionsKt.throwMissingFieldException(seenMask, 0, Serializer.INSTANCE.getDescriptor());
        }
        // An absent age_limit becomes 0 and an absent is_adult becomes FALSE, while a key present
        // with a null value keeps null. The two cases therefore decode to different, unequal
        // objects.
        this.ageLimit = (seenMask & 1) == 0 ? Integer.valueOf(0) : ageLimit;
        if ((seenMask & 2) == 0) {
            this.isAdult = Boolean.FALSE;
        } else {
            this.isAdult = isAdult;
        }
    }

    // Writes a field only when it differs from its default or the format asks for defaults.
    public static final void write(UserState self, CompositeEncoder compositeEncoder, SerialDescriptor serialDesc) {
        boolean shouldEncodeElement = compositeEncoder.shouldEncodeElementDefault(serialDesc, 0);
        Integer ageLimit = self.ageLimit;
        // ageLimit is written when the format asks for defaults, when it is null, or when it is
        // any non-zero value; only exactly 0 is skipped. A null ageLimit is written so that
        // reading it back does not turn it into 0.
        if (shouldEncodeElement || ageLimit == null || ageLimit.intValue() != 0) {
            compositeEncoder.encodeNullableSerializableElement(serialDesc, 0, IntSerializer.INSTANCE, self.ageLimit);
        }
        // isAdult is skipped only when it equals FALSE; both TRUE and null are written.
        if (compositeEncoder.shouldEncodeElementDefault(serialDesc, 1) || !Intrinsics.areEqual(self.isAdult, Boolean.FALSE)) {
            compositeEncoder.encodeNullableSerializableElement(serialDesc, 1, BooleanSerializer.INSTANCE, self.isAdult);
        }
    }

    public final Integer getAgeLimit() {
        return this.ageLimit;
    }

    /**
     * Returns the boxed Boolean, which can be null when the two-argument constructor received null
     * or the input carried an explicit null.
     */
    public final Boolean isAdult() {
        return this.isAdult;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof UserState)) {
            return false;
        }
        UserState userState = (UserState) obj;
        // Null-aware comparison, so a null ageLimit equals only another null, not 0.
        return Intrinsics.areEqual(this.ageLimit, userState.ageLimit) && Intrinsics.areEqual(this.isAdult, userState.isAdult);
    }

    @Override
    public int hashCode() {
        Integer ageLimit = this.ageLimit;
        // For the default object, 0 hashes to 0 and FALSE to 1237, so hashCode is 0 * 31 + 1237 =
        // 1237; a null part counts as 0.
        int hashCode = (ageLimit == null ? 0 : ageLimit.hashCode()) * 31;
        Boolean isAdult = this.isAdult;
        return hashCode + (isAdult != null ? isAdult.hashCode() : 0);
    }

    @Override
    public String toString() {
        return "UserState(ageLimit=" + this.ageLimit + ", isAdult=" + this.isAdult + ')';
    }

    public static final class Serializer implements GeneratedSerializer<UserState> {
        public static final Serializer INSTANCE;
        public static final SerialDescriptor descriptor;

        static {
            INSTANCE = new Serializer();
            PluginGeneratedSerialDescriptor generatedDescriptor = new PluginGeneratedSerialDescriptor("com.taptap.sdk.compilance.bean.UserState", INSTANCE, 2);
            // Keys are age_limit and is_adult, both optional; their order gives the indices 0 and
            // 1 used in write and deserialize.
            generatedDescriptor.addElement("age_limit", true);
            generatedDescriptor.addElement("is_adult", true);
            descriptor = generatedDescriptor;
        }

        private Serializer() {
        }

        @Override
        public UserState deserialize(Decoder decoder) {
            Intrinsics.checkNotNullParameter(decoder, "decoder");
            SerialDescriptor desc = getDescriptor();
            CompositeDecoder beginStructure = decoder.beginStructure(desc);
            // A sequential decoder supplies both elements, so mask 3 marks them present and no
            // default is applied.
            if (beginStructure.decodeSequentially()) {
                Integer ageLimit = beginStructure.decodeNullableSerializableElement(desc, 0, IntSerializer.INSTANCE, null);
                Boolean isAdult = beginStructure.decodeNullableSerializableElement(desc, 1, BooleanSerializer.INSTANCE, null);
                beginStructure.endStructure(desc);
                return new UserState(3, ageLimit, isAdult, null);
            }
            boolean reading = true;
            int seenMask = 0;
            Integer ageLimit = null;
            Boolean isAdult = null;
            // Reads keys in any order until -1; indices 0 and 1 set bits 1 and 2, and any other
            // index throws UnknownFieldException. For input holding only is_adult true, the mask
            // is 2, giving ageLimit 0 and isAdult TRUE.
            while (reading) {
                int decodeElementIndex = beginStructure.decodeElementIndex(desc);
                if (decodeElementIndex == -1) {
                    reading = false;
                } else if (decodeElementIndex == 0) {
                    ageLimit = beginStructure.decodeNullableSerializableElement(desc, 0, IntSerializer.INSTANCE, ageLimit);
                    seenMask |= 1;
                } else if (decodeElementIndex != 1) {
                    throw new UnknownFieldException(decodeElementIndex);
                } else {
                    isAdult = beginStructure.decodeNullableSerializableElement(desc, 1, BooleanSerializer.INSTANCE, isAdult);
                    seenMask |= 2;
                }
            }
            beginStructure.endStructure(desc);
            return new UserState(seenMask, ageLimit, isAdult, null);
        }

        @Override
        public KSerializer<?>[] childSerializers() {
            // Both element serializers are nullable, matching the boxed fields.
            return new KSerializer[]{BuiltinSerializersKt.getNullable(IntSerializer.INSTANCE), BuiltinSerializersKt.getNullable(BooleanSerializer.INSTANCE)};
        }

        @Override
        public SerialDescriptor getDescriptor() {
            return descriptor;
        }

        @Override
        public void serialize(Encoder encoder, UserState value) {
            Intrinsics.checkNotNullParameter(encoder, "encoder");
            Intrinsics.checkNotNullParameter(value, "value");
            SerialDescriptor desc = getDescriptor();
            CompositeEncoder beginStructure = encoder.beginStructure(desc);
            UserState.write(value, beginStructure, desc);
            beginStructure.endStructure(desc);
        }

        @Override
        public KSerializer<?>[] typeParametersSerializers() {
            return GeneratedSerializer.DefaultImpls.typeParametersSerializers(this);
        }
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * Returns the shared Serializer.INSTANCE, the same instance the nested descriptor is built
         * with.
         */
        public final KSerializer<UserState> serializer() {
            return Serializer.INSTANCE;
        }
    }
}
