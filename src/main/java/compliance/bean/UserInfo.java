/*
 * Carries one user's data (code, userId, ageLimit, accessToken, remaining time, a save timestamp
 * and game) and converts it to and from kotlinx.serialization formats through the nested
 * Serializer. Decoding collects present keys into a seven-bit mask, and the marked constructor
 * uses it to set missing strings and ageLimit to null and the two numbers to 0. write leaves out
 * fields equal to those defaults. remainTime is changed after construction by setRemainTime and
 * consumeRemainTime, and it takes part in equals and hashCode. Indices 0 to 6 must match across
 * the descriptor, write, deserialize and childSerializers.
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
import kotlinx.serialization.internal.IntSerializer;
import kotlinx.serialization.internal.LongSerializer;
import kotlinx.serialization.internal.PluginExceptionsKt;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.SerializationConstructorMarker;
import kotlinx.serialization.internal.StringSerializer;

@Serializable
public final class UserInfo {
    /**
     * Created once when the class loads; its serializer() returns the shared Serializer.INSTANCE.
     */
    public static final Companion Companion = new Companion(null);
    private final String accessToken;
    private final Integer ageLimit;
    private final String code;
    /**
     * game, remainTime and saveTimeStamp are non-final. Of these, only remainTime is assigned
     * outside the constructors, by setRemainTime and consumeRemainTime.
     */
    private String game;
    private int remainTime;
    private long saveTimeStamp;
    private final String userId;

    public UserInfo() {
        // Mask 127 sets all seven bits, so every string and ageLimit start as null and remainTime
        // and saveTimeStamp start as 0.
        this(null, null, null, null, 0, 0L, null, 127, null);
    }

    public UserInfo(String code, String userId, Integer ageLimit, String accessToken, int remainTime, long saveTimeStamp, String game) {
        this.code = code;
        this.userId = userId;
        this.ageLimit = ageLimit;
        this.accessToken = accessToken;
        this.remainTime = remainTime;
        this.saveTimeStamp = saveTimeStamp;
        this.game = game;
    }

    public UserInfo(String code, String userId, Integer ageLimit, String accessToken, int remainTime, long saveTimeStamp, String game, int mask, DefaultConstructorMarker marker) {
        // Bits 1, 2, 4 and 8 default code, userId, ageLimit and accessToken to null; bit 16 sets
        // remainTime to 0, bit 32 sets saveTimeStamp to 0L, and bit 64 sets game to null. For
        // example, mask 48 keeps every reference argument and zeroes both numbers.
        this((mask & 1) != 0 ? null : code, (mask & 2) != 0 ? null : userId, (mask & 4) != 0 ? null : ageLimit, (mask & 8) != 0 ? null : accessToken, (mask & 16) != 0 ? 0 : remainTime, (mask & 32) != 0 ? 0L : saveTimeStamp, (mask & 64) != 0 ? null : game);
    }

    // Used by the serializer; each bit of seenMask marks a field that was present in the input.
    public UserInfo(int seenMask, String code, String userId, Integer ageLimit, String accessToken, int remainTime, long saveTimeStamp, String game, SerializationConstructorMarker serializationMarker) {
        if ((seenMask & 0) != 0) {
            PluginExceptionsKt.throwMissingFieldException(seenMask, 0, Serializer.INSTANCE.getDescriptor());
        }
        // A key missing from the input takes the same default as the no-argument constructor, so
        // decoding an empty structure yields a value equal to new UserInfo().
        if ((seenMask & 1) == 0) {
            this.code = null;
        } else {
            this.code = code;
        }
        if ((seenMask & 2) == 0) {
            this.userId = null;
        } else {
            this.userId = userId;
        }
        if ((seenMask & 4) == 0) {
            this.ageLimit = null;
        } else {
            this.ageLimit = ageLimit;
        }
        if ((seenMask & 8) == 0) {
            this.accessToken = null;
        } else {
            this.accessToken = accessToken;
        }
        // remainTime and saveTimeStamp are primitives, so an absent key gives 0, not null. After
        // construction, a present 0 cannot be told apart from a missing key.
        if ((seenMask & 16) == 0) {
            this.remainTime = 0;
        } else {
            this.remainTime = remainTime;
        }
        if ((seenMask & 32) == 0) {
            this.saveTimeStamp = 0L;
        } else {
            this.saveTimeStamp = saveTimeStamp;
        }
        if ((seenMask & 64) == 0) {
            this.game = null;
        } else {
            this.game = game;
        }
    }

    // Writes a field only when it differs from its default or the format asks for defaults.
    public static final void write(UserInfo self, CompositeEncoder compositeEncoder, SerialDescriptor serialDesc) {
        if (compositeEncoder.shouldEncodeElementDefault(serialDesc, 0) || self.code != null) {
            compositeEncoder.encodeNullableSerializableElement(serialDesc, 0, StringSerializer.INSTANCE, self.code);
        }
        if (compositeEncoder.shouldEncodeElementDefault(serialDesc, 1) || self.userId != null) {
            compositeEncoder.encodeNullableSerializableElement(serialDesc, 1, StringSerializer.INSTANCE, self.userId);
        }
        if (compositeEncoder.shouldEncodeElementDefault(serialDesc, 2) || self.ageLimit != null) {
            compositeEncoder.encodeNullableSerializableElement(serialDesc, 2, IntSerializer.INSTANCE, self.ageLimit);
        }
        if (compositeEncoder.shouldEncodeElementDefault(serialDesc, 3) || self.accessToken != null) {
            compositeEncoder.encodeNullableSerializableElement(serialDesc, 3, StringSerializer.INSTANCE, self.accessToken);
        }
        // The numeric fields are skipped when 0. A remainTime of 0 left by consumeRemainTime is
        // not written unless the format encodes defaults, and reading it back restores 0 through
        // the missing-key rule.
        if (compositeEncoder.shouldEncodeElementDefault(serialDesc, 4) || self.remainTime != 0) {
            compositeEncoder.encodeIntElement(serialDesc, 4, self.remainTime);
        }
        if (compositeEncoder.shouldEncodeElementDefault(serialDesc, 5) || self.saveTimeStamp != 0) {
            compositeEncoder.encodeLongElement(serialDesc, 5, self.saveTimeStamp);
        }
        if (compositeEncoder.shouldEncodeElementDefault(serialDesc, 6) || self.game != null) {
            compositeEncoder.encodeNullableSerializableElement(serialDesc, 6, StringSerializer.INSTANCE, self.game);
        }
    }

    public final String getAccessToken() {
        return this.accessToken;
    }

    public final Integer getAgeLimit() {
        return this.ageLimit;
    }

    public final int getRemainTime() {
        return this.remainTime;
    }

    public final String getUserId() {
        return this.userId;
    }

    /**
     * True only when ageLimit is exactly 18 or exactly 110; null or any other value, including
     * values above 18 other than 110, gives false.
     */
    public final boolean isAdultAgeLimit() {
        Integer ageLimit = this.ageLimit;
        return (ageLimit != null && ageLimit.intValue() == 18) || (ageLimit != null && ageLimit.intValue() == 110);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof UserInfo)) {
            return false;
        }
        UserInfo userInfo = (UserInfo) obj;
        // Compares all seven fields, the primitives with ==, so two instances that differ only in
        // remaining time are unequal.
        return Intrinsics.areEqual(this.code, userInfo.code) && Intrinsics.areEqual(this.userId, userInfo.userId) && Intrinsics.areEqual(this.ageLimit, userInfo.ageLimit) && Intrinsics.areEqual(this.accessToken, userInfo.accessToken) && this.remainTime == userInfo.remainTime && this.saveTimeStamp == userInfo.saveTimeStamp && Intrinsics.areEqual(this.game, userInfo.game);
    }

    /**
     * Stores the value as given with no clamp, so a negative value stays negative until
     * consumeRemainTime next runs and replaces it with 0.
     */
    public final void setRemainTime(int remainTime) {
        this.remainTime = remainTime;
    }

    @Override
    public int hashCode() {
        String codeValue = this.code;
        int hashCode = (codeValue == null ? 0 : codeValue.hashCode()) * 31;
        String userIdValue = this.userId;
        int hashCode2 = (hashCode + (userIdValue == null ? 0 : userIdValue.hashCode())) * 31;
        Integer ageLimitValue = this.ageLimit;
        int hashCode3 = (hashCode2 + (ageLimitValue == null ? 0 : ageLimitValue.hashCode())) * 31;
        String token = this.accessToken;
        // The long timestamp contributes Long.hashCode, which folds its upper and lower 32 bits
        // together. Because remainTime is mutable and hashed, changing it on an instance held in a
        // hash-based collection changes that instance's hash.
        int hashCode4 = ((((hashCode3 + (token == null ? 0 : token.hashCode())) * 31) + this.remainTime) * 31) + Long.hashCode(this.saveTimeStamp);
        String gameValue = this.game;
        return hashCode4 + (gameValue != null ? gameValue.hashCode() : 0);
    }

    @Override
    public String toString() {
        return "UserInfo(code=" + this.code + ", userId=" + this.userId + ", ageLimit=" + this.ageLimit + ", accessToken=" + this.accessToken + ", remainTime=" + this.remainTime + ", saveTimeStamp=" + this.saveTimeStamp + ", game=" + this.game + ')';
    }

    public static final class Serializer implements GeneratedSerializer<UserInfo> {
        public static final Serializer INSTANCE;
        public static final SerialDescriptor descriptor;

        static {
            INSTANCE = new Serializer();
            // Key names mix snake_case (user_id, access_token) with camelCase (ageLimit,
            // remainTime, saveTimeStamp). Input must use these names, not the Java field names,
            // and every key is optional.
            PluginGeneratedSerialDescriptor generatedDescriptor = new PluginGeneratedSerialDescriptor("com.taptap.sdk.compilance.bean.UserInfo", INSTANCE, 7);
            generatedDescriptor.addElement("code", true);
            generatedDescriptor.addElement("user_id", true);
            generatedDescriptor.addElement("ageLimit", true);
            generatedDescriptor.addElement("access_token", true);
            generatedDescriptor.addElement("remainTime", true);
            generatedDescriptor.addElement("saveTimeStamp", true);
            generatedDescriptor.addElement("game", true);
            descriptor = generatedDescriptor;
        }

        private Serializer() {
        }

        @Override
        public UserInfo deserialize(Decoder decoder) {
            Intrinsics.checkNotNullParameter(decoder, "decoder");
            SerialDescriptor desc = getDescriptor();
            CompositeDecoder beginStructure = decoder.beginStructure(desc);
            // Sequential formats deliver all seven elements in index order; the two numbers are
            // read as a plain int and long, then mask 127 marks every field as present.
            if (beginStructure.decodeSequentially()) {
                StringSerializer stringSerializer = StringSerializer.INSTANCE;
                String code = beginStructure.decodeNullableSerializableElement(desc, 0, stringSerializer, null);
                String userId = beginStructure.decodeNullableSerializableElement(desc, 1, stringSerializer, null);
                Integer ageLimit = beginStructure.decodeNullableSerializableElement(desc, 2, IntSerializer.INSTANCE, null);
                String accessToken = beginStructure.decodeNullableSerializableElement(desc, 3, stringSerializer, null);
                int remainTime = beginStructure.decodeIntElement(desc, 4);
                long saveTimeStamp = beginStructure.decodeLongElement(desc, 5);
                String game = beginStructure.decodeNullableSerializableElement(desc, 6, stringSerializer, null);
                beginStructure.endStructure(desc);
                // This path returns early, so it calls endStructure itself before building the
                // object.
                return new UserInfo(127, code, userId, ageLimit, accessToken, remainTime, saveTimeStamp, game, null);
            }
            int seenMask = 0;
            boolean reading = true;
            String code = null;
            String userId = null;
            Integer ageLimit = null;
            String accessToken = null;
            String game = null;
            // Locals start at the same defaults the constructor applies, so a key that never
            // arrives keeps its null or 0 even before the mask is checked.
            int remainTime = 0;
            long saveTimeStamp = 0;
            while (reading) {
                int decodeElementIndex = beginStructure.decodeElementIndex(desc);
                // -1 ends the loop once the decoder has no more keys. Each index decodes its field
                // and sets bit 1 shl index, and any index beyond 6 throws UnknownFieldException.
                // For input holding only user_id and remainTime, the mask ends as 2 | 16 = 18.
                switch (decodeElementIndex) {
                    case -1:
                        reading = false;
                        break;
                    case 0:
                        code = beginStructure.decodeNullableSerializableElement(desc, 0, StringSerializer.INSTANCE, code);
                        seenMask |= 1;
                        break;
                    case 1:
                        userId = beginStructure.decodeNullableSerializableElement(desc, 1, StringSerializer.INSTANCE, userId);
                        seenMask |= 2;
                        break;
                    case 2:
                        ageLimit = beginStructure.decodeNullableSerializableElement(desc, 2, IntSerializer.INSTANCE, ageLimit);
                        seenMask |= 4;
                        break;
                    case 3:
                        accessToken = beginStructure.decodeNullableSerializableElement(desc, 3, StringSerializer.INSTANCE, accessToken);
                        seenMask |= 8;
                        break;
                    case 4:
                        remainTime = beginStructure.decodeIntElement(desc, 4);
                        seenMask |= 16;
                        break;
                    case 5:
                        saveTimeStamp = beginStructure.decodeLongElement(desc, 5);
                        seenMask |= 32;
                        break;
                    case 6:
                        game = beginStructure.decodeNullableSerializableElement(desc, 6, StringSerializer.INSTANCE, game);
                        seenMask |= 64;
                        break;
                    default:
                        throw new UnknownFieldException(decodeElementIndex);
                }
            }
            beginStructure.endStructure(desc);
            return new UserInfo(seenMask, code, userId, ageLimit, accessToken, remainTime, saveTimeStamp, game, null);
        }

        @Override
        public KSerializer<?>[] childSerializers() {
            StringSerializer stringSerializer = StringSerializer.INSTANCE;
            // Order and nullability follow the fields: four nullable serializers, then non-null
            // Int and Long for remainTime and saveTimeStamp, then a nullable String for game.
            return new KSerializer[]{BuiltinSerializersKt.getNullable(stringSerializer), BuiltinSerializersKt.getNullable(stringSerializer), BuiltinSerializersKt.getNullable(IntSerializer.INSTANCE), BuiltinSerializersKt.getNullable(stringSerializer), IntSerializer.INSTANCE, LongSerializer.INSTANCE, BuiltinSerializersKt.getNullable(stringSerializer)};
        }

        @Override
        public SerialDescriptor getDescriptor() {
            return descriptor;
        }

        @Override
        public void serialize(Encoder encoder, UserInfo value) {
            Intrinsics.checkNotNullParameter(encoder, "encoder");
            Intrinsics.checkNotNullParameter(value, "value");
            SerialDescriptor desc = getDescriptor();
            CompositeEncoder beginStructure = encoder.beginStructure(desc);
            UserInfo.write(value, beginStructure, desc);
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

        public final KSerializer<UserInfo> serializer() {
            return Serializer.INSTANCE;
        }
    }

    // Subtracts the used time, never going below zero.
    public final synchronized void consumeRemainTime(int usedTime) {
        // Holds the instance lock across the read, subtract and clamp, so two concurrent calls
        // cannot both subtract from the same old value. For example, remainTime 30 and usedTime 50
        // give -20, which is stored and then replaced by 0. A negative usedTime raises remainTime
        // instead.
        int left = this.remainTime - usedTime;
        this.remainTime = left;
        if (left < 0) {
            this.remainTime = 0;
        }
    }
}
