/*
 * Adapts the shared listener interface to the Tracking SDK, sending register, login, payment,
 * order and exit events and mirroring init, register and pay as string maps handed to
 * MonitorManage. initMonitor turns on debug mode and starts Tracking with the app key from
 * Distribute. Payments are handled only when sendTT is false, the opposite of the other backends.
 */
package com.valtato.monitor.lmsdk;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.reyun.tracking.common.ReYunConst;
import com.reyun.tracking.sdk.Tracking;

import java.util.HashMap;
import java.util.Map;

public class TrackCollect extends MonitorListener {
    private static final String TAG = "motitor_sdk";
    private String channelName = "";
    private String channelVersion = "";
    /**
     * Set only by collectLogin, not by registration, so pay records carry the logged-in account or
     * "".
     */
    private String userId = "";

    /**
     * Public, so MonitorManage can make it with Class.newInstance.
     */
    public TrackCollect() {
    }

    private static void setDebug(Boolean isDebug) {
        // A static flag on ReYunConst, so it applies to every Tracking use in the process.
        ReYunConst.DebugMode = isDebug;
    }

    public static void setEvent(String eventName) {
        Log.d(TAG, "热云发送用户自定义事件====eventName====：" + eventName);
        Tracking.setEvent(eventName);
    }

    @Override
    public void initMonitor(Application context, String channelName, String channelVersion, boolean sdkDelayInit) {
        setDebug(true);
        String track_appkey = Distribute.getInstance().getNaf_track_appkey(context);
        Log.d(TAG, "热云初始化===");
        Tracking.initWithKeyAndChannelId(context, track_appkey, "_default_");
        tfLog(userId, 1);
    }

    @Override
    public void collectLogin(String loginType, String accountId) {
        this.userId = accountId;
        Log.d(TAG, "热云发送用户登陆数据====accountId====：" + accountId);
        Tracking.setLoginSuccessBusiness(accountId);
    }

    @Override
    public void collectRegister(String registerType, String accountId) {
        Log.d(TAG, "热云发送用户注册数据====accountId====：" + accountId);
        Tracking.setRegisterWithAccountID(accountId);
        // Uses the given accountId directly and leaves userId unchanged.
        tfLog(accountId, 2);
    }

    @Override
    public void onResume(Context context) {

    }

    @Override
    public void onPause(Context context) {

    }

    @Override
    public void collectPay(Context activity, String contentName, String contentData, String contentID
            , int contentNum, String transactionId, String paymentName, String currencyType
            , float currencyAmount, boolean sendTT) {
        // Only the false case is handled here; a payment with sendTT true is reported only by the
        // other backends.
        if (!sendTT) {
            Log.d(TAG, "热云统计用户充值成功数据====transactionId====：" + transactionId + "====currencyAmount:=====" + currencyAmount);
            Tracking.setPayment(transactionId, paymentName, currencyType, currencyAmount);
            // Records from this class carry no money field, even for type 3.
            tfLog(userId, 3);
        }
    }

    @Override
    public void collectOrderId(Context activity, String transactionId, String paymentName, String currencyType
            , float currencyAmount) {
        Log.d(TAG, "热云上报订单数据====transactionId====：" + transactionId + "====currencyAmount:=====" + currencyAmount);
        // Order ids go to Tracking with no record sent to MonitorManage.
        Tracking.setOrder(transactionId, currencyType, currencyAmount);
    }

    @Override
    public void onExit(Context context) {
        Log.d(TAG, "热云上报退出SDK事件");
        Tracking.exitSdk();
    }

    @Override
    void collectLeval(Context context, int type, String account, String roleId,
                      String roleName, String zoneId, String zoneName, int level, long balance) {

    }

    @Override
    void onLaunchApp(Context context) {

    }

    /**
     * Static and one thread per call, like the other backends; pf_name "track" marks where the
     * record came from.
     */
    public static void tfLog(final String userId, final int type) {
        new Thread() {
            @Override
            public void run() {
                Map<String, String> paramMap = new HashMap<String, String>();
                paramMap.put("user_id", userId);
                paramMap.put("type", "" + type);
                paramMap.put("pf_name", "track");

                MonitorManage.getInstance().setMapData(paramMap);
            }
        }.start();
    }
}
