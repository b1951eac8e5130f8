/*
 * Models a login request message and its payload as immutable values that kotlinx.serialization
 * can encode and decode. CloudLoginMessage wraps a type, a message id and a nested Data record.
 * Each class has a singleton serializer that maps fields to wire keys by element index through one
 * shared descriptor. Encoding goes from serialize through write$Self, which emits elements in
 * index order. Decoding reads elements into locals and records in a bit mask which indexes
 * arrived, then passes both to a mask-checking constructor that rejects missing required keys.
 * Only code_challenge may be absent, and it then becomes null.
 */
package cloud;

import java.util.Arrays;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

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
import kotlinx.serialization.internal.PluginExceptionsKt;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.ReferenceArraySerializer;
import kotlinx.serialization.internal.SerializationConstructorMarker;
import kotlinx.serialization.internal.StringSerializer;

/**
 * Outer envelope of the login message; all three elements are required when decoding.
 */
@Serializable
public final class CloudLoginMessage {
    /**
     * Login request payload with ten elements; its field names differ from some wire keys, so the
     * descriptor below is the reference for key names.
     */
    @Serializable
    public static final class Data {
        private final String clientId;
        /**
         * Written as a list of strings through ReferenceArraySerializer; the constructors store
         * the given array reference without copying it.
         */
        private final String[] scopes;
        /**
         * Travels under the wire key state, not id, per element 2 of the descriptor.
         */
        private final String id;
        private final String sdkVersion;
        private final boolean isPortrait;
        private final String sdkInfo;
        private final String sdkTrackInfo;
        private final String responseType;
        /**
         * Wire key code_challenge; the only element of Data that may be absent, in which case it
         * holds null.
         */
        private final String codeChallenge;
        /**
         * Wire key code_challenge_method; it stays required even when codeChallenge is null.
         */
        private final String method;

        /**
         * Stores the arguments as given with no null checks, unlike the decode path, which
         * enforces that required keys are present.
         */
        public Data(
                String clientId,
                String[] scopes,
                String id,
                String sdkVersion,
                boolean isPortrait,
                String sdkInfo,
                String sdkTrackInfo,
                String responseType,
                String codeChallenge,
                String method
        ) {
            this.clientId = clientId;
            this.scopes = scopes;
            this.id = id;
            this.sdkVersion = sdkVersion;
            this.isPortrait = isPortrait;
            this.sdkInfo = sdkInfo;
            this.sdkTrackInfo = sdkTrackInfo;
            this.responseType = responseType;
            this.codeChallenge = codeChallenge;
            this.method = method;
        }

        /**
         * Singleton serializer for Data. Element indexes 0 to 9 are shared by the descriptor,
         * childSerializers, deserialize and write$Self, so a change to one must be made in all
         * four.
         */
        public static final class DataSerializer implements GeneratedSerializer<Data> {

            /**
             * Initialized before the static block runs, because static fields initialize in
             * textual order, so the descriptor can name this instance as its owner.
             */
            public static final DataSerializer INSTANCE = new DataSerializer();
            public final SerialDescriptor getDescriptor() {
                return descriptor;
            }
            private DataSerializer() {
            }
            /**
             * Assigned once in the static block below and returned by getDescriptor.
             */
            public static final SerialDescriptor descriptor;


            /**
             * beginStructure and endStructure bracket the element writes so the format can open
             * and close the object around what write$Self emits.
             */
            public void serialize(Encoder encoder, Data value) {
                SerialDescriptor desc = getDescriptor();
                CompositeEncoder output = encoder.beginStructure(desc);
                write$Self(value, output, desc);
                output.endStructure(desc);
            }
            /**
             * One serializer per element in index order: index 4 is Boolean and index 8 is wrapped
             * nullable to allow a null code_challenge.
             */
            public KSerializer<?>[] childSerializers() {
                return new KSerializer[]{StringSerializer.INSTANCE, new ReferenceArraySerializer<>(Reflection.getOrCreateKotlinClass(String.class), StringSerializer.INSTANCE), StringSerializer.INSTANCE, StringSerializer.INSTANCE, BooleanSerializer.INSTANCE, StringSerializer.INSTANCE, StringSerializer.INSTANCE, StringSerializer.INSTANCE, BuiltinSerializersKt.getNullable(StringSerializer.INSTANCE), StringSerializer.INSTANCE};
            }
            /**
             * Decodes into locals first, because the fields are final and presence must be checked
             * before construction.
             */
            public Data deserialize(Decoder decoder) {
                SerialDescriptor desc = getDescriptor();
                CompositeDecoder input = decoder.beginStructure(desc);
                Object scopes;
                String clientId;
                String id;
                String sdkVersion;
                boolean isPortrait;
                String sdkInfo;
                String sdkTrackInfo;
                String responseType;
                String codeChallenge;
                String method;
                int mask;
                // When the format guarantees all elements in index order, the ten are read
                // directly and mask 1023 (bits 0 to 9) marks every one present.
                if (input.decodeSequentially()) {
                    clientId = input.decodeStringElement(desc, 0);
                    // Null is passed as the previous value because nothing has been decoded yet in
                    // this branch.
                    scopes = input.decodeSerializableElement(desc, 1, new ReferenceArraySerializer<>(Reflection.getOrCreateKotlinClass(String.class), StringSerializer.INSTANCE), null);
                    id = input.decodeStringElement(desc, 2);
                    sdkVersion = input.decodeStringElement(desc, 3);
                    isPortrait = input.decodeBooleanElement(desc, 4);
                    sdkInfo = input.decodeStringElement(desc, 5);
                    sdkTrackInfo = input.decodeStringElement(desc, 6);
                    responseType = input.decodeStringElement(desc, 7);
                    codeChallenge = input.decodeNullableSerializableElement(desc, 8, StringSerializer.INSTANCE, null);
                    method = input.decodeStringElement(desc, 9);
                    mask = 1023;
                } else {
                    // Start empty so that the mask alone records which elements arrived. If
                    // portrait is absent, isPortrait stays false, but the constructor rejects the input
                    // anyway because bit 4 is required.
                    clientId = null;
                    scopes = null;
                    id = null;
                    sdkVersion = null;
                    sdkInfo = null;
                    sdkTrackInfo = null;
                    responseType = null;
                    codeChallenge = null;

                    isPortrait = false;

                    method = null;
                    mask = 0;
                    // Reads keys in any order until decodeElementIndex returns -1, setting bit 1
                    // << index for each one seen; a repeated key overwrites the earlier value and
                    // sets the same bit again.
                    boolean reading = true;
                    while (reading) {
                        int index = input.decodeElementIndex(desc);
                        switch (index) {
                            case -1:
                                reading = false;
                                break;
                            case 0:
                                clientId = input.decodeStringElement(desc, 0);
                                mask |= 1;
                                break;
                            case 1:
                                // The scopes decoded so far are passed as the old value, so a
                                // format can merge a repeated key instead of replacing it.
                                scopes = input.decodeSerializableElement(desc, 1, new ReferenceArraySerializer<>(Reflection.getOrCreateKotlinClass(String.class), StringSerializer.INSTANCE), scopes);
                                mask |= 2;
                                break;
                            case 2:
                                id = input.decodeStringElement(desc, 2);
                                mask |= 4;
                                break;
                            case 3:
                                sdkVersion = input.decodeStringElement(desc, 3);
                                mask |= 8;
                                break;
                            case 4:
                                isPortrait = input.decodeBooleanElement(desc, 4);
                                mask |= 0x10;
                                break;
                            case 5:
                                sdkInfo = input.decodeStringElement(desc, 5);
                                mask |= 0x20;
                                break;
                            case 6:
                                sdkTrackInfo = input.decodeStringElement(desc, 6);
                                mask |= 0x40;
                                break;
                            case 7:
                                responseType = input.decodeStringElement(desc, 7);
                                mask |= 0x80;
                                break;
                            case 8:
                                // An explicit null is legal here and still sets bit 8, so it
                                // differs from a missing key only in the mask.
                                codeChallenge = input.decodeNullableSerializableElement(desc, 8, StringSerializer.INSTANCE, codeChallenge);
                                mask |= 0x100;
                                break;
                            case 9:
                                method = input.decodeStringElement(desc, 9);
                                mask |= 0x200;
                                break;
                            // Any index outside 0 to 9 stops decoding with UnknownFieldException.
                            default:
                                throw new UnknownFieldException(index);
                        }
                    }
                }
                // endStructure must follow the last read so the format can finish the enclosing
                // object before the value is built.
                input.endStructure(desc);
                // The mask constructor checks presence. For example, input without state gives
                // mask 1023 − 4 = 1019, and 1019 & 767 = 763, which is not 767, so construction
                // throws.
                return new Data(mask, clientId, (String[]) scopes, id, sdkVersion, isPortrait, sdkInfo, sdkTrackInfo, responseType, codeChallenge, method, null);
            }
            /**
             * Data has no type parameters, so the library default is returned.
             */
            public KSerializer<?>[] typeParametersSerializers() {
                return GeneratedSerializer.DefaultImpls.typeParametersSerializers(this);
            }

            static {
                // Element order here fixes the indexes used by every other method of this
                // serializer.
                PluginGeneratedSerialDescriptor serialDesc = new PluginGeneratedSerialDescriptor("com.taptap.sdk.login.internal.handlers.cloud.CloudLoginMessage.Data", INSTANCE, 10);
                serialDesc.addElement("client_id", false);
                serialDesc.addElement("scopes", false);
                // Field id is carried under this key.
                serialDesc.addElement("state", false);
                serialDesc.addElement("sdk_version", false);
                serialDesc.addElement("portrait", false);
                serialDesc.addElement("sdk_info", false);
                serialDesc.addElement("sdk_track_info", false);
                serialDesc.addElement("response_type", false);
                // The true flag marks code_challenge optional, which matches bit 8 being left out
                // of the required mask 767.
                serialDesc.addElement("code_challenge", true);
                serialDesc.addElement("code_challenge_method", false);
                descriptor = serialDesc;
            }
        }

        /**
         * Reached through the static Companion field of Data and returns the singleton serializer.
         */
        public static final class DataCompanion {
            private DataCompanion() {

            }

            public final KSerializer<Data> serializer() {
                return DataSerializer.INSTANCE;
            }

            /**
             * Overload that takes a marker and only delegates to the private constructor.
             */
            public DataCompanion(DefaultConstructorMarker constructorMarker) {
                this();
            }
        }

        public static final DataCompanion Companion = new DataCompanion();


        // Used by the generated serializer; seen has one bit per decoded element.
        public Data(int seen, String clientId, String[] scopes, String id, String sdkVersion, boolean isPortrait, String sdkInfo, String sdkTrackInfo, String responseType, String codeChallenge, String method, SerializationConstructorMarker serializationConstructorMarker) {
            // 767 is 0x2FF: bits 0 to 7 and bit 9, which covers every element except
            // code_challenge at bit 8. Any missing bits are reported by key name through the
            // descriptor.
            if (767 != (seen & 767)) {
                PluginExceptionsKt.throwMissingFieldException(seen, 767, DataSerializer.INSTANCE.getDescriptor());
            }

            this.clientId = clientId;
            this.scopes = scopes;
            this.id = id;
            this.sdkVersion = sdkVersion;
            this.isPortrait = isPortrait;
            this.sdkInfo = sdkInfo;
            this.sdkTrackInfo = sdkTrackInfo;
            this.responseType = responseType;
            // A clear bit 8 means code_challenge was absent and its default null applies; if the
            // bit is set, the decoded value, possibly null, is kept.
            if ((seen & 256) == 0) {
                this.codeChallenge = null;
            } else {
                this.codeChallenge = codeChallenge;
            }

            this.method = method;
        }

        /**
         * Writes every element in index order; code_challenge is the only element that may be
         * skipped.
         */
        public static final void write$Self(Data self, CompositeEncoder output, SerialDescriptor serialDesc) {

            output.encodeStringElement(serialDesc, 0, self.clientId);
            output.encodeSerializableElement(serialDesc, 1, new ReferenceArraySerializer<>(Reflection.getOrCreateKotlinClass(String.class), StringSerializer.INSTANCE), self.scopes);
            output.encodeStringElement(serialDesc, 2, self.id);
            output.encodeStringElement(serialDesc, 3, self.sdkVersion);
            output.encodeBooleanElement(serialDesc, 4, self.isPortrait);
            output.encodeStringElement(serialDesc, 5, self.sdkInfo);
            output.encodeStringElement(serialDesc, 6, self.sdkTrackInfo);
            output.encodeStringElement(serialDesc, 7, self.responseType);
            // code_challenge is left out when it is null unless the format asks for defaults; when
            // written, a null goes out as an explicit null element.
            if (output.shouldEncodeElementDefault(serialDesc, 8) || self.codeChallenge != null) {
                output.encodeNullableSerializableElement(serialDesc, 8, StringSerializer.INSTANCE, self.codeChallenge);
            }

            output.encodeStringElement(serialDesc, 9, self.method);
        }

        /**
         * Compares fields in declaration order with null-tolerant Intrinsics.areEqual and returns
         * false at the first difference; isPortrait is compared as a primitive.
         */
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            } else if (!(other instanceof Data)) {
                return false;
            } else {
                Data that = (Data) other;
                if (!Intrinsics.areEqual(this.clientId, that.clientId)) {
                    return false;
                } else if (!Intrinsics.areEqual(this.scopes, that.scopes)) {
                    return false;
                } else if (!Intrinsics.areEqual(this.id, that.id)) {
                    return false;
                } else if (!Intrinsics.areEqual(this.sdkVersion, that.sdkVersion)) {
                    return false;
                } else if (this.isPortrait != that.isPortrait) {
                    return false;
                } else if (!Intrinsics.areEqual(this.sdkInfo, that.sdkInfo)) {
                    return false;
                } else if (!Intrinsics.areEqual(this.sdkTrackInfo, that.sdkTrackInfo)) {
                    return false;
                } else if (!Intrinsics.areEqual(this.responseType, that.responseType)) {
                    return false;
                } else if (!Intrinsics.areEqual(this.codeChallenge, that.codeChallenge)) {
                    return false;
                } else {
                    return (Intrinsics.areEqual(this.method, that.method));
                }
            }
        }


        /**
         * Folds fields in the same order as equals with the multiply-by-31 scheme; scopes
         * contributes Arrays.hashCode over its contents, and only codeChallenge is checked for
         * null.
         */
        public int hashCode() {
            int result = this.clientId.hashCode();
            result = result * 31 + Arrays.hashCode(this.scopes);
            result = result * 31 + this.id.hashCode();
            result = result * 31 + this.sdkVersion.hashCode();
            result = result * 31 + (this.isPortrait ? 1 : 0);
            result = result * 31 + this.sdkInfo.hashCode();
            result = result * 31 + this.sdkTrackInfo.hashCode();
            result = result * 31 + this.responseType.hashCode();
            String challenge = this.codeChallenge;
            result = result * 31 + (challenge == null ? 0 : challenge.hashCode());
            return result * 31 + this.method.hashCode();
        }


        /**
         * Arrays.toString prints the scope strings themselves rather than the array's identity.
         */
        public String toString() {
            return "Data(clientId=" + this.clientId + ", scopes=" + Arrays.toString(this.scopes) + ", id=" + this.id + ", sdkVersion=" + this.sdkVersion + ", isPortrait=" + this.isPortrait + ", sdkInfo=" + this.sdkInfo + ", sdkTrackInfo=" + this.sdkTrackInfo + ", responseType=" + this.responseType + ", codeChallenge=" + this.codeChallenge + ", method=" + this.method + ")";
        }
    }

    /**
     * Singleton serializer for the envelope: index 0 is type, 1 is message_id and 2 is data, and
     * all three are required.
     */
    public static final class CloudLoginMessageSerializer implements GeneratedSerializer<CloudLoginMessage> {

        public static final CloudLoginMessageSerializer INSTANCE = new CloudLoginMessageSerializer();
        public final SerialDescriptor getDescriptor() {
            return descriptor;
        }
        private CloudLoginMessageSerializer() {
        }
        public static final SerialDescriptor descriptor;

        public void serialize(Encoder encoder, CloudLoginMessage value) {
            SerialDescriptor desc = getDescriptor();
            CompositeEncoder output = encoder.beginStructure(desc);
            write$Self(value, output, desc);
            output.endStructure(desc);
        }
        public KSerializer<?>[] childSerializers() {
            // Index 2 reuses the Data singleton, so nested data is encoded and decoded by the same
            // rules as standalone Data.
            return new KSerializer[]{StringSerializer.INSTANCE, StringSerializer.INSTANCE, Data.DataSerializer.INSTANCE};
        }
        public CloudLoginMessage deserialize(Decoder decoder) {
            SerialDescriptor desc = getDescriptor();
            CompositeDecoder input = decoder.beginStructure(desc);
            Data data;
            // type starts as null for both branches, while messageId and data are cleared only in
            // the loop branch; the sequential branch assigns all three.
            String type = null;
            String messageId;
            int mask;
            // Sequential decoding reads the three elements in order, and mask 7 marks bits 0 to 2
            // present.
            if (input.decodeSequentially()) {
                type = input.decodeStringElement(desc, 0);
                messageId = input.decodeStringElement(desc, 1);
                data = input.decodeSerializableElement(desc, 2, Data.DataSerializer.INSTANCE, null);
                mask = 7;
            }  else {
                messageId = null;
                data = null;
                mask = 0;
                boolean reading = true;
                // Same key loop as Data: set bit 1 << index per key and stop on -1.
                while (reading) {
                    int index = input.decodeElementIndex(desc);
                    switch (index) {
                        case -1:
                            reading = false;
                            break;
                        case 0:
                            type = input.decodeStringElement(desc, 0);
                            mask |= 1;
                            break;
                        case 1:
                            messageId = input.decodeStringElement(desc, 1);
                            mask |= 2;
                            break;
                        case 2:
                            // The data decoded so far is passed as the old value, so a repeated
                            // data key can be merged by the format.
                            data = input.decodeSerializableElement(desc, 2, Data.DataSerializer.INSTANCE, data);
                            mask |= 4;
                            break;
                        default:
                            throw new UnknownFieldException(index);
                    }
                }
            }
            input.endStructure(desc);
            // Presence is checked in the mask constructor. For example, input missing data gives
            // mask 3, and 3 & 7 = 3, which is not 7, so construction throws.
            return new CloudLoginMessage(mask, type, messageId, data, null);
        }
        public KSerializer<?>[] typeParametersSerializers() {
            return GeneratedSerializer.DefaultImpls.typeParametersSerializers(this);
        }

        static {
            // All three keys are marked required, which matches the mask 7 check.
            PluginGeneratedSerialDescriptor serialDesc = new PluginGeneratedSerialDescriptor("com.taptap.sdk.login.internal.handlers.cloud.CloudLoginMessage", INSTANCE, 3);
            serialDesc.addElement("type", false);
            serialDesc.addElement("message_id", false);
            serialDesc.addElement("data", false);
            descriptor = serialDesc;
        }
    }

    /**
     * Reached through the static Companion field and returns the singleton serializer.
     */
    public static final class Companion {
        private Companion() {
        }

        public final KSerializer<CloudLoginMessage> serializer() {
            return CloudLoginMessageSerializer.INSTANCE;
        }

        public Companion(DefaultConstructorMarker constructorMarker) {
            this();
        }
    }

    public static final Companion Companion = new Companion();
    private final String type;
    /**
     * Wire key message_id; toString labels it id.
     */
    private final String messageId;
    private final Data data;

    /**
     * Stores the values as given with no null checks.
     */
    public CloudLoginMessage(String type, String messageId, Data data) {
        this.type = type;
        this.messageId = messageId;
        this.data = data;
    }

    // Used by the generated serializer; seen has one bit per decoded element.
    public CloudLoginMessage(int seen, String type, String messageId, Data data, SerializationConstructorMarker serializationConstructorMarker) {
        // All three bits must be set; for example, seen 5 (type and data only) fails because 5 & 7
        // = 5.
        if (7 != (seen & 7)) {
            PluginExceptionsKt.throwMissingFieldException(seen, 7, CloudLoginMessageSerializer.INSTANCE.getDescriptor());
        }

        this.type = type;
        this.messageId = messageId;
        this.data = data;
    }

    /**
     * No element is optional, so all three are always written in index order, with data delegated
     * to the Data serializer.
     */
    public static final void write$Self(CloudLoginMessage self, CompositeEncoder output, SerialDescriptor serialDesc) {
        output.encodeStringElement(serialDesc, 0, self.type);
        output.encodeStringElement(serialDesc, 1, self.messageId);
        output.encodeSerializableElement(serialDesc, 2, Data.DataSerializer.INSTANCE, self.data);
    }

    /**
     * Compares type, then messageId, then data, using Data.equals for the payload.
     */
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof CloudLoginMessage)) {
            return false;
        } else {
            CloudLoginMessage that = (CloudLoginMessage) other;
            if (!Intrinsics.areEqual(this.type, that.type)) {
                return false;
            } else if (!Intrinsics.areEqual(this.messageId, that.messageId)) {
                return false;
            } else {
                return Intrinsics.areEqual(this.data, that.data);
            }
        }
    }

    /**
     * Uses the same multiply-by-31 scheme as Data over type, messageId and data.
     */
    public int hashCode() {
        int result = this.type.hashCode();
        result = result * 31 + this.messageId.hashCode();
        return result * 31 + this.data.hashCode();
    }

    /**
     * Embeds Data.toString for the payload.
     */
    public String toString() {
        return "CloudLoginMessage(type=" + this.type + ", id=" + this.messageId + ", data=" + this.data + ")";
    }
}
