// Stand-in for the ByteDance AppLog SDK's game event helpers: logs what it is told.
package com.bytedance.applog.game;

import android.util.Log;

/**
 * Each helper only writes its arguments to the debug log, unlike the real SDK, which records these
 * game events and reports them; nothing is stored, so calling them before AppLog.init makes no
 * difference here.
 */
public class GameReportHelper {
    private static final String TAG = "GameReportHelper";

    public static void onEventRegister(String method, boolean isSuccess) {
        Log.d(TAG, "onEventRegister method=" + method + " success=" + isSuccess);
    }

    public static void onEventPurchase(String contentType, String contentName, String contentId, int contentNumber,
                                       String paymentChannel, String currency, boolean isSuccess, int currencyAmount) {
        Log.d(TAG, "onEventPurchase contentType=" + contentType + " contentName=" + contentName + " contentId=" + contentId
                + " num=" + contentNumber + " paymentChannel=" + paymentChannel + " currency=" + currency
                + " success=" + isSuccess + " amount=" + currencyAmount);
    }

    public static void onEventAccessAccount(String type, boolean isSuccess) {
        Log.d(TAG, "onEventAccessAccount type=" + type + " success=" + isSuccess);
    }

    public static void onEventAccessPaymentChannel(String paymentChannel, boolean isSuccess) {
        Log.d(TAG, "onEventAccessPaymentChannel paymentChannel=" + paymentChannel + " success=" + isSuccess);
    }

    public static void onEventAddCart(String contentType, String contentName, String contentId, int contentNumber, boolean isSuccess) {
        Log.d(TAG, "onEventAddCart contentType=" + contentType + " contentName=" + contentName + " contentId=" + contentId
                + " num=" + contentNumber + " success=" + isSuccess);
    }

    public static void onEventAddToFavorite(String contentType, String contentName, String contentId, int contentNumber, boolean isSuccess) {
        Log.d(TAG, "onEventAddToFavorite contentType=" + contentType + " contentName=" + contentName + " contentId=" + contentId
                + " num=" + contentNumber + " success=" + isSuccess);
    }

    public static void onEventCheckOut(String contentType, String contentName, String contentId, int contentNumber,
                                       boolean isVirtualCurrency, String virtualCurrency, String currency, boolean isSuccess, int currencyAmount) {
        Log.d(TAG, "onEventCheckOut contentType=" + contentType + " contentName=" + contentName + " contentId=" + contentId
                + " num=" + contentNumber + " isVirtualCurrency=" + isVirtualCurrency + " virtualCurrency=" + virtualCurrency
                + " currency=" + currency + " success=" + isSuccess + " amount=" + currencyAmount);
    }

    public static void onEventCreateGameRole(String roleId) {
        Log.d(TAG, "onEventCreateGameRole roleId=" + roleId);
    }

    public static void onEventLogin(String method, boolean isSuccess) {
        Log.d(TAG, "onEventLogin method=" + method + " success=" + isSuccess);
    }

    public static void onEventUpdateLevel(int level) {
        Log.d(TAG, "onEventUpdateLevel level=" + level);
    }

    public static void onEventQuest(String questId, String questType, String questName, int questNumber, boolean isSuccess, String description) {
        Log.d(TAG, "onEventQuest questId=" + questId + " questType=" + questType + " questName=" + questName
                + " number=" + questNumber + " success=" + isSuccess + " description=" + description);
    }

    public static void onEventViewContent(String contentType, String contentName, String contentId) {
        Log.d(TAG, "onEventViewContent contentType=" + contentType + " contentName=" + contentName + " contentId=" + contentId);
    }
}
