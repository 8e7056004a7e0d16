/*
 * Static helpers read and write strings in one private preferences file, which is looked up again
 * on every call. setString uses apply, so the new value is visible in memory at once while the
 * disk write is queued.
 */
package com.veltarel.base.communal.utils.various;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The union layer's one preferences file (consent, permission, oaid, channel values).
 */
public class SharePreferencesUtil {
    private static final String FILE_NAME = "fusion_user_shell";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static String getString(Context context, String key, String def) {
        return prefs(context).getString(key, def);
    }

    public static void setString(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }
}
