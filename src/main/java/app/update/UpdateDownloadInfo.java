/*
 * Holds an update's version name and a changeable URL template and converts them to and from
 * kotlinx.serialization formats under the names "version_name" and "url_tpl". Companion.serializer
 * hands out the single UpdateDownloadInfoSerializer, whose descriptor fixes element 0 as
 * version_name and 1 as url_tpl. deserialize records in a bit mask which elements arrived and
 * passes it to the seen-constructor, which sets each missing one to "", while serialize delegates
 * to writeSelf, which leaves out a field equal to "" unless the format asks for defaults. The
 * public constructors and the setter reject null.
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
public final class UpdateDownloadInfo {

    /**
     * Static entry point through which callers reach serializer().
     */
    public static final Companion Companion = new Companion(null);
    private String urlTpl;
    private final String versionName;

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        public final KSerializer<UpdateDownloadInfo> serializer() {
            return UpdateDownloadInfoSerializer.INSTANCE;
        }
    }

    /**
     * Mask 3 sets both default bits, so both fields start as "".
     */
    public UpdateDownloadInfo() {
        this(null, null, 3, null);
    }

    public UpdateDownloadInfo(String versionName, String urlTpl) {
        Intrinsics.checkNotNullParameter(versionName, "versionName");
        Intrinsics.checkNotNullParameter(urlTpl, "urlTpl");
        this.versionName = versionName;
        this.urlTpl = urlTpl;
    }

    /**
     * Bit 1 stands for version_name and bit 2 for url_tpl; neither element is required, so the
     * required mask is 0 and the missing-field check cannot fire. Example: seen 2 gives
     * versionName "" and urlTpl as decoded.
     */
    public UpdateDownloadInfo(int seen, String versionName, String urlTpl, SerializationConstructorMarker serializationConstructorMarker) {
        if ((seen & 0) != 0) {
            PluginExceptionsKt.throwMissingFieldException(seen, 0, UpdateDownloadInfoSerializer.INSTANCE.getDescriptor());
        }
        if ((seen & 1) == 0) {
            this.versionName = "";
        } else {
            this.versionName = versionName;
        }
        if ((seen & 2) == 0) {
            this.urlTpl = "";
        } else {
            this.urlTpl = urlTpl;
        }
    }

    /**
     * A set bit in mask replaces that argument with the default "": mask 1 gives versionName ""
     * and keeps urlTpl.
     */
    public UpdateDownloadInfo(String versionName, String urlTpl, int mask, DefaultConstructorMarker defaultConstructorMarker) {
        this((mask & 1) != 0 ? "" : versionName, (mask & 2) != 0 ? "" : urlTpl);
    }

    public static final void writeSelf(UpdateDownloadInfo self, CompositeEncoder output, SerialDescriptor serialDesc) {
        Intrinsics.checkNotNullParameter(self, "self");
        Intrinsics.checkNotNullParameter(output, "output");
        Intrinsics.checkNotNullParameter(serialDesc, "serialDesc");
        boolean encodeVersionName = true;
        // A value equal to the default "" is skipped unless the format asks to encode defaults, so
        // an empty version name leaves only url_tpl in such output, and deserialize restores it as
        // "".
        if (!output.shouldEncodeElementDefault(serialDesc, 0) && Intrinsics.areEqual(self.versionName, "")) {
            encodeVersionName = false;
        }
        if (encodeVersionName) {
            output.encodeStringElement(serialDesc, 0, self.versionName);
        }
        boolean encodeUrlTpl = output.shouldEncodeElementDefault(serialDesc, 1) || !Intrinsics.areEqual(self.urlTpl, "");
        if (encodeUrlTpl) {
            output.encodeStringElement(serialDesc, 1, self.urlTpl);
        }
    }

    public final String getUrlTpl() {
        return this.urlTpl;
    }

    public final String getVersionName() {
        return this.versionName;
    }

    /**
     * urlTpl feeds hashCode, so changing it on an instance held in a HashSet or as a HashMap key
     * leaves it under the old hash, where lookups miss it.
     */
    public final void setUrlTpl(String urlTpl) {
        Intrinsics.checkNotNullParameter(urlTpl, "<set-?>");
        this.urlTpl = urlTpl;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof UpdateDownloadInfo)) {
            return false;
        }
        UpdateDownloadInfo updateDownloadInfo = (UpdateDownloadInfo) other;
        if (!Intrinsics.areEqual(this.versionName, updateDownloadInfo.versionName)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.urlTpl, updateDownloadInfo.urlTpl)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Uses the same two fields that equals compares, so equal objects hash alike.
        return (this.versionName.hashCode() * 31) + this.urlTpl.hashCode();
    }

    @Override
    public String toString() {
        return "UpdateDownloadInfo(versionName=" + this.versionName + ", urlTpl=" + this.urlTpl + ")";
    }

    public static final class UpdateDownloadInfoSerializer implements GeneratedSerializer<UpdateDownloadInfo> {
        public static final UpdateDownloadInfoSerializer INSTANCE;
        public static final SerialDescriptor descriptor;

        @Override
        public SerialDescriptor getDescriptor() {
            return descriptor;
        }

        static {
            // INSTANCE is set first because the descriptor below is built with it.
            INSTANCE = new UpdateDownloadInfoSerializer();
            // Element indices 0 and 1 declared here must match the indices used in deserialize and
            // writeSelf.
            PluginGeneratedSerialDescriptor serialDescriptor = new PluginGeneratedSerialDescriptor("com.taptap.sdk.update.bean.UpdateDownloadInfo", INSTANCE, 2);
            // The true flag marks each element optional, which matches the "" defaults filled in
            // by the seen-constructor.
            serialDescriptor.addElement("version_name", true);
            serialDescriptor.addElement("url_tpl", true);
            descriptor = serialDescriptor;
        }

        @Override
        public KSerializer<?>[] typeParametersSerializers() {
            return GeneratedSerializer.DefaultImpls.typeParametersSerializers(this);
        }

        private UpdateDownloadInfoSerializer() {
        }

        @Override
        public KSerializer<?>[] childSerializers() {
            // One String serializer for each element, in descriptor index order.
            return new KSerializer[]{StringSerializer.INSTANCE, StringSerializer.INSTANCE};
        }

        @Override
        public UpdateDownloadInfo deserialize(Decoder decoder) {
            Intrinsics.checkNotNullParameter(decoder, "decoder");
            SerialDescriptor serialDescriptor = getDescriptor();
            CompositeDecoder input = decoder.beginStructure(serialDescriptor);
            String urlTpl = null;
            String versionName = null;
            int seen = 0;
            // When the format promises every element in order, both are read directly and seen
            // becomes 3, both bits set.
            if (input.decodeSequentially()) {
                versionName = input.decodeStringElement(serialDescriptor, 0);
                urlTpl = input.decodeStringElement(serialDescriptor, 1);
                seen = 3;
            } else {
                boolean decoding = true;
                while (decoding) {
                    // -1 marks the end of the structure; any index other than 0 or 1 is rejected
                    // with UnknownFieldException.
                    int index = input.decodeElementIndex(serialDescriptor);
                    if (index == -1) {
                        decoding = false;
                    } else if (index == 0) {
                        versionName = input.decodeStringElement(serialDescriptor, 0);
                        seen |= 1;
                    } else if (index != 1) {
                        throw new UnknownFieldException(index);
                    } else {
                        urlTpl = input.decodeStringElement(serialDescriptor, 1);
                        seen |= 2;
                    }
                }
            }
            input.endStructure(serialDescriptor);
            return new UpdateDownloadInfo(seen, versionName, urlTpl, null);
        }

        @Override
        public void serialize(Encoder encoder, UpdateDownloadInfo value) {
            Intrinsics.checkNotNullParameter(encoder, "encoder");
            Intrinsics.checkNotNullParameter(value, "value");
            SerialDescriptor serialDescriptor = getDescriptor();
            // beginStructure and endStructure bracket the element writes done by writeSelf.
            CompositeEncoder output = encoder.beginStructure(serialDescriptor);
            UpdateDownloadInfo.writeSelf(value, output, serialDescriptor);
            output.endStructure(serialDescriptor);
        }
    }
}
