/*
 * Each meta-data getter fetches the application's meta-data Bundle afresh and coerces the raw
 * value to the requested type, falling back to null or to a caller default; the package helpers
 * read the version name and the package name.
 */
package com.veltarel.base.communal.utils.various;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * Reads the application's manifest meta-data and package details.
 */
public class ManifestUtil {

    /**
     * Returns null both when the lookup fails and when the manifest declares no meta-data, so the
     * getters treat the two alike.
     */
    private static Bundle metaData(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            return info.metaData;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * The value as text whatever its type (aapt stores numbers as Integer), or null when missing.
     */
    public static String getMetaString(Context context, String key) {
        Bundle bundle = metaData(context);
        Object value = bundle == null ? null : bundle.get(key);
        return value == null ? null : String.valueOf(value);
    }

    public static int getMetaInt(Context context, String key) {
        return getMetaInt(context, key, 0);
    }

    public static int getMetaInt(Context context, String key, int def) {
        Bundle bundle = metaData(context);
        Object value = bundle == null ? null : bundle.get(key);
        // An Integer returns directly; other types are parsed from their text, so " 42 " gives 42
        // while "abc" or a float such as 1.5 gives def.
        if (value instanceof Integer) return (Integer) value;
        try {
            return value == null ? def : Integer.parseInt(String.valueOf(value).trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    public static boolean getMetaBoolean(Context context, String key, boolean def) {
        Bundle bundle = metaData(context);
        Object value = bundle == null ? null : bundle.get(key);
        if (value instanceof Boolean) return (Boolean) value;
        // A Boolean returns directly; anything else is true only for the text true in any letter
        // case, so "1" or "yes" gives false.
        return value == null ? def : Boolean.parseBoolean(String.valueOf(value));
    }

    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            // An empty string, not null, when the package cannot be found.
            return "";
        }
    }

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }
}
