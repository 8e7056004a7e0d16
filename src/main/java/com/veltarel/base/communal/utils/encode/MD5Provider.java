/*
 * Hashes with the JDK MessageDigest and writes each digest byte as two hex digits.
 */
package com.veltarel.base.communal.utils.encode;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 of a string's UTF-8 bytes as 32 lowercase hex characters.
 */
public class MD5Provider {

    public static String md5string(String text) {
        // Null passes through as null, so callers must check the result.
        if (text == null) return null;
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder(32);
            for (byte b : digest) {
                // b & 0xff turns the signed byte into 0–255, so %02x writes -1 as ff, not
                // ffffffff.
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
