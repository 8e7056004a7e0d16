package com.valtato.monitor.lmsdk.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * Reads the application's manifest meta-data for the monitor library.
 */
public class ManifestUtil {

    /**
     * Null when the package lookup fails or no meta-data is declared. Both readers treat null as a
     * missing key.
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

    /**
     * The value as an int, or 0 when missing or not a number.
     */
    public static int getMetaInt(Context context, String key) {
        Bundle bundle = metaData(context);
        Object value = bundle == null ? null : bundle.get(key);
        // Any Number is accepted, and intValue truncates: a Float meta-data value of 3.9 gives 3.
        if (value instanceof Number) return ((Number) value).intValue();
        try {
            // Text such as " 42 " parses to 42. Booleans and other text throw here and give 0.
            return value == null ? 0 : Integer.parseInt(String.valueOf(value).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
