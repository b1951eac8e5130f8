/*
 * Defines a value object wrapping one nested holder of a version string, with
 * kotlinx.serialization serializers for both levels in which every element is optional. Missing
 * input falls back to defaults: the holder defaults to an instance whose version is the empty
 * string. Decoding collects a mask of seen elements and passes it to a marker constructor that
 * fills each clear bit with its default. Encoding goes serialize, beginStructure, writeSelf,
 * endStructure, and leaves out an element equal to its default unless the format asks for
 * defaults. Each class builds its default in its no-arg constructor, its marker constructors and
 * writeSelf, so a changed default must change in every one of them.
 */
package cloud;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.PluginExceptionsKt;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.SerializationConstructorMarker;
import kotlinx.serialization.internal.StringSerializer;

import kotlinx.serialization.Serializable;
import kotlinx.serialization.UnknownFieldException;

import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;

@Serializable
public final class CloudGameInitializeFinish {
    public static final CloudGameInitializeFinishCompanion Companion = new CloudGameInitializeFinishCompanion(null);
    /**
     * Never null: every constructor either checks it or puts a default holder in its place.
     */
    private final CPGNData cgpn;

    /**
     * Delegates with mask 1 and a null holder, so the default-filling constructor builds a holder
     * whose version is the empty string.
     */
    public CloudGameInitializeFinish() {
        this(null, 1, null);
    }

    public CloudGameInitializeFinish(CPGNData cgpn) {
        Intrinsics.checkNotNullParameter(cgpn, "cgpn");
        this.cgpn = cgpn;
    }

    /**
     * When bit 0 of mask is set, the caller left cgpn out and the passed value is ignored even if
     * it is non-null. Example: mask 1 yields a holder with version ""; mask 0 keeps cgpn, which is
     * then null-checked.
     */
    public CloudGameInitializeFinish(CPGNData cgpn, int mask, DefaultConstructorMarker defaultConstructorMarker) {
        this((mask & 1) != 0 ? new CPGNData(null, 1, null) : cgpn);
    }

    // Used by the generated serializer; a missing element falls back to its default.
    public CloudGameInitializeFinish(int seen, CPGNData cgpn, SerializationConstructorMarker serializationConstructorMarker) {
        if ((seen & 0) != 0) {
            PluginExceptionsKt.throwMissingFieldException(seen, 0, CloudGameInitializeFinish.CloudGameInitializeFinishSerializer.INSTANCE.getDescriptor());
        }
        // Bit 0 clear means CGPN was absent from the input, so a new default holder is built
        // instead of storing the null the decoder left behind.
        if ((seen & 1) == 0) {
            this.cgpn = new CPGNData(null, 1, null);
        } else {
            this.cgpn = cgpn;
        }
    }

    // Elements equal to their default are skipped unless the format asks for them.
    public static final void writeSelf(CloudGameInitializeFinish self, CompositeEncoder output, SerialDescriptor serialDesc) {
        boolean shouldEncode;
        Intrinsics.checkNotNullParameter(self, "self");
        Intrinsics.checkNotNullParameter(output, "output");
        Intrinsics.checkNotNullParameter(serialDesc, "serialDesc");
        // Compares by value through CPGNData.equals, so any holder with version "" counts as the
        // default and is left out. Example: version "1" differs from the default, so it is written
        // even when defaults are off.
        if (output.shouldEncodeElementDefault(serialDesc, 0) || !Intrinsics.areEqual(self.cgpn, new CPGNData(null, 1, null))) {
            shouldEncode = true;
        } else {
            shouldEncode = false;
        }
        if (shouldEncode) {
            // Writes the holder as element 0 through the nested class's serializer.
            output.encodeSerializableElement(serialDesc, 0, CPGNData.CpgnVersionDataSerializer.INSTANCE, self.cgpn);
        }
    }

    /**
     * Returns the stored holder, which the constructors guarantee is non-null.
     */
    public final CPGNData getCgpn() {
        return this.cgpn;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof CloudGameInitializeFinish)) {
            return false;
        }
        return Intrinsics.areEqual(this.cgpn, ((CloudGameInitializeFinish) other).cgpn);
    }

    @Override
    public int hashCode() {
        // Uses only the holder's hash, consistent with equals comparing only cgpn.
        return this.cgpn.hashCode();
    }

    @Override
    public String toString() {
        return "CloudGameInitializeFinish(cgpn=" + this.cgpn + ")";
    }

    /**
     * Nested holder of one version string. It is serialized as an optional element named login
     * whose default is the empty string.
     */
    @Serializable
    public static final class CPGNData {
        public static final CpgnVersionDataCompanion Companion = new CpgnVersionDataCompanion(null);
        /**
         * Never null: every constructor either checks it or puts "" in its place.
         */
        private final String version;

        /**
         * Mask 1 selects the empty-string default for version.
         */
        public CPGNData() {
            this(null, 1, null);
        }

        public CPGNData(String version) {
            Intrinsics.checkNotNullParameter(version, "version");
            this.version = version;
        }

        /**
         * Follows the same convention as the outer class: bit 0 set puts "" in place of the
         * argument, whatever it holds.
         */
        public CPGNData(String version, int mask, DefaultConstructorMarker defaultConstructorMarker) {
            this((mask & 1) != 0 ? "" : version);
        }

        // Used by the generated serializer; a missing element falls back to its default.
        public CPGNData(int seen, String version, SerializationConstructorMarker serializationConstructorMarker) {
            if ((seen & 0) != 0) {
                PluginExceptionsKt.throwMissingFieldException(seen, 0, CPGNData.CpgnVersionDataSerializer.INSTANCE.getDescriptor());
            }
            // An absent login element leaves bit 0 clear and version becomes "", so decoding an
            // empty structure gives the same value as the no-arg constructor.
            if ((seen & 1) == 0) {
                this.version = "";
            } else {
                this.version = version;
            }
        }

        public static final void writeSelf(CPGNData self, CompositeEncoder output, SerialDescriptor serialDesc) {
            boolean shouldEncode;
            Intrinsics.checkNotNullParameter(self, "self");
            Intrinsics.checkNotNullParameter(output, "output");
            Intrinsics.checkNotNullParameter(serialDesc, "serialDesc");
            // A non-empty version is always written. "" is left out unless
            // shouldEncodeElementDefault asks for it, and decoding restores "" either way, so both
            // forms round-trip to equal values.
            if (output.shouldEncodeElementDefault(serialDesc, 0) || !Intrinsics.areEqual(self.version, "")) {
                shouldEncode = true;
            } else {
                shouldEncode = false;
            }
            if (shouldEncode) {
                output.encodeStringElement(serialDesc, 0, self.version);
            }
        }

        public final String getVersion() {
            return this.version;
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof CPGNData)) {
                return false;
            }
            return Intrinsics.areEqual(this.version, ((CPGNData) other).version);
        }

        @Override
        public int hashCode() {
            // Safe to call without a null guard because version is never null.
            return this.version.hashCode();
        }

        @Override
        public String toString() {
            return "CPGNData(version=" + this.version + ")";
        }

        /**
         * Stateless serializer for the holder, shared through INSTANCE and also used by the outer
         * class for its CGPN element.
         */
        public static final class CpgnVersionDataSerializer implements GeneratedSerializer<CPGNData> {
            public static final CpgnVersionDataSerializer INSTANCE = new CpgnVersionDataSerializer();
            public static final SerialDescriptor descriptor;

            static {
                PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = new PluginGeneratedSerialDescriptor("com.taptap.sdk.login.internal.handlers.cloud.CloudGameInitializeFinish.CPGNData", INSTANCE, 1);
                // true marks the element optional, which is why a clear bit 0 gets a default
                // instead of an exception.
                pluginGeneratedSerialDescriptor.addElement("login", true);
                descriptor = pluginGeneratedSerialDescriptor;
            }

            private CpgnVersionDataSerializer() {
            }

            @Override
            public KSerializer<?>[] childSerializers() {
                // Single string element, matching index 0 of the descriptor.
                return new KSerializer[]{StringSerializer.INSTANCE};
            }

            @Override
            public KSerializer<?>[] typeParametersSerializers() {
                return GeneratedSerializer.DefaultImpls.typeParametersSerializers(this);
            }

            @Override
            public CPGNData deserialize(Decoder decoder) {
                String version;
                Intrinsics.checkNotNullParameter(decoder, "decoder");
                SerialDescriptor desc = getDescriptor();
                CompositeDecoder composite = decoder.beginStructure(desc);
                // In sequential mode mask stays 1, marking the element present. Otherwise it is the
                // loop flag and is then replaced by the seen mask.
                int mask = 1;
                if (composite.decodeSequentially()) {
                    version = composite.decodeStringElement(desc, 0);
                } else {
                    int seen = 0;
                    String decodedVersion = null;
                    while (mask != 0) {
                        // -1 ends the structure; index 0 is the only valid element and any other
                        // index throws.
                        int index = composite.decodeElementIndex(desc);
                        if (index != -1) {
                            if (index != 0) {
                                throw new UnknownFieldException(index);
                            }
                            // A repeated login element replaces the value read earlier.
                            decodedVersion = composite.decodeStringElement(desc, 0);
                            seen |= 1;
                        } else {
                            mask = 0;
                        }
                    }
                    version = decodedVersion;
                    mask = seen;
                }
                composite.endStructure(desc);
                // With no element seen, mask is 0 and version is null; the constructor then puts
                // "" in place of the null instead of throwing.
                return new CPGNData(mask, version, null);
            }

            @Override
            public SerialDescriptor getDescriptor() {
                return descriptor;
            }

            @Override
            public void serialize(Encoder encoder, CPGNData value) {
                Intrinsics.checkNotNullParameter(encoder, "encoder");
                Intrinsics.checkNotNullParameter(value, "value");
                SerialDescriptor desc = getDescriptor();
                CompositeEncoder composite = encoder.beginStructure(desc);
                CPGNData.writeSelf(value, composite, desc);
                composite.endStructure(desc);
            }
        }

        public static final class CpgnVersionDataCompanion {
            private CpgnVersionDataCompanion() {
            }

            public CpgnVersionDataCompanion(DefaultConstructorMarker marker) {
                this();
            }

            public final KSerializer<CPGNData> serializer() {
                // Returns the shared holder serializer that the outer descriptor and
                // childSerializers also reference.
                return CpgnVersionDataSerializer.INSTANCE;
            }
        }
    }

    public static final class CloudGameInitializeFinishCompanion {
        private CloudGameInitializeFinishCompanion() {
        }

        public CloudGameInitializeFinishCompanion(DefaultConstructorMarker marker) {
            this();
        }

        public final KSerializer<CloudGameInitializeFinish> serializer() {
            return CloudGameInitializeFinishSerializer.INSTANCE;
        }
    }

    /**
     * Serializer for the outer type, with a single optional CGPN element handled by the nested
     * serializer.
     */
    public static final class CloudGameInitializeFinishSerializer implements GeneratedSerializer<CloudGameInitializeFinish> {
        public static final CloudGameInitializeFinishSerializer INSTANCE = new CloudGameInitializeFinishSerializer();
        public static final SerialDescriptor descriptor;

        static {
            PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = new PluginGeneratedSerialDescriptor("com.taptap.sdk.login.internal.handlers.cloud.CloudGameInitializeFinish", INSTANCE, 1);
            // true marks CGPN optional, so input without it decodes to the default holder rather
            // than failing.
            pluginGeneratedSerialDescriptor.addElement("CGPN", true);
            descriptor = pluginGeneratedSerialDescriptor;
        }

        private CloudGameInitializeFinishSerializer() {
        }

        @Override
        public KSerializer<?>[] childSerializers() {
            // Lists the nested serializer for the only element, matching the descriptor.
            return new KSerializer[]{CPGNData.CpgnVersionDataSerializer.INSTANCE};
        }

        @Override
        public KSerializer<?>[] typeParametersSerializers() {
            return GeneratedSerializer.DefaultImpls.typeParametersSerializers(this);
        }

        @Override
        public CloudGameInitializeFinish deserialize(Decoder decoder) {
            Object cgpn;
            Intrinsics.checkNotNullParameter(decoder, "decoder");
            SerialDescriptor desc = getDescriptor();
            CompositeDecoder composite = decoder.beginStructure(desc);
            // As in the nested serializer, mask is first the present flag or loop flag, then the seen
            // mask.
            int mask = 1;
            if (composite.decodeSequentially()) {
                // A sequential format supplies the element directly; null is the previous value
                // because nothing has been decoded yet.
                cgpn = composite.decodeSerializableElement(desc, 0, CPGNData.CpgnVersionDataSerializer.INSTANCE, null);
            } else {
                int seen = 0;
                Object decodedCgpn = null;
                while (mask != 0) {
                    int index = composite.decodeElementIndex(desc);
                    if (index != -1) {
                        if (index != 0) {
                            throw new UnknownFieldException(index);
                        }
                        // decodedCgpn is passed as the previous value so a merging format can
                        // update it; otherwise a repeated element replaces it.
                        decodedCgpn = composite.decodeSerializableElement(desc, 0, CPGNData.CpgnVersionDataSerializer.INSTANCE, decodedCgpn);
                        seen |= 1;
                    } else {
                        mask = 0;
                    }
                }
                mask = seen;
                cgpn = decodedCgpn;
            }
            composite.endStructure(desc);
            // Casting null succeeds in Java; with mask 0 the constructor then builds the default
            // holder.
            return new CloudGameInitializeFinish(mask, (CPGNData) cgpn, null);
        }

        @Override
        public SerialDescriptor getDescriptor() {
            return descriptor;
        }

        @Override
        public void serialize(Encoder encoder, CloudGameInitializeFinish value) {
            Intrinsics.checkNotNullParameter(encoder, "encoder");
            Intrinsics.checkNotNullParameter(value, "value");
            SerialDescriptor desc = getDescriptor();
            CompositeEncoder composite = encoder.beginStructure(desc);
            CloudGameInitializeFinish.writeSelf(value, composite, desc);
            composite.endStructure(desc);
        }
    }
}
