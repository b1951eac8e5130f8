/*
 * Holds an update-check response that kotlinx.serialization reads and writes through the nested
 * UpdateResultSerializer, which maps nine snake_case keys to fields by descriptor index. Decoding
 * records which elements were present in a bit mask and passes it to the seenMask constructor,
 * which gives every absent field its default (0, empty string, new empty list, null or false).
 * writeSelf mirrors this by leaving out fields that still equal those defaults unless the encoder
 * asks for them. After construction, replaceSid rewrites the {SID} placeholder in both template
 * strings and in the download's URL template, and isValid and getDisplayName read the resulting
 * state.
 */
package app.update;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.List;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.ArrayListSerializer;
import kotlinx.serialization.internal.BooleanSerializer;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.IntSerializer;
import kotlinx.serialization.internal.PluginExceptionsKt;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.SerializationConstructorMarker;
import kotlinx.serialization.internal.StringSerializer;

import kotlin.text.StringsKt;

import sid.SidProvider;
import kotlinx.serialization.Serializable;
import kotlinx.serialization.UnknownFieldException;
import kotlinx.serialization.builtins.BuiltinSerializersKt;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;

/**
 * Among the shown methods, only replaceSid changes state after construction, rewriting
 * updateUriTpl, updateUrlTpl and the download's urlTpl, so equals and hashCode results can change
 * across that call.
 */
@Serializable
public final class UpdateResult {

    /**
     * Static entry point whose serializer() returns the shared UpdateResultSerializer singleton.
     */
    public static final Companion Companion = new Companion(null);
    private final int appId;
    private String updateUri;
    /**
     * Non-final because replaceSid assigns the placeholder-substituted template back into this
     * field.
     */
    private String updateUriTpl;
    private final String updateUrl;
    private String updateUrlTpl;
    private final String developerName;
    /**
     * Stored exactly as passed by the constructors, so the caller's list and this object refer to
     * the same list.
     */
    private final List<UpdateFuncLink> links;
    /**
     * The only nullable field; getDisplayName, isValid, replaceSid and hashCode each branch on it
     * being null.
     */
    private final UpdateDownloadInfo download;
    private final boolean notify;

    /**
     * 511 sets all nine low bits (1+2+4+...+256), so the defaults constructor replaces every
     * argument, giving appId 0, empty strings, a new empty list, null download and notify false.
     */
    public UpdateResult() {
        this(0, null, null, null, null, null, null, null, false, 511, null);
    }

    /**
     * Bit values 1 through 256 follow descriptor indices 0 through 8; a set bit keeps the decoded
     * argument, a clear bit substitutes the default. For example, seenMask 257 keeps appId and
     * notify and defaults the other seven fields.
     */
    public UpdateResult(int seenMask, int appId, String updateUri, String updateUriTpl, String updateUrl, String updateUrlTpl, String developerName, List links, UpdateDownloadInfo download, boolean notify, SerializationConstructorMarker marker) {
        // The required-field mask is 0, matching the descriptor where every element is added as
        // optional, so absent keys fall through to defaults instead of raising a missing-field
        // error.
        if ((seenMask & 0) != 0) {
            PluginExceptionsKt.throwMissingFieldException(seenMask, 0, UpdateResultSerializer.INSTANCE.getDescriptor());
        }
        if ((seenMask & 1) == 0) {
            this.appId = 0;
        } else {
            this.appId = appId;
        }
        if ((seenMask & 2) == 0) {
            this.updateUri = "";
        } else {
            this.updateUri = updateUri;
        }
        if ((seenMask & 4) == 0) {
            this.updateUriTpl = "";
        } else {
            this.updateUriTpl = updateUriTpl;
        }
        if ((seenMask & 8) == 0) {
            this.updateUrl = "";
        } else {
            this.updateUrl = updateUrl;
        }
        if ((seenMask & 16) == 0) {
            this.updateUrlTpl = "";
        } else {
            this.updateUrlTpl = updateUrlTpl;
        }
        if ((seenMask & 32) == 0) {
            this.developerName = "";
        } else {
            this.developerName = developerName;
        }
        if ((seenMask & 64) == 0) {
            // A fresh list per instance, so objects decoded without links never share one list.
            this.links = new ArrayList();
        } else {
            this.links = links;
        }
        if ((seenMask & 128) == 0) {
            this.download = null;
        } else {
            this.download = download;
        }
        if ((seenMask & 256) == 0) {
            this.notify = false;
        } else {
            this.notify = notify;
        }
    }

    /**
     * Primary constructor: the five strings and links must be non-null, while download may be
     * null.
     */
    public UpdateResult(int appId, String updateUri, String updateUriTpl, String updateUrl, String updateUrlTpl, String developerName, List<UpdateFuncLink> links, UpdateDownloadInfo download, boolean notify) {
        Intrinsics.checkNotNullParameter(updateUri, "updateUri");
        Intrinsics.checkNotNullParameter(updateUriTpl, "updateUriTpl");
        Intrinsics.checkNotNullParameter(updateUrl, "updateUrl");
        Intrinsics.checkNotNullParameter(updateUrlTpl, "updateUrlTpl");
        Intrinsics.checkNotNullParameter(developerName, "developerName");
        Intrinsics.checkNotNullParameter(links, "links");
        this.appId = appId;
        this.updateUri = updateUri;
        this.updateUriTpl = updateUriTpl;
        this.updateUrl = updateUrl;
        this.updateUrlTpl = updateUrlTpl;
        this.developerName = developerName;
        this.links = links;
        this.download = download;
        this.notify = notify;
    }

    // Bits set in defaultsMask select the default value for the matching argument
    public UpdateResult(int appId, String updateUri, String updateUriTpl, String updateUrl, String updateUrlTpl, String developerName, List links, UpdateDownloadInfo download, boolean notify, int defaultsMask, DefaultConstructorMarker marker) {
        // Uses the same bit layout as seenMask but with inverted meaning: a set bit picks the
        // default. For example, defaultsMask 288 (32|256) forces developerName to "" and notify to
        // false and keeps the other seven arguments.
        this((defaultsMask & 1) != 0 ? 0 : appId, (defaultsMask & 2) != 0 ? "" : updateUri, (defaultsMask & 4) != 0 ? "" : updateUriTpl, (defaultsMask & 8) != 0 ? "" : updateUrl, (defaultsMask & 16) != 0 ? "" : updateUrlTpl, (defaultsMask & 32) == 0 ? developerName : "", (defaultsMask & 64) != 0 ? new ArrayList() : links, (defaultsMask & 128) != 0 ? null : download, (defaultsMask & 256) == 0 ? notify : false);
    }

    /**
     * A field equal to its default is written only when shouldEncodeElementDefault returns true for its index.
     * Otherwise it is left out, and the seenMask constructor restores that default on read.
     * Indices here must match the descriptor order.
     */
    public static final void writeSelf(UpdateResult self, CompositeEncoder output, SerialDescriptor serialDesc) {
        boolean encodeAppId;
        boolean encodeUpdateUri;
        boolean encodeUpdateUriTpl;
        boolean encodeUpdateUrl;
        boolean encodeUpdateUrlTpl;
        boolean encodeDeveloperName;
        boolean encodeLinks;
        boolean encodeDownload;
        boolean encodeNotify;
        Intrinsics.checkNotNullParameter(self, "self");
        Intrinsics.checkNotNullParameter(output, "output");
        Intrinsics.checkNotNullParameter(serialDesc, "serialDesc");
        // appId 0 counts as default and is skipped; any non-zero appId, such as 5, is always
        // written.
        if (output.shouldEncodeElementDefault(serialDesc, 0) || self.appId != 0) {
            encodeAppId = true;
        } else {
            encodeAppId = false;
        }
        if (encodeAppId) {
            output.encodeIntElement(serialDesc, 0, self.appId);
        }
        // Strings are compared by value with "", so only a non-empty updateUri is written when
        // defaults are not requested.
        if (output.shouldEncodeElementDefault(serialDesc, 1) || !Intrinsics.areEqual(self.updateUri, "")) {
            encodeUpdateUri = true;
        } else {
            encodeUpdateUri = false;
        }
        if (encodeUpdateUri) {
            output.encodeStringElement(serialDesc, 1, self.updateUri);
        }
        if (output.shouldEncodeElementDefault(serialDesc, 2) || !Intrinsics.areEqual(self.updateUriTpl, "")) {
            encodeUpdateUriTpl = true;
        } else {
            encodeUpdateUriTpl = false;
        }
        if (encodeUpdateUriTpl) {
            output.encodeStringElement(serialDesc, 2, self.updateUriTpl);
        }
        if (output.shouldEncodeElementDefault(serialDesc, 3) || !Intrinsics.areEqual(self.updateUrl, "")) {
            encodeUpdateUrl = true;
        } else {
            encodeUpdateUrl = false;
        }
        if (encodeUpdateUrl) {
            output.encodeStringElement(serialDesc, 3, self.updateUrl);
        }
        if (output.shouldEncodeElementDefault(serialDesc, 4) || !Intrinsics.areEqual(self.updateUrlTpl, "")) {
            encodeUpdateUrlTpl = true;
        } else {
            encodeUpdateUrlTpl = false;
        }
        if (encodeUpdateUrlTpl) {
            output.encodeStringElement(serialDesc, 4, self.updateUrlTpl);
        }
        if (output.shouldEncodeElementDefault(serialDesc, 5) || !Intrinsics.areEqual(self.developerName, "")) {
            encodeDeveloperName = true;
        } else {
            encodeDeveloperName = false;
        }
        if (encodeDeveloperName) {
            output.encodeStringElement(serialDesc, 5, self.developerName);
        }
        // Comparison uses list equality against a new empty ArrayList, so any empty list is
        // treated as the default and omitted, whatever its concrete class.
        if (output.shouldEncodeElementDefault(serialDesc, 6) || !Intrinsics.areEqual(self.links, new ArrayList())) {
            encodeLinks = true;
        } else {
            encodeLinks = false;
        }
        if (encodeLinks) {
            output.encodeSerializableElement(serialDesc, 6, new ArrayListSerializer(UpdateFuncLink.UpdateFuncLinkSerializer.INSTANCE), self.links);
        }
        if (output.shouldEncodeElementDefault(serialDesc, 7) || self.download != null) {
            encodeDownload = true;
        } else {
            encodeDownload = false;
        }
        if (encodeDownload) {
            // download is the only nullable field, and it is written only when non-null or when
            // shouldEncodeElementDefault asks for index 7.
            output.encodeNullableSerializableElement(serialDesc, 7, UpdateDownloadInfo.UpdateDownloadInfoSerializer.INSTANCE, self.download);
        }
        // Only true is written unless defaults are requested, because false is the value the
        // decoder restores.
        if (output.shouldEncodeElementDefault(serialDesc, 8) || self.notify) {
            encodeNotify = true;
        } else {
            encodeNotify = false;
        }
        if (encodeNotify) {
            output.encodeBooleanElement(serialDesc, 8, self.notify);
        }
    }

    public final int getAppId() {
        return this.appId;
    }

    /**
     * Joins the developer name, a fixed version label and the download's version name; for
     * developerName "Dev" and versionName "1.2.0" it returns "Dev 版本号: 1.2.0". Without a download
     * it returns developerName alone.
     */
    public final String getDisplayName() {
        String displayName;
        UpdateDownloadInfo info = this.download;
        if (info != null) {
            displayName = this.developerName + " 版本号: " + info.getVersionName();
        } else {
            displayName = null;
        }
        if (displayName == null) {
            return this.developerName;
        }
        return displayName;
    }

    public final UpdateDownloadInfo getDownload() {
        return this.download;
    }

    public final List<UpdateFuncLink> getLinks() {
        return this.links;
    }

    public final boolean getNotify() {
        return this.notify;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof UpdateResult)) {
            return false;
        }
        UpdateResult other = (UpdateResult) obj;
        if (this.appId != other.appId || !Intrinsics.areEqual(this.updateUri, other.updateUri) || !Intrinsics.areEqual(this.updateUriTpl, other.updateUriTpl) || !Intrinsics.areEqual(this.updateUrl, other.updateUrl) || !Intrinsics.areEqual(this.updateUrlTpl, other.updateUrlTpl) || !Intrinsics.areEqual(this.developerName, other.developerName) || !Intrinsics.areEqual(this.links, other.links) || !Intrinsics.areEqual(this.download, other.download) || this.notify != other.notify) {
            return false;
        }
        return true;
    }

    public final String getUpdateUriTpl() {
        return this.updateUriTpl;
    }

    public final String getUpdateUrlTpl() {
        return this.updateUrlTpl;
    }

    /**
     * True only when both updateUriTpl and updateUrlTpl are non-empty and download exists with a
     * non-empty urlTpl and a non-empty versionName; any failing check returns false.
     */
    public final boolean isValid() {
        boolean urlTplEmpty;
        if (this.updateUriTpl.length() > 0 && this.updateUrlTpl.length() > 0) {
            UpdateDownloadInfo info = this.download;
            CharSequence charSequence = null;
            if (info != null) {
                charSequence = info.getUrlTpl();
            }
            // A missing download yields a null charSequence here, so it is rejected the same way
            // as an empty urlTpl.
            if (charSequence == null || charSequence.length() == 0) {
                urlTplEmpty = true;
            } else {
                urlTplEmpty = false;
            }
            if (!urlTplEmpty) {
                // download is read again rather than reusing info; both refer to the same field,
                // which nothing in this method changes.
                UpdateDownloadInfo currentInfo = this.download;
                if (currentInfo == null) {
                    charSequence = null;
                } else {
                    charSequence = currentInfo.getVersionName();
                }
                if (!(charSequence == null || charSequence.length() == 0)) {
                    return true;
                }
                return false;
            }
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Folds the fields in declaration order with multiplier 31, matching the nine fields
        // compared by equals, so equal objects hash equally.
        int hashCode = ((((((((((((this.appId * 31) + this.updateUri.hashCode()) * 31) + this.updateUriTpl.hashCode()) * 31) + this.updateUrl.hashCode()) * 31) + this.updateUrlTpl.hashCode()) * 31) + this.developerName.hashCode()) * 31) + this.links.hashCode()) * 31;
        UpdateDownloadInfo info = this.download;
        // A null download contributes 0, the same way the field is handled in equals through
        // areEqual.
        int downloadHash = 0;
        if (info != null) {
            downloadHash = info.hashCode();
        }
        int result = (hashCode + downloadHash) * 31;
        // notify adds 1 or 0 last, so two objects differing only in notify have hashes exactly 1
        // apart.
        return result + (this.notify ? 1 : 0);
    }

    // Replaces the {SID} placeholder in the URL templates with the current SID
    public final void replaceSid() {
        String sid = SidProvider.Companion.getSid();
        String uriTpl = this.updateUriTpl;
        // Starts as "" so a download with a null urlTpl ends up with an empty urlTpl after this
        // call, which isValid then rejects.
        String replacedUrlTpl = "";
        // The final argument true makes matching case-insensitive, so "{sid}" is replaced as well,
        // and every occurrence in the string is substituted.
        this.updateUriTpl = StringsKt.replace(uriTpl, "{SID}", sid, true);
        this.updateUrlTpl = StringsKt.replace(this.updateUrlTpl, "{SID}", sid, true);
        UpdateDownloadInfo info = this.download;
        if (info != null) {
            String urlTpl = info.getUrlTpl();
            if (urlTpl != null) {
                replacedUrlTpl = StringsKt.replace(urlTpl, "{SID}", sid, true);
            }
            // setUrlTpl runs whenever a download exists, even when there was no template to
            // substitute.
            info.setUrlTpl(replacedUrlTpl);
        }
    }

    @Override
    public String toString() {
        return "UpdateResult(appId=" + this.appId + ", updateUri=" + this.updateUri + ", updateUriTpl=" + this.updateUriTpl + ", updateUrl=" + this.updateUrl + ", updateUrlTpl=" + this.updateUrlTpl + ", developerName=" + this.developerName + ", links=" + this.links + ", download=" + this.download + ", notify=" + this.notify + ')';
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * Returns the singleton, so every caller shares one descriptor and one set of child
         * serializers.
         */
        public final KSerializer<UpdateResult> serializer() {
            return UpdateResultSerializer.INSTANCE;
        }
    }

    public static final class UpdateResultSerializer implements GeneratedSerializer<UpdateResult> {
        public static final UpdateResultSerializer INSTANCE;
        public static final SerialDescriptor descriptor;

        static {
            INSTANCE = new UpdateResultSerializer();
            // The element count 9 and the order of the addElement calls below fix indices 0
            // through 8, which writeSelf, childSerializers and deserialize all address by number;
            // reordering one place without the others mismatches fields.
            PluginGeneratedSerialDescriptor serialDescriptor = new PluginGeneratedSerialDescriptor("com.taptap.sdk.update.bean.UpdateResult", INSTANCE, 9);
            // The second argument true marks the element optional, allowing it to be absent from
            // input.
            serialDescriptor.addElement("app_id", true);
            serialDescriptor.addElement("update_uri", true);
            serialDescriptor.addElement("update_uri_tpl", true);
            serialDescriptor.addElement("update_url", true);
            serialDescriptor.addElement("update_url_tpl", true);
            serialDescriptor.addElement("developer_name", true);
            serialDescriptor.addElement("links", true);
            serialDescriptor.addElement("download", true);
            serialDescriptor.addElement("notify", true);
            descriptor = serialDescriptor;
        }

        private UpdateResultSerializer() {
        }

        @Override
        public KSerializer<?>[] childSerializers() {
            // One serializer per element, in descriptor index order. Index 7 is the download
            // serializer passed through getNullable.
            return new KSerializer[]{IntSerializer.INSTANCE, StringSerializer.INSTANCE, StringSerializer.INSTANCE, StringSerializer.INSTANCE, StringSerializer.INSTANCE, StringSerializer.INSTANCE, new ArrayListSerializer(UpdateFuncLink.UpdateFuncLinkSerializer.INSTANCE), BuiltinSerializersKt.getNullable(UpdateDownloadInfo.UpdateDownloadInfoSerializer.INSTANCE), BooleanSerializer.INSTANCE};
        }

        @Override
        public UpdateResult deserialize(Decoder decoder) {
            Object links;
            Object download;
            int mask;
            int appId;
            String updateUri;
            String updateUriTpl;
            String updateUrl;
            String updateUrlTpl;
            String developerName;
            boolean notify;
            Intrinsics.checkNotNullParameter(decoder, "decoder");
            SerialDescriptor serialDesc = getDescriptor();
            CompositeDecoder input = decoder.beginStructure(serialDesc);
            // Formats that report sequential decoding supply every element in index order, so all
            // nine are read directly and the mask is set to 511, meaning nothing is defaulted.
            if (input.decodeSequentially()) {
                appId = input.decodeIntElement(serialDesc, 0);
                updateUri = input.decodeStringElement(serialDesc, 1);
                updateUriTpl = input.decodeStringElement(serialDesc, 2);
                updateUrl = input.decodeStringElement(serialDesc, 3);
                updateUrlTpl = input.decodeStringElement(serialDesc, 4);
                developerName = input.decodeStringElement(serialDesc, 5);
                // null is passed as the previous value because no earlier links value exists on
                // this path.
                links = input.decodeSerializableElement(serialDesc, 6, new ArrayListSerializer(UpdateFuncLink.UpdateFuncLinkSerializer.INSTANCE), null);
                download = input.decodeNullableSerializableElement(serialDesc, 7, UpdateDownloadInfo.UpdateDownloadInfoSerializer.INSTANCE, null);
                notify = input.decodeBooleanElement(serialDesc, 8);
                mask = 511;
            } else {
                // Locals start as null or zero only as placeholders; any element not seen keeps
                // its bit clear, so the seenMask constructor ignores these values and uses
                // defaults.
                download = null;
                links = null;
                updateUri = null;
                updateUriTpl = null;
                updateUrl = null;
                updateUrlTpl = null;
                developerName = null;
                appId = 0;
                notify = false;
                mask = 0;
                boolean reading = true;
                // Reads elements in whatever order the input supplies them, setting the matching
                // bit for each index decoded.
                while (reading) {
                    int index = input.decodeElementIndex(serialDesc);
                    switch (index) {
                        // -1 is the decoder's signal that the structure has no more elements,
                        // ending the loop.
                        case -1:
                            reading = false;
                            continue;
                        case 0:
                            appId = input.decodeIntElement(serialDesc, 0);
                            mask |= 1;
                            continue;
                        case 1:
                            updateUri = input.decodeStringElement(serialDesc, 1);
                            mask |= 2;
                            continue;
                        case 2:
                            updateUriTpl = input.decodeStringElement(serialDesc, 2);
                            mask |= 4;
                            continue;
                        case 3:
                            updateUrl = input.decodeStringElement(serialDesc, 3);
                            mask |= 8;
                            continue;
                        case 4:
                            updateUrlTpl = input.decodeStringElement(serialDesc, 4);
                            mask |= 16;
                            continue;
                        case 5:
                            developerName = input.decodeStringElement(serialDesc, 5);
                            mask |= 32;
                            continue;
                        case 6:
                            // The links value decoded so far is passed back as the previous value,
                            // so a repeated key is handed to the decoder with the earlier result.
                            links = input.decodeSerializableElement(serialDesc, 6, new ArrayListSerializer(UpdateFuncLink.UpdateFuncLinkSerializer.INSTANCE), links);
                            mask |= 64;
                            continue;
                        case 7:
                            // download is decoded as nullable, so an explicit null still sets bit
                            // 128 and leaves the field null.
                            download = input.decodeNullableSerializableElement(serialDesc, 7, UpdateDownloadInfo.UpdateDownloadInfoSerializer.INSTANCE, download);
                            mask |= 128;
                            continue;
                        case 8:
                            notify = input.decodeBooleanElement(serialDesc, 8);
                            mask |= 256;
                            continue;
                        // Any index other than -1 through 8 aborts decoding with an
                        // UnknownFieldException carrying that index.
                        default:
                            throw new UnknownFieldException(index);
                    }
                }
            }
            // The structure is closed before the object is built, so the decoder finishes its own
            // end-of-structure handling first.
            input.endStructure(serialDesc);
            // For input holding only app_id and notify the mask is 257, so the constructor keeps
            // those two values and fills the rest with defaults.
            return new UpdateResult(mask, appId, updateUri, updateUriTpl, updateUrl, updateUrlTpl, developerName, (List) links, (UpdateDownloadInfo) download, notify, (SerializationConstructorMarker) null);
        }

        @Override
        public SerialDescriptor getDescriptor() {
            return descriptor;
        }

        @Override
        public KSerializer<?>[] typeParametersSerializers() {
            return GeneratedSerializer.DefaultImpls.typeParametersSerializers(this);
        }

        @Override
        public void serialize(Encoder encoder, UpdateResult value) {
            Intrinsics.checkNotNullParameter(encoder, "encoder");
            Intrinsics.checkNotNullParameter(value, "value");
            SerialDescriptor serialDesc = getDescriptor();
            CompositeEncoder output = encoder.beginStructure(serialDesc);
            // Element writing is delegated to writeSelf between beginStructure and endStructure,
            // so default omission follows the rules there.
            UpdateResult.writeSelf(value, output, serialDesc);
            output.endStructure(serialDesc);
        }
    }
}
