// Stand-in for the ByteDance HumeSDK channel reader: logs what it is asked; it reads no APK, so there is no channel.
package com.bytedance.hume.readapk;

import android.content.Context;
import android.util.Log;

public class HumeSDK {
    private static final String TAG = "HumeSDK";

    /** Always null: the stand-in finds no channel. */
    public static String getChannel(Context context) {
        Log.d(TAG, "getChannel");
        return null;
    }

    /** The stand-in's own version name. */
    public static String getVersion() {
        Log.d(TAG, "getVersion");
        return "stand-in";
    }
}
