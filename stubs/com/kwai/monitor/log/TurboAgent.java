// Stand-in for the Kuaishou TurboAgent SDK: logs what it is told.
package com.kwai.monitor.log;

import android.app.Activity;
import android.util.Log;

/**
 * Only logs its arguments; the real SDK reports these events.
 */
public class TurboAgent {
    private static final String TAG = "TurboAgent";

    public static void init(TurboConfig config) {
        Log.d(TAG, "init " + config);
    }

    public static void onRegister() {
        Log.d(TAG, "onRegister");
    }

    public static void onPageResume(Activity activity) {
        Log.d(TAG, "onPageResume " + activity);
    }

    public static void onPagePause(Activity activity) {
        Log.d(TAG, "onPagePause " + activity);
    }

    public static void onPay(double amount) {
        Log.d(TAG, "onPay " + amount);
    }
}
