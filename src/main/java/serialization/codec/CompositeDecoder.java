/*
 * Interface for reading the elements of one structure by index, with typed decodeXxxElement
 * methods and a way to step through the indices present in the input. CompositeDecoderDefaults
 * supplies default behaviour. NoticeInfo's serializer is one caller: it reads elements in order
 * when decodeSequentially is true, and otherwise loops on decodeElementIndex until that returns
 * -1.
 */
package serialization.codec;

import runtime.Intrinsics;

import app.serializers.SerializersModule;

import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;

import serial.DeserializationStrategy;

public interface CompositeDecoder {
    boolean decodeSequentially();

    double decodeDoubleElement(SerialDescriptor descriptor, int index);

    float decodeFloatElement(SerialDescriptor descriptor, int index);

    short decodeShortElement(SerialDescriptor descriptor, int index);

    SerializersModule getSerializersModule();

    int decodeIntElement(SerialDescriptor descriptor, int index);

    <T> T decodeSerializableElement(SerialDescriptor descriptor, int index, DeserializationStrategy<T> deserializer, T previousValue);

    String decodeStringElement(SerialDescriptor descriptor, int index);

    char decodeCharElement(SerialDescriptor descriptor, int index);

    void endStructure(SerialDescriptor descriptor);

    Decoder decodeInlineElement(SerialDescriptor descriptor, int index);

    /**
     * -1 marks the end of the structure, as both the default here and NoticeInfo's loop treat it.
     */
    int decodeElementIndex(SerialDescriptor descriptor);

    long decodeLongElement(SerialDescriptor descriptor, int index);

    int decodeCollectionSize(SerialDescriptor descriptor);

    byte decodeByteElement(SerialDescriptor descriptor, int index);

    <T> T decodeNullableSerializableElement(SerialDescriptor descriptor, int index, DeserializationStrategy<T> deserializer, T previousValue);

    boolean decodeBooleanElement(SerialDescriptor descriptor, int index);

    public static final class CompositeDecoderDefaults {
        /**
         * Mask bit 8 marks previousValue as not supplied, so it is replaced with null before
         * delegating. For example, mask 8 with an old value passes null, while mask 0 passes the
         * value through. A non-null handler signals a super call, which is rejected.
         */
        public static Object defaultDecodeSerializableElement(CompositeDecoder thiz, SerialDescriptor descriptor, int index, DeserializationStrategy deserializer, Object previousValue, int mask, Object handler) {
            if (handler != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: decodeSerializableElement");
            } else {
                if ((mask & 8) != 0) {
                    previousValue = null;
                }

                return thiz.decodeSerializableElement(descriptor, index, deserializer, previousValue);
            }
        }

        /**
         * Returning false sends callers such as NoticeInfo's serializer into the
         * decodeElementIndex loop instead of fixed-order reads.
         */
        public static boolean defaultDecodeSequentially(CompositeDecoder thiz) {
            return false;
        }

        /**
         * Returning -1 reports an empty structure, so an index loop ends at once and every field
         * keeps its default.
         */
        public static int defaultElementIndex(CompositeDecoder thiz, SerialDescriptor descriptor) {
            Intrinsics.checkNotNullParameter(descriptor, "descriptor");
            return -1;
        }
    }
}
