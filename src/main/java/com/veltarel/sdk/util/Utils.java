package com.veltarel.sdk.util;

import java.security.SecureRandom;

public class Utils {
    private static final String LETTERS = "abcdefghijklmnopqrstuvwxyz";
    private static final String LETTERS_DIGITS = LETTERS + "0123456789";
    private static final SecureRandom RANDOM = new SecureRandom();

    /**
     * Eight random characters: a letter, then letters or digits (a quick-register name or
     * password).
     */
    public static String getRandomUserNameOrPassword() {
        StringBuilder sb = new StringBuilder();
        // The first character is always a letter, so the string never starts with a digit.
        sb.append(LETTERS.charAt(RANDOM.nextInt(LETTERS.length())));
        for (int i = 1; i < 8; i++) {
            // Seven more from 36 characters: 26 × 36^7, about 2.0 × 10^12 possible strings.
            sb.append(LETTERS_DIGITS.charAt(RANDOM.nextInt(LETTERS_DIGITS.length())));
        }
        return sb.toString();
    }
}
