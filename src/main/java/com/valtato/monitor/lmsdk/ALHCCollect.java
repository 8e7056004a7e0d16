/*
 * Adapts the MonitorListener callbacks to GismSDK and mirrors init, registration and paid-purchase
 * events to MonitorManage through tfLog. initMonitor configures GismSDK with the app id and name
 * that Distribute resolves, plus the channel, and has to run before the other callbacks reach
 * GismSDK. The user id from the latest login or registration is kept in a field and reused by
 * later init and payment reports. Launch and exit map to GismSDK calls, while login, resume and
 * pause only write log lines.
 */
package com.valtato.monitor.lmsdk;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.gism.sdk.GismConfig;
import com.gism.sdk.GismEventBuilder;
import com.gism.sdk.GismSDK;

import java.util.HashMap;
import java.util.Map;

public class ALHCCollect extends MonitorListener {
    private final static String TAG = "motitor_sdk";
    private String channelName = "";
    private String channelVersion = "";
    /**
     * Stays empty until collectLogin or collectRegister stores an id, so any report made before
     * that carries an empty user_id.
     */
    private String userId="";

    public static void login() {
    }

    public static void viewContent() {
    }

    public static void addPaymentChannel() {
    }

    public static void createGameRole() {
    }

    public static void checkOut() {
    }

    public static void updateLevel() {
    }

    public static void addToFavorite() {
    }

    public static void bindSocialMediaAccount() {
    }

    public static void addCart() {
    }

    public static void finishQuest() {
    }


    @Override
    public void initMonitor(Application context, String channel, String version, boolean debug) {
        channelName = channel;
        channelVersion = version;
        // The parameter is already typed Application, so this test fails only for null; GismSDK is
        // then not initialised, but the tfLog call below still runs.
        if (context instanceof Application) {
            Log.d(TAG, "阿里汇川发送用户初始化数据====context====：" + context);
            GismSDK.debug();
            GismSDK.init(GismConfig.newBuilder(context)
                    .appID(Distribute.getInstance().getAlhc_app_id(context)) // 应用ID
                    .appName(Distribute.getInstance().getAlhc_app_name(context)) // 应用名称
                    .appChannel(channel) // 应用渠道
                    .build());
        } else {
            Log.e(TAG, "阿里汇川初始化参数context不是Application");
        }
        // Type 1 marks initialisation; with no earlier login the user_id sent is the empty string.
        tfLog(userId,1,0);
    }


    @Override
    void onLaunchApp(Context context) {
        GismSDK.onLaunchApp();
        Log.d(TAG, "阿里汇川发送启动====context====：" + context);

    }

    @Override
    public void onExit(Context context) {
        GismSDK.onExitApp();

    }

    @Override
    public void collectLogin(String loginType, String userId) {
        // The id is only remembered for later tfLog calls; no login event is sent to GismSDK.
        this.userId = userId;
        Log.d(TAG, "阿里汇川发送用户登录数据====loginType====：" + loginType);

    }

    @Override
    public void collectRegister(String registerType, String userId) {
        this.userId = userId;
        GismSDK.onEvent(GismEventBuilder.onRegisterEvent().isRegisterSuccess(true).registerType(registerType).build());
        Log.d(TAG, "阿里汇川发送用户注册数据====registerType====：" + registerType);
        // Type 2 marks registration and uses the id just received rather than the field.
        tfLog(userId,2,0);
    }

    @Override
    void collectLeval(Context context, int levelType, String account, String roleId, String roleName, String zoneId, String zoneName, int level, long balance) {
    }


    @Override
    public void collectOrderId(Context context, String transactionId, String paymentName, String currencyType, float currencyAmount) {
    }

    @Override
    public void collectPay(Context context, String productType, String productName, String productId, int productNum, String orderId, String paymentName, String currencyType, float amount, boolean sendTT) {

        // Calls without sendTT send nothing, neither to GismSDK nor to the backend.
        if (sendTT) {
            // Every reported payment is flagged as successful; productName, productId, orderId and
            // currencyType are not forwarded.
            GismSDK.onEvent(GismEventBuilder.onPayEvent()
                    .contentType(productType)
                    .contentNum(productNum)
                    .payAmount(amount)
                    .isPaySuccess(true)
                    .payChannelName(paymentName)
                    .build());
            Log.d(TAG, "阿里汇川发送用户支付数据====");
            // Type 3 is the only type that adds a money entry; for example, an amount of 6.5 is
            // sent as "6.5".
            tfLog(userId,3,amount);

        }

    }


    @Override
    public void onResume(Context context) {
        Log.d(TAG, "阿里汇川发送用户onResume数据====context====：" + context);
    }

    @Override
    public void onPause(Context context) {
        Log.d(TAG, "阿里汇川发送用户onPause数据====context====：" + context);
    }


    // Reports the event to the monitor backend on a background thread
    public void tfLog(String userId, int type, float currencyAmount)  {
        new Thread() {
            @Override
            public void run() {
                // Keys are user_id, type and pf_name, plus money for type 3; pf_name "alhc" marks
                // which collector built the map.
                Map<String,String> map = new HashMap<>();
                map.put("user_id", userId);
                map.put("type", type + "");
                if (type==3){
                    map.put("money", currencyAmount + "");
                }
                map.put("pf_name", "alhc");
                MonitorManage.getInstance().setMapData(map);
            }
        }.start();
    }

}
