/*
 * Hands MD5 hashing of a string to MD5Provider.md5string.
 */
package com.veltarel.sdk.util;

import com.veltarel.base.communal.utils.encode.MD5Provider;

public class EncoderUtil {

    public static String encodeByMD5(String text) {
        return MD5Provider.md5string(text);
    }
}
