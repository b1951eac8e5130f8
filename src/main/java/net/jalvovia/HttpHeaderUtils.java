/*
 * Static helpers for HTTP header handling. They parse Content-Length into a long, with -1 for
 * absent or bad values, decide whether a response carries a body, and parse second counts with
 * clamping. They also hand cookies parsed by k_2.f to a cookie jar, and scan header strings by
 * index.
 */
package net.jalvovia;

import java.net.HttpURLConnection;
import java.util.List;

import kd.k_2;
import kd.l_2;
import kd.q_2;
import kd.r_2;
import kd.z_2;

import ud.f_2;

public final class HttpHeaderUtils {

    private static final f_2 QUOTED_STRING_DELIMITERS = f_2.k("\"\\");
    private static final f_2 TOKEN_DELIMITERS = f_2.k("\t ,=");

    public static long contentLength(q_2 headers) {
        return parseContentLength(headers.c("Content-Length"));
    }

    public static long responseContentLength(z_2 response) {
        return contentLength(response.B());
    }

    public static boolean hasBody(z_2 response) {
        // HEAD requests never yield a body regardless of the response headers.
        if (response.N().f().equals("HEAD")) {
            return false;
        }

        // Any code outside 1xx other than 204 and 304 has a body at once; for example, 200 returns
        // true here, while 204 falls through.
        int responseCode = response.s();
        if ((responseCode < 100 || responseCode >= 200)
                && responseCode != HttpURLConnection.HTTP_NO_CONTENT
                && responseCode != HttpURLConnection.HTTP_NOT_MODIFIED) {
            return true;
        }

        // For bodyless response codes, the Content-Length or Transfer-Encoding headers still decide.
        if (responseContentLength(response) != -1
                || "chunked".equalsIgnoreCase(response.x("Transfer-Encoding"))) {
            return true;
        }

        return false;
    }

    /**
     * Clamps to the int range: "9999999999" gives Integer.MAX_VALUE and "-5" gives 0, while "abc"
     * or null makes Long.parseLong throw, which returns defaultValue.
     */
    public static int parseSeconds(String value, int defaultValue) {
        try {
            long seconds = Long.parseLong(value);
            if (seconds > Integer.MAX_VALUE) {
                return Integer.MAX_VALUE;
            } else if (seconds < 0) {
                return 0;
            } else {
                return (int) seconds;
            }
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    public static void receiveHeaders(l_2 cookieJar, r_2 url, q_2 headers) {
        // Returns without parsing when the jar is the l_2.a instance itself, and an empty cookie
        // list also skips the jar call.
        if (cookieJar == l_2.a) return;

        List<k_2> cookies = k_2.f(url, headers);
        if (cookies.isEmpty()) return;

        cookieJar.a(url, cookies);
    }

    /**
     * Returns the index of the first character found in characters, or input.length() if there is
     * none; for example, ("a=b", 0, "=") gives 1.
     */
    public static int skipUntil(String input, int pos, String characters) {
        for (; pos < input.length(); pos++) {
            if (characters.indexOf(input.charAt(pos)) != -1) {
                break;
            }
        }
        return pos;
    }

    /**
     * Only space and tab are skipped, so ("  x", 0) gives 2; a pos at or past the end comes back
     * unchanged.
     */
    public static int skipWhitespace(String input, int pos) {
        for (; pos < input.length(); pos++) {
            char c = input.charAt(pos);
            if (c != ' ' && c != '\t') {
                break;
            }
        }
        return pos;
    }

    /**
     * Both null and a value that is non-numeric or beyond the long range give -1.
     */
    private static long parseContentLength(String contentLengthString) {
        if (contentLengthString == null) {
            return -1L;
        }
        try {
            return Long.parseLong(contentLengthString);
        } catch (NumberFormatException e) {
            return -1L;
        }
    }

}
