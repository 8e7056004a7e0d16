/*
 * Sends each call to the matching android.util.Log level behind one static flag; the one-argument
 * forms use the default tag ys_sdk.
 */
package com.veltarel.base.communal.utils.various;

import android.util.Log;

/**
 * The SDK's log: android.util.Log while logging is on (init(true)), silent otherwise.
 */
public class Logger {
    private static final String TAG = "ys_sdk";
    /**
     * Off until init(true) is called, so messages logged before init are dropped, not buffered.
     */
    private static boolean enabled = false;

    public static void init(boolean enable) {
        enabled = enable;
    }

    public static void d(String msg) {
        d(TAG, msg);
    }

    public static void d(String tag, String msg) {
        // String.valueOf turns a null message into the text "null".
        if (enabled) Log.d(tag, String.valueOf(msg));
    }

    public static void e(String msg) {
        e(TAG, msg);
    }

    public static void e(String tag, String msg) {
        if (enabled) Log.e(tag, String.valueOf(msg));
    }

    public static void i(String msg) {
        i(TAG, msg);
    }

    public static void i(String tag, String msg) {
        if (enabled) Log.i(tag, String.valueOf(msg));
    }

    public static void v(String tag, String msg) {
        if (enabled) Log.v(tag, String.valueOf(msg));
    }

    public static void w(String tag, String msg) {
        if (enabled) Log.w(tag, String.valueOf(msg));
    }

    public static void Ex(String tag, Throwable e) {
        // Logs the full stack trace at error level under the caller's tag.
        if (enabled) Log.e(tag, Log.getStackTraceString(e));
    }
}
