// Stand-in for the Tencent GDT action SDK entry point: logs what it is told.
package com.qq.gdt.action;

import android.content.Context;
import android.util.Log;

/**
 * Every method here only logs its arguments, unlike the real SDK, which reports init and each
 * action to its service.
 */
public class GDTAction {
    private static final String TAG = "GDTAction";

    public static void init(Context context, String userActionSetId, String appSecretKey, String channelId) {
        Log.d(TAG, "init userActionSetId=" + userActionSetId + " appSecretKey=" + appSecretKey + " channelId=" + channelId);
    }

    public static void setUserUniqueId(String userId) {
        Log.d(TAG, "setUserUniqueId " + userId);
    }

    public static void logAction(String type) {
        Log.d(TAG, "logAction " + type);
    }
}
