/*
 * Signs HTTP requests with a MAC authorization header and holds a lazily built shared coroutine
 * scope and HTTP client. createAuthHeader splits a URL into host, request path and port. It joins
 * them with a server-synced timestamp and a random nonce into a newline-separated string. It signs
 * that string with HMAC-SHA1 under the caller's key and formats the result as a MAC header.
 * getApiHost picks one of four hosts by region and the RND flag. The client built through
 * ClientProvider reads that host once, and the scope runs on ScopeProvider's single named thread.
 */
package compliance;

import android.util.Base64;

import com.taptap.sdk.kit.internal.TapTapKit;

import kotlin.jvm.internal.Intrinsics;

import java.net.MalformedURLException;
import java.net.URL;
import java.nio.charset.Charset;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.Locale;
import java.util.Random;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import kotlin.text.Charsets;
import kotlin.text.StringsKt;

import kotlinx.coroutines.CoroutineScope;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Pair;

import kotlin.collections.ArraysKt;

import app.net.HttpClient;
import app.net.api.ServerTimeSync;

public final class MacAuth {

    /**
     * Built on the first getScope call, after which every caller shares the same single-thread
     * scope.
     */
    private static final Lazy scope = LazyKt.lazy(ScopeProvider.INSTANCE);

    private static final Lazy client = LazyKt.lazy(ClientProvider.INSTANCE);

    public static final String createAuthHeader(String urlString, String method, String kid, String macKey) {
        Intrinsics.checkNotNullParameter(urlString, "urlString");
        Intrinsics.checkNotNullParameter(method, "method");
        Intrinsics.checkNotNullParameter(kid, "kid");
        Intrinsics.checkNotNullParameter(macKey, "macKey");

        try {
            URL url = new URL(urlString);
            String ts = timestamp();
            String randomString = randomString(5);
            String host = url.getHost();
            Intrinsics.checkNotNullExpressionValue(host, "host");
            String requestUri = urlString.substring(StringsKt.indexOf(urlString, host, 0, false) + host.length());
            Intrinsics.checkNotNullExpressionValue(requestUri, "this as java.lang.String).substring(startIndex)");
            // The port comes from the scheme alone, 443 for https and 80 otherwise, whatever port
            // the URL names.
            String port = StringsKt.startsWith(urlString, "https", false) ? "443" : "80";
            if (!(host.length() == 0) && !(requestUri.length() == 0)) {
                // The field order, the newline after each field and the trailing blank line are
                // all part of the signed bytes, so changing any of them changes every MAC.
                String sig = ts + "\n" + randomString + "\n" + method + "\n" + requestUri + "\n" + host + "\n" + port + "\n\n";
                String mac = hmacSha1Base64(sig, macKey);
                // Gives for example MAC id="k",ts="0012345678",nonce="ab12c",mac="..."; the limit
                // -1 means the joined list is never truncated.
                return "MAC " + ArraysKt.joinToString(new Pair[]{new Pair("id", kid), new Pair("ts", ts), new Pair("nonce", randomString), new Pair("mac", mac)}, ",", "", "", -1, "...", ParamFormatter.INSTANCE);
            }
            throw new IllegalArgumentException("Cannot parse url " + urlString);
        } catch (MalformedURLException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static final CoroutineScope getScope() {
        return (CoroutineScope) MacAuth.scope.getValue();
    }

    public static final String getApiHost() {
        // Region 1 selects the global hosts and any other value the cn hosts, and isRND picks the
        // rnd variant within each.
        if (TapTapKit.INSTANCE.getRegion() != 1) {
            return TapTapKit.INSTANCE.isRND() ? "sdk-rnd.cn.example" : "sdk.cn.example";
        }
        return TapTapKit.INSTANCE.isRND() ? "sdk-rnd.global.example" : "sdk.global.example";
    }

    public static final HttpClient getClient() {
        return (HttpClient) MacAuth.client.getValue();
    }

    /**
     * Each character is drawn uniformly from 26 lowercase letters and 10 digits; length 0 returns
     * an empty string.
     */
    public static final String randomString(int length) {
        Random random = new SecureRandom();
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < length; i++) {
            builder.append("abcdefghijklmnopqrstuvwxyz0123456789".charAt(random.nextInt(36)));
        }
        String sb = builder.toString();
        Intrinsics.checkNotNullExpressionValue(sb, "sb.toString()");
        return sb;
    }

    private static final String timestamp() {
        // Seconds from the server-synced clock, zero-padded to at least ten digits, so 1234
        // becomes "0000001234"; Locale.US keeps the digits ASCII.
        String format = String.format(Locale.US, "%010d", Arrays.copyOf(new Object[]{Long.valueOf(ServerTimeSync.INSTANCE.currentTimeMillis() / 1000)}, 1));
        Intrinsics.checkNotNullExpressionValue(format, "format(locale, format, *args)");
        return format;
    }

    /**
     * Logs the full string to sign, then returns the Base64 HMAC-SHA1 of it keyed by the UTF-8
     * bytes of key. Flag 2 is NO_WRAP, so no line break is added, and the two checked crypto
     * exceptions are rethrown as IllegalStateException.
     */
    private static final String hmacSha1Base64(String signature, String key) {
        try {
            ComplianceLogger.logInfo("[mac token]: signature=" + signature);
            Charset charset = Charsets.UTF_8;
            byte[] bytes = key.getBytes(charset);
            Intrinsics.checkNotNullExpressionValue(bytes, "this as java.lang.String).getBytes(charset)");
            SecretKeySpec signingKey = new SecretKeySpec(bytes, "HmacSHA1");
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(signingKey);
            byte[] bytes2 = signature.getBytes(charset);
            Intrinsics.checkNotNullExpressionValue(bytes2, "this as java.lang.String).getBytes(charset)");
            byte[] signatureBytes = Base64.encode(mac.doFinal(bytes2), 2);
            Intrinsics.checkNotNullExpressionValue(signatureBytes, "signatureBytes");
            return new String(signatureBytes, charset);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        } catch (InvalidKeyException e2) {
            throw new IllegalStateException(e2);
        }
    }
}
