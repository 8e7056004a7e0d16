/*
 * Adapts the MonitorListener callbacks to BaiduAction and mirrors init, registration and
 * paid-purchase events to MonitorManage through tfLog. initMonitor reads the key and numeric id
 * from Distribute and keeps the Application in mApp. Launch, resume and pause then each try to
 * hand an OAID to BaiduAction, taken from SharedPreferences caches or from the Oaid helper. The
 * oaid and isAddOaid fields track the last value found and whether BaiduAction has received one. A
 * purchase stores its sendTT flag, and collectOrderId logs orders only while that flag is set.
 */
package com.valtato.monitor.lmsdk;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Process;
import android.text.TextUtils;
import android.util.Log;

import com.baidu.mobads.action.BaiduAction;
import com.valtato.monitor.lmsdk.baidu.DeviceInterface;
import com.valtato.monitor.lmsdk.baidu.Oaid;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class BaiduCollect extends MonitorListener {
    private static final String TAG = "motitor_sdk";
    private final String USER_INFO = "naf_user_shell";
    private final String FUSION_USER_INFO = "fusion_user_shell";
    private final String BQI_USER_INFO = "bqi_user_shell";
    String oaid = "";
    /**
     * Becomes true once BaiduAction.setOaid has been called and is never reset afterwards.
     */
    boolean isAddOaid = false;
    private String userId="";


    /**
     * 获取oid
     */
    private String getOaid(Context context, String fileName) {
        // Returns "" when the file has no "oaid" entry, which callers test with TextUtils.isEmpty.
        SharedPreferences sharedPreferences = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
        return sharedPreferences.getString("oaid", "");
    }

    private void getoaidForCache(Context context) {
        // When an OAID was already passed, or none is known yet, the three cache files are re-read
        // in order and the first non-empty value wins. BaiduAction gets that value only if it has
        // not had one before. Otherwise a known but unsent oaid is passed straight through.
        if (isAddOaid || TextUtils.isEmpty(oaid)) {
            oaid = getOaid(context, USER_INFO);
            if (TextUtils.isEmpty(oaid)){
                oaid = getOaid(context, FUSION_USER_INFO);
            }
            if (TextUtils.isEmpty(oaid)){
                oaid = getOaid(context, BQI_USER_INFO);
            }
            Log.d(TAG, "百度获取OAID：" + oaid);
            if (!TextUtils.isEmpty(oaid) && !isAddOaid) {
                isAddOaid = true;
                Log.d(TAG, "百度设置OAID：" + oaid);
                BaiduAction.setOaid(oaid);
            }
        } else {
            isAddOaid = true;
            Log.d(TAG, "百度设置OAID：" + oaid);
            BaiduAction.setOaid(oaid);
        }
    }

    private void setOaid(Application context) {

        oaid = getOaid(context, USER_INFO);
        // A value cached under USER_INFO is handed to BaiduAction and skips the live lookup.
        if (!TextUtils.isEmpty(oaid)){
            isAddOaid=true;
            BaiduAction.setOaid(oaid);
        }
        if (!isAddOaid) {
                // The live lookup runs only while no OAID has reached BaiduAction; its callback
                // falls back to the cache files when the result is null.
                Oaid.getInstance().getOaid(context, new DeviceInterface() {
                    @Override
                    public void onGet(String liveOaid) {
                        // A non-null live OAID is kept and passed to BaiduAction.
                        if (liveOaid != null) {
                            Log.d(TAG, "百度方式读取OAID：" + liveOaid);
                            oaid = liveOaid;
                            isAddOaid = true;
                            BaiduAction.setOaid(liveOaid);
                        } else {
                            getoaidForCache(context);
                        }
                    }
                });

        } else {
            // Reached once a value has been passed; getoaidForCache then refreshes the field but
            // does not call setOaid again.
            getoaidForCache(context);
        }
    }

    @Override
    void initMonitor(Application mApp, String channelName, String channelVersion, boolean debug) {
        Log.d(TAG, "百度->初始化");
        // Stored before the credential check, so the OAID steps in the lifecycle callbacks still
        // run when init returns early.
        this.mApp = mApp;
        String appSecret = Distribute.getInstance().getBaidu_app_key(mApp);
        // The id string must parse as an int; for anything else Integer.valueOf throws before the
        // zero check is reached.
        int appId = Integer.valueOf(Distribute.getInstance().getBaidu_app_id(mApp));

        if (appId == 0 || TextUtils.isEmpty(appSecret)) {
            Log.d(TAG, "百度初始化失败，没有配置参数：baidu_app_key、baidu_app_id");
            return;
        }

        BaiduAction.setPrintLog(false); // 是否打印调试日志
        BaiduAction.init(mApp, appId, appSecret);
        BaiduAction.setActivateInterval(mApp, 7); // 设置激活间隔为7天为周期
        tfLog(userId,1,0);
    }

    /**
     * Null until initMonitor runs; the lifecycle callbacks skip setOaid while it is null.
     */
    Application mApp = null;

    @Override
    void onLaunchApp(Context context) {
        Log.d(TAG, "百度->启动游戏");
        if (mApp != null) {
            setOaid(mApp);
        }

        BaiduAction.logAction("START_APP");
        // 设置APP单独配置隐私状态 1
        BaiduAction.setPrivacyStatus(1);
    }

    @Override
    void onExit(Context context) {

    }
    /**
     * Set once READ_PHONE_STATE is seen as granted, so the grant is forwarded to BaiduAction at
     * most once. While the permission is missing, each resume checks again.
     */
    boolean callRequestPermission=false;
    @Override
    void onResume(Context context) {
        if (mApp != null) {
            setOaid(mApp);
        }
        if (!callRequestPermission) {
            if (context.checkPermission(Manifest.permission.READ_PHONE_STATE, Process.myPid(), Process.myUid()) == PackageManager.PERMISSION_GRANTED) {
                callRequestPermission = true;
                // Reports a grant to BaiduAction as if a permission request with code 1000 had
                // just returned, because the check above found the permission already held.
                BaiduAction.onRequestPermissionsResult(1000, new String[]{Manifest.permission.READ_PHONE_STATE}, new int[]{PackageManager.PERMISSION_GRANTED});
            }
        }
    }

    @Override
    void onPause(Context context) {
        if (mApp != null) {
            setOaid(mApp);
        }
    }

    @Override
    void collectLogin(String loginType, String userId) {
        Log.d(TAG, "百度->登录");
        this.userId = userId;
        BaiduAction.logAction("LOGIN");
    }

    @Override
    void collectRegister(String registerType, String userId) {
        Log.d(TAG, "百度->注册");
        this.userId = userId;
        BaiduAction.logAction("REGISTER");
        tfLog(this.userId,2,0);
    }

    @Override
    void collectLeval(Context context, int levelType, String account, String roleId, String roleName, String zoneId, String zoneName, int level, long balance) {
        Log.d(TAG, "百度->角色>>" + levelType);
        // Level type 2 maps to CREATE_ROLE and type 3 to UPGRADE; any other type is only logged.
        if (levelType == 2) {
            BaiduAction.logAction("CREATE_ROLE");
        } else if (levelType == 3) {
            BaiduAction.logAction("UPGRADE");
        }
    }

    boolean isTT = false;

    @Override
    void collectPay(Context context, String productType, String productName, String productId, int productNum, String orderId, String paymentName, String currencyType, float amount, boolean sendTT) {
        JSONObject object = new JSONObject();
        try {
            // The amount is scaled by 100 as a float, so 6.5 becomes 650.0, while tfLog gets the
            // unscaled amount.
            object.put("purchase_money", amount * 100);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The last payment's sendTT flag is kept, and collectOrderId only logs an order while it
        // is true.
        this.isTT = sendTT;
        if (isTT) {
            Log.d(TAG, "百度->支付>>" + amount);
            BaiduAction.logAction("PURCHASE", object);
            tfLog(userId,3,amount);
        }


    }

    @Override
    void collectOrderId(Context context, String transactionId, String paymentName, String currencyType, float currencyAmount) {
        Log.d(TAG, "百度->下单");
        // Before any collectPay call isTT is false, so no order is logged.
        if (isTT) {

            BaiduAction.logAction("COMPLETE_ORDER");
        }
    }

    // Reports the event to the monitor backend on a background thread
    public void tfLog(String userId, int type, float currencyAmount) {
        new Thread() {
            @Override
            public void run() {
                Map<String,String> map = new HashMap<>();
                map.put("user_id", userId);
                map.put("type", type + "");
                if (type == 3) {
                    map.put("money", currencyAmount + "");
                }
                map.put("pf_name", "baidu");
                MonitorManage.getInstance().setMapData(map);
            }
        }.start();
    }
}
