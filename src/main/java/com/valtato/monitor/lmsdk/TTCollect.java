/*
 * Adapts the shared listener interface to the AppLog and GameReportHelper SDK, and mirrors init,
 * register and pay events plus the install channel as string maps handed to MonitorManage. The
 * sdkDelayInit value given to initMonitor decides what happens. When it is false, AppLog is
 * configured and started there, and register, resume, pause and pay (with sendTT true) reach the
 * SDK. When it is true, AppLog is not started in this class and those calls send nothing here. In
 * both cases initMonitor still sends the type 1 record and the channel read from HumeSDK. The
 * static helpers at the end send fixed-argument events straight to GameReportHelper.
 */
package com.valtato.monitor.lmsdk;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.bytedance.applog.AppLog;
import com.bytedance.applog.ILogger;
import com.bytedance.applog.InitConfig;
import com.bytedance.applog.game.GameReportHelper;
import com.bytedance.hume.readapk.HumeSDK;

import java.util.HashMap;
import java.util.Map;

public class TTCollect extends MonitorListener {
    private static final String TAG = "motitor_sdk";
    private String channelName = "";
    private String channelVersion = "";
    private String userId = "";
    /**
     * Starts true but is overwritten by initMonitor, so calls made before init take the delayed
     * branch and skip the SDK.
     */
    private boolean sdkDelayInit = true; //是否延迟初始化

    /**
     * 头条 log init
     */
    @Override
    public void initMonitor(final Application context, String channelName, String channelVersion, boolean sdkDelayInit) {
        this.channelName = channelName;
        this.channelVersion = channelVersion;
        this.sdkDelayInit = sdkDelayInit;
        //不延迟初始化时，在这里初始化TouTiao
        if (!sdkDelayInit) {
            //初始化TouTiao分析sdk
            final InitConfig config;
            // Only this branch starts AppLog and marks Distribute as initialized; the delayed path
            // does neither here.
            String aid = Distribute.getInstance().getTt_app_id(context);
            config = new InitConfig(aid, "yuesheng");
            config.setUriConfig(0);  //0为国内版本，1为新加坡版本，2为美国版本
            config.setImeiEnable(false); //默认为false是否允许IMEI参与用户唯一标识
            config.setAutoTrackEnabled(true); //自定义点击事件采集
            config.setLogEnable(false);
            // A static AppLog setting, applied before AppLog.init below.
            AppLog.setEncryptAndCompress(true);
            config.setAbEnable(false); //是否开启AB实验
            config.setAutoStart(true); //是否立即生效
            config.setEnablePlay(true); //打开自定义广告事件联动
            config.setLogger(new ILogger() {
                @Override
                public void log(String msg, Throwable throwable) {
                    Log.d(TAG, "6.14.3版本头条log：" + msg + " " + throwable);
                }
            });
            AppLog.init(context, config);
            Log.d(TAG, "6.14.3版本头条发送用户初始化数据====context====：" + context);
            Distribute.getInstance().setIs_tt_initSuc(true);
        }
        String tt_channel = HumeSDK.getChannel(context);
        String tt_channelsdk_version  = HumeSDK.getVersion();
        Log.d(TAG, "HumeSDK获取分包渠道号====tt_channel：" + tt_channel + "， HumeSDK version=" + tt_channelsdk_version);
        // userId is still "" unless a login ran before init, so the type 1 record usually carries
        // an empty user_id.
        tfLog(userId, 1, 0.0f);
        // The channel goes to the separate channel listener through setChannelMapData, not to the
        // log listener.
        tfChannel(tt_channel);
    }

    @Override
    void onLaunchApp(Context context) {
    }

    @Override
    public void collectLogin(String loginType, String accountId) {
        userId = accountId;
        Log.d(TAG, "6.14.3版本头条发送用户登录数据====loginType====：" + loginType);
    }

    @Override
    public void collectRegister(String registerType, String accountId) {
        userId = accountId;
        // In delayed mode the account is still stored, but no SDK event and no type 2 record are
        // sent.
        if (!sdkDelayInit) {
            GameReportHelper.onEventRegister(registerType, true);
            Log.d(TAG, "6.14.3版本头条发送用户注册数据====registerType====：" + registerType);
            tfLog(accountId, 2, 0.0f);
        }
    }

    @Override
    public void onResume(Context context) {
        if (!sdkDelayInit) {
            Log.d(TAG, "6.14.3版本头条发送用户onResume数据====context====：" + context);
            AppLog.onResume(context);
        }
    }

    @Override
    public void onPause(Context context) {
        if (!sdkDelayInit) {
            Log.d(TAG, "6.14.3版本头条发送用户onPause数据====context====：" + context);
            AppLog.onPause(context);
        }
    }

    @Override
    public void collectPay(Context activity, String contentName, String contentData, String contentID
            , int contentNum, String transactionId, String paymentName, String currencyType
            , float currencyAmount, boolean sendTT) {
        // 添加交易事件统计

        if (!sdkDelayInit && sendTT) {
            // The SDK takes an int amount, so the float is truncated toward zero: 6.99f is
            // reported as 6, while the type 3 record below keeps "6.99".
            GameReportHelper.onEventPurchase(contentName, contentData, contentID, contentNum, paymentName, currencyType, true, (int) currencyAmount);
            Log.d(TAG, "6.14.3版本头条发送用户支付数据====");
            tfLog(userId, 3, currencyAmount);
        }
    }

    @Override
    public void collectOrderId(Context activity, String transactionId, String paymentName, String currencyType
            , float currencyAmount) {

    }

    @Override
    public void onExit(Context context) {

    }

    @Override
    void collectLeval(Context context, int type, String account, String roleId,
                      String roleName, String zoneId, String zoneName, int level, long balance) {

    }

    /**
     * An instance method, unlike the static one in KSCollect. Each call starts its own thread, so
     * records from calls made close together may reach the listener in any order.
     */
    public void tfLog(final String userId, final int type, final float currencyAmount) {
        new Thread() {
            @Override
            public void run() {
                Map<String, String> paramMap = new HashMap<String, String>();
                paramMap.put("user_id", userId);
                paramMap.put("type", "" + type);
                if (type == 3) {
                    paramMap.put("money", "" + currencyAmount);
                }
                paramMap.put("pf_name", "toutiao");

                MonitorManage.getInstance().setMapData(paramMap);
            }
        }.start();
    }

    /**
     * A null channel from HumeSDK is put into the map as it is.
     */
    public void tfChannel(final String channel) {
        new Thread() {
            @Override
            public void run() {
                Map<String, String> paramMap = new HashMap<String, String>();
                paramMap.put("channel_parameters", channel);
                paramMap.put("pf_name", "toutiao");

                MonitorManage.getInstance().setChannelMapData(paramMap);
            }
        }.start();
    }
    
    // 绑定用户的社交媒体账号
    public static void bindSocialMediaAccount(){
      // These static helpers do not check sdkDelayInit or whether AppLog was started, and they
      // pass empty strings and zero counts.
      GameReportHelper.onEventAccessAccount("",true);
    }

    // 用户添加支付渠道
    public static void addPaymentChannel(){
      GameReportHelper.onEventAccessPaymentChannel("",true);
    }

    // 添加到购物车
    public static void addCart(){
      GameReportHelper.onEventAddCart("","","", 0 ,true);
    }

    // 添加收藏
    public static void addToFavorite(){
      GameReportHelper.onEventAddToFavorite("","","", 0 ,true);
    }

    // 添加付款信息事件统计
    public static void checkOut(){
      GameReportHelper.onEventCheckOut("","","", 0 ,true,"","",true,0);
    }

    // 创建角色
    public static void createGameRole(){
      GameReportHelper.onEventCreateGameRole("");
    }

    // 登陆
    public static void login(){
      GameReportHelper.onEventLogin("",true);
    }

    // 更新角色等级
    public static void updateLevel(){
      // Reports level 99 whatever the player's actual level is.
      GameReportHelper.onEventUpdateLevel(99);
    }

    // 完成某项任务
    public static void finishQuest(){
      GameReportHelper.onEventQuest("","","", 0 ,true,"");
    }

    // 浏览目标页面
    public static void viewContent(){
      GameReportHelper.onEventViewContent("","","");
    }
}
