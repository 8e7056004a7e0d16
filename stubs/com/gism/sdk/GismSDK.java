// Stand-in for the Alibaba Huichuan (Gism) SDK entry point: logs what it is told.
package com.gism.sdk;

import android.util.Log;

public class GismSDK {
    private static final String TAG = "GismSDK";

    public static void debug() {
        Log.d(TAG, "debug");
    }

    public static void init(GismConfig config) {
        Log.d(TAG, "init " + config);
    }

    public static void onLaunchApp() {
        Log.d(TAG, "onLaunchApp");
    }

    public static void onExitApp() {
        Log.d(TAG, "onExitApp");
    }

    public static void onEvent(GismEventBuilder.Event event) {
        Log.d(TAG, "onEvent " + event);
    }
}
