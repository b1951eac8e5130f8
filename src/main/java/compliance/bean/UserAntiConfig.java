/*
 * Holds four optional, nullable parts of a user's configuration (realNameState, antiAddiction,
 * ageCheckResult, local) as an immutable value and converts it to and from any
 * kotlinx.serialization format. The nested Serializer records the keys it reads in a bit mask and
 * passes it to the marked constructor, which sets each missing part to null. On output, write
 * skips null parts unless the format asks for defaults. Element indices 0 to 3 tie the descriptor,
 * write, deserialize and childSerializers together, so they must stay in the same order in all
 * four places.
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
public final class UserAntiConfig {
    /**
     * Created once when the class loads; its serializer() returns the shared Serializer.INSTANCE.
     */
    public static final Companion Companion = new Companion(null);
    private final UserState realNameState;
    private final AntiAddiction antiAddiction;
    private final AgeCheckResult ageCheckResult;
    private final Local local;

    public UserAntiConfig() {
        // Mask 15 sets bits 1, 2, 4 and 8, so each of the four parameters is replaced by its
        // default and every part starts as null.
        this(null, null, null, null, 15, null);
    }

    public UserAntiConfig(UserState realNameState, AntiAddiction antiAddiction, AgeCheckResult ageCheckResult, Local local) {
        this.realNameState = realNameState;
        this.antiAddiction = antiAddiction;
        this.ageCheckResult = ageCheckResult;
        this.local = local;
    }

    public UserAntiConfig(UserState userState, AntiAddiction antiAddiction, AgeCheckResult ageCheckResult, Local local, int mask, DefaultConstructorMarker marker) {
        // Each bit of mask picks the default for one parameter in declaration order, from bit 1
        // for userState up to bit 8 for local. For example, mask 5 (bits 1 and 4) nulls userState
        // and ageCheckResult but keeps antiAddiction and local as passed.
        this((mask & 1) != 0 ? null : userState, (mask & 2) != 0 ? null : antiAddiction, (mask & 4) != 0 ? null : ageCheckResult, (mask & 8) != 0 ? null : local);
    }

    // Used by the serializer; each bit of seenMask marks a field that was present in the input.
    public UserAntiConfig(int seenMask, UserState userState, AntiAddiction antiAddiction, AgeCheckResult ageCheckResult, Local local, SerializationConstructorMarker serializationMarker) {
        if ((seenMask & 0) != 0) {
            PluginExceptionsKt.throwMissingFieldException(seenMask, 0, Serializer.INSTANCE.getDescriptor());
        }
        // A key absent from the input leaves its field null, the same default the no-argument
        // constructor gives, so decoding an empty structure yields a value equal to new
        // UserAntiConfig().
        if ((seenMask & 1) == 0) {
            this.realNameState = null;
        } else {
            this.realNameState = userState;
        }
        if ((seenMask & 2) == 0) {
            this.antiAddiction = null;
        } else {
            this.antiAddiction = antiAddiction;
        }
        if ((seenMask & 4) == 0) {
            this.ageCheckResult = null;
        } else {
            this.ageCheckResult = ageCheckResult;
        }
        if ((seenMask & 8) == 0) {
            this.local = null;
        } else {
            this.local = local;
        }
    }

    // Writes a field only when it differs from its default or the format asks for defaults.
    public static final void write(UserAntiConfig self, CompositeEncoder compositeEncoder, SerialDescriptor serialDesc) {
        // shouldEncodeElementDefault lets the format force defaults out; otherwise a null part is
        // left out. A fully null config therefore encodes as an empty structure and reads back as
        // an equal value through the missing-key defaults.
        if (compositeEncoder.shouldEncodeElementDefault(serialDesc, 0) || self.realNameState != null) {
            compositeEncoder.encodeNullableSerializableElement(serialDesc, 0, UserState.Serializer.INSTANCE, self.realNameState);
        }
        if (compositeEncoder.shouldEncodeElementDefault(serialDesc, 1) || self.antiAddiction != null) {
            compositeEncoder.encodeNullableSerializableElement(serialDesc, 1, AntiAddiction.Companion.serializer(), self.antiAddiction);
        }
        if (compositeEncoder.shouldEncodeElementDefault(serialDesc, 2) || self.ageCheckResult != null) {
            compositeEncoder.encodeNullableSerializableElement(serialDesc, 2, AgeCheckResult.Companion.serializer(), self.ageCheckResult);
        }
        if (compositeEncoder.shouldEncodeElementDefault(serialDesc, 3) || self.local != null) {
            compositeEncoder.encodeNullableSerializableElement(serialDesc, 3, Local.Serializer.INSTANCE, self.local);
        }
    }

    public final AgeCheckResult getAgeCheckResult() {
        return this.ageCheckResult;
    }

    public final AntiAddiction getAntiAddiction() {
        return this.antiAddiction;
    }

    public final Local getLocal() {
        return this.local;
    }

    public final UserState getRealNameState() {
        return this.realNameState;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof UserAntiConfig)) {
            return false;
        }
        UserAntiConfig userAntiConfig = (UserAntiConfig) obj;
        // Parts are compared with null-aware equality, so two configs whose matching parts are
        // both null are still equal.
        return Intrinsics.areEqual(this.realNameState, userAntiConfig.realNameState) && Intrinsics.areEqual(this.antiAddiction, userAntiConfig.antiAddiction) && Intrinsics.areEqual(this.ageCheckResult, userAntiConfig.ageCheckResult) && Intrinsics.areEqual(this.local, userAntiConfig.local);
    }

    @Override
    public int hashCode() {
        UserState userState = this.realNameState;
        // Folds the four parts with the usual multiply-by-31 scheme, with null counting as 0; for
        // an all-null config every step gives 0, so hashCode is 0.
        int hashCode = (userState == null ? 0 : userState.hashCode()) * 31;
        AntiAddiction antiAddiction = this.antiAddiction;
        int hashCode2 = (hashCode + (antiAddiction == null ? 0 : antiAddiction.hashCode())) * 31;
        AgeCheckResult ageCheckResult = this.ageCheckResult;
        int hashCode3 = (hashCode2 + (ageCheckResult == null ? 0 : ageCheckResult.hashCode())) * 31;
        Local local = this.local;
        return hashCode3 + (local != null ? local.hashCode() : 0);
    }

    @Override
    public String toString() {
        return "UserAntiConfig(realNameState=" + this.realNameState + ", antiAddiction=" + this.antiAddiction + ", ageCheckResult=" + this.ageCheckResult + ", local=" + this.local + ')';
    }

    public static final class Serializer implements GeneratedSerializer<UserAntiConfig> {
        public static final Serializer INSTANCE;
        public static final SerialDescriptor descriptor;

        static {
            INSTANCE = new Serializer();
            // The serial name and the element count 4 define the descriptor. Each addElement call
            // fixes a key's index by its order, and the true flag marks the key optional, so input
            // may leave it out without a missing-field error.
            PluginGeneratedSerialDescriptor generatedDescriptor = new PluginGeneratedSerialDescriptor("com.taptap.sdk.compilance.bean.UserAntiConfig", INSTANCE, 4);
            generatedDescriptor.addElement("real_name", true);
            generatedDescriptor.addElement("anti_addiction", true);
            // The ageCheckResult field is read and written under the key content_rating_check, and
            // realNameState under real_name, so input keys differ from the Java field names.
            generatedDescriptor.addElement("content_rating_check", true);
            generatedDescriptor.addElement("local", true);
            descriptor = generatedDescriptor;
        }

        private Serializer() {
        }

        @Override
        public UserAntiConfig deserialize(Decoder decoder) {
            UserState userState;
            AntiAddiction antiAddiction;
            AgeCheckResult ageCheckResult;
            Local local;
            int seenMask;
            Intrinsics.checkNotNullParameter(decoder, "decoder");
            SerialDescriptor desc = getDescriptor();
            CompositeDecoder beginStructure = decoder.beginStructure(desc);
            // decodeSequentially is true only for formats that supply every element in index
            // order. Each part is then read once with no previous value, and mask 15 marks all
            // four as present.
            if (beginStructure.decodeSequentially()) {
                userState = beginStructure.decodeNullableSerializableElement(desc, 0, UserState.Serializer.INSTANCE, null);
                antiAddiction = beginStructure.decodeNullableSerializableElement(desc, 1, AntiAddiction.Companion.serializer(), null);
                ageCheckResult = beginStructure.decodeNullableSerializableElement(desc, 2, AgeCheckResult.Companion.serializer(), null);
                local = beginStructure.decodeNullableSerializableElement(desc, 3, Local.Serializer.INSTANCE, null);
                seenMask = 15;
            } else {
                boolean reading = true;
                int readMask = 0;
                UserState readUserState = null;
                AntiAddiction readAntiAddiction = null;
                AgeCheckResult readAgeCheckResult = null;
                Local readLocal = null;
                // Otherwise keys may arrive in any order and any subset; decodeElementIndex
                // returns -1 when the structure ends, and any index outside 0 to 3 raises
                // UnknownFieldException. A repeated key is decoded again with the earlier value
                // passed as the previous value, the result replaces it, and its bit is simply set
                // again.
                while (reading) {
                    int decodeElementIndex = beginStructure.decodeElementIndex(desc);
                    if (decodeElementIndex != -1) {
                        if (decodeElementIndex == 0) {
                            readUserState = beginStructure.decodeNullableSerializableElement(desc, 0, UserState.Serializer.INSTANCE, readUserState);
                            readMask |= 1;
                        } else if (decodeElementIndex == 1) {
                            readAntiAddiction = beginStructure.decodeNullableSerializableElement(desc, 1, AntiAddiction.Companion.serializer(), readAntiAddiction);
                            readMask |= 2;
                        } else if (decodeElementIndex == 2) {
                            readAgeCheckResult = beginStructure.decodeNullableSerializableElement(desc, 2, AgeCheckResult.Companion.serializer(), readAgeCheckResult);
                            readMask |= 4;
                        } else if (decodeElementIndex != 3) {
                            throw new UnknownFieldException(decodeElementIndex);
                        } else {
                            readLocal = beginStructure.decodeNullableSerializableElement(desc, 3, Local.Serializer.INSTANCE, readLocal);
                            readMask |= 8;
                        }
                    } else {
                        reading = false;
                    }
                }
                userState = readUserState;
                antiAddiction = readAntiAddiction;
                ageCheckResult = readAgeCheckResult;
                local = readLocal;
                seenMask = readMask;
            }
            // endStructure must follow the last element read so the decoder can close the
            // structure before the object is built from the collected values and mask.
            beginStructure.endStructure(desc);
            return new UserAntiConfig(seenMask, userState, antiAddiction, ageCheckResult, local, null);
        }

        @Override
        public KSerializer<?>[] childSerializers() {
            // Each element serializer is wrapped as nullable, matching the nullable fields, in the
            // same index order as the descriptor.
            return new KSerializer[]{BuiltinSerializersKt.getNullable(UserState.Serializer.INSTANCE), BuiltinSerializersKt.getNullable(AntiAddiction.Companion.serializer()), BuiltinSerializersKt.getNullable(AgeCheckResult.Companion.serializer()), BuiltinSerializersKt.getNullable(Local.Serializer.INSTANCE)};
        }

        @Override
        public SerialDescriptor getDescriptor() {
            return descriptor;
        }

        @Override
        public void serialize(Encoder encoder, UserAntiConfig value) {
            Intrinsics.checkNotNullParameter(encoder, "encoder");
            Intrinsics.checkNotNullParameter(value, "value");
            SerialDescriptor desc = getDescriptor();
            CompositeEncoder beginStructure = encoder.beginStructure(desc);
            // Output goes through write between beginStructure and endStructure, so the choice of
            // which elements to emit lives in one place.
            UserAntiConfig.write(value, beginStructure, desc);
            beginStructure.endStructure(desc);
        }

        @Override
        public KSerializer<?>[] typeParametersSerializers() {
            // UserAntiConfig has no type parameters, so the library's default implementation is
            // used.
            return GeneratedSerializer.DefaultImpls.typeParametersSerializers(this);
        }
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public final KSerializer<UserAntiConfig> serializer() {
            return Serializer.INSTANCE;
        }
    }
}
