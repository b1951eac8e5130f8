/*
 * Holds three optional Url values and converts them to and from a kotlinx.serialization structure
 * with three optional elements: index 0 is the achievement URL, 1 the share URL and 2 the review
 * URL. Encoding runs from the serializer's serialize into writeSelf, which writes an element when
 * it is non-null or when the encoder asks for defaults. Decoding collects elements into locals
 * plus a bit mask and passes both to the marker constructor, so a missing element becomes null.
 * equals, hashCode and toString cover all three values.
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
import kotlinx.serialization.internal.PluginExceptionsKt;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.SerializationConstructorMarker;

import kotlinx.serialization.Serializable;
import kotlinx.serialization.UnknownFieldException;

@Serializable
public final class TapGateKeeperUrl {
   /**
    * Static accessor whose serializer() returns the shared serializer singleton; the null marker
    * argument only selects the public constructor overload.
    */
   public static final TapGateKeeperUrl.TapGateKeeperUrlCompanion Companion = new TapGateKeeperUrl.TapGateKeeperUrlCompanion((DefaultConstructorMarker)null);
   /**
    * The declaration order here differs from the element indices. The indices come from the order
    * of addElement calls in the serializer's static block, and writeSelf, deserialize and
    * childSerializers all follow that order.
    */
   private final Url achievementUrl;
   private final Url reviewUrl;
   private final Url shareUrl;

   public TapGateKeeperUrl() {
      // Mask 7 sets bits 1, 2 and 4, so the defaulting constructor replaces all three arguments
      // with null and the object starts with no URLs.
      this((Url)null, (Url)null, (Url)null, 7, (DefaultConstructorMarker)null);
   }

   /**
    * Called by deserialize. Bit 1 of seen marks the achievement URL as decoded, bit 2 the share
    * URL and bit 4 the review URL. A field whose bit is clear is set to null even if an argument
    * was passed, so seen = 2 keeps only shareUrl.
    */
   public TapGateKeeperUrl(int seen, Url achievementUrl, Url shareUrl, Url reviewUrl, SerializationConstructorMarker marker) {
      if ((seen & 0) != 0) {
         PluginExceptionsKt.throwMissingFieldException(seen, 0, TapGateKeeperUrl.TapGateKeeperUrlSerializer.INSTANCE.getDescriptor());
      }

      if ((seen & 1) == 0) {
         this.achievementUrl = null;
      } else {
         this.achievementUrl = achievementUrl;
      }

      if ((seen & 2) == 0) {
         this.shareUrl = null;
      } else {
         this.shareUrl = shareUrl;
      }

      if ((seen & 4) == 0) {
         this.reviewUrl = null;
      } else {
         this.reviewUrl = reviewUrl;
      }

   }

   /**
    * Stores the three references as given; each may be null.
    */
   public TapGateKeeperUrl(Url achievementUrl, Url shareUrl, Url reviewUrl) {
      this.achievementUrl = achievementUrl;
      this.shareUrl = shareUrl;
      this.reviewUrl = reviewUrl;
   }

   public TapGateKeeperUrl(Url achievementUrl, Url shareUrl, Url reviewUrl, int mask, DefaultConstructorMarker marker) {
      // A set bit in mask discards the matching argument and uses null instead, with the same
      // layout as seen: 1 achievement, 2 share, 4 review. For example, mask 5 keeps only shareUrl.
      this((mask & 1) != 0 ? null : achievementUrl, (mask & 2) != 0 ? null : shareUrl, (mask & 4) != 0 ? null : reviewUrl);
   }

   /**
    * Each field is written at its index when shouldEncodeElementDefault returns true for that index or when the
    * value is non-null. Null fields are otherwise left out.
    */
   public static final void writeSelf(TapGateKeeperUrl self, CompositeEncoder output, SerialDescriptor serialDesc) {
      Intrinsics.checkNotNullParameter(self, "self");
      Intrinsics.checkNotNullParameter(output, "output");
      Intrinsics.checkNotNullParameter(serialDesc, "serialDesc");
      // Elements are written in index order 0, 1, 2, the same order in which sequential decoding
      // in deserialize reads them back.
      boolean forceAchievement = output.shouldEncodeElementDefault(serialDesc, 0);
      // writeReview and writeShare are always true, so for each index the decision reduces to
      // "encoder wants defaults, or the value is non-null".
      boolean writeReview = true;
      boolean writeShare = true;
      boolean write;
      if (!forceAchievement && self.achievementUrl == null) {
         write = false;
      } else {
         write = true;
      }

      if (write) {
         // The nullable variant is needed because a write forced by shouldEncodeElementDefault can
         // carry a null value.
         output.encodeNullableSerializableElement(serialDesc, 0, Url.UrlSerializer.INSTANCE, self.achievementUrl);
      }

      if (output.shouldEncodeElementDefault(serialDesc, 1) || self.shareUrl != null) {
         write = writeShare;
      } else {
         write = false;
      }

      if (write) {
         output.encodeNullableSerializableElement(serialDesc, 1, Url.UrlSerializer.INSTANCE, self.shareUrl);
      }

      if (output.shouldEncodeElementDefault(serialDesc, 2) || self.reviewUrl != null) {
         write = writeReview;
      } else {
         write = false;
      }

      if (write) {
         output.encodeNullableSerializableElement(serialDesc, 2, Url.UrlSerializer.INSTANCE, self.reviewUrl);
      }

   }

   /**
    * This getter exposes only the share URL. The other two values are read only by serialization,
    * equals, hashCode and toString.
    */
   public final Url getShareUrl() {
      return this.shareUrl;
   }

   @Override
   public boolean equals(Object o) {
      // Compares the three values pairwise with Intrinsics.areEqual, which treats two nulls as
      // equal, so two instances with no URLs are equal.
      if (this == o) {
         return true;
      } else if (!(o instanceof TapGateKeeperUrl)) {
         return false;
      } else {
         TapGateKeeperUrl other = (TapGateKeeperUrl)o;
         if (!Intrinsics.areEqual(this.achievementUrl, other.achievementUrl)) {
            return false;
         } else if (!Intrinsics.areEqual(this.shareUrl, other.shareUrl)) {
            return false;
         } else {
            return Intrinsics.areEqual(this.reviewUrl, other.reviewUrl);
         }
      }
   }

   @Override
   public int hashCode() {
      // Combines the hashes with multiplier 31 in the order achievement, share, review, using 0
      // for null. With hashes a, s and r the result is a*961 + s*31 + r, so an instance with no
      // URLs hashes to 0.
      int reviewHash = 0;
      int achievementHash;
      if (this.achievementUrl == null) {
         achievementHash = 0;
      } else {
         achievementHash = this.achievementUrl.hashCode();
      }

      int shareHash;
      if (this.shareUrl == null) {
         shareHash = 0;
      } else {
         shareHash = this.shareUrl.hashCode();
      }

      if (this.reviewUrl != null) {
         reviewHash = this.reviewUrl.hashCode();
      }

      return (achievementHash * 31 + shareHash) * 31 + reviewHash;
   }

   @Override
   public String toString() {
      // Null fields print as the text null through StringBuilder.append(Object).
      StringBuilder builder = new StringBuilder();
      builder.append("TapGateKeeperUrl(achievementUrl=");
      builder.append(this.achievementUrl);
      builder.append(", shareUrl=");
      builder.append(this.shareUrl);
      builder.append(", reviewUrl=");
      builder.append(this.reviewUrl);
      builder.append(')');
      return builder.toString();
   }

   public static final class TapGateKeeperUrlCompanion {
      private TapGateKeeperUrlCompanion() {
      }

      public TapGateKeeperUrlCompanion(DefaultConstructorMarker marker) {
         this();
      }

      public final KSerializer<TapGateKeeperUrl> serializer() {
         return TapGateKeeperUrl.TapGateKeeperUrlSerializer.INSTANCE;
      }
   }

   /**
    * Stateless singleton. Its descriptor is built once in the static block and shared by every
    * call.
    */
   public static final class TapGateKeeperUrlSerializer implements GeneratedSerializer<TapGateKeeperUrl> {
      public static final TapGateKeeperUrl.TapGateKeeperUrlSerializer INSTANCE;
      public static final SerialDescriptor descriptor;

      static {
         // INSTANCE is assigned before the descriptor is created because the descriptor
         // constructor receives this serializer. The count 3 passed there must equal the number of
         // addElement calls.
         TapGateKeeperUrl.TapGateKeeperUrlSerializer serializer = new TapGateKeeperUrl.TapGateKeeperUrlSerializer();
         INSTANCE = serializer;
         PluginGeneratedSerialDescriptor serialDescriptor = new PluginGeneratedSerialDescriptor("com.taptap.sdk.initializer.gate.TapGateKeeperUrl", serializer, 3);
         // Each element is added with isOptional true, so input may omit any of them. The order of
         // these calls fixes indices 0, 1 and 2.
         serialDescriptor.addElement("achievement_my_list_url", true);
         serialDescriptor.addElement("rep_share_url", true);
         serialDescriptor.addElement("add_review_url", true);
         descriptor = serialDescriptor;
      }

      private TapGateKeeperUrlSerializer() {
      }

      @Override
      public TapGateKeeperUrl deserialize(Decoder decoder) {
         Intrinsics.checkNotNullParameter(decoder, "decoder");
         SerialDescriptor desc = this.getDescriptor();
         // beginStructure is paired with endStructure below, which must run before the object is
         // built.
         CompositeDecoder input = decoder.beginStructure(desc);
         Object achievementUrl;
         Object shareUrl;
         Object reviewUrl;
         int seen;
         // In sequential mode the decoder supplies every element in index order, so all three are
         // read directly and seen is set to 7, as if each one were present.
         if (input.decodeSequentially()) {
            Url.UrlSerializer urlSerializer = Url.UrlSerializer.INSTANCE;
            achievementUrl = input.decodeNullableSerializableElement(desc, 0, urlSerializer, null);
            shareUrl = input.decodeNullableSerializableElement(desc, 1, urlSerializer, null);
            reviewUrl = input.decodeNullableSerializableElement(desc, 2, urlSerializer, null);
            seen = 7;
         } else {
            achievementUrl = null;
            shareUrl = null;
            reviewUrl = null;
            seen = 0;
            boolean reading = true;
            while (reading) {
               // decodeElementIndex yields indices in input order and -1 when the structure ends.
               // Any index other than 0, 1 or 2 throws UnknownFieldException. For input holding
               // only the share element, the loop sees 1 and then -1, leaving seen = 2.
               int index = input.decodeElementIndex(desc);
               if (index != -1) {
                  if (index != 0) {
                     if (index != 1) {
                        if (index != 2) {
                           throw new UnknownFieldException(index);
                        }

                        // The earlier result is passed as the previous value, so a repeated key is
                        // decoded again with that value available. OR-ing into seen keeps the bit
                        // set on repeats.
                        reviewUrl = input.decodeNullableSerializableElement(desc, 2, Url.UrlSerializer.INSTANCE, reviewUrl);
                        seen |= 4;
                     } else {
                        shareUrl = input.decodeNullableSerializableElement(desc, 1, Url.UrlSerializer.INSTANCE, shareUrl);
                        seen |= 2;
                     }
                  } else {
                     achievementUrl = input.decodeNullableSerializableElement(desc, 0, Url.UrlSerializer.INSTANCE, achievementUrl);
                     seen |= 1;
                  }
               } else {
                  reading = false;
               }
            }
         }

         input.endStructure(desc);
         // The seen mask decides which locals are kept. Unseen locals are still null at this
         // point, so they become null fields.
         return new TapGateKeeperUrl(seen, (Url)achievementUrl, (Url)shareUrl, (Url)reviewUrl, (SerializationConstructorMarker)null);
      }

      @Override
      public void serialize(Encoder encoder, TapGateKeeperUrl value) {
         Intrinsics.checkNotNullParameter(encoder, "encoder");
         Intrinsics.checkNotNullParameter(value, "value");
         SerialDescriptor desc = this.getDescriptor();
         CompositeEncoder output = encoder.beginStructure(desc);
         // Element writing is delegated to writeSelf so that the rule for skipping nulls is kept
         // in one place.
         TapGateKeeperUrl.writeSelf(value, output, desc);
         output.endStructure(desc);
      }

      @Override
      public KSerializer<?>[] childSerializers() {
         // One nullable Url serializer per element, in descriptor index order. getNullable is
         // required because each field may hold null.
         Url.UrlSerializer urlSerializer = Url.UrlSerializer.INSTANCE;
         return new KSerializer[]{BuiltinSerializersKt.getNullable(urlSerializer), BuiltinSerializersKt.getNullable(urlSerializer), BuiltinSerializersKt.getNullable(urlSerializer)};
      }

      @Override
      public SerialDescriptor getDescriptor() {
         return descriptor;
      }

      @Override
      public KSerializer<?>[] typeParametersSerializers() {
         // The class has no type parameters, so the library's default implementation is used.
         return GeneratedSerializer.DefaultImpls.typeParametersSerializers(this);
      }
   }
}
