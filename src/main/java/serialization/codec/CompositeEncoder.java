/*
 * Interface for writing the elements of one structure by index, mirroring CompositeDecoder. A
 * caller such as NoticeInfo.write asks shouldEncodeElement, then calls the typed encodeXxxElement
 * method for each field, with endStructure closing the structure. AbstractEncoder implements it
 * and routes its shouldEncodeElement to the defaults here.
 */
package serialization.codec;

import runtime.Intrinsics;

import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Encoder;

import serial.SerializationStrategy;

public interface CompositeEncoder {
    void encodeByteElement(SerialDescriptor descriptor, int index, byte value);

    void encodeCharElement(SerialDescriptor descriptor, int index, char value);

    void encodeIntElement(SerialDescriptor descriptor, int index, int value);

    boolean shouldEncodeElement(SerialDescriptor descriptor, int index);

    void encodeFloatElement(SerialDescriptor descriptor, int index, float value);

    void encodeDoubleElement(SerialDescriptor descriptor, int index, double value);

    <T> void encodeSerializableElement(SerialDescriptor descriptor, int index, SerializationStrategy<? super T> serializer, T value);

    void encodeStringElement(SerialDescriptor descriptor, int index, String value);

    void endStructure(SerialDescriptor descriptor);

    void encodeShortElement(SerialDescriptor descriptor, int index, short value);

    void encodeLongElement(SerialDescriptor descriptor, int index, long value);

    <T> void encodeNullableSerializableElement(SerialDescriptor descriptor, int index, SerializationStrategy<? super T> serializer, T value);

    Encoder encodeInlineElement(SerialDescriptor descriptor, int index);

    void encodeBooleanElement(SerialDescriptor descriptor, int index, boolean value);

    public static final class CompositeEncoderDefaults {
        /**
         * Answers true for every element, so default values are written unless an encoder
         * overrides shouldEncodeElement. For NoticeInfo, this means an unreadCount of 0 is still
         * written.
         */
        public static boolean defaultShouldEncodeElement(CompositeEncoder thiz, SerialDescriptor descriptor, int index) {
            Intrinsics.checkNotNullParameter(descriptor, "descriptor");
            return true;
        }
    }
}
