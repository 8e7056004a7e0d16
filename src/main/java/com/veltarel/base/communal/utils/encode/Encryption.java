package com.veltarel.base.communal.utils.encode;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * The request cipher of both back ends: AES/ECB/PKCS5Padding with the key's UTF-8 bytes as the
 * key (16 characters give AES-128, 32 give AES-256); the ciphertext travels as lowercase hex,
 * which is safe in a URL.
 */
public class Encryption {

    public static String encrypt(String plain, String key) {
        try {
            // The key's UTF-8 bytes must number 16, 24 or 32, or init throws and this reports
            // IllegalStateException.
            byte[] out = cipher(Cipher.ENCRYPT_MODE, key).doFinal(plain.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder(out.length * 2);
            for (byte b : out) {
                // Two lowercase digits per byte. A 5-byte text pads to one 16-byte block, which is
                // 32 hex characters.
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException("encrypt failed", e);
        }
    }

    public static String decrypt(String cipherText, String key) {
        try {
            // An odd last hex digit is dropped by length / 2. Non-hex text or a wrong block length
            // throws IllegalStateException.
            byte[] in = new byte[cipherText.length() / 2];
            for (int i = 0; i < in.length; i++) {
                in[i] = (byte) Integer.parseInt(cipherText.substring(2 * i, 2 * i + 2), 16);
            }
            return new String(cipher(Cipher.DECRYPT_MODE, key).doFinal(in), StandardCharsets.UTF_8);
        } catch (Exception e) {
            throw new IllegalStateException("decrypt failed", e);
        }
    }

    private static Cipher cipher(int mode, String key) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"));
        return cipher;
    }
}
