/*
 * Holds one session id for a heartbeat request and serializes it with kotlinx.serialization under
 * the key "session_id". Serializer.INSTANCE owns a single static descriptor. serialize opens a
 * structure and hands the field writing to the static write method. deserialize collects the field
 * and a seen bitmask and passes both to the marker constructor, which puts "" in place of a
 * missing field. Companion returns the same serializer, and equality, hashing and toString use
 * sessionId alone.
 */
package request;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.StringSerializer;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.PluginExceptionsKt;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.SerializationConstructorMarker;

import kotlinx.serialization.Serializable;
import kotlinx.serialization.UnknownFieldException;

import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;

@Serializable
public final class HeartbeatRequestParams {
    public static final HeartbeatRequestParamsCompanion Companion = new HeartbeatRequestParamsCompanion(null);
    /**
     * The public constructors keep this non-null: the one-argument form checks it and the
     * no-argument form supplies "", which hashCode depends on.
     */
    private final String sessionId;

    /**
     * Mask 1 makes the masked constructor discard the null argument and use "", so the default
     * instance has sessionId "".
     */
    public HeartbeatRequestParams() {
        this(null, 1, null);
    }

    // Used by the serializer; the bits of seenMask mark the decoded fields.
    public HeartbeatRequestParams(int seenMask, String sessionId, SerializationConstructorMarker marker) {
        if ((seenMask & 0) != 0) {
            PluginExceptionsKt.throwMissingFieldException(seenMask, 0, Serializer.INSTANCE.getDescriptor());
        }

        // Bit 1 set means session_id was read; otherwise the field falls back to "", so input
        // without it equals the default instance.
        if ((seenMask & 1) == 0) {
            this.sessionId = "";
        } else {
            this.sessionId = sessionId;
        }
    }

    public HeartbeatRequestParams(String sessionId) {
        // The check runs before assignment, so a null argument fails construction and no instance
        // with a null sessionId comes from here.
        Intrinsics.checkNotNullParameter(sessionId, "sessionId");
        this.sessionId = sessionId;
    }

    /**
     * Bit 1 of mask selects the default over the argument: mask 1 with "abc" yields "", mask 0
     * keeps "abc".
     */
    public HeartbeatRequestParams(String sessionId, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? "" : sessionId);
    }

    /**
     * Field 0 is written when output.shouldEncodeElementDefault(serialDesc, 0) is true or sessionId differs from "";
     * otherwise the default is left out.
     */
    public static final void write(HeartbeatRequestParams self, CompositeEncoder output, SerialDescriptor serialDesc) {
        Intrinsics.checkNotNullParameter(self, "self");
        Intrinsics.checkNotNullParameter(output, "output");
        Intrinsics.checkNotNullParameter(serialDesc, "serialDesc");
        boolean shouldEncode;
        if (!output.shouldEncodeElementDefault(serialDesc, 0) && Intrinsics.areEqual(self.sessionId, "")) {
            shouldEncode = false;
        } else {
            shouldEncode = true;
        }

        if (shouldEncode) {
            output.encodeStringElement(serialDesc, 0, self.sessionId);
        }
    }

    @Override
    public boolean equals(Object other) {
        // Identity short-circuits to true; otherwise only another HeartbeatRequestParams whose
        // sessionId is equal matches.
        if (this != other) {
            if (other instanceof HeartbeatRequestParams) {
                HeartbeatRequestParams params = (HeartbeatRequestParams) other;
                if (Intrinsics.areEqual(this.sessionId, params.sessionId)) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    @Override
    public int hashCode() {
        // No null check, relying on the non-null sessionId; consistent with equals since both read
        // only sessionId.
        return this.sessionId.hashCode();
    }

    @Override
    public String toString() {
        return "HeartbeatRequestParams(sessionId=" + this.sessionId + ")";
    }

    /**
     * Created once through the marker overload; serializer() always returns the shared
     * Serializer.INSTANCE.
     */
    public static final class HeartbeatRequestParamsCompanion {
        private HeartbeatRequestParamsCompanion() {
        }

        public HeartbeatRequestParamsCompanion(DefaultConstructorMarker marker) {
            this();
        }

        public final KSerializer<HeartbeatRequestParams> serializer() {
            return HeartbeatRequestParams.Serializer.INSTANCE;
        }
    }

    /**
     * Stateless singleton whose INSTANCE and descriptor are built in the static block, so
     * getDescriptor returns the same object on every call.
     */
    public static final class Serializer implements GeneratedSerializer<HeartbeatRequestParams> {
        public static final Serializer INSTANCE;
        private static final SerialDescriptor descriptor;

        private Serializer() {
        }

        @Override
        public HeartbeatRequestParams deserialize(Decoder decoder) {
            Intrinsics.checkNotNullParameter(decoder, "decoder");
            SerialDescriptor descriptor = getDescriptor();
            // Every element must be consumed between this beginStructure and the endStructure
            // below before the object is built.
            CompositeDecoder composite = decoder.beginStructure(descriptor);
            // Stays null if the field never arrives; the marker constructor then ignores it
            // because bit 1 is clear.
            String sessionId = null;
            int seenMask;
            // When decodeSequentially() is true, field 0 is read once and marked seen; otherwise indices are read
            // until -1.
            if (composite.decodeSequentially()) {
                sessionId = composite.decodeStringElement(descriptor, 0);
                seenMask = 1;
            } else {
                boolean reading = true;
                seenMask = 0;

                while (reading) {
                    int index = composite.decodeElementIndex(descriptor);
                    // -1 is the decoder's signal that no elements remain, which ends the loop.
                    if (index == -1) {
                        reading = false;
                    } else {
                        // Only index 0 exists; any other index raises UnknownFieldException carrying that index.
                        if (index != 0) {
                            throw new UnknownFieldException(index);
                        }

                        sessionId = composite.decodeStringElement(descriptor, 0);
                        // OR keeps bit 1 set if the field repeats, and the last decoded value
                        // wins.
                        seenMask |= 1;
                    }
                }
            }

            composite.endStructure(descriptor);
            // Input with no elements gives seenMask 0 and sessionId ""; one session_id element
            // "s1" gives mask 1 and "s1".
            return new HeartbeatRequestParams(seenMask, sessionId, null);
        }

        @Override
        public KSerializer<?>[] typeParametersSerializers() {
            return GeneratedSerializer.DefaultImpls.typeParametersSerializers(this);
        }

        @Override
        public void serialize(Encoder encoder, HeartbeatRequestParams value) {
            Intrinsics.checkNotNullParameter(encoder, "encoder");
            Intrinsics.checkNotNullParameter(value, "value");
            SerialDescriptor descriptor = getDescriptor();
            CompositeEncoder composite = encoder.beginStructure(descriptor);
            // write must run between beginStructure and endStructure so its element calls land
            // inside this structure.
            HeartbeatRequestParams.write(value, composite, descriptor);
            composite.endStructure(descriptor);
        }

        @Override
        public KSerializer<?>[] childSerializers() {
            // One entry per descriptor element in the same order: a plain string for session_id.
            return new KSerializer[]{StringSerializer.INSTANCE};
        }

        @Override
        public SerialDescriptor getDescriptor() {
            return descriptor;
        }

        static {
            INSTANCE = new Serializer();
            // Element count 1 matches the single addElement call; the optional flag agrees with
            // the "" default applied when the element is absent.
            PluginGeneratedSerialDescriptor generatedDescriptor = new PluginGeneratedSerialDescriptor("com.taptap.sdk.compilance.bean.request.HeartbeatRequestParams", INSTANCE, 1);
            generatedDescriptor.addElement("session_id", true);
            descriptor = generatedDescriptor;
        }
    }
}
