/*
 * Holds four optional strings and converts them to and from a structured form with
 * kotlinx.serialization, under the keys title, description, negative_button and positive_button.
 * PromptSerializer.deserialize reads the elements in whatever order the decoder gives them. It
 * records each one it finds as a bit in a mask and passes the values and the mask to the marker
 * constructor, which sets any absent field to null. serialize places the static write method
 * between beginStructure and endStructure. An empty input object therefore yields a Prompt whose
 * four getters all return null.
 */
package compliance.bean;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.Serializable;
import kotlinx.serialization.UnknownFieldException;
import kotlinx.serialization.builtins.BuiltinSerializersKt;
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
public final class Prompt {

    /**
     * Lets callers get PromptSerializer.INSTANCE through serializer() without naming the nested
     * class.
     */
    public static final PromptCompanion Companion = new PromptCompanion(null);

    private final String title;

    private final String description;

    private final String negativeButtonText;

    private final String positiveButtonText;

    public Prompt() {
        // Mask 15 sets bits 1, 2, 4 and 8, so the defaults constructor replaces all four arguments
        // with null; the null marker only selects that overload.
        this(null, null, null, null, 15, null);
    }

    /**
     * Used by the serializer; each bit of {@code seen} marks a field that was present in the input.
     */
    public Prompt(int seen, String title, String description, String negativeButtonText,
            String positiveButtonText, SerializationConstructorMarker marker) {
        if ((seen & 0) != 0) {
            PluginExceptionsKt.throwMissingFieldException(seen, 0, PromptSerializer.INSTANCE.getDescriptor());
        }
        // Bits 1, 2, 4 and 8 stand for the elements at indices 0 to 3. For example, input holding
        // only a title gives seen = 1, so description and both button texts become null even if
        // non-null arguments were passed.
        if ((seen & 1) == 0) {
            this.title = null;
        } else {
            this.title = title;
        }
        if ((seen & 2) == 0) {
            this.description = null;
        } else {
            this.description = description;
        }
        if ((seen & 4) == 0) {
            this.negativeButtonText = null;
        } else {
            this.negativeButtonText = negativeButtonText;
        }
        if ((seen & 8) == 0) {
            this.positiveButtonText = null;
        } else {
            this.positiveButtonText = positiveButtonText;
        }
    }

    public Prompt(String title, String description, String negativeButtonText, String positiveButtonText) {
        this.title = title;
        this.description = description;
        this.negativeButtonText = negativeButtonText;
        this.positiveButtonText = positiveButtonText;
    }

    /**
     * Each bit of {@code defaults} replaces the matching argument with null.
     */
    public Prompt(String title, String description, String negativeButtonText, String positiveButtonText,
            int defaults, DefaultConstructorMarker marker) {
        // Example: defaults = 6 (bits 2 and 4) keeps title and positiveButtonText and nulls
        // description and negativeButtonText.
        this((defaults & 1) != 0 ? null : title, (defaults & 2) != 0 ? null : description,
                (defaults & 4) != 0 ? null : negativeButtonText, (defaults & 8) != 0 ? null : positiveButtonText);
    }

    /**
     * Writes a field only when it is not null or the format asks for default values.
     */
    public static final void write(Prompt self, CompositeEncoder output, SerialDescriptor serialDesc) {
        // A null field is skipped unless the encoder reports that defaults must be written.
        // Omitting it is lossless because deserialize turns a missing key back into null. Indices
        // 0 to 3 must match the addElement order in PromptSerializer's descriptor.
        if (output.shouldEncodeElementDefault(serialDesc, 0) || self.title != null) {
            output.encodeNullableSerializableElement(serialDesc, 0, StringSerializer.INSTANCE, self.title);
        }
        if (output.shouldEncodeElementDefault(serialDesc, 1) || self.description != null) {
            output.encodeNullableSerializableElement(serialDesc, 1, StringSerializer.INSTANCE, self.description);
        }
        if (output.shouldEncodeElementDefault(serialDesc, 2) || self.negativeButtonText != null) {
            output.encodeNullableSerializableElement(serialDesc, 2, StringSerializer.INSTANCE,
                    self.negativeButtonText);
        }
        if (output.shouldEncodeElementDefault(serialDesc, 3) || self.positiveButtonText != null) {
            output.encodeNullableSerializableElement(serialDesc, 3, StringSerializer.INSTANCE,
                    self.positiveButtonText);
        }
    }

    public final String getDescription() {
        return description;
    }

    public final String getNegativeButtonText() {
        return negativeButtonText;
    }

    public final String getPositiveButtonText() {
        return positiveButtonText;
    }

    public final String getTitle() {
        return title;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof Prompt)) {
            return false;
        }
        Prompt prompt = (Prompt) other;
        // Intrinsics.areEqual treats two nulls as equal, so prompts whose matching fields are both
        // null still compare equal.
        if (!Intrinsics.areEqual(title, prompt.title)) {
            return false;
        }
        if (!Intrinsics.areEqual(description, prompt.description)) {
            return false;
        }
        if (!Intrinsics.areEqual(negativeButtonText, prompt.negativeButtonText)) {
            return false;
        }
        if (!Intrinsics.areEqual(positiveButtonText, prompt.positiveButtonText)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Folds the fields in declaration order with multiplier 31 and counts null as 0. If every
        // field is null the result is 0; if only positiveButtonText is set, the result is that
        // string's hash. This must stay consistent with equals.
        int result = (title == null ? 0 : title.hashCode()) * 31;
        result = (result + (description == null ? 0 : description.hashCode())) * 31;
        result = (result + (negativeButtonText == null ? 0 : negativeButtonText.hashCode())) * 31;
        return result + (positiveButtonText != null ? positiveButtonText.hashCode() : 0);
    }

    @Override
    public String toString() {
        // Null fields print as the text null, so this output cannot tell a missing field from the
        // string "null".
        return "Prompt(title=" + title + ", description=" + description + ", negativeButtonText="
                + negativeButtonText + ", positiveButtonText=" + positiveButtonText + ")";
    }

    public static final class PromptSerializer implements GeneratedSerializer<Prompt> {

        /**
         * A single shared serializer; its descriptor is built once in the static block below and
         * returned by getDescriptor.
         */
        public static final PromptSerializer INSTANCE = new PromptSerializer();

        public static final SerialDescriptor descriptor;

        static {
            // The 4 is the element count. Each addElement call assigns the next index, starting at
            // 0, and those indices are the ones used by write and deserialize. The second argument
            // true marks the element optional, which is why a missing key decodes to null instead
            // of failing.
            PluginGeneratedSerialDescriptor serialDescriptor =
                    new PluginGeneratedSerialDescriptor("com.taptap.sdk.compilance.bean.Prompt", INSTANCE, 4);
            serialDescriptor.addElement("title", true);
            serialDescriptor.addElement("description", true);
            // The serialized keys for the button texts differ from the field names. Editing these
            // strings changes the accepted input format; renaming the Java fields does not.
            serialDescriptor.addElement("negative_button", true);
            serialDescriptor.addElement("positive_button", true);
            descriptor = serialDescriptor;
        }

        private PromptSerializer() {
        }

        @Override
        public Prompt deserialize(Decoder decoder) {
            SerialDescriptor descriptor = getDescriptor();
            CompositeDecoder input = decoder.beginStructure(descriptor);
            String title = null;
            String description = null;
            String negativeButtonText = null;
            String positiveButtonText = null;
            int seen;
            // When the decoder reports sequential input, all four elements are read in index order
            // with no index lookup. Seen is then fixed at 15, so every value is kept as read.
            if (input.decodeSequentially()) {
                StringSerializer serializer = StringSerializer.INSTANCE;
                title = input.decodeNullableSerializableElement(descriptor, 0, serializer, null);
                description = input.decodeNullableSerializableElement(descriptor, 1, serializer, null);
                negativeButtonText = input.decodeNullableSerializableElement(descriptor, 2, serializer, null);
                positiveButtonText = input.decodeNullableSerializableElement(descriptor, 3, serializer, null);
                seen = 15;
            } else {
                seen = 0;
                boolean reading = true;
                while (reading) {
                    // Otherwise indices arrive in input order until -1. A key that appears twice
                    // is decoded twice and the later value stays in the local.
                    int index = input.decodeElementIndex(descriptor);
                    switch (index) {
                        case -1: // no more elements
                            reading = false;
                            break;
                        case 0:
                            title = input.decodeNullableSerializableElement(descriptor, 0,
                                    StringSerializer.INSTANCE, title);
                            seen |= 1;
                            break;
                        case 1:
                            description = input.decodeNullableSerializableElement(descriptor, 1,
                                    StringSerializer.INSTANCE, description);
                            seen |= 2;
                            break;
                        case 2:
                            negativeButtonText = input.decodeNullableSerializableElement(descriptor, 2,
                                    StringSerializer.INSTANCE, negativeButtonText);
                            seen |= 4;
                            break;
                        case 3:
                            positiveButtonText = input.decodeNullableSerializableElement(descriptor, 3,
                                    StringSerializer.INSTANCE, positiveButtonText);
                            seen |= 8;
                            break;
                        default:
                            // Any index outside 0 to 3 aborts decoding with UnknownFieldException
                            // before a Prompt is built.
                            throw new UnknownFieldException(index);
                    }
                }
            }
            // Closes the structure opened by beginStructure; this must come after the last element
            // read and before the result is returned.
            input.endStructure(descriptor);
            return new Prompt(seen, title, description, negativeButtonText, positiveButtonText, null);
        }

        @Override
        public void serialize(Encoder encoder, Prompt value) {
            SerialDescriptor descriptor = getDescriptor();
            CompositeEncoder output = encoder.beginStructure(descriptor);
            Prompt.write(value, output, descriptor);
            output.endStructure(descriptor);
        }

        @Override
        public KSerializer<?>[] childSerializers() {
            // One nullable string serializer per element, with array positions matching the
            // descriptor indices; the length must stay 4 to match the element count.
            KSerializer[] serializers = new KSerializer[4];
            StringSerializer serializer = StringSerializer.INSTANCE;
            serializers[0] = BuiltinSerializersKt.getNullable(serializer);
            serializers[1] = BuiltinSerializersKt.getNullable(serializer);
            serializers[2] = BuiltinSerializersKt.getNullable(serializer);
            serializers[3] = BuiltinSerializersKt.getNullable(serializer);
            return serializers;
        }

        @Override
        public SerialDescriptor getDescriptor() {
            return descriptor;
        }

        @Override
        public KSerializer<?>[] typeParametersSerializers() {
            // Prompt has no type parameters, so this uses the library's default implementation.
            return GeneratedSerializer.DefaultImpls.typeParametersSerializers(this);
        }
    }

    public static final class PromptCompanion {

        private PromptCompanion() {
        }

        /**
         * Only the static Companion field calls this; the null marker separates it from the
         * private constructor.
         */
        public PromptCompanion(DefaultConstructorMarker marker) {
            this();
        }

        public final KSerializer<Prompt> serializer() {
            return PromptSerializer.INSTANCE;
        }
    }
}
