/*
 * Holds one device duration and a list of per-user durations and converts it with
 * kotlinx.serialization. Decoding records which of the two elements appeared as bits of a mask,
 * then passes the values and the mask to the mask-taking constructor, which fills in -1 or an
 * empty list for any element that is missing. writeSelf leaves out fields equal to those defaults
 * unless the format wants them, so a round trip restores the same values.
 */
package event.model;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.List;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.ArrayListSerializer;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.LongSerializer;
import kotlinx.serialization.internal.PluginExceptionsKt;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.SerializationConstructorMarker;

import kotlinx.serialization.Serializable;
import kotlinx.serialization.UnknownFieldException;

import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;

@Serializable
public final class GameDurationBean {
    /**
     * Minus one is the value used when decoded input omits this field or when the no-argument
     * constructor is used.
     */
    private long deviceDuration;

    public final long getDeviceDuration() {
        return this.deviceDuration;
    }

    public final void setDeviceDuration(long deviceDuration) {
        this.deviceDuration = deviceDuration;
    }

    /**
     * Has no setter; the public two-argument constructor rejects null, and the other constructors
     * put a new ArrayList here when the list is absent.
     */
    private List<UserDurationBean> userDuration;

    public final List<UserDurationBean> getUserDuration() {
        return this.userDuration;
    }


    public GameDurationBean(long deviceDuration, List<UserDurationBean> userDuration) {
        // Throws before any field is set, so a null list never enters through this constructor.
        Intrinsics.checkNotNullParameter(userDuration, "userDuration");
        this.deviceDuration = deviceDuration;
        this.userDuration = userDuration;
    }

    @Override
    public String toString() {
        return "TapPlayGameDurationBean(deviceDuration=" + this.deviceDuration + ", userDuration=" + this.userDuration + ")";
    }

    @Override
    public int hashCode() {
        int hashLong = Long.hashCode(this.deviceDuration);
        // Example: deviceDuration 5 and an empty list give 5 * 31 + 1 = 156, since an empty list
        // hashes to 1.
        return (hashLong * 31) + this.userDuration.hashCode();
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        } else if (!(obj instanceof GameDurationBean)) {
            return false;
        } else {
            GameDurationBean gameDurationBean =  (GameDurationBean) obj;
            return this.deviceDuration != gameDurationBean.deviceDuration ? false : Intrinsics.areEqual(this.userDuration, gameDurationBean.userDuration);
        }
    }

    public static final Companion Companion = new Companion(null);

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public final KSerializer<GameDurationBean> serializer() {
            return GameDurationBeanSerializer.INSTANCE;
        }


    }

    public GameDurationBean() {
        // Passes mask 3, so both bits are set: deviceDuration becomes -1 and userDuration a new
        // empty list, and the 0L and null arguments are ignored.
        this(0L, null, 3, null);
    }

    // Used by the generated serializer; each bit of seen1 marks a field present in the input.
    public GameDurationBean(int seen1, long deviceDuration, List userDuration, SerializationConstructorMarker marker) {
        // Masking with 0 always yields 0, so no field is required and even input with neither
        // element is accepted.
        if ((seen1 & 0) != 0) {
            PluginExceptionsKt.throwMissingFieldException(seen1, 0, GameDurationBeanSerializer.INSTANCE.getDescriptor());
        }
        if ((seen1 & 1) == 0) {
            // A missing deviceDuration becomes -1, not 0, matching what writeSelf treats as the
            // default.
            this.deviceDuration = -1;
        } else {
            this.deviceDuration = deviceDuration;
        }

        if ((seen1 & 2) == 0) {
            this.userDuration = new ArrayList();
        } else {
            this.userDuration = userDuration;
        }

    }

    // Each set bit of seen1 replaces the matching argument by its default value.
    public GameDurationBean(long deviceDuration, List userDuration, int seen1, DefaultConstructorMarker defaults) {

        // Example: seen1 = 2 keeps the given deviceDuration and replaces userDuration by an empty
        // list, so the null check in the public constructor still passes when null was given.
        this((seen1 & 1) != 0 ? -1L : deviceDuration, (seen1 & 2) != 0 ? new ArrayList() : userDuration);

    }

    // Fields still holding their default value are skipped unless the format asks for them.
    public static final void writeSelf(GameDurationBean self, CompositeEncoder output, SerialDescriptor serialDesc) {
        Intrinsics.checkNotNullParameter(self, "self");
        Intrinsics.checkNotNullParameter(output, "output");
        Intrinsics.checkNotNullParameter(serialDesc, "serialDesc");
        // A duration of 0 is written while -1 is dropped; on reading, its absence brings -1 back.
        if (output.shouldEncodeElementDefault(serialDesc, 0) || self.deviceDuration != -1L) {
            output.encodeLongElement(serialDesc, 0, self.deviceDuration);
        }

        // Any empty list, not only an ArrayList, counts as the default, because List equality
        // compares only the elements.
        if (output.shouldEncodeElementDefault(serialDesc, 1) || !Intrinsics.areEqual(self.userDuration, new ArrayList())) {
            output.encodeSerializableElement(serialDesc, 1, new ArrayListSerializer<>(UserDurationBean.UserDurationBeanSerializer.INSTANCE), self.userDuration);
        }


    }

    public static final class GameDurationBeanSerializer implements GeneratedSerializer<GameDurationBean> {
        @Override
        public KSerializer<?>[] childSerializers() {
            return new KSerializer[]{LongSerializer.INSTANCE, new ArrayListSerializer<>(UserDurationBean.UserDurationBeanSerializer.INSTANCE)};
        }

        @Override
        public GameDurationBean deserialize(Decoder decoder) {
            Intrinsics.checkNotNullParameter(decoder, "decoder");
            SerialDescriptor desc = this.getDescriptor();
            CompositeDecoder input = decoder.beginStructure(desc);
            Object userDuration;
            long deviceDuration;
            int mask;
            // When the format promises every element in declaration order, both are read directly
            // and the mask is set to 3 without checking indices.
            if (input.decodeSequentially()) {
                deviceDuration = input.decodeLongElement(desc, 0);
                userDuration = input.decodeSerializableElement(desc, 1, new ArrayListSerializer<>(UserDurationBean.UserDurationBeanSerializer.INSTANCE), null);
                mask = 3;
            } else {
                boolean reading = true;
                userDuration = null;
                // If an element is never read, its placeholder reaches the constructor with its
                // bit clear and is replaced by the default there.
                deviceDuration = 0L;

                int elementBit = 0;
                // Each element's bit is ORed in after that element is read; the end marker re-ORs
                // the last bit with no effect, and input that ends at once leaves the mask at 0.
                for (mask = 0; reading; mask |= elementBit) {
                    int index = input.decodeElementIndex(desc);
                    switch (index) {
                        case -1:
                            reading = false;
                            break;
                        case 0:
                            deviceDuration = input.decodeLongElement(desc, 0);
                            elementBit = 1;
                            break;
                        case 1:
                            // The list decoded so far is passed as the previous value, so a
                            // repeated element hands it back to the format.
                            userDuration = input.decodeSerializableElement(desc, 1, new ArrayListSerializer<>(UserDurationBean.UserDurationBeanSerializer.INSTANCE), userDuration);
                            elementBit = 2;
                            break;
                        default:
                            throw new UnknownFieldException(index);
                    }
                }
            }

            input.endStructure(desc);
            // The mask decides which decoded values are kept and which are replaced by defaults.
            return new GameDurationBean(mask, deviceDuration, (List) userDuration, null);
        }

        @Override
        public void serialize(Encoder encoder, GameDurationBean value) {
            Intrinsics.checkNotNullParameter(encoder, "encoder");
            Intrinsics.checkNotNullParameter(value, "value");
            SerialDescriptor desc = this.getDescriptor();
            CompositeEncoder output = encoder.beginStructure(desc);
            GameDurationBean.writeSelf(value, output, desc);
            output.endStructure(desc);
        }

        @Override
        public KSerializer<?>[] typeParametersSerializers() {
            return GeneratedSerializer.DefaultImpls.typeParametersSerializers(this);
        }

        private GameDurationBeanSerializer() {
        }

        /**
         * Declared before the static block, so INSTANCE already exists when the descriptor is
         * built from it.
         */
        public static final GameDurationBeanSerializer INSTANCE = new GameDurationBeanSerializer();

        public static final SerialDescriptor descriptor;

        @Override
        public SerialDescriptor getDescriptor() {
            return descriptor;
        }

        static {
            // Two elements named in index order; true marks each as optional, matching the mask
            // constructor, which never rejects a missing field.
            PluginGeneratedSerialDescriptor serialDescriptor = new PluginGeneratedSerialDescriptor("com.taptap.sdk.db.event.model.TapPlayGameDurationBean", INSTANCE, 2);
            serialDescriptor.addElement("deviceDuration", true);
            serialDescriptor.addElement("userDuration", true);
            descriptor = serialDescriptor;
        }
    }
}
