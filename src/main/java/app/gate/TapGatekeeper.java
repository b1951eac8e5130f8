/*
 * Groups a switch object, a TapGateKeeperUrl and an integer app id, each optional, and maps them
 * to a three-element kotlinx.serialization structure at indices 0, 1 and 2. Serialization goes
 * through writeSelf, which writes a value when it is non-null or when the encoder asks for
 * defaults. Nested values are handed to their own serializers, so the urls element follows the
 * rules of TapGateKeeperUrl's serializer. Decoding fills locals and a bit mask that the marker
 * constructor turns into fields, leaving any missing element null. Getters expose all three
 * values.
 */
package app.gate;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.builtins.BuiltinSerializersKt;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.IntSerializer;
import kotlinx.serialization.internal.PluginExceptionsKt;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.SerializationConstructorMarker;

import kotlinx.serialization.Serializable;
import kotlinx.serialization.UnknownFieldException;

@Serializable
public final class TapGatekeeper {
   public static final TapGatekeeper.TapGatekeeperCompanion Companion = new TapGatekeeper.TapGatekeeperCompanion((DefaultConstructorMarker)null);
   /**
    * The serialization order is switch 0, urls 1, app id 2. It is fixed by the addElement calls in
    * the static block, not by this declaration order.
    */
   private final Integer appId;
   private TapGatekeeperSwitch gateSwitch;
   private TapGateKeeperUrl urls;

   public TapGatekeeper() {
      // Mask 7 sets bits 1, 2 and 4, so every argument is replaced with null and the object starts
      // empty.
      this((TapGatekeeperSwitch)null, (TapGateKeeperUrl)null, (Integer)null, 7, (DefaultConstructorMarker)null);
   }

   /**
    * Used by deserialize. Bit 1 of seen keeps gateSwitch, bit 2 keeps urls and bit 4 keeps appId,
    * and any field with a clear bit becomes null. For example, seen = 6 keeps urls and appId and
    * leaves gateSwitch null.
    */
   public TapGatekeeper(int seen, TapGatekeeperSwitch gateSwitch, TapGateKeeperUrl urls, Integer appId, SerializationConstructorMarker marker) {
      if ((seen & 0) != 0) {
         PluginExceptionsKt.throwMissingFieldException(seen, 0, TapGatekeeper.TapGatekeeperSerializer.INSTANCE.getDescriptor());
      }

      if ((seen & 1) == 0) {
         this.gateSwitch = null;
      } else {
         this.gateSwitch = gateSwitch;
      }

      if ((seen & 2) == 0) {
         this.urls = null;
      } else {
         this.urls = urls;
      }

      if ((seen & 4) == 0) {
         this.appId = null;
      } else {
         this.appId = appId;
      }

   }

   /**
    * Stores the arguments as given. appId is a boxed Integer, so an absent id is null rather than
    * 0.
    */
   public TapGatekeeper(TapGatekeeperSwitch gateSwitch, TapGateKeeperUrl urls, Integer appId) {
      this.gateSwitch = gateSwitch;
      this.urls = urls;
      this.appId = appId;
   }

   public TapGatekeeper(TapGatekeeperSwitch gateSwitch, TapGateKeeperUrl urls, Integer appId, int mask, DefaultConstructorMarker marker) {
      // Each set bit in mask discards the matching argument for null, using the same layout as
      // seen. Mask 3 keeps only appId.
      this((mask & 1) != 0 ? null : gateSwitch, (mask & 2) != 0 ? null : urls, (mask & 4) != 0 ? null : appId);
   }

   /**
    * A field is written at its index when shouldEncodeElementDefault returns true for that index or when the value
    * is non-null. Otherwise a null field is left out.
    */
   public static final void writeSelf(TapGatekeeper self, CompositeEncoder output, SerialDescriptor serialDesc) {
      Intrinsics.checkNotNullParameter(self, "self");
      Intrinsics.checkNotNullParameter(output, "output");
      Intrinsics.checkNotNullParameter(serialDesc, "serialDesc");
      // Writes go in index order 0, 1, 2, which is the order sequential decoding reads them back.
      boolean forceSwitch = output.shouldEncodeElementDefault(serialDesc, 0);
      // writeAppId and writeUrls are always true, so each decision reduces to "encoder wants
      // defaults, or the value is non-null".
      boolean writeAppId = true;
      boolean writeUrls = true;
      boolean write;
      if (!forceSwitch && self.gateSwitch == null) {
         write = false;
      } else {
         write = true;
      }

      if (write) {
         // The nested switch object is encoded by its own serializer, so its inner layout is
         // decided there.
         output.encodeNullableSerializableElement(serialDesc, 0, TapGatekeeperSwitch.TapGatekeeperSwitchSerializer.INSTANCE, self.gateSwitch);
      }

      if (output.shouldEncodeElementDefault(serialDesc, 1) || self.urls != null) {
         write = writeUrls;
      } else {
         write = false;
      }

      if (write) {
         // The nested urls object passes through TapGateKeeperUrl's writeSelf, so null URLs inside
         // it are skipped by that method's rule.
         output.encodeNullableSerializableElement(serialDesc, 1, TapGateKeeperUrl.TapGateKeeperUrlSerializer.INSTANCE, self.urls);
      }

      if (output.shouldEncodeElementDefault(serialDesc, 2) || self.appId != null) {
         write = writeAppId;
      } else {
         write = false;
      }

      if (write) {
         // The nullable Int serializer lets a forced write emit null when appId is absent.
         output.encodeNullableSerializableElement(serialDesc, 2, IntSerializer.INSTANCE, self.appId);
      }

   }

   /**
    * Returns the stored reference, which is null whenever the app id element was missing or null
    * in the input.
    */
   public final Integer getAppId() {
      return this.appId;
   }

   public final TapGatekeeperSwitch getGateSwitch() {
      return this.gateSwitch;
   }

   public final TapGateKeeperUrl getUrls() {
      return this.urls;
   }

   @Override
   public boolean equals(Object o) {
      // Compares all three values with Intrinsics.areEqual. For urls this calls
      // TapGateKeeperUrl.equals, so two nested objects with equal URLs count as equal.
      if (this == o) {
         return true;
      } else if (!(o instanceof TapGatekeeper)) {
         return false;
      } else {
         TapGatekeeper other = (TapGatekeeper)o;
         if (!Intrinsics.areEqual(this.gateSwitch, other.gateSwitch)) {
            return false;
         } else if (!Intrinsics.areEqual(this.urls, other.urls)) {
            return false;
         } else {
            return Intrinsics.areEqual(this.appId, other.appId);
         }
      }
   }

   @Override
   public int hashCode() {
      // Computes (switchHash*31 + urlsHash)*31 + appIdHash, using 0 for null. For an instance
      // holding only appId 5 the result is 5, because Integer.hashCode returns the value itself.
      int appIdHash = 0;
      int switchHash;
      if (this.gateSwitch == null) {
         switchHash = 0;
      } else {
         switchHash = this.gateSwitch.hashCode();
      }

      int urlsHash;
      if (this.urls == null) {
         urlsHash = 0;
      } else {
         urlsHash = this.urls.hashCode();
      }

      if (this.appId != null) {
         appIdHash = this.appId.hashCode();
      }

      return (switchHash * 31 + urlsHash) * 31 + appIdHash;
   }

   @Override
   public String toString() {
      // The label says switch, matching the serial name at index 0 rather than the field name.
      StringBuilder builder = new StringBuilder();
      builder.append("TapGatekeeper(switch=");
      builder.append(this.gateSwitch);
      builder.append(", urls=");
      builder.append(this.urls);
      builder.append(", appId=");
      builder.append(this.appId);
      builder.append(')');
      return builder.toString();
   }

   public static final class TapGatekeeperCompanion {
      private TapGatekeeperCompanion() {
      }

      public TapGatekeeperCompanion(DefaultConstructorMarker marker) {
         this();
      }

      public final KSerializer<TapGatekeeper> serializer() {
         return TapGatekeeper.TapGatekeeperSerializer.INSTANCE;
      }
   }

   public static final class TapGatekeeperSerializer implements GeneratedSerializer<TapGatekeeper> {
      public static final TapGatekeeper.TapGatekeeperSerializer INSTANCE;
      public static final SerialDescriptor descriptor;

      static {
         // INSTANCE is set before the descriptor is built because the descriptor takes this
         // serializer. The element count 3 must match the number of addElement calls.
         TapGatekeeper.TapGatekeeperSerializer serializer = new TapGatekeeper.TapGatekeeperSerializer();
         INSTANCE = serializer;
         PluginGeneratedSerialDescriptor serialDescriptor = new PluginGeneratedSerialDescriptor("com.taptap.sdk.initializer.gate.TapGatekeeper", serializer, 3);
         // Every element is optional, so any subset, including none, decodes without a
         // missing-field error.
         serialDescriptor.addElement("switch", true);
         serialDescriptor.addElement("urls", true);
         serialDescriptor.addElement("taptap_app_id", true);
         descriptor = serialDescriptor;
      }

      private TapGatekeeperSerializer() {
      }

      @Override
      public TapGatekeeper deserialize(Decoder decoder) {
         Intrinsics.checkNotNullParameter(decoder, "decoder");
         SerialDescriptor desc = this.getDescriptor();
         CompositeDecoder input = decoder.beginStructure(desc);
         // gateSwitch is set to null in its declaration for both branches, while urls and appId
         // are set to null only on the non-sequential path.
         boolean sequential = input.decodeSequentially();
         Object gateSwitch = null;
         Object appId;
         Object urls;
         int seen;
         if (sequential) {
            // In sequential mode all three elements are read in index order and seen becomes 7.
            gateSwitch = input.decodeNullableSerializableElement(desc, 0, TapGatekeeperSwitch.TapGatekeeperSwitchSerializer.INSTANCE, null);
            urls = input.decodeNullableSerializableElement(desc, 1, TapGateKeeperUrl.TapGateKeeperUrlSerializer.INSTANCE, null);
            appId = input.decodeNullableSerializableElement(desc, 2, IntSerializer.INSTANCE, null);
            seen = 7;
         } else {
            urls = null;
            appId = null;
            seen = 0;
            boolean reading = true;
            while (reading) {
               // The loop runs until decodeElementIndex returns -1. Indices outside 0 to 2 throw
               // UnknownFieldException, and a repeated index is decoded again with the earlier
               // value passed in.
               int index = input.decodeElementIndex(desc);
               if (index != -1) {
                  if (index != 0) {
                     if (index != 1) {
                        if (index != 2) {
                           throw new UnknownFieldException(index);
                        }

                        appId = input.decodeNullableSerializableElement(desc, 2, IntSerializer.INSTANCE, appId);
                        seen |= 4;
                     } else {
                        // The nested structure is decoded by TapGateKeeperUrl's serializer, so an
                        // unknown key inside it throws from there.
                        urls = input.decodeNullableSerializableElement(desc, 1, TapGateKeeperUrl.TapGateKeeperUrlSerializer.INSTANCE, urls);
                        seen |= 2;
                     }
                  } else {
                     gateSwitch = input.decodeNullableSerializableElement(desc, 0, TapGatekeeperSwitch.TapGatekeeperSwitchSerializer.INSTANCE, gateSwitch);
                     seen |= 1;
                  }
               } else {
                  reading = false;
               }
            }
         }

         input.endStructure(desc);
         // The seen mask chooses which locals become fields. Unseen ones are already null here.
         return new TapGatekeeper(seen, (TapGatekeeperSwitch)gateSwitch, (TapGateKeeperUrl)urls, (Integer)appId, (SerializationConstructorMarker)null);
      }

      @Override
      public void serialize(Encoder encoder, TapGatekeeper value) {
         Intrinsics.checkNotNullParameter(encoder, "encoder");
         Intrinsics.checkNotNullParameter(value, "value");
         SerialDescriptor desc = this.getDescriptor();
         CompositeEncoder output = encoder.beginStructure(desc);
         // Element writing is delegated to writeSelf, so serialize and writeSelf share one rule
         // for skipping nulls.
         TapGatekeeper.writeSelf(value, output, desc);
         output.endStructure(desc);
      }

      @Override
      public KSerializer<?>[] childSerializers() {
         // Nullable serializers in descriptor order, one for each element, because every field may
         // be null.
         return new KSerializer[]{BuiltinSerializersKt.getNullable(TapGatekeeperSwitch.TapGatekeeperSwitchSerializer.INSTANCE), BuiltinSerializersKt.getNullable(TapGateKeeperUrl.TapGateKeeperUrlSerializer.INSTANCE), BuiltinSerializersKt.getNullable(IntSerializer.INSTANCE)};
      }

      @Override
      public SerialDescriptor getDescriptor() {
         return descriptor;
      }

      @Override
      public KSerializer<?>[] typeParametersSerializers() {
         // The class has no type parameters, so the library default is used.
         return GeneratedSerializer.DefaultImpls.typeParametersSerializers(this);
      }
   }
}
