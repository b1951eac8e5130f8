package serialization.codec;

import runtime.Intrinsics;

import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.NoOpEncoder;

import serial.SerializationStrategy;

/**
 * Base encoder that acts as its own composite encoder: beginStructure and encodeInline return
 * this, so structures and inline values are written through the same object. Each typed xxxElement
 * method checks its descriptor for null and asks isElementEncoded whether to write that index. It
 * then calls the matching abstract primitive method that a subclass implements. Nullable and
 * serializable values go through the library's Encoder defaults, and endStructure only checks its
 * argument.
 */
public abstract class AbstractEncoder implements Encoder, CompositeEncoder {
    @Override
    public void encodeNotNullMark() {
        Encoder.DefaultImpls.encodeNotNullMark(this);
    }

    @Override
    public abstract void encodeByte(byte b);

    /**
     * Returns true, so callers such as NoticeInfo.write emit every element here, even one holding
     * its default value.
     */
    @Override
    public boolean shouldEncodeElement(SerialDescriptor descriptor, int index) {
        return CompositeEncoder.CompositeEncoderDefaults.defaultShouldEncodeElement(this, descriptor, index);
    }

    @Override
    public abstract void encodeChar(char value);

    @Override
    public abstract void encodeDouble(double value);

    @Override
    public abstract void encodeShort(short value);

    @Override
    public abstract void encodeInt(int value);

    @Override
    public abstract void encodeBoolean(boolean b);

    @Override
    public abstract void encodeLong(long l);

    @Override
    public abstract void encodeFloat(float value);

    /**
     * Hook consulted by every xxxElement method before writing. Returning true writes all
     * elements, and a subclass can return false to drop an index without touching the typed
     * methods.
     */
    public boolean isElementEncoded(SerialDescriptor descriptor, int index) {
        Intrinsics.checkNotNullParameter(descriptor, "descriptor");
        return true;
    }

    @Override
    public <T> void encodeNullableSerializableElement(SerialDescriptor descriptor, int index, SerializationStrategy<? super T> serializer, T value) {
        Intrinsics.checkNotNullParameter(descriptor, "descriptor");
        Intrinsics.checkNotNullParameter(serializer, "serializer");
        if (this.isElementEncoded(descriptor, index)) {
            this.encodeNullableSerializableValue(serializer, value);
        }

    }

    /**
     * The typed element methods are final, so a subclass controls which elements are written only
     * through isElementEncoded, and how they are written only through the primitive encodeXxx
     * methods.
     */
    @Override
    public final void encodeByteElement(SerialDescriptor descriptor, int index, byte value) {
        Intrinsics.checkNotNullParameter(descriptor, "descriptor");
        if (this.isElementEncoded(descriptor, index)) {
            this.encodeByte(value);
        }

    }

    public <T> void encodeNullableSerializableValue(SerializationStrategy<? super T> serializer, T value) {
        Encoder.DefaultImpls.encodeNullableSerializableValue(this, serializer, value);
    }

    @Override
    public CompositeEncoder beginCollection(SerialDescriptor descriptor, int collectionSize) {
        return Encoder.DefaultImpls.beginCollection(this, descriptor, collectionSize);
    }

    @Override
    public final void encodeLongElement(SerialDescriptor descriptor, int index, long value) {
        Intrinsics.checkNotNullParameter(descriptor, "descriptor");
        if (this.isElementEncoded(descriptor, index)) {
            this.encodeLong(value);
        }

    }

    @Override
    public final void encodeStringElement(SerialDescriptor descriptor, int index, String value) {
        Intrinsics.checkNotNullParameter(descriptor, "descriptor");
        Intrinsics.checkNotNullParameter(value, "value");
        if (this.isElementEncoded(descriptor, index)) {
            this.encodeString(value);
        }

    }

    /**
     * No closing marker is written, and this class holds no fields, so there is nothing to unwind
     * per structure.
     */
    @Override
    public void endStructure(SerialDescriptor descriptor) {
        Intrinsics.checkNotNullParameter(descriptor, "descriptor");
    }

    @Override
    public abstract void encodeString(String string);

    @Override
    public final void encodeBooleanElement(SerialDescriptor descriptor, int index, boolean value) {
        Intrinsics.checkNotNullParameter(descriptor, "descriptor");
        if (this.isElementEncoded(descriptor, index)) {
            this.encodeBoolean(value);
        }

    }

    @Override
    public final void encodeFloatElement(SerialDescriptor descriptor, int index, float value) {
        Intrinsics.checkNotNullParameter(descriptor, "descriptor");
        if (this.isElementEncoded(descriptor, index)) {
            this.encodeFloat(value);
        }

    }

    @Override
    public <T> void encodeSerializableElement(SerialDescriptor descriptor, int index, SerializationStrategy<? super T> serializer, T value) {
        Intrinsics.checkNotNullParameter(descriptor, "descriptor");
        Intrinsics.checkNotNullParameter(serializer, "serializer");
        if (this.isElementEncoded(descriptor, index)) {
            this.encodeSerializableValue(serializer, value);
        }

    }

    /**
     * Inline values are written by this same encoder, so an inline wrapper ends up as its
     * underlying primitive value.
     */
    @Override
    public Encoder encodeInline(SerialDescriptor descriptor) {
        Intrinsics.checkNotNullParameter(descriptor, "descriptor");
        return this;
    }

    @Override
    public <T> void encodeSerializableValue(SerializationStrategy<? super T> serializer, T value) {
        Encoder.DefaultImpls.encodeSerializableValue(this, serializer, value);
    }

    @Override
    public final void encodeIntElement(SerialDescriptor descriptor, int index, int value) {
        Intrinsics.checkNotNullParameter(descriptor, "descriptor");
        if (this.isElementEncoded(descriptor, index)) {
            this.encodeInt(value);
        }

    }

    @Override
    public final void encodeDoubleElement(SerialDescriptor descriptor, int index, double value) {
        Intrinsics.checkNotNullParameter(descriptor, "descriptor");
        if (this.isElementEncoded(descriptor, index)) {
            this.encodeDouble(value);
        }

    }

    @Override
    public final void encodeShortElement(SerialDescriptor descriptor, int index, short value) {
        Intrinsics.checkNotNullParameter(descriptor, "descriptor");
        if (this.isElementEncoded(descriptor, index)) {
            this.encodeShort(value);
        }

    }

    @Override
    public final void encodeCharElement(SerialDescriptor descriptor, int index, char value) {
        Intrinsics.checkNotNullParameter(descriptor, "descriptor");
        if (this.isElementEncoded(descriptor, index)) {
            this.encodeChar(value);
        }

    }

    /**
     * Nested structures share this one encoder with no per-level state. endStructure is the
     * matching call.
     */
    @Override
    public CompositeEncoder beginStructure(SerialDescriptor descriptor) {
        Intrinsics.checkNotNullParameter(descriptor, "descriptor");
        return this;
    }

    @Override
    public final Encoder encodeInlineElement(SerialDescriptor descriptor, int index) {
        Intrinsics.checkNotNullParameter(descriptor, "descriptor");
        // When the element is skipped, a NoOpEncoder is returned, so the caller can still write
        // the inline value and have it discarded without checking again.
        return this.isElementEncoded(descriptor, index) ? this.encodeInline(descriptor.getElementDescriptor(index)) : NoOpEncoder.INSTANCE;
    }
}
