/*
 * Defines an immutable value object made of three required strings and a nested holder of a string
 * array, with kotlinx.serialization serializers for both levels. Encoding goes serialize,
 * beginStructure, writeSelf, endStructure, and writes every element in index order. Decoding reads
 * elements either in fixed order or by index lookup and records each element it sees as one bit of
 * a mask. It then hands that mask to a marker constructor, which throws a missing-field exception
 * unless every bit is set. Each serializer is one shared INSTANCE whose descriptor is built once
 * in a static block, and the companion objects hand out those instances.
 */
package cloud;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

import java.util.Arrays;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.PluginExceptionsKt;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.ReferenceArraySerializer;
import kotlinx.serialization.internal.SerializationConstructorMarker;
import kotlinx.serialization.internal.StringSerializer;

import kotlinx.serialization.Serializable;
import kotlinx.serialization.UnknownFieldException;

import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;

@Serializable
public final class CloudConfig {
    /**
     * Gives callers the serializer through serializer(), which returns
     * CloudConfigSerializer.INSTANCE.
     */
    public static final CloudConfigCompanion Companion = new CloudConfigCompanion(null);
    /**
     * The four fields map to descriptor elements 0 to 3 in declaration order. writeSelf, the
     * decode loop and the seen-bit constructor all rely on that same numbering, so reordering one
     * means reordering all.
     */
    private final String packageName;
    private final String sdkInfo;
    private final String sdkTrackInfo;
    /**
     * Serialized under the element name CGPN and written and read through CPGNDataSerializer as a
     * nested structure.
     */
    private final CPGNData cgpn;

    /**
     * Each argument is checked before any field is set, so an instance built through this
     * constructor never holds null.
     */
    public CloudConfig(String packageName, String sdkInfo, String sdkTrackInfo, CPGNData cgpn) {
        Intrinsics.checkNotNullParameter(packageName, "packageName");
        Intrinsics.checkNotNullParameter(sdkInfo, "sdkInfo");
        Intrinsics.checkNotNullParameter(sdkTrackInfo, "sdkTrackInfo");
        Intrinsics.checkNotNullParameter(cgpn, "cgpn");
        this.packageName = packageName;
        this.sdkInfo = sdkInfo;
        this.sdkTrackInfo = sdkTrackInfo;
        this.cgpn = cgpn;
    }

    // Used by the generated serializer; bit n of seen is set when element n was decoded.
    public CloudConfig(int seen, String packageName, String sdkInfo, String sdkTrackInfo, CPGNData cgpn, SerializationConstructorMarker serializationConstructorMarker) {
        // 15 is the four low bits, one per element, and every element is required, so any clear
        // bit throws. Example: seen = 11 (binary 1011) gives 11 & 15 = 11, bit 2 is clear, and the
        // exception reports sdk_track_info as missing.
        if (15 != (seen & 15)) {
            PluginExceptionsKt.throwMissingFieldException(seen, 15, CloudConfig.CloudConfigSerializer.INSTANCE.getDescriptor());
        }
        this.packageName = packageName;
        this.sdkInfo = sdkInfo;
        this.sdkTrackInfo = sdkTrackInfo;
        this.cgpn = cgpn;
    }

    /**
     * Writes all four elements unconditionally in index order 0 to 3, because none has a default.
     * The caller must already have opened the structure with beginStructure on the same
     * descriptor.
     */
    public static final void writeSelf(CloudConfig self, CompositeEncoder output, SerialDescriptor serialDesc) {
        Intrinsics.checkNotNullParameter(self, "self");
        Intrinsics.checkNotNullParameter(output, "output");
        Intrinsics.checkNotNullParameter(serialDesc, "serialDesc");
        output.encodeStringElement(serialDesc, 0, self.packageName);
        output.encodeStringElement(serialDesc, 1, self.sdkInfo);
        output.encodeStringElement(serialDesc, 2, self.sdkTrackInfo);
        // The nested value goes through CPGNDataSerializer's own writeSelf, inside a nested
        // structure of its own.
        output.encodeSerializableElement(serialDesc, 3, CPGNData.CPGNDataSerializer.INSTANCE, self.cgpn);
    }

    /**
     * Compares fields in declaration order and stops at the first mismatch. The nested holder is
     * compared through its own equals.
     */
    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof CloudConfig)) {
            return false;
        }
        CloudConfig cloudConfig = (CloudConfig) other;
        if (!Intrinsics.areEqual(this.packageName, cloudConfig.packageName)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.sdkInfo, cloudConfig.sdkInfo)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.sdkTrackInfo, cloudConfig.sdkTrackInfo)) {
            return false;
        }
        // All fields are non-null, so areEqual here amounts to calling equals on this object's
        // value.
        return Intrinsics.areEqual(this.cgpn, cloudConfig.cgpn);
    }

    @Override
    public int hashCode() {
        // Folds the four field hashes with the usual multiplier 31 in declaration order, over the
        // same fields equals compares. No null guard is needed because the constructors reject
        // null or reject missing elements.
        return (((((this.packageName.hashCode() * 31) + this.sdkInfo.hashCode()) * 31) + this.sdkTrackInfo.hashCode()) * 31) + this.cgpn.hashCode();
    }

    @Override
    public String toString() {
        return "CloudConfig(packageName=" + this.packageName + ", sdkInfo=" + this.sdkInfo + ", sdkTrackInfo=" + this.sdkTrackInfo + ", cgpn=" + this.cgpn + ")";
    }

    /**
     * Holder for a list of supported versions. It is serialized as a single required element named
     * login whose value is an array of strings.
     */
    @Serializable
    public static final class CPGNData {
        public static final CpgnDataCompanion Companion = new CpgnDataCompanion(null);
        private final String[] supportedVersion;

        public CPGNData(String[] supportedVersion) {
            Intrinsics.checkNotNullParameter(supportedVersion, "supportedVersion");
            this.supportedVersion = supportedVersion;
        }

        // Used by the generated serializer; bit 0 of seen is set when the element was decoded.
        public CPGNData(int seen, String[] supportedVersion, SerializationConstructorMarker serializationConstructorMarker) {
            // Bit 0 is the only element and it is required, so seen must be odd. Input without the
            // element gives seen = 0 and throws before the null array is stored.
            if (1 != (seen & 1)) {
                PluginExceptionsKt.throwMissingFieldException(seen, 1, CPGNData.CPGNDataSerializer.INSTANCE.getDescriptor());
            }
            this.supportedVersion = supportedVersion;
        }

        /**
         * Encodes the array as element 0 through a newly built ReferenceArraySerializer of String.
         * This has the same shape that childSerializers and deserialize build, and the three must
         * stay in step.
         */
        public static final void writeSelf(CPGNData self, CompositeEncoder output, SerialDescriptor serialDesc) {
            Intrinsics.checkNotNullParameter(self, "self");
            Intrinsics.checkNotNullParameter(output, "output");
            Intrinsics.checkNotNullParameter(serialDesc, "serialDesc");
            output.encodeSerializableElement(serialDesc, 0, new ReferenceArraySerializer<>(Reflection.getOrCreateKotlinClass(String.class), StringSerializer.INSTANCE), self.supportedVersion);
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof CPGNData)) {
                return false;
            }
            return Intrinsics.areEqual(this.supportedVersion, ((CPGNData) other).supportedVersion);
        }

        @Override
        public int hashCode() {
            // Hashes the array contents element by element rather than the array reference.
            return Arrays.hashCode(this.supportedVersion);
        }

        @Override
        public String toString() {
            // Prints the array contents rather than the array's identity string.
            return "CPGNData(supportedVersion=" + Arrays.toString(this.supportedVersion) + ")";
        }

        /**
         * Stateless serializer shared through INSTANCE. INSTANCE is assigned first because static
         * initializers run in textual order, and the descriptor built in the static block takes
         * INSTANCE as its owning serializer.
         */
        public static final class CPGNDataSerializer implements GeneratedSerializer<CPGNData> {
            public static final CPGNDataSerializer INSTANCE = new CPGNDataSerializer();
            public static final SerialDescriptor descriptor;

            static {
                PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = new PluginGeneratedSerialDescriptor("com.taptap.sdk.login.internal.handlers.cloud.CloudConfig.CPGNData", INSTANCE, 1);
                // false marks the element as required, which is why the seen-bit constructor
                // demands bit 0.
                pluginGeneratedSerialDescriptor.addElement("login", false);
                descriptor = pluginGeneratedSerialDescriptor;
            }

            private CPGNDataSerializer() {
            }

            @Override
            public KSerializer<?>[] childSerializers() {
                // Lists the element serializer so a format can inspect the structure; it must
                // match the descriptor's single element.
                return new KSerializer[]{new ReferenceArraySerializer<>(Reflection.getOrCreateKotlinClass(String.class), StringSerializer.INSTANCE)};
            }

            @Override
            public KSerializer<?>[] typeParametersSerializers() {
                return GeneratedSerializer.DefaultImpls.typeParametersSerializers(this);
            }

            @Override
            public CPGNData deserialize(Decoder decoder) {
                Object supportedVersion;
                Intrinsics.checkNotNullParameter(decoder, "decoder");
                SerialDescriptor desc = getDescriptor();
                // All element reads go through this composite decoder, which endStructure closes
                // after the last read.
                CompositeDecoder composite = decoder.beginStructure(desc);
                int mask = 1;
                // Sequential formats deliver elements in index order without an index lookup. The
                // one element is read directly and mask stays 1, marking it present.
                if (composite.decodeSequentially()) {
                    // null is the previous value because nothing has been decoded yet.
                    supportedVersion = composite.decodeSerializableElement(desc, 0, new ReferenceArraySerializer<>(Reflection.getOrCreateKotlinClass(String.class), StringSerializer.INSTANCE), null);
                } else {
                    int seen = 0;
                    Object decodedVersions = null;
                    // mask serves as the loop flag here and is then reused as the seen mask passed to
                    // the constructor.
                    while (mask != 0) {
                        // -1 is the decoder's end-of-structure signal; any other value is an
                        // element index.
                        int index = composite.decodeElementIndex(desc);
                        if (index != -1) {
                            if (index != 0) {
                                // Only index 0 exists in this one-element descriptor, so any other
                                // index aborts decoding.
                                throw new UnknownFieldException(index);
                            }
                            // The earlier value is passed in so a format that merges repeated
                            // elements can build on it; otherwise a repeated element just replaces
                            // it.
                            decodedVersions = composite.decodeSerializableElement(desc, 0, new ReferenceArraySerializer<>(Reflection.getOrCreateKotlinClass(String.class), StringSerializer.INSTANCE), decodedVersions);
                            seen |= 1;
                        } else {
                            mask = 0;
                        }
                    }
                    mask = seen;
                    supportedVersion = decodedVersions;
                }
                // endStructure must come after the last read and before the object is built, so
                // the decoder finishes this structure.
                composite.endStructure(desc);
                // If the element never appeared, mask is 0 and the constructor throws instead of
                // storing the null array.
                return new CPGNData(mask, (String[]) supportedVersion, null);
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
                // writeSelf runs between beginStructure and endStructure so every element lands
                // inside this object's structure.
                CPGNData.writeSelf(value, composite, desc);
                composite.endStructure(desc);
            }
        }

        public static final class CpgnDataCompanion {
            private CpgnDataCompanion() {
            }

            public CpgnDataCompanion(DefaultConstructorMarker marker) {
                this();
            }

            /**
             * Returns the shared nested serializer; the outer class's writeSelf uses the same
             * INSTANCE directly.
             */
            public final KSerializer<CPGNData> serializer() {
                return CPGNDataSerializer.INSTANCE;
            }
        }
    }

    public static final class CloudConfigCompanion {
        private CloudConfigCompanion() {
        }

        public CloudConfigCompanion(DefaultConstructorMarker marker) {
            this();
        }

        public final KSerializer<CloudConfig> serializer() {
            return CloudConfigSerializer.INSTANCE;
        }
    }

    /**
     * Serializer for the outer type. The order of elements in its descriptor fixes the bit
     * positions used in deserialize and the indexes used in writeSelf.
     */
    public static final class CloudConfigSerializer implements GeneratedSerializer<CloudConfig> {
        public static final CloudConfigSerializer INSTANCE = new CloudConfigSerializer();
        public static final SerialDescriptor descriptor;

        static {
            PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = new PluginGeneratedSerialDescriptor("com.taptap.sdk.login.internal.handlers.cloud.CloudConfig", INSTANCE, 4);
            // Serialized names differ from field names: the three strings are written in snake
            // case, and cgpn appears as CGPN. All four are marked required.
            pluginGeneratedSerialDescriptor.addElement("package_name", false);
            pluginGeneratedSerialDescriptor.addElement("sdk_info", false);
            pluginGeneratedSerialDescriptor.addElement("sdk_track_info", false);
            pluginGeneratedSerialDescriptor.addElement("CGPN", false);
            descriptor = pluginGeneratedSerialDescriptor;
        }

        private CloudConfigSerializer() {
        }

        @Override
        public KSerializer<?>[] childSerializers() {
            StringSerializer stringSerializer = StringSerializer.INSTANCE;
            // One StringSerializer covers indices 0 to 2, followed by the nested serializer at
            // index 3, matching the descriptor.
            return new KSerializer[]{stringSerializer, stringSerializer, stringSerializer, CPGNData.CPGNDataSerializer.INSTANCE};
        }

        @Override
        public KSerializer<?>[] typeParametersSerializers() {
            return GeneratedSerializer.DefaultImpls.typeParametersSerializers(this);
        }

        @Override
        public CloudConfig deserialize(Decoder decoder) {
            String packageName;
            String sdkTrackInfo;
            String sdkInfo;
            Object cgpn;
            int mask;
            Intrinsics.checkNotNullParameter(decoder, "decoder");
            SerialDescriptor desc = getDescriptor();
            CompositeDecoder composite = decoder.beginStructure(desc);
            // A sequential decoder supplies all four elements in index order, so they are read
            // directly and mask is set to 15, all present.
            if (composite.decodeSequentially()) {
                packageName = composite.decodeStringElement(desc, 0);
                sdkInfo = composite.decodeStringElement(desc, 1);
                sdkTrackInfo = composite.decodeStringElement(desc, 2);
                cgpn = composite.decodeSerializableElement(desc, 3, CPGNData.CPGNDataSerializer.INSTANCE, null);
                mask = 15;
            } else {
                boolean reading = true;
                int seen = 0;
                // Locals stay null until their index arrives. An element missing from the input
                // leaves its bit clear, and the constructor's check then throws.
                Object decodedCgpn = null;
                String decodedSdkInfo = null;
                String decodedPackageName = null;
                sdkTrackInfo = null;
                while (reading) {
                    // Elements may arrive in any order, and each branch sets the bit value for its
                    // index: 1, 2, 4 or 8. Example: input with only sdk_info and CGPN yields seen
                    // = 2 | 8 = 10, so the constructor throws.
                    int index = composite.decodeElementIndex(desc);
                    if (index == -1) {
                        reading = false;
                    } else if (index == 0) {
                        decodedPackageName = composite.decodeStringElement(desc, 0);
                        seen |= 1;
                    } else if (index == 1) {
                        decodedSdkInfo = composite.decodeStringElement(desc, 1);
                        seen |= 2;
                    } else if (index == 2) {
                        sdkTrackInfo = composite.decodeStringElement(desc, 2);
                        seen |= 4;
                    } else if (index == 3) {
                        decodedCgpn = composite.decodeSerializableElement(desc, 3, CPGNData.CPGNDataSerializer.INSTANCE, decodedCgpn);
                        seen |= 8;
                    } else {
                        // Any index outside 0 to 3 aborts decoding.
                        throw new UnknownFieldException(index);
                    }
                }
                mask = seen;
                sdkInfo = decodedSdkInfo;
                packageName = decodedPackageName;
                cgpn = decodedCgpn;
            }
            composite.endStructure(desc);
            // Casting null succeeds in Java, and a missing CGPN leaves bit 3 clear, so the
            // constructor rejects it before the field is set.
            return new CloudConfig(mask, packageName, sdkInfo, sdkTrackInfo, (CPGNData) cgpn, null);
        }

        @Override
        public SerialDescriptor getDescriptor() {
            return descriptor;
        }

        @Override
        public void serialize(Encoder encoder, CloudConfig value) {
            Intrinsics.checkNotNullParameter(encoder, "encoder");
            Intrinsics.checkNotNullParameter(value, "value");
            SerialDescriptor desc = getDescriptor();
            CompositeEncoder composite = encoder.beginStructure(desc);
            CloudConfig.writeSelf(value, composite, desc);
            composite.endStructure(desc);
        }
    }
}
