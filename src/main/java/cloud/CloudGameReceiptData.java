/*
 * Defines a value object holding a success flag and an optional message id, plus a
 * kotlinx.serialization serializer in which both elements are optional. The defaults are false and
 * null. Decoding records elements seen as bit values 1 and 2, and the marker constructor fills any
 * clear bit with its default. writeSelf leaves out elements equal to their default unless the
 * format asks for defaults.
 */
package cloud;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.BooleanSerializer;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.PluginExceptionsKt;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.StringSerializer;

import kotlinx.serialization.Serializable;
import kotlinx.serialization.UnknownFieldException;

import kotlinx.serialization.builtins.BuiltinSerializersKt;

import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;

import kotlinx.serialization.internal.SerializationConstructorMarker;

@Serializable
public final class CloudGameReceiptData {
    public static final CloudGameReceiptDataCompanion Companion = new CloudGameReceiptDataCompanion(null);
    /**
     * Serialized as element 0, named success, with false as its default.
     */
    private final boolean success;
    /**
     * Nullable, with null as its default. It is serialized as message_id through a nullable string
     * serializer, so an explicit null can be written and read.
     */
    private final String messageId;

    /**
     * Mask 3 sets both default bits, giving success false and a null id.
     */
    public CloudGameReceiptData() {
        this(false, null, 3, null);
    }

    /**
     * id is not checked and may be null, which is also its default.
     */
    public CloudGameReceiptData(boolean success, String id) {
        this.success = success;
        this.messageId = id;
    }

    /**
     * Bit 0 set puts false in place of success and bit 1 set puts null in place of id. Example:
     * mask 2 keeps the passed success but forces id to null.
     */
    public CloudGameReceiptData(boolean success, String id, int mask, DefaultConstructorMarker defaultConstructorMarker) {
        this((mask & 1) != 0 ? false : success, (mask & 2) != 0 ? null : id);
    }

    // Used by the generated serializer; missing elements fall back to their defaults.
    public CloudGameReceiptData(int seen, boolean success, String id, SerializationConstructorMarker serializationConstructorMarker) {
        if ((seen & 0) != 0) {
            PluginExceptionsKt.throwMissingFieldException(seen, 0, CloudGameReceiptData.CloudGameReceiptDataSerializer.INSTANCE.getDescriptor());
        }
        // An absent success element decodes as false.
        if ((seen & 1) == 0) {
            this.success = false;
        } else {
            this.success = success;
        }
        // An absent message_id element decodes as null.
        if ((seen & 2) == 0) {
            this.messageId = null;
        } else {
            this.messageId = id;
        }
    }

    // Elements equal to their default are skipped unless the format asks for them.
    public static final void writeSelf(CloudGameReceiptData self, CompositeEncoder output, SerialDescriptor serialDesc) {
        boolean encodeSuccess;
        boolean encodeMessageId;
        Intrinsics.checkNotNullParameter(self, "self");
        Intrinsics.checkNotNullParameter(output, "output");
        Intrinsics.checkNotNullParameter(serialDesc, "serialDesc");
        // success is written when it is true. false is the default and is left out unless the
        // format asks for defaults.
        if (output.shouldEncodeElementDefault(serialDesc, 0) || self.success) {
            encodeSuccess = true;
        } else {
            encodeSuccess = false;
        }
        if (encodeSuccess) {
            output.encodeBooleanElement(serialDesc, 0, self.success);
        }
        // A non-null id is always written. A null id is written explicitly only when the format
        // encodes defaults.
        if (output.shouldEncodeElementDefault(serialDesc, 1) || self.messageId != null) {
            encodeMessageId = true;
        } else {
            encodeMessageId = false;
        }
        if (encodeMessageId) {
            // The nullable element call is used because the plain string element call has no way
            // to carry null.
            output.encodeNullableSerializableElement(serialDesc, 1, StringSerializer.INSTANCE, self.messageId);
        }
    }

    public final String getMessageId() {
        return this.messageId;
    }

    public final boolean getSuccess() {
        return this.success;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof CloudGameReceiptData)) {
            return false;
        }
        CloudGameReceiptData cloudGameReceiptData = (CloudGameReceiptData) other;
        if (this.success != cloudGameReceiptData.success) {
            return false;
        }
        return Intrinsics.areEqual(this.messageId, cloudGameReceiptData.messageId);
    }

    @Override
    public int hashCode() {
        // Uses 1 or 0 for the flag, then adds the id's hash, or 0 for null. Example: success true
        // with a null id gives 1 * 31 + 0 = 31.
        int successHash = this.success ? 1 : 0;
        int hashCode = successHash * 31;
        String messageId = this.messageId;
        return hashCode + (messageId == null ? 0 : messageId.hashCode());
    }

    @Override
    public String toString() {
        return "CloudGameReceiptData(success=" + this.success + ", id=" + this.messageId + ")";
    }

    public static final class CloudGameReceiptDataCompanion {
        private CloudGameReceiptDataCompanion() {
        }

        public CloudGameReceiptDataCompanion(DefaultConstructorMarker marker) {
            this();
        }

        public final KSerializer<CloudGameReceiptData> serializer() {
            return CloudGameReceiptDataSerializer.INSTANCE;
        }
    }

    public static final class CloudGameReceiptDataSerializer implements GeneratedSerializer<CloudGameReceiptData> {
        public static final CloudGameReceiptDataSerializer INSTANCE = new CloudGameReceiptDataSerializer();
        public static final SerialDescriptor descriptor;

        static {
            PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = new PluginGeneratedSerialDescriptor("com.taptap.sdk.login.internal.handlers.cloud.CloudGameReceiptData", INSTANCE, 2);
            // Both elements are marked optional, so missing input never makes the constructor
            // throw.
            pluginGeneratedSerialDescriptor.addElement("success", true);
            pluginGeneratedSerialDescriptor.addElement("message_id", true);
            descriptor = pluginGeneratedSerialDescriptor;
        }

        private CloudGameReceiptDataSerializer() {
        }

        @Override
        public KSerializer<?>[] childSerializers() {
            // The second serializer is wrapped as nullable so null message ids can be read and
            // written.
            return new KSerializer[]{BooleanSerializer.INSTANCE, BuiltinSerializersKt.getNullable(StringSerializer.INSTANCE)};
        }

        @Override
        public KSerializer<?>[] typeParametersSerializers() {
            return GeneratedSerializer.DefaultImpls.typeParametersSerializers(this);
        }

        @Override
        public CloudGameReceiptData deserialize(Decoder decoder) {
            String messageId;
            boolean success;
            int seen;
            Intrinsics.checkNotNullParameter(decoder, "decoder");
            SerialDescriptor desc = getDescriptor();
            CompositeDecoder composite = decoder.beginStructure(desc);
            // Sequential decoding reads both elements in order and treats both as present, with
            // seen = 3.
            if (composite.decodeSequentially()) {
                success = composite.decodeBooleanElement(desc, 0);
                messageId = composite.decodeNullableSerializableElement(desc, 1, StringSerializer.INSTANCE, null);
                seen = 3;
            } else {
                seen = 0;
                String decodedMessageId = null;
                boolean decodedSuccess = false;
                boolean reading = true;
                while (reading) {
                    int index = composite.decodeElementIndex(desc);
                    // -1 ends the structure. Indexes 0 and 1 set bit values 1 and 2, and any other
                    // index throws. Example: input with only message_id gives seen = 2, so success
                    // falls back to false.
                    if (index == -1) {
                        reading = false;
                    } else if (index == 0) {
                        decodedSuccess = composite.decodeBooleanElement(desc, 0);
                        seen |= 1;
                    } else if (index == 1) {
                        // The earlier value is passed in for formats that merge repeated elements.
                        decodedMessageId = composite.decodeNullableSerializableElement(desc, 1, StringSerializer.INSTANCE, decodedMessageId);
                        seen |= 2;
                    } else {
                        throw new UnknownFieldException(index);
                    }
                }
                success = decodedSuccess;
                messageId = decodedMessageId;
            }
            composite.endStructure(desc);
            // seen decides which decoded values are kept and which are replaced by their defaults.
            return new CloudGameReceiptData(seen, success, messageId, null);
        }

        @Override
        public SerialDescriptor getDescriptor() {
            return descriptor;
        }

        @Override
        public void serialize(Encoder encoder, CloudGameReceiptData value) {
            Intrinsics.checkNotNullParameter(encoder, "encoder");
            Intrinsics.checkNotNullParameter(value, "value");
            SerialDescriptor desc = getDescriptor();
            CompositeEncoder composite = encoder.beginStructure(desc);
            CloudGameReceiptData.writeSelf(value, composite, desc);
            composite.endStructure(desc);
        }
    }
}
