// Stand-in for the ReYun Tracking SDK: logs what it is told.
package com.reyun.tracking.sdk;

import android.content.Context;
import android.util.Log;

/**
 * Every call here only logs, unlike the real SDK, which sends these events to its tracking
 * service.
 */
public class Tracking {
    private static final String TAG = "Tracking";

    public static void setEvent(String eventName) {
        Log.d(TAG, "setEvent " + eventName);
    }

    public static void initWithKeyAndChannelId(Context context, String appKey, String channelId) {
        Log.d(TAG, "initWithKeyAndChannelId appKey=" + appKey + " channelId=" + channelId);
    }

    public static void setLoginSuccessBusiness(String accountId) {
        Log.d(TAG, "setLoginSuccessBusiness " + accountId);
    }

    public static void setRegisterWithAccountID(String accountId) {
        Log.d(TAG, "setRegisterWithAccountID " + accountId);
    }

    public static void setPayment(String transactionId, String paymentType, String currencyType, float currencyAmount) {
        Log.d(TAG, "setPayment transactionId=" + transactionId + " paymentType=" + paymentType
                + " currencyType=" + currencyType + " amount=" + currencyAmount);
    }

    public static void setOrder(String transactionId, String currencyType, float currencyAmount) {
        Log.d(TAG, "setOrder transactionId=" + transactionId + " currencyType=" + currencyType + " amount=" + currencyAmount);
    }

    public static void exitSdk() {
        Log.d(TAG, "exitSdk");
    }
}
