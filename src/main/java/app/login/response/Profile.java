/*
 * Holds one account profile (two required ids plus optional name, avatar and email) and carries a
 * hand-written kotlinx.serialization serializer for it. Deserialization reads fields into locals
 * and records which ones arrived in a bit mask. The mask-taking constructor then rejects a missing
 * id and nulls any absent optional field. Serialization goes through writeSelf, which always
 * writes both ids and writes an optional field only when it is non-null or the format asks for
 * defaults. The descriptor's element order (0 to 4) is the index scheme shared by writeSelf,
 * deserialize and childSerializers.
 */
package app.login.response;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.PluginExceptionsKt;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.SerializationConstructorMarker;
import kotlinx.serialization.internal.StringSerializer;

import kotlinx.serialization.builtins.BuiltinSerializersKt;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.serialization.Serializable;
import kotlinx.serialization.UnknownFieldException;

import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;

/**
 * 账号信息
 *
 */
@Serializable
public final class Profile {
    /**
     * Singleton whose serializer() hands out ProfileSerializer.INSTANCE for callers that look up
     * the serializer through the companion.
     */
    public static final Companion Companion = new Companion(null);

    /**
     * Required on decode: element 0, and bit 1 of the presence mask.
     */
    private final String openid;

    /**
     * Required on decode: element 1, and bit 2 of the presence mask.
     */
    private final String unionid;

    /**
     * Optional elements 2 to 4 below; each is null when absent from the input.
     */
    private final String name;

    private final String avatar;

    private final String email;

    public String toString() {
            // The labels read openId and unionId, while the descriptor names the elements openid
            // and unionid, so this text is not the serialized form.
            return "Profile(" + "openId=" + this.openid  + ", unionId=" + this.unionid + ", name=" + this.name + ", avatar=" + this.avatar + ", email=" + this.email + ")";
        }

    public int hashCode() {
        // Calls hashCode on the two ids directly, so it relies on them being non-null, while the
        // optional fields add 0 when null; folded with the usual multiply-by-31 scheme.
        int result = this.openid.hashCode();
        result = result * 31 + this.unionid.hashCode();
        result = result * 31 + (this.name == null ? 0 : this.name.hashCode());
        result = result * 31 + (this.avatar == null ? 0 : this.avatar.hashCode());
        result = result * 31 + (this.email == null ? 0 : this.email.hashCode());
        return result;
    }

    public boolean equals(final Object other) {
            if (this == other) {
                return true;
            }

            if (!(other instanceof Profile)) {
                return false;
            } else {
                Profile profile = (Profile)other;
                // Null-safe comparisons of all five fields in order, which matches the fields
                // hashed above, so equal profiles hash equally.
                if (!Intrinsics.areEqual(this.openid, profile.openid)) {
                    return false;
                }

                if (!Intrinsics.areEqual(this.unionid, profile.unionid)) {
                    return false;
                }

                if (!Intrinsics.areEqual(this.name, profile.name)) {
                    return false;
                }

                if (!Intrinsics.areEqual(this.avatar, profile.avatar)) {
                    return false;
                }

                if (!Intrinsics.areEqual(this.email, profile.email)) {
                    return false;
                }

                return true;
            }
        }
    public final String getOpenid() {
            return this.openid;
        }

    public final String getUnionid() {
            return this.unionid;
        }

    public final String getName() {
            return this.name;
        }

    public final String getAvatar() {
            return this.avatar;
        }

    public final String getEmail() {
            return this.email;
        }

    public static final void writeSelf(Profile self, CompositeEncoder output, SerialDescriptor serialDesc) {
            Intrinsics.checkNotNullParameter(self, "self");
            Intrinsics.checkNotNullParameter(output, "output");
            Intrinsics.checkNotNullParameter(serialDesc, "serialDesc");
            // Both ids are written unconditionally, matching their non-optional descriptor
            // entries.
            output.encodeStringElement(serialDesc, 0, self.openid);
            output.encodeStringElement(serialDesc, 1, self.unionid);

            // An optional field is skipped when it is null and the encoder does not ask for
            // defaults, so a null name leaves no key; decoding then restores it as null.
            if(output.shouldEncodeElementDefault(serialDesc, 2) || self.name != null ){
                output.encodeNullableSerializableElement(serialDesc, 2, StringSerializer.INSTANCE, self.name);
            }
            if(output.shouldEncodeElementDefault(serialDesc, 3) || self.avatar != null ){
                output.encodeNullableSerializableElement(serialDesc, 3, StringSerializer.INSTANCE, self.avatar);
            }

            if(output.shouldEncodeElementDefault(serialDesc, 4) || self.email != null ){
                output.encodeNullableSerializableElement(serialDesc, 4, StringSerializer.INSTANCE, self.email);
            }
        }

    /**
     * Holds no state; it exists only to expose serializer().
     */
    public static final class Companion {
        private Companion() {
        }

        /**
         * Extra constructor taking an unused marker, used by the static Companion initializer with
         * null.
         */
        public Companion(DefaultConstructorMarker constructorMarker) {
            this();
        }

        public final KSerializer<Profile> serializer() {
            return ProfileSerializer.INSTANCE;
        }
    }

    /**
     * seenMask is a presence mask: bit 1 openid, 2 unionid, 4 name, 8 avatar, 16 email. For example,
     * 3 means only the required pair is present, so the rest become null. 5 (openid and name)
     * gives 5 & 3 = 1, which is not 3, so it throws.
     */
    public Profile(int seenMask, String openid, String unionid, String name, String avatar, String email, SerializationConstructorMarker serializationConstructorMarker) {
        // openid 与 unionid 为必填字段
        if (3 != (seenMask & 3)) {
            // Reports the missing required elements against the descriptor; for a mask of 1,
            // unionid is the missing one.
            PluginExceptionsKt.throwMissingFieldException(seenMask, 3, ProfileSerializer.INSTANCE.getDescriptor());
        }
        this.openid = openid;
        this.unionid = unionid;
        // Absent optional fields are forced to null even if a value was passed for that slot.
        if ((seenMask & 4) == 0) {
            this.name = null;
        } else {
            this.name = name;
        }
        if ((seenMask & 8) == 0) {
            this.avatar = null;
        } else {
            this.avatar = avatar;
        }
        if ((seenMask & 16) == 0) {
            this.email = null;
        } else {
            this.email = email;
        }
    }

    public static final class ProfileSerializer implements GeneratedSerializer<Profile> {
        /**
         * Shared instance; the constructor above reads its descriptor when reporting missing
         * fields.
         */
        public static final ProfileSerializer INSTANCE = new ProfileSerializer();
        public static final SerialDescriptor descriptor;

        private ProfileSerializer() {
        }

        static {

            // Five elements; the flag on each addElement call marks it optional, so only the two
            // ids are required.
            PluginGeneratedSerialDescriptor serialDescriptor = new PluginGeneratedSerialDescriptor("com.taptap.sdk.login.internal.bean.Profile", INSTANCE, 5);
            serialDescriptor.addElement("openid", false);
            serialDescriptor.addElement("unionid", false);
            serialDescriptor.addElement("name", true);
            serialDescriptor.addElement("avatar", true);
            serialDescriptor.addElement("email", true);
            descriptor = serialDescriptor;
        }

        @Override
        public SerialDescriptor getDescriptor(){
            return ProfileSerializer.descriptor;
        }

        @Override
        public KSerializer<?>[] typeParametersSerializers() {
            // Profile has no type parameters, so the default implementation is used.
            return GeneratedSerializer.DefaultImpls.typeParametersSerializers(this);
        }

        public Profile deserialize(Decoder decoder) {
            Intrinsics.checkNotNullParameter(decoder, "decoder");

            SerialDescriptor serialDescriptor = getDescriptor();
            // beginStructure and endStructure on the same descriptor bracket every element read
            // below.
            CompositeDecoder compositeDecoder = decoder.beginStructure(serialDescriptor);
            Object name;
            Object avatar;
            Object email;
            String openid;
            String unionid;
            int seen;

            // In sequential mode the decoder supplies each element in index order, so all five are
            // read and the mask is 31 (1+2+4+8+16).
            if (compositeDecoder.decodeSequentially()) {
                openid = compositeDecoder.decodeStringElement(serialDescriptor, 0);
                unionid = compositeDecoder.decodeStringElement(serialDescriptor, 1);
                StringSerializer stringSerializer = StringSerializer.INSTANCE;
                name = compositeDecoder.decodeNullableSerializableElement(serialDescriptor, 2, stringSerializer, null);
                avatar = compositeDecoder.decodeNullableSerializableElement(serialDescriptor, 3, stringSerializer, null);
                email = compositeDecoder.decodeNullableSerializableElement(serialDescriptor, 4, stringSerializer, null);
                seen = 31;
            } else {
                // Otherwise keys may arrive in any order or be missing: each read sets its bit.
                // For example, input with openid, unionid and email gives mask 1|2|16 = 19, and
                // the constructor then nulls name and avatar.
                openid = null;
                unionid = null;
                name = null;
                avatar = null;
                email = null;
                seen = 0;
                boolean reading = true;

                while (reading) {
                    int index = compositeDecoder.decodeElementIndex(serialDescriptor);
                    switch (index) {
                        // -1 signals that no elements remain.
                        case -1:
                            reading = false;
                            break;
                        case 0:
                            openid = compositeDecoder.decodeStringElement(serialDescriptor, 0);
                            seen |= 1;
                            break;
                        case 1:
                            unionid = compositeDecoder.decodeStringElement(serialDescriptor, 1);
                            seen |= 2;
                            break;
                        case 2:
                            // The current value is passed as the previous one, so a repeated key
                            // is decoded with the earlier value available.
                            name = compositeDecoder.decodeNullableSerializableElement(serialDescriptor, 2, StringSerializer.INSTANCE, name);
                            seen |= 4;
                            break;
                        case 3:
                            avatar = compositeDecoder.decodeNullableSerializableElement(serialDescriptor, 3, StringSerializer.INSTANCE, avatar);
                            seen |= 8;
                            break;
                        case 4:
                            email = compositeDecoder.decodeNullableSerializableElement(serialDescriptor, 4, StringSerializer.INSTANCE, email);
                            seen |= 16;
                            break;
                        default:
                            // Any index outside 0 to 4 is rejected rather than ignored.
                            throw new UnknownFieldException(index);
                    }
                }
            }

            compositeDecoder.endStructure(serialDescriptor);
            // The constructor, not this method, enforces required fields; the Object locals are
            // cast to String here because decodeNullableSerializableElement returns Object.
            return new Profile(seen, openid, unionid, (String) name, (String) avatar, (String) email, null);
        }



        public void serialize(Encoder encoder, Profile value) {
            Intrinsics.checkNotNullParameter(encoder, "encoder");
            Intrinsics.checkNotNullParameter(value, "value");
            SerialDescriptor serialDescriptor = getDescriptor();
            CompositeEncoder compositeEncoder = encoder.beginStructure(serialDescriptor);
            // writeSelf does the per-element work; this method only opens and closes the
            // structure.
            writeSelf(value, compositeEncoder, serialDescriptor);
            compositeEncoder.endStructure(serialDescriptor);
        }

        @Override
        public KSerializer<?>[] childSerializers() {

            // Entries follow descriptor indices: plain strings for the two ids, nullable strings
            // for elements 2 to 4.
            KSerializer[] typeSerializers  = new KSerializer[5];
            typeSerializers[0] = StringSerializer.INSTANCE;
            typeSerializers[1] = StringSerializer.INSTANCE;
            typeSerializers[2] = BuiltinSerializersKt.getNullable(StringSerializer.INSTANCE);
            typeSerializers[3] = BuiltinSerializersKt.getNullable(StringSerializer.INSTANCE);
            typeSerializers[4] = BuiltinSerializersKt.getNullable(StringSerializer.INSTANCE);
            return typeSerializers;
        }

    }

}
