/*
 * Holds one unread-notice count and converts it to and from a serialized form under the field name
 * unread_count. The nested serializer reads the field into a local and records in a bit mask
 * whether it was present. It then hands both to the marker constructor, which falls back to 0 when
 * the bit is clear. Writing goes through the static write method, which can leave out a zero
 * count. Companion exposes the single serializer instance.
 */
package app.model;

import runtime.DefaultConstructorMarker;
import runtime.Intrinsics;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.IntSerializer;
import kotlinx.serialization.internal.PluginExceptionsKt;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.SerializationConstructorMarker;

import serial.Serializable;
import serial.UnknownFieldException;

import serialization.codec.CompositeDecoder;
import serialization.codec.CompositeEncoder;

@Serializable
public final class NoticeInfo {
    public static final Companion Companion = new Companion(null);
    /**
     * Defaults to 0 wherever no value is given, both in the no-argument constructor and when
     * decoding finds no unread_count.
     */
    private final int unreadCount;

    public NoticeInfo() {
        // Mask 1 marks the only argument as defaulted, so this yields an unreadCount of 0.
        this(0, 1, (DefaultConstructorMarker) null);
    }

    public NoticeInfo(int unreadCount) {
        this.unreadCount = unreadCount;
    }

    // Uses the default value for each argument whose bit is set in mask
    public NoticeInfo(int unreadCount, int mask, DefaultConstructorMarker marker) {
        // For example, mask 1 with unreadCount 5 still stores 0, while mask 0 keeps the 5.
        this((mask & 1) != 0 ? 0 : unreadCount);
    }

    // Called by the serializer; seen0 has a bit for every property that was decoded
    public NoticeInfo(int seen0, int unreadCount, SerializationConstructorMarker serializationConstructorMarker) {
        if ((seen0 & 0) != 0) {
            PluginExceptionsKt.throwMissingFieldException(seen0, 0, NoticeInfoSerializer.INSTANCE.getDescriptor());
        }

        // A clear bit 1 means unread_count was absent from the input, so the placeholder argument
        // is ignored and the count falls back to 0.
        if ((seen0 & 1) == 0) {
            this.unreadCount = 0;
        } else {
            this.unreadCount = unreadCount;
        }
    }

    /**
     * Called by serialize between beginStructure and endStructure. The count is element index 0 of
     * the descriptor.
     */
    public static final void write(NoticeInfo self, CompositeEncoder output, SerialDescriptor serialDesc) {
        Intrinsics.checkNotNullParameter(self, "self");
        Intrinsics.checkNotNullParameter(output, "output");
        Intrinsics.checkNotNullParameter(serialDesc, "serialDesc");
        // The default value is skipped unless the encoder asks for it
        if (output.shouldEncodeElement(serialDesc, 0) || self.unreadCount != 0) {
            output.encodeIntElement(serialDesc, 0, self.unreadCount);
        }
    }

    public final int getUnreadCount() {
        return this.unreadCount;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof NoticeInfo)) {
            return false;
        } else {
            NoticeInfo that = (NoticeInfo) other;
            return this.unreadCount == that.unreadCount;
        }
    }

    @Override
    public int hashCode() {
        // Equal objects share the same count, so using the count itself as the hash keeps equals
        // and hashCode consistent.
        return this.unreadCount;
    }

    @Override
    public String toString() {
        return "NoticeInfo(unreadCount=" + this.unreadCount + ')';
    }

    public static final class NoticeInfoSerializer implements GeneratedSerializer<NoticeInfo> {
        public static final NoticeInfoSerializer INSTANCE = new NoticeInfoSerializer();
        public static final SerialDescriptor descriptor;

        private NoticeInfoSerializer() {
        }

        @Override
        public KSerializer<?>[] childSerializers() {
            // One serializer per element, in descriptor order: index 0 is the int count.
            return new KSerializer[]{IntSerializer.INSTANCE};
        }

        @Override
        public KSerializer<?>[] typeParametersSerializers() {
            return GeneratedSerializer.DefaultImpls.typeParametersSerializers(this);
        }

        @Override
        public NoticeInfo deserialize(Decoder decoder) {
            Intrinsics.checkNotNullParameter(decoder, "decoder");
            SerialDescriptor descriptor = this.getDescriptor();
            CompositeDecoder input = decoder.beginStructure(descriptor);
            int unreadCount;
            int seen;
            // A decoder that reads elements in order supplies index 0 directly, so the field is
            // counted as present.
            if (input.decodeSequentially()) {
                unreadCount = input.decodeIntElement(descriptor, 0);
                seen = 1;
            } else {
                boolean reading = true;
                seen = 0;

                // Otherwise the decoder reports element indices until it returns -1, which ends
                // the structure. If the field never appears, unreadCount stays 0 and its seen bit
                // stays clear.
                for (unreadCount = 0; reading; ) {
                    int index = input.decodeElementIndex(descriptor);
                    if (index == -1) {
                        reading = false;
                    } else {
                        // 0 is the only index this descriptor defines, so any other index is
                        // rejected.
                        if (index != 0) {
                            throw new UnknownFieldException(index);
                        }

                        unreadCount = input.decodeIntElement(descriptor, 0);
                        seen |= 1;
                    }
                }
            }

            // Closes the structure only after every element has been read, and before the object
            // is built.
            input.endStructure(descriptor);
            return new NoticeInfo(seen, unreadCount, (SerializationConstructorMarker) null);
        }

        @Override
        public void serialize(Encoder encoder, NoticeInfo value) {
            Intrinsics.checkNotNullParameter(encoder, "encoder");
            Intrinsics.checkNotNullParameter(value, "value");
            SerialDescriptor descriptor = this.getDescriptor();
            CompositeEncoder output = encoder.beginStructure(descriptor);
            NoticeInfo.write(value, output, descriptor);
            output.endStructure(descriptor);
        }

        @Override
        public SerialDescriptor getDescriptor() {
            return descriptor;
        }

        static {
            // The descriptor declares exactly one element. The true flag marks unread_count as
            // optional, which is why decoding tolerates its absence.
            PluginGeneratedSerialDescriptor serialDescriptor = new PluginGeneratedSerialDescriptor("com.taptap.sdk.moment.legacy.entity.NoticeInfo", INSTANCE, 1);
            serialDescriptor.addElement("unread_count", true);
            descriptor = serialDescriptor;
        }
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public final KSerializer<NoticeInfo> serializer() {
            return NoticeInfo.NoticeInfoSerializer.INSTANCE;
        }
    }
}
