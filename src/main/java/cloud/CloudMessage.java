/*
 * Defines a generic message envelope whose data element has any type T and is serialized with a
 * KSerializer supplied by the caller. Companion.serializer builds a new CloudMessageSerializer
 * around that data serializer on every call. serialize passes the value to write$Self, and
 * deserialize gathers elements and a presence mask that the mask constructor turns into fields.
 * Every element is optional: a missing type or message_id becomes an empty string and missing data
 * becomes null. Encoding leaves out elements equal to those defaults unless the format asks for
 * them.
 */
package cloud;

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
import kotlinx.serialization.internal.StringSerializer;

@Serializable
public final class CloudMessage<T> {

    /**
     * Serializer for one type argument; it is not a singleton because it holds the data
     * serializer.
     */
    public static final class CloudMessageSerializer<T> implements GeneratedSerializer<CloudMessage<T>> {
        public final SerialDescriptor getDescriptor() {
            return descriptor;
        }
        /**
         * Instance field built by the private constructor, so each serializer owns its own
         * descriptor.
         */
        public final SerialDescriptor descriptor;
        /**
         * Set by the public constructor after this() runs and used for element 2 in both
         * directions.
         */
        private KSerializer<T> dataSerializer;

        /**
         * Calls the private constructor first so the descriptor exists before the data serializer
         * is stored.
         */
        public CloudMessageSerializer(KSerializer typeSerial0) {
            this();
            this.dataSerializer = typeSerial0;
        }

        public void serialize(Encoder encoder, CloudMessage<T> value) {
            SerialDescriptor desc = getDescriptor();
            CompositeEncoder output = encoder.beginStructure(desc);
            write$Self(value, output, desc, this.dataSerializer);
            output.endStructure(desc);
        }

        public KSerializer<?>[] childSerializers() {
            // Element 2 is wrapped nullable because data may be null on the wire.
            return new KSerializer[] { StringSerializer.INSTANCE, StringSerializer.INSTANCE, BuiltinSerializersKt.getNullable(this.dataSerializer) };
        }

        public KSerializer<?>[] typeParametersSerializers() {
            return new KSerializer[] { this.dataSerializer };
        }

        public CloudMessage<T> deserialize(Decoder decoder) {
            SerialDescriptor desc = getDescriptor();
            CompositeDecoder input = decoder.beginStructure(desc);
            String type = null;
            String messageId;
            T data;
            int mask;
            // Sequential decoding reads all three elements in order and marks them present with
            // mask 7.
            if (input.decodeSequentially()) {
                type = input.decodeStringElement(desc, 0);
                messageId = input.decodeStringElement(desc, 1);
                data = input.decodeNullableSerializableElement(desc, 2, this.dataSerializer, null);
                mask = 7;
            } else {
                messageId = null;
                data = null;
                mask = 0;
                // Reads keys in any order until -1 and sets bit 1 << index for each one; absent
                // keys leave their bits clear for defaulting.
                boolean reading = true;
                while(reading) {
                    int index = input.decodeElementIndex(desc);
                    switch(index) {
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
                            // key can be merged.
                            data = input.decodeNullableSerializableElement(desc, 2, this.dataSerializer, data);
                            mask |= 4;
                            break;
                        default:
                            throw new UnknownFieldException(index);
                    }
                }
            }

            input.endStructure(desc);
            // Absent elements are filled with defaults by the mask constructor; for example, input
            // with only type gives mask 1.
            return new CloudMessage<>(mask, type, messageId, data, null);
        }

        private CloudMessageSerializer() {
            // All three elements are marked optional, which matches the defaults applied on
            // decode.
            PluginGeneratedSerialDescriptor serialDesc = new PluginGeneratedSerialDescriptor("com.taptap.sdk.login.internal.handlers.cloud.CloudMessage", this, 3);
            serialDesc.addElement("type", true);
            serialDesc.addElement("message_id", true);
            serialDesc.addElement("data", true);
            descriptor = serialDesc;
        }
    }

    public static final class Companion {

        /**
         * Nothing is cached: each call allocates a new serializer and with it a new descriptor.
         */
        public final <T0> KSerializer<CloudMessage<T0>> serializer(KSerializer<T0> typeSerial0) {
            return new CloudMessageSerializer<>(typeSerial0);
        }
        private Companion() {
        }

        public Companion(DefaultConstructorMarker constructorMarker) {
            this();
        }
    }

    public static final Companion Companion = new Companion();

    /**
     * Static element layout with no owning serializer, used by the mask constructor, which has no
     * serializer instance to ask.
     */
    private static final SerialDescriptor cachedDescriptor;

    static {
        PluginGeneratedSerialDescriptor serialDesc = new PluginGeneratedSerialDescriptor("com.taptap.sdk.login.internal.handlers.cloud.CloudMessage", null, 3);
        serialDesc.addElement("type", true);
        serialDesc.addElement("message_id", true);
        serialDesc.addElement("data", true);
        cachedDescriptor = serialDesc;
    }

    private final String type;
    private final String messageId;
    private final T data;

    // Used by the generated serializer; seen has one bit per decoded element.
    public CloudMessage(int seen, String type, String messageId, Object data, SerializationConstructorMarker serializationConstructorMarker) {

        // Every element has a default, so no element is required.
        if (0 != (seen & 0)) {

            PluginExceptionsKt.throwMissingFieldException(seen, 0, cachedDescriptor);
        }

        // For example, seen 1 keeps the decoded type, sets messageId to "" and sets data to null.
        if ((seen & 1) == 0) {
            this.type = "";
        } else {
            this.type = type;
        }

        if ((seen & 2) == 0) {
            this.messageId = "";
        } else {
            this.messageId = messageId;
        }

        if ((seen & 4) == 0) {
            this.data = null;
        } else {
            // Unchecked cast: T is erased, so the value's type is not verified here.
            this.data = (T) data;
        }

    }

    public CloudMessage(String type, String messageId, T data) {
        // A null type or messageId is rejected here; the defaults constructor swaps in "" before
        // this check is reached.
        Intrinsics.checkNotNullParameter(type, "type");
        Intrinsics.checkNotNullParameter(messageId, "messageId");
        this.type = type;
        this.messageId = messageId;
        this.data = data;
    }

    // Bits in mask select the default for type, messageId and data.
    public CloudMessage(String type, String messageId, Object data, int mask, DefaultConstructorMarker constructorMarker) {
        // Each set bit replaces its argument with the default; for example, mask 7 from the no-arg
        // constructor yields ("", "", null) whatever was passed.
        this((mask & 1) != 0 ? "" : type, (mask & 2) != 0 ? "" : messageId, (T) ((mask & 4) != 0 ? null : data));
    }

    public CloudMessage() {
        // Every argument is defaulted, so the nulls passed here never reach the null checks.
        this(null, null, null, 7, null);
    }

    /**
     * Returns null when data was absent or explicitly null.
     */
    public final T getData() {
        return this.data;
    }

    public static final <T0> void write$Self(CloudMessage<T0> self, CompositeEncoder output, SerialDescriptor serialDesc, KSerializer<T0> typeSerial0) {

        boolean encodeData = false;
        // type is written only when it is non-empty or the format encodes defaults, so ""
        // round-trips as a missing key.
        if (output.shouldEncodeElementDefault(serialDesc, 0) || !Intrinsics.areEqual(self.type, "")) {
            output.encodeStringElement(serialDesc, 0, self.type);
        }


        if (output.shouldEncodeElementDefault(serialDesc, 1) || !Intrinsics.areEqual(self.messageId, "")) {
            output.encodeStringElement(serialDesc, 1, self.messageId);
        }

        // data is written when it is non-null or the format encodes defaults; in the latter case a
        // null goes out as an explicit null.
        if (output.shouldEncodeElementDefault(serialDesc, 2) || self.data != null) {
            encodeData = true;
        }

        if (encodeData) {
            output.encodeNullableSerializableElement(serialDesc, 2, typeSerial0, self.data);
        }

    }

    /**
     * The type argument is not compared, only the three field values.
     */
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof CloudMessage)) {
            return false;
        } else {
            CloudMessage that = (CloudMessage)other;
            if (!Intrinsics.areEqual(this.type, that.type)) {
                return false;
            } else if (!Intrinsics.areEqual(this.messageId, that.messageId)) {
                return false;
            } else {
                return Intrinsics.areEqual(this.data, that.data);
            }
        }
    }

    public int hashCode() {
        // Folds type and messageId with the multiply-by-31 scheme and adds 0 for null data.
        int result = this.type.hashCode();
        result = result * 31 + this.messageId.hashCode();
        Object currentData = this.data;
        return result * 31 + (currentData == null ? 0 : currentData.hashCode());
    }

    /**
     * Shows data through its own toString, or null.
     */
    public String toString() {
        return "CloudMessage(type=" + this.type + ", messageId=" + this.messageId + ", data=" + this.data + ")";
    }

}
