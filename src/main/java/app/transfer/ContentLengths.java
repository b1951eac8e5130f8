/*
 * Parses the "Content-Length" value taken from a response into a long, with -1 for an absent or
 * non-numeric value, for example "12a".
 */
package app.transfer;

import dh.u_2;

public class ContentLengths {

    public static boolean enabled = false;

    public static long getContentLength(u_2 response) {
        return parseLength(response.i("Content-Length"));
    }

    private static long parseLength(String value) {
        if (value == null) return -1;
        try {
            return Long.parseLong(value);
        } catch (NumberFormatException e) {
            return -1;
        }
    }
}
