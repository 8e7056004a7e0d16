/*
 * Adapts the MonitorListener callbacks to GDTAction and ActionUtils and mirrors init, registration
 * and paid-purchase events to MonitorManage through tfLog. initMonitor passes the user action set
 * id, secret key and site id from Distribute to GDTAction.init. Login then sets the unique user
 * id, and START_APP is logged on the first onResume. The level, order, launch, exit and pause
 * callbacks send nothing.
 */
package com.valtato.monitor.lmsdk;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.qq.gdt.action.ActionUtils;
import com.qq.gdt.action.GDTAction;

import java.util.HashMap;
import java.util.Map;

public class GDTCollect extends MonitorListener  {
    private final static String TAG = "motitor_sdk";
    private String channelName = "";
    private String channelVersion = "";
    /**
     * Set only by collectLogin, so a purchase made before any login reports an empty user_id.
     */
    private String userId="";
    @Override
    public void initMonitor(Application application, String channel, String version, boolean debug) {

        channelName = channel;
        channelVersion = version;

        Log.d(TAG, "广点通开始初始化");

        String gdt_user_action_set_id = Distribute.getInstance().getGdt_user_action_set_id(application);
        String gdt_app_secret_key = Distribute.getInstance().getGdt_app_secret_key(application);
        String plantId = Distribute.getInstance().getPlantId(application);

        GDTAction.init(application.getApplicationContext(),
                gdt_user_action_set_id,
                gdt_app_secret_key, plantId);

        // Sent as type 1 with this field as user_id, which is empty unless a login came first.
        tfLog(userId,1,0);
    }

    @Override
    public void collectLogin(String loginType, String userId) {
        this.userId = userId;
        Log.d(TAG, "上报广点通===配置登录成功");
        GDTAction.setUserUniqueId(userId);
        // The stored channel name is passed along with the login, which is reported as successful.
        ActionUtils.onLogin(channelName, true);
    }

    @Override
    public void collectRegister(String registerType, String userId) {

        Log.d(TAG, "上报广点通===配置注册成功");
        // The id is passed straight to tfLog as type 2 and is not kept in the userId field.
        GDTAction.logAction("REGISTER");
        tfLog(userId,2, 0);
    }


    @Override
    void collectLeval(Context context, int levelType, String account, String roleId, String roleName, String zoneId, String zoneName, int level, long balance) {
    }

    @Override
    public void collectOrderId(Context context, String transactionId, String paymentName, String currencyType, float currencyAmount) {
    }

    @Override
    public void collectPay(Context context, String productType, String productName, String productId, int productNum, String orderId, String paymentName, String currencyType, float amount, boolean sendTT) {
        if (sendTT) {
            // The purchase report below fixes "lm" and "CNY", so the paymentName and currencyType
            // arguments are not forwarded.
            Log.d(TAG, "上报广点通=>付费成功=>" + amount);
            // The amount goes in as whole cents, rounded, so 6.499 becomes 650.
            ActionUtils.onPurchase(productType, productName, productId, productNum, "lm", "CNY", Math.round(amount * 100), true);
            tfLog(userId,3,amount);
        }
    }

    @Override
    void onLaunchApp(Context context) {

    }

    @Override
    public void onExit(Context context) {


    }

    /**
     * A per-instance flag, so START_APP is logged once for each GDTCollect object, on its first
     * onResume.
     */
    private boolean hasSendStartApp = false;

    @Override
    public void onResume(Context context) {
        if (!hasSendStartApp) {
            hasSendStartApp = true;
            Log.d(TAG, "上报广点通===游戏激活成功");

            GDTAction.logAction("START_APP");
        }
    }

    @Override
    public void onPause(Context context) {

    }


    // Reports the event to the monitor backend on a background thread
    public void tfLog(String userId, int type, float currencyAmount) {
        new Thread() {
            @Override
            public void run() {
                Map<String,String>  map = new HashMap<>();
                map.put("user_id", userId);
                map.put("type", type + "");
                // Only type 3 carries money, and it holds the unscaled amount; for example, 6.5 is
                // sent as "6.5", not the cent value given to ActionUtils.
                if (type==3){
                    map.put("money", currencyAmount + "");
                }
                map.put("pf_name", "gdt");

                MonitorManage.getInstance().setMapData(map);
            }
        }.start();
    }
}
