package com.valtato.monitor.lmsdk.utils;

import android.content.Context;

/**
 * The monitor library's own preferences file; values stored here override the manifest ones.
 */
public class SpUtils {
    private static final String FILE_NAME = "lm_monitor_sdk";

    /**
     * The stored text, or "" when the key is absent.
     */
    public static String getStringValue(Context context, String key) {
        // Never null. A stored empty string looks the same as an absent key.
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).getString(key, "");
    }
}
