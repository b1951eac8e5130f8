/*
 * Holds two optional Boolean switches and converts them to and from a structured format with
 * kotlinx.serialization, under the element names auto_event and heartbeat. The nested serializer
 * reads elements into locals and records which ones appeared in a bit mask. It then passes both to
 * the mask-taking constructor, which keeps only the flagged values and leaves the rest null.
 * Writing goes the other way through writeSelf, which skips a null switch unless the encoder asks
 * for defaults. Equality, hashing and toString cover both switches, treating null as a value of
 * its own.
 */
package app.gate;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.BooleanSerializer;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.PluginExceptionsKt;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.SerializationConstructorMarker;

import kotlinx.serialization.Serializable;
import kotlinx.serialization.UnknownFieldException;

import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;

import kotlinx.serialization.builtins.BuiltinSerializersKt;

@Serializable
public final class TapGatekeeperSwitch {
   /**
    * Shared entry point whose serializer() returns the single serializer instance, so callers need
    * no reference to the nested class.
    */
   public static final TapGatekeeperSwitch.Companion Companion = new TapGatekeeperSwitch.Companion((DefaultConstructorMarker)null);
   /**
    * Either switch may be null, which is also the value assumed when its element is missing from
    * the input.
    */
   private Boolean autoEvent;
   private Boolean heartbeat;

   /**
    * Default mask 3 sets bits 1 and 2, so both switches start as null.
    */
   public TapGatekeeperSwitch() {
      this((Boolean)null, (Boolean)null, 3, (DefaultConstructorMarker)null);
   }

   // Bits of seenMask mark which properties were present in the decoded input.
   public TapGatekeeperSwitch(int seenMask, Boolean autoEvent, Boolean heartbeat, SerializationConstructorMarker marker) {
      if ((seenMask & 0) != 0) {
         PluginExceptionsKt.throwMissingFieldException(seenMask, 0, TapGatekeeperSwitch.TapGatekeeperSwitchSerializer.INSTANCE.getDescriptor());
      }

      // Bit 1 flags auto_event. If the input carried only heartbeat, the mask is 2 and autoEvent
      // falls back to null here.
      if ((seenMask & 1) == 0) {
         this.autoEvent = null;
      } else {
         this.autoEvent = autoEvent;
      }

      // Bit 2 flags heartbeat; a mask of 3 means both elements were read.
      if ((seenMask & 2) == 0) {
         this.heartbeat = null;
      } else {
         this.heartbeat = heartbeat;
      }

   }

   public TapGatekeeperSwitch(Boolean autoEvent, Boolean heartbeat) {
      this.autoEvent = autoEvent;
      this.heartbeat = heartbeat;
   }

   /**
    * Each bit set in defaultsMask replaces the matching argument with null: 1 resets autoEvent, 2
    * resets heartbeat, 3 resets both.
    */
   public TapGatekeeperSwitch(Boolean autoEvent, Boolean heartbeat, int defaultsMask, DefaultConstructorMarker marker) {
      this((defaultsMask & 1) != 0 ? null : autoEvent, (defaultsMask & 2) != 0 ? null : heartbeat);
   }

   /**
    * Called by serialize between beginStructure and endStructure. Element indexes 0 and 1 must
    * match the addElement order in the descriptor.
    */
   public static final void writeSelf(TapGatekeeperSwitch self, CompositeEncoder output, SerialDescriptor serialDesc) {
      Intrinsics.checkNotNullParameter(self, "self");
      Intrinsics.checkNotNullParameter(output, "output");
      Intrinsics.checkNotNullParameter(serialDesc, "serialDesc");
      boolean encode;
      // A null switch counts as the default and is left out unless shouldEncodeElementDefault is
      // true, while a non-null value is always written. For example, autoEvent = true and
      // heartbeat = null with defaults off writes only auto_event.
      if (!output.shouldEncodeElementDefault(serialDesc, 0) && self.autoEvent == null) {
         encode = false;
      } else {
         encode = true;
      }

      if (encode) {
         output.encodeNullableSerializableElement(serialDesc, 0, BooleanSerializer.INSTANCE, self.autoEvent);
      }

      // Same rule for heartbeat. The encode flag is reused from the first element, so both
      // branches must reassign it.
      if (!output.shouldEncodeElementDefault(serialDesc, 1) && self.heartbeat == null) {
         encode = false;
      } else {
         encode = true;
      }

      if (encode) {
         output.encodeNullableSerializableElement(serialDesc, 1, BooleanSerializer.INSTANCE, self.heartbeat);
      }

   }

   public final Boolean getAutoEvent() {
      return this.autoEvent;
   }

   public final Boolean getHeartbeat() {
      return this.heartbeat;
   }

   @Override
   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof TapGatekeeperSwitch)) {
         return false;
      } else {
         if (!Intrinsics.areEqual(this.autoEvent, ((TapGatekeeperSwitch)other).autoEvent)) {
            return false;
         } else {
            return Intrinsics.areEqual(this.heartbeat, ((TapGatekeeperSwitch)other).heartbeat);
         }
      }
   }

   @Override
   public int hashCode() {
      // Null switches hash as 0, and Boolean.hashCode gives 1231 for true. For example, (true,
      // null) hashes to 1231 * 31 + 0 = 38161, and (null, null) hashes to 0.
      Boolean autoEvent = this.autoEvent;
      int result;
      if (autoEvent == null) {
         result = 0;
      } else {
         result = autoEvent.hashCode();
      }

      Boolean heartbeat = this.heartbeat;
      int heartbeatHash = 0;
      if (heartbeat != null) {
         heartbeatHash = heartbeat.hashCode();
      }

      return result * 31 + heartbeatHash;
   }

   @Override
   public String toString() {
      return "TapGatekeeperSwitch(autoEvent=" + this.autoEvent + ", heartbeat=" + this.heartbeat + ')';
   }

   public static final class Companion {
      private Companion() {
      }

      public Companion(DefaultConstructorMarker marker) {
         this();
      }

      public final KSerializer<TapGatekeeperSwitch> serializer() {
         return TapGatekeeperSwitch.TapGatekeeperSwitchSerializer.INSTANCE;
      }
   }

   /**
    * Single stateless serializer reached through INSTANCE or Companion.serializer(); deserialize
    * and serialize share one descriptor.
    */
   public static final class TapGatekeeperSwitchSerializer implements GeneratedSerializer<TapGatekeeperSwitch> {
      public static final TapGatekeeperSwitch.TapGatekeeperSwitchSerializer INSTANCE;
      public static final SerialDescriptor descriptor;

      static {
         TapGatekeeperSwitch.TapGatekeeperSwitchSerializer serializer = new TapGatekeeperSwitch.TapGatekeeperSwitchSerializer();
         INSTANCE = serializer;
         // The element count of 2 must equal the number of addElement calls that follow. Passing
         // true to addElement marks each element optional, so input without it still decodes.
         PluginGeneratedSerialDescriptor generatedDescriptor = new PluginGeneratedSerialDescriptor("com.taptap.sdk.initializer.gate.TapGatekeeperSwitch", serializer, 2);
         generatedDescriptor.addElement("auto_event", true);
         generatedDescriptor.addElement("heartbeat", true);
         descriptor = generatedDescriptor;
      }

      private TapGatekeeperSwitchSerializer() {
      }

      @Override
      public TapGatekeeperSwitch deserialize(Decoder decoder) {
         Intrinsics.checkNotNullParameter(decoder, "decoder");
         SerialDescriptor descriptor = this.getDescriptor();
         CompositeDecoder composite = decoder.beginStructure(descriptor);
         Boolean autoEvent;
         Boolean heartbeat;
         int seenMask;
         // In sequential mode the decoder supplies every element in index order with no index
         // lookup, so the mask is set to 3 as if both were present.
         if (composite.decodeSequentially()) {
            autoEvent = composite.decodeNullableSerializableElement(descriptor, 0, BooleanSerializer.INSTANCE, null);
            heartbeat = composite.decodeNullableSerializableElement(descriptor, 1, BooleanSerializer.INSTANCE, null);
            seenMask = 3;
         } else {
            autoEvent = null;
            heartbeat = null;
            seenMask = 0;

            while(true) {
               // Otherwise elements arrive in any order until decodeElementIndex returns -1, which
               // ends the structure.
               int index = composite.decodeElementIndex(descriptor);
               if (index == -1) {
                  break;
               }

               if (index != 0) {
                  if (index != 1) {
                     // Any index other than 0 or 1 is rejected with UnknownFieldException rather
                     // than skipped.
                     throw new UnknownFieldException(index);
                  }

                  // The current local is passed as the previous value. A repeated element is
                  // decoded again and its result overwrites the local.
                  heartbeat = composite.decodeNullableSerializableElement(descriptor, 1, BooleanSerializer.INSTANCE, heartbeat);
                  seenMask |= 2;
               } else {
                  autoEvent = composite.decodeNullableSerializableElement(descriptor, 0, BooleanSerializer.INSTANCE, autoEvent);
                  seenMask |= 1;
               }
            }
         }

         // The structure is closed before the instance is built, so a decoder error at the end
         // surfaces before construction.
         composite.endStructure(descriptor);
         return new TapGatekeeperSwitch(seenMask, autoEvent, heartbeat, (SerializationConstructorMarker)null);
      }

      @Override
      public SerialDescriptor getDescriptor() {
         return descriptor;
      }

      @Override
      public void serialize(Encoder encoder, TapGatekeeperSwitch value) {
         Intrinsics.checkNotNullParameter(encoder, "encoder");
         Intrinsics.checkNotNullParameter(value, "value");
         SerialDescriptor descriptor = this.getDescriptor();
         CompositeEncoder composite = encoder.beginStructure(descriptor);
         TapGatekeeperSwitch.writeSelf(value, composite, descriptor);
         composite.endStructure(descriptor);
      }

      @Override
      public KSerializer<?>[] childSerializers() {
         KSerializer<?> autoEventSerializer = BuiltinSerializersKt.getNullable(BooleanSerializer.INSTANCE);
         return new KSerializer[]{autoEventSerializer, BuiltinSerializersKt.getNullable(BooleanSerializer.INSTANCE)};
      }

      @Override
      public KSerializer<?>[] typeParametersSerializers() {
         return GeneratedSerializer.DefaultImpls.typeParametersSerializers(this);
      }
   }
}
