// Stand-in for the Tencent GDT action SDK's event helpers: logs what it is told.
package com.qq.gdt.action;

import android.util.Log;

public class ActionUtils {
    private static final String TAG = "GDTAction";

    public static void onLogin(String method, boolean success) {
        Log.d(TAG, "onLogin method=" + method + " success=" + success);
    }

    public static void onPurchase(String type, String name, String id, int num, String channel, String currency, int value, boolean success) {
        Log.d(TAG, "onPurchase type=" + type + " name=" + name + " id=" + id + " num=" + num + " channel=" + channel
                + " currency=" + currency + " value=" + value + " success=" + success);
    }
}
