/*
 * Hashes text with MD5 over its UTF-8 bytes and returns the digest as lower-case hexadecimal, 32
 * characters for the 16-byte digest.
 */
package com.drabevan.yuntrains.network;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class SafeUtils {

    /**
     * @return the lower-case hex MD5 digest of the text's UTF-8 bytes
     */
    public static String MD5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            StringBuilder builder = new StringBuilder(digest.length * 2);
            for (byte b : digest) {
                // Masking with 0xff turns a negative byte into 0..255, so -1 prints as ff; %02x
                // pads single digits, so 10 prints as 0a.
                builder.append(String.format("%02x", b & 0xff));
            }
            return builder.toString();
        } catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
            // Every Java platform must support both MD5 and UTF-8, so these exceptions are
            // rethrown unchecked rather than declared.
            throw new IllegalStateException(e);
        }
    }
}
