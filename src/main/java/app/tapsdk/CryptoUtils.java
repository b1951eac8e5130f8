/*
 * Provides two string helpers: an MD5 digest written as lowercase hex, and a random alphanumeric
 * string of a requested length.
 */
package app.tapsdk;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class CryptoUtils {
    public static String md5Hex(String input) {
        
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            // getBytes uses the platform default charset, so non-ASCII input hashes according to
            // that encoding; a null input throws NullPointerException.
            byte[] encoded = digest.digest(input.getBytes());
            StringBuilder sb = new StringBuilder();
            for (byte b : encoded) {
                // Masking with 0xFF maps negative bytes to 0-255, and single-digit results get a
                // leading zero, so 0x0A becomes "0a" and the digest is always 32 characters.
                String hex = Integer.toHexString(b & 0xFF);
                if (hex.length() == 1) {
                    sb.append('0');
                }
                sb.append(hex);
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return "";
        }
   
    }
    public static String randomString(int size) {
        StringBuilder sb = new StringBuilder();
        String s = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
        for (int i = 0; i < size; i++) {
            // Math.random is below 1.0, so p runs from 0 to 61 and covers all 62 characters; a
            // size of 0 or less returns an empty string.
            int p = (int) (Math.random() * 62);
            sb.append(s.charAt(p));
        }
        return sb.toString();
    }
}
