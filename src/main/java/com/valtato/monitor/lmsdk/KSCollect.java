/*
 * Forwards lifecycle, registration and payment events from the shared listener interface to the
 * TurboAgent SDK, and mirrors init, register and pay events as small string maps handed to
 * MonitorManage for upload. initMonitor builds a TurboConfig and calls TurboAgent.init, and the
 * other TurboAgent calls here follow it. collectLogin and collectRegister store the account in
 * userId, which later pay records reuse. Payments reach TurboAgent only when sendTT is true.
 */
package com.valtato.monitor.lmsdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.kwai.monitor.log.TurboAgent;
import com.kwai.monitor.log.TurboConfig;

import java.util.HashMap;
import java.util.Map;

public class KSCollect extends MonitorListener {
    private static final String TAG = "motitor_sdk";
    private String channelName = "";
    private String channelVersion = "";
    private String userId = "";

    @Override
    public void initMonitor(Application context, String channelName, String channelVersion, boolean sdkDelayInit) {
        this.channelName = channelName;
        this.channelVersion = channelVersion;
        //快手初始化
        String app_id = Distribute.getInstance().getKs_app_id(context);
        String app_name = Distribute.getInstance().getKs_app_name(context);
        TurboConfig config = TurboConfig.TurboConfigBuilder.create(context)
                .setAppId(app_id)  //联运 appid ,必填
                .setAppName(app_name)
                .setAppChannel("yuesheng")  //子渠道，可根据实际情况自定义
                .setEnableDebug(true)  //调试开关
                .build();
        TurboAgent.init(config);
        // Type codes in tfLog: 1 init, 2 register, 3 pay; only type 3 adds a money field.
        // userId is still "" here unless collectLogin or collectRegister ran before init, so the
        // type 1 record normally carries an empty user_id.
        tfLog(userId, 1, 0.0f);
        Log.d(TAG, "快手 initMonitor====");
    }

    @Override
    public void collectLogin(String loginType, String accountId) {
        this.userId = accountId;
    }

    @Override
    public void collectRegister(String registerType, String accountId) {
        this.userId = accountId;
        // Registration is reported both to TurboAgent and as a type 2 record, which carries the
        // given accountId directly rather than the field.
        TurboAgent.onRegister();
        tfLog(accountId, 2, 0.0f);
        Log.d(TAG, "快手 collectRegister====");
    }

    @Override
    public void onResume(Context context) {
        try {
            Log.d(TAG, "快手 onResume====");
            // The cast needs an Activity; any other Context throws ClassCastException, which the
            // catch below logs instead of letting it leave the method.
            TurboAgent.onPageResume((Activity) context);
        } catch (Exception ex) {
            Log.e(TAG, ex.getMessage());
        }
    }

    @Override
    public void onPause(Context context) {
        try {
            Log.d(TAG, "快手 onPause====");
            TurboAgent.onPagePause((Activity) context);
        } catch (Exception ex) {
            Log.e(TAG, ex.getMessage());
        }
    }

    @Override
    public void collectPay(Context activity, String contentName, String contentData, String contentID
            , int contentNum, String transactionId, String paymentName, String currencyType
            , float currencyAmount, boolean sendTT) {
        try {
            // sendTT picks this path: true sends the amount to TurboAgent.onPay and a type 3
            // record, and false only logs. TrackCollect takes the opposite branch, so this flag
            // decides which side reports a payment.
            if (sendTT) {
                TurboAgent.onPay(currencyAmount);
                tfLog(userId, 3, currencyAmount);
            }
        } catch (Exception ex) {
            Log.e(TAG, ex.getMessage());
        }
        Log.d(TAG, "快手 collectPay====");
    }

    @Override
    public void collectOrderId(Context activity, String transactionId, String paymentName, String currencyType
            , float currencyAmount) {
        // Only logs; order ids are not forwarded to TurboAgent.
        Log.d(TAG, "快手 collectOrderId====");
    }

    @Override
    void collectLeval(Context context, int type, String accountId, String roleId,
                      String roleName, String zoneId, String zoneName, int level, long balance) {
    }

    @Override
    void onLaunchApp(Context context) {
    }

    @Override
    public void onExit(Context context) {
    }

    /**
     * Builds the record on a new thread for each call, so MonitorManage.setMapData and the
     * registered upload listener run off the caller's thread. With type 3 and 6.5f, the map holds
     * user_id, type "3", money "6.5" and pf_name "kuaishou".
     */
    public static void tfLog(final String userId, final int type, final float currencyAmount) {
        new Thread() {
            @Override
            public void run() {
                Map<String, String> paramMap = new HashMap<String, String>();
                paramMap.put("user_id", userId);
                paramMap.put("type", "" + type);
                if (type == 3) {
                    paramMap.put("money", "" + currencyAmount);
                }
                paramMap.put("pf_name", "kuaishou");
                MonitorManage.getInstance().setMapData(paramMap);
            }
        }.start();
    }
}
