/*
 * Holds the text and url of one link shown with an update and converts them to and from
 * kotlinx.serialization formats under the names "text" and "url". Companion.serializer returns the
 * single UpdateFuncLinkSerializer, whose descriptor sets text at index 0 and url at index 1. On
 * reading, deserialize collects present elements into a bit mask that the seen-constructor uses to
 * default absent ones to ""; on writing, serialize goes through writeSelf, which drops a field
 * equal to "" unless the format encodes defaults. Both fields are final and the public
 * constructors reject null.
 */
package app.update;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.Serializable;
import kotlinx.serialization.UnknownFieldException;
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
public final class UpdateFuncLink {

    /**
     * Static entry point through which callers reach serializer().
     */
    public static final Companion Companion = new Companion(null);
    private final String text;
    private final String url;

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        public final KSerializer<UpdateFuncLink> serializer() {
            return UpdateFuncLinkSerializer.INSTANCE;
        }
    }

    /**
     * Mask 3 has both default bits set, so text and url both start as "".
     */
    public UpdateFuncLink() {
        this(null, null, 3, null);
    }

    public UpdateFuncLink(String text, String url) {
        Intrinsics.checkNotNullParameter(text, "text");
        Intrinsics.checkNotNullParameter(url, "url");
        this.text = text;
        this.url = url;
    }

    /**
     * Bit 1 marks text as read and bit 2 marks url; no element is required, so the required mask
     * is 0 and the missing-field check cannot fire. Example: seen 1 keeps the decoded text and
     * sets url to "".
     */
    public UpdateFuncLink(int seen, String text, String url, SerializationConstructorMarker serializationConstructorMarker) {
        if ((seen & 0) != 0) {
            PluginExceptionsKt.throwMissingFieldException(seen, 0, UpdateFuncLinkSerializer.INSTANCE.getDescriptor());
        }
        if ((seen & 1) == 0) {
            this.text = "";
        } else {
            this.text = text;
        }
        if ((seen & 2) == 0) {
            this.url = "";
        } else {
            this.url = url;
        }
    }

    /**
     * Each set mask bit swaps in "" for that argument: mask 2 keeps text and sets url to "".
     */
    public UpdateFuncLink(String text, String url, int mask, DefaultConstructorMarker defaultConstructorMarker) {
        this((mask & 1) != 0 ? "" : text, (mask & 2) != 0 ? "" : url);
    }

    public static final void writeSelf(UpdateFuncLink self, CompositeEncoder output, SerialDescriptor serialDesc) {
        Intrinsics.checkNotNullParameter(self, "self");
        Intrinsics.checkNotNullParameter(output, "output");
        Intrinsics.checkNotNullParameter(serialDesc, "serialDesc");
        boolean encodeText = true;
        // Text equal to "" is written only when the format asks for defaults, otherwise it is
        // omitted and read back as "" by the seen-constructor.
        if (!output.shouldEncodeElementDefault(serialDesc, 0) && Intrinsics.areEqual(self.text, "")) {
            encodeText = false;
        }
        if (encodeText) {
            output.encodeStringElement(serialDesc, 0, self.text);
        }
        // Same rule for url at index 1: written when non-empty or when defaults are requested.
        boolean encodeUrl = output.shouldEncodeElementDefault(serialDesc, 1) || !Intrinsics.areEqual(self.url, "");
        if (encodeUrl) {
            output.encodeStringElement(serialDesc, 1, self.url);
        }
    }

    public final String getText() {
        return this.text;
    }

    public final String getUrl() {
        return this.url;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof UpdateFuncLink)) {
            return false;
        }
        UpdateFuncLink updateFuncLink = (UpdateFuncLink) other;
        if (!Intrinsics.areEqual(this.text, updateFuncLink.text)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.url, updateFuncLink.url)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Built from the same two fields equals compares; both are final, so the hash stays stable
        // for the object's life.
        return (this.text.hashCode() * 31) + this.url.hashCode();
    }

    @Override
    public String toString() {
        return "UpdateFuncLink(text=" + this.text + ", url=" + this.url + ")";
    }

    public static final class UpdateFuncLinkSerializer implements GeneratedSerializer<UpdateFuncLink> {
        public static final UpdateFuncLinkSerializer INSTANCE;
        public static final SerialDescriptor descriptor;

        @Override
        public SerialDescriptor getDescriptor() {
            return descriptor;
        }

        static {
            // INSTANCE must exist before the descriptor, which takes it as its serializer.
            INSTANCE = new UpdateFuncLinkSerializer();
            // The order of text and url here fixes indices 0 and 1 used by deserialize and
            // writeSelf.
            PluginGeneratedSerialDescriptor serialDescriptor = new PluginGeneratedSerialDescriptor("com.taptap.sdk.update.bean.UpdateFuncLink", INSTANCE, 2);
            // Both elements are flagged optional, matching the "" defaults applied when one is
            // absent.
            serialDescriptor.addElement("text", true);
            serialDescriptor.addElement("url", true);
            descriptor = serialDescriptor;
        }

        @Override
        public KSerializer<?>[] typeParametersSerializers() {
            return GeneratedSerializer.DefaultImpls.typeParametersSerializers(this);
        }

        private UpdateFuncLinkSerializer() {
        }

        @Override
        public KSerializer<?>[] childSerializers() {
            // A String serializer per element, in the same index order as the descriptor.
            return new KSerializer[]{StringSerializer.INSTANCE, StringSerializer.INSTANCE};
        }

        @Override
        public UpdateFuncLink deserialize(Decoder decoder) {
            Intrinsics.checkNotNullParameter(decoder, "decoder");
            SerialDescriptor serialDescriptor = getDescriptor();
            CompositeDecoder input = decoder.beginStructure(serialDescriptor);
            String text = null;
            String url = null;
            int seen = 0;
            // A sequential format delivers both elements in order, so both are read and seen is
            // set to 3.
            if (input.decodeSequentially()) {
                text = input.decodeStringElement(serialDescriptor, 0);
                url = input.decodeStringElement(serialDescriptor, 1);
                seen = 3;
            } else {
                boolean decoding = true;
                while (decoding) {
                    // -1 ends the loop; an index other than 0 or 1 throws UnknownFieldException.
                    int index = input.decodeElementIndex(serialDescriptor);
                    if (index == -1) {
                        decoding = false;
                    } else if (index == 0) {
                        text = input.decodeStringElement(serialDescriptor, 0);
                        seen |= 1;
                    } else if (index != 1) {
                        throw new UnknownFieldException(index);
                    } else {
                        url = input.decodeStringElement(serialDescriptor, 1);
                        seen |= 2;
                    }
                }
            }
            input.endStructure(serialDescriptor);
            return new UpdateFuncLink(seen, text, url, null);
        }

        @Override
        public void serialize(Encoder encoder, UpdateFuncLink value) {
            Intrinsics.checkNotNullParameter(encoder, "encoder");
            Intrinsics.checkNotNullParameter(value, "value");
            SerialDescriptor serialDescriptor = getDescriptor();
            // The structure is opened before writeSelf writes elements and closed after.
            CompositeEncoder output = encoder.beginStructure(serialDescriptor);
            UpdateFuncLink.writeSelf(value, output, serialDescriptor);
            output.endStructure(serialDescriptor);
        }
    }
}
