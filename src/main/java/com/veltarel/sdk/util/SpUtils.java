/*
 * Thin wrappers over one private preferences file. Setters use apply, which updates memory at once
 * and writes to disk in the background.
 */
package com.veltarel.sdk.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The channel SDK's preferences (also the demo's).
 */
public class SpUtils {
    private static final String FILE_NAME = "ys_sdk_config";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static void setStringValue(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }

    public static boolean getBooleanValue(Context context, String key) {
        // A key that was never set reads as false.
        return prefs(context).getBoolean(key, false);
    }

    public static void setBooleanValue(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).apply();
    }
}
