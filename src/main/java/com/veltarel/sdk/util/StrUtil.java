/*
 * Keeps every second character starting at index 0; for example, "abcde" gives "ace" and "" gives
 * "".
 */
package com.veltarel.sdk.util;

public class StrUtil {

    /**
     * The characters at even indexes (0, 2, 4, ...).
     */
    public static String getEvenStr(String text) {
        StringBuilder even = new StringBuilder();
        for (int i = 0; i < text.length(); i += 2) {
            even.append(text.charAt(i));
        }
        return even.toString();
    }
}
