/*
 * Hashes a string with MD5 and turns the 16-byte digest into hex text.
 */
package com.dallenor.core.util;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class Md5Util {

    /**
     * Maps a 4-bit value from 0 to 15 to its hex digit.
     */
    private static final char[] HEX = "0123456789abcdef".toCharArray();

    private Md5Util() {
    }

    /**
     * MD5 of the UTF-8 bytes as 32 lower-case hex digits, e.g. "123456" gives
     * "e10adc3949ba59abbe56e057f20f883e".
     */
    public static String generateStr(String source) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(source.getBytes("UTF-8"));
            char[] chars = new char[digest.length * 2];
            for (int i = 0; i < digest.length; i++) {
                // The mask drops sign bits: byte 0xe1 is -31, shifting gives -2, masking gives 14,
                // so 'e'.
                chars[i * 2] = HEX[(digest[i] >> 4) & 0x0f];
                chars[i * 2 + 1] = HEX[digest[i] & 0x0f];
            }
            return new String(chars);
        } catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
            // Java platforms must supply MD5 and UTF-8, so these exceptions are rethrown
            // unchecked.
            throw new IllegalStateException(e);
        }
    }
}
