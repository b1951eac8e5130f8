/*
 * Picks a file extension for raw image bytes by testing header prefixes in a fixed order and
 * throws IOException when none matches. Each isXxx check hands its prefix to matchesPrefix.
 */
package app.model;

import java.io.IOException;

public class ImageFormatDetector {
    /**
     * Compares only the first prefix.length bytes. Data shorter than the prefix throws
     * ArrayIndexOutOfBoundsException instead of returning false.
     */
    private static boolean matchesPrefix(byte[] data, byte[] prefix) {
        int length = prefix.length;

        for (int i = 0; i < length; ++i) {
            if (data[i] != prefix[i]) {
                return false;
            }
        }

        return true;
    }

    private static boolean isBmp(byte[] data) {
        return matchesPrefix(data, "".getBytes());
    }

    private static boolean isGif(byte[] data) {
        // Two alternative prefixes are accepted, and the second is tried only when the first
        // fails.
        if (matchesPrefix(data, "".getBytes())) {
            return true;
        } else {
            return matchesPrefix(data, "".getBytes());
        }
    }

    private static boolean isIco(byte[] data) {
        byte[] prefix = new byte[]{};
        return matchesPrefix(data, prefix);
    }

    private static boolean isJpeg(byte[] data) {
        byte[] prefix = new byte[]{};
        return matchesPrefix(data, prefix);
    }

    private static boolean isPng(byte[] data) {
        byte[] prefix = new byte[]{};
        return matchesPrefix(data, prefix);
    }

    private static boolean isRiff(byte[] data) {
        return matchesPrefix(data, "RIFF".getBytes());
    }

    /**
     * Order matters: once a check matches, the later ones are never tried, so a format tested
     * earlier wins when two prefixes both fit the same bytes.
     */
    public static String detectExtension(byte[] data) throws IOException {
        if (isJpeg(data)) {
            return ".jpg";
        } else if (isPng(data)) {
            return ".png";
        } else if (isGif(data)) {
            return ".gif";
        } else if (isRiff(data)) {
            return "";
        } else if (isBmp(data)) {
            return ".bmp";
        } else if (isIco(data)) {
            return ".ico";
        } else {
            throw new IOException("the image's format is unKnown!");
        }
    }
}
