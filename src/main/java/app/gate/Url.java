/*
 * Holds three string addresses, each defaulting to the empty string, and converts them to and from
 * a structured format with kotlinx.serialization under the element names webview, browser and uri.
 * The nested serializer decodes each element into a local and marks it in a three-bit mask. The
 * mask-taking constructor then swaps any unmarked element for the empty string. Encoding through
 * writeSelf leaves out any element equal to the empty string unless the encoder asks for defaults.
 * The fields are final, so an instance does not change after construction.
 */
package app.gate;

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
public final class Url {
   /**
    * Shared entry point whose serializer() returns the single UrlSerializer instance.
    */
   public static final Url.Companion Companion = new Url.Companion((DefaultConstructorMarker)null);
   private final String browserUrl;
   private final String tapUri;
   private final String webViewUrl;

   /**
    * Mask 7 sets bits 1, 2 and 4, so every address starts as the empty string.
    */
   public Url() {
      this((String)null, (String)null, (String)null, 7, (DefaultConstructorMarker)null);
   }

   // Bits of seenMask mark which properties were present in the decoded input.
   public Url(int seenMask, String webViewUrl, String browserUrl, String tapUri, SerializationConstructorMarker marker) {
      if ((seenMask & 0) != 0) {
         PluginExceptionsKt.throwMissingFieldException(seenMask, 0, Url.UrlSerializer.INSTANCE.getDescriptor());
      }

      // Bit 1 flags webview, bit 2 browser and bit 4 uri. For example, input with only browser and
      // uri gives mask 6, so webViewUrl becomes "" here while the other two keep their decoded
      // values.
      if ((seenMask & 1) == 0) {
         this.webViewUrl = "";
      } else {
         this.webViewUrl = webViewUrl;
      }

      if ((seenMask & 2) == 0) {
         this.browserUrl = "";
      } else {
         this.browserUrl = browserUrl;
      }

      if ((seenMask & 4) == 0) {
         this.tapUri = "";
      } else {
         this.tapUri = tapUri;
      }

   }

   /**
    * Intrinsics.checkNotNullParameter throws on a null argument, so instances built through this
    * constructor hold three non-null strings.
    */
   public Url(String webViewUrl, String browserUrl, String tapUri) {
      Intrinsics.checkNotNullParameter(webViewUrl, "webViewUrl");
      Intrinsics.checkNotNullParameter(browserUrl, "browserUrl");
      Intrinsics.checkNotNullParameter(tapUri, "tapUri");
      this.webViewUrl = webViewUrl;
      this.browserUrl = browserUrl;
      this.tapUri = tapUri;
   }

   /**
    * Each set bit resets one argument to "". For example, defaultsMask 5 (bits 1 and 4) resets
    * webViewUrl and tapUri and keeps browserUrl.
    */
   public Url(String webViewUrl, String browserUrl, String tapUri, int defaultsMask, DefaultConstructorMarker marker) {
      this((defaultsMask & 1) != 0 ? "" : webViewUrl, (defaultsMask & 2) != 0 ? "" : browserUrl, (defaultsMask & 4) != 0 ? "" : tapUri);
   }

   /**
    * Called by serialize inside an open structure. Indexes 0, 1 and 2 must match the addElement
    * order in the descriptor.
    */
   public static final void writeSelf(Url self, CompositeEncoder output, SerialDescriptor serialDesc) {
      Intrinsics.checkNotNullParameter(self, "self");
      Intrinsics.checkNotNullParameter(output, "output");
      Intrinsics.checkNotNullParameter(serialDesc, "serialDesc");
      boolean encode;
      // An empty string counts as the default and is omitted unless shouldEncodeElementDefault is
      // true. For example, ("a", "", "") with defaults off writes only webview.
      if (!output.shouldEncodeElementDefault(serialDesc, 0) && Intrinsics.areEqual(self.webViewUrl, "")) {
         encode = false;
      } else {
         encode = true;
      }

      if (encode) {
         output.encodeStringElement(serialDesc, 0, self.webViewUrl);
      }

      // Same rule for browserUrl; the shared encode flag is reassigned in both branches.
      if (!output.shouldEncodeElementDefault(serialDesc, 1) && Intrinsics.areEqual(self.browserUrl, "")) {
         encode = false;
      } else {
         encode = true;
      }

      if (encode) {
         output.encodeStringElement(serialDesc, 1, self.browserUrl);
      }

      // Same rule for tapUri, the last element at index 2.
      if (!output.shouldEncodeElementDefault(serialDesc, 2) && Intrinsics.areEqual(self.tapUri, "")) {
         encode = false;
      } else {
         encode = true;
      }

      if (encode) {
         output.encodeStringElement(serialDesc, 2, self.tapUri);
      }

   }

   public final String getBrowserUrl() {
      return this.browserUrl;
   }

   public final String getTapUri() {
      return this.tapUri;
   }

   public final String getWebViewUrl() {
      return this.webViewUrl;
   }

   @Override
   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof Url)) {
         return false;
      } else {
         if (!Intrinsics.areEqual(this.webViewUrl, ((Url)other).webViewUrl)) {
            return false;
         } else if (!Intrinsics.areEqual(this.browserUrl, ((Url)other).browserUrl)) {
            return false;
         } else {
            return Intrinsics.areEqual(this.tapUri, ((Url)other).tapUri);
         }
      }
   }

   @Override
   public int hashCode() {
      // Folds the three string hashes with multiplier 31 in field order, so swapping webViewUrl
      // and browserUrl normally changes the result. Each field is dereferenced directly, with no
      // null branch as in the switch class.
      return (this.webViewUrl.hashCode() * 31 + this.browserUrl.hashCode()) * 31 + this.tapUri.hashCode();
   }

   @Override
   public String toString() {
      return "Url(webViewUrl=" + this.webViewUrl + ", browserUrl=" + this.browserUrl + ", tapUri=" + this.tapUri + ')';
   }

   public static final class Companion {
      private Companion() {
      }

      public Companion(DefaultConstructorMarker marker) {
         this();
      }

      public final KSerializer<Url> serializer() {
         return Url.UrlSerializer.INSTANCE;
      }
   }

   /**
    * Stateless singleton serializer; deserialize and serialize both work from the one descriptor
    * built in the static block.
    */
   public static final class UrlSerializer implements GeneratedSerializer<Url> {
      public static final Url.UrlSerializer INSTANCE;
      public static final SerialDescriptor descriptor;

      static {
         Url.UrlSerializer serializer = new Url.UrlSerializer();
         INSTANCE = serializer;
         // Declares three elements, matching the three addElement calls. Each call passes true, so
         // every element is optional and missing ones fall back to "" in the constructor.
         PluginGeneratedSerialDescriptor generatedDescriptor = new PluginGeneratedSerialDescriptor("com.taptap.sdk.initializer.gate.Url", serializer, 3);
         generatedDescriptor.addElement("webview", true);
         generatedDescriptor.addElement("browser", true);
         generatedDescriptor.addElement("uri", true);
         descriptor = generatedDescriptor;
      }

      private UrlSerializer() {
      }

      @Override
      public Url deserialize(Decoder decoder) {
         Intrinsics.checkNotNullParameter(decoder, "decoder");
         SerialDescriptor descriptor = this.getDescriptor();
         CompositeDecoder composite = decoder.beginStructure(descriptor);
         String webViewUrl;
         String browserUrl;
         String tapUri;
         int seenMask;
         // In sequential mode all three strings are read in index order with no index lookup, and
         // the mask is set to 7.
         if (composite.decodeSequentially()) {
            webViewUrl = composite.decodeStringElement(descriptor, 0);
            browserUrl = composite.decodeStringElement(descriptor, 1);
            tapUri = composite.decodeStringElement(descriptor, 2);
            seenMask = 7;
         } else {
            webViewUrl = null;
            browserUrl = null;
            tapUri = null;
            seenMask = 0;

            while(true) {
               // Elements may come in any order, and -1 ends the loop. An element repeated in the
               // input is read again and overwrites the local.
               int index = composite.decodeElementIndex(descriptor);
               if (index == -1) {
                  break;
               }

               if (index != 0) {
                  if (index != 1) {
                     if (index != 2) {
                        // Indexes outside 0 to 2 raise UnknownFieldException instead of being
                        // ignored.
                        throw new UnknownFieldException(index);
                     }

                     tapUri = composite.decodeStringElement(descriptor, 2);
                     seenMask |= 4;
                  } else {
                     browserUrl = composite.decodeStringElement(descriptor, 1);
                     seenMask |= 2;
                  }
               } else {
                  webViewUrl = composite.decodeStringElement(descriptor, 0);
                  seenMask |= 1;
               }
            }
         }

         // The structure is closed before the mask-taking constructor fills in defaults for
         // elements whose bits are clear.
         composite.endStructure(descriptor);
         return new Url(seenMask, webViewUrl, browserUrl, tapUri, (SerializationConstructorMarker)null);
      }

      @Override
      public SerialDescriptor getDescriptor() {
         return descriptor;
      }

      @Override
      public void serialize(Encoder encoder, Url value) {
         Intrinsics.checkNotNullParameter(encoder, "encoder");
         Intrinsics.checkNotNullParameter(value, "value");
         SerialDescriptor descriptor = this.getDescriptor();
         CompositeEncoder composite = encoder.beginStructure(descriptor);
         Url.writeSelf(value, composite, descriptor);
         composite.endStructure(descriptor);
      }

      @Override
      public KSerializer<?>[] childSerializers() {
         // One string serializer per element in descriptor order; unlike the switch class, none is
         // nullable, matching decodeStringElement.
         return new KSerializer[]{StringSerializer.INSTANCE, StringSerializer.INSTANCE, StringSerializer.INSTANCE};
      }

      @Override
      public KSerializer<?>[] typeParametersSerializers() {
         return GeneratedSerializer.DefaultImpls.typeParametersSerializers(this);
      }
   }
}
