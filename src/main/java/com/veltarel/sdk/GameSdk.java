/*
 * Adapts the channel base class to the channel's own SDK by forwarding init, login, logout, role
 * data, payment, withdrawal and exit to the SdkCenterManger singleton and turning its result codes
 * into the base class's listener calls. Alongside, it drives MonitorManage with launch, login,
 * registration, order, payment and resume/pause reports, and when the manifest flag is set it
 * holds back that reporting until a qualifying payment switches it on. The init callback reads
 * mApplication, so onCreate(Application) is expected to have run first; initChannel also stores
 * the activity that later calls use and registers a receiver that logs the user out on a
 * change-user broadcast. Payment URLs are built locally by signing and encrypting the order
 * fields, while subclasses supply the notify URL and the package channel info.
 */
package com.veltarel.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Point;
import android.os.Build;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;

import com.valtato.monitor.lmsdk.MonitorManage;
import com.veltarel.base.communal.ReleaseSwitch;
import com.veltarel.base.communal.bean.ServerLoginResult;
import com.veltarel.base.communal.primary.PolymerChannelSdk;
import com.veltarel.base.communal.primary.PolymerParams;
import com.veltarel.base.communal.primary.listenercallbacks.IverifyListener;
import com.veltarel.base.communal.primary.listenercallbacks.RealNameCallback;
import com.veltarel.base.communal.primary.listenercallbacks.dialogListener;
import com.veltarel.base.communal.primary.listenercallbacks.initListener;
import com.veltarel.base.communal.primary.listenercallbacks.loginStateListener;
import com.veltarel.base.communal.primary.listenercallbacks.payListener;
import com.veltarel.base.communal.urlRequest.PolymerApiUtil;
import com.veltarel.base.communal.urlRequest.PolymerUrls;
import com.veltarel.base.communal.utils.various.GsonUtil;
import com.veltarel.base.communal.utils.various.Logger;
import com.veltarel.base.communal.utils.various.ManifestUtil;
import com.veltarel.base.communal.utils.various.PermissionHelper;
import com.veltarel.base.communal.utils.various.SharePreferencesUtil;
import com.veltarel.base.means.callback.ActivityCallback;
import com.veltarel.base.means.callback.Appication;
import com.veltarel.base.means.proxy.YsUnionPayParams;
import com.veltarel.base.means.proxy.YsUnionWithdrawalParams;
import com.veltarel.base.means.proxy.YsUserExtraData;
import com.veltarel.sdk.apiAndCallback.ApiClient;
import com.veltarel.sdk.apiAndCallback.ChargeCallback;
import com.veltarel.sdk.apiAndCallback.CommonCallBack;
import com.veltarel.sdk.apiAndCallback.ExitCallback;
import com.veltarel.sdk.apiAndCallback.InitCallback;
import com.veltarel.sdk.apiAndCallback.LoginCallback;
import com.veltarel.sdk.apiAndCallback.SdkCallBack;
import com.veltarel.sdk.entry.LongMaoinitInfo;
import com.veltarel.sdk.entry.PayInfo;
import com.veltarel.sdk.entry.UserInfo;
import com.veltarel.sdk.ui.floatView.FlyingBall;
import com.veltarel.sdk.util.EncoderUtil;
import com.veltarel.sdk.util.Encryption;
import com.veltarel.sdk.util.FileUtil;
import com.veltarel.sdk.util.UserFileUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements Appication and ActivityCallback so the host's application and activity lifecycle
 * hooks reach this adapter; most of those hooks do nothing here.
 */
public abstract class GameSdk extends PolymerChannelSdk implements Appication, ActivityCallback {
    /**
     * Created and registered in initChannel and unregistered in onDestroy, so the two calls must
     * pair up on the same instance.
     */
    private ChangeUserRevice changeUserRevice;//切换用户


    /**
     * Copies logo and red-packet settings into the shared CallbackResultService.initResult and
     * reloads the floating ball with them; it uses mActivity, so initChannel must have run. A
     * malformed string throws in the JSONObject constructor before any field is written, so
     * nothing changes and the reload is skipped.
     */
    @Override
    protected void changeLogo(String json) {
        Logger.d("changeLogo=" + json);
        try {
            JSONObject resultObj = new JSONObject(json);


            // Missing logo keys become empty strings rather than keeping their earlier values.
            CallbackResultService.initResult.light_logo = resultObj.optString("light_logo", "");
            CallbackResultService.initResult.dark_logo = resultObj.optString("dark_logo", "");
            CallbackResultService.initResult.login_logo = resultObj.optString("login_logo", "");//登录页面logo
            CallbackResultService.initResult.left_logo = resultObj.optString("left_logo", "");

            CallbackResultService.initResult.right_logo = resultObj.optString("right_logo", "");
            CallbackResultService.initResult.hongbao = resultObj.optInt("hongbao", 0);

            // "n_hb" wins when present, otherwise the "hongbao" value or 0 stays; for example
            // {"hongbao":1,"n_hb":0} ends with 0, and {"hongbao":1} ends with 1.
            CallbackResultService.initResult.hongbao = resultObj.optInt("n_hb", CallbackResultService.initResult.hongbao);
            FlyingBall.getInstance().reload(mActivity, CallbackResultService.initResult);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Set in initChannel and used by pay, withdrawal, logout, getPayUrl, getLandscape and
     * onDestroy.
     */
    private Activity mActivity;
    /**
     * Set only on a successful login and copied into every PayInfo, so it stays null before the
     * first login.
     */
    private String userId;
    /**
     * Kept from loginChannel so that logout and the change-user broadcast can report back to the
     * same listener.
     */
    private loginStateListener listener;
    /**
     * Assigned at the end of onCreate(Application) and read by the init callback and by the
     * statistics calls.
     */
    private Application mApplication;
    /**
     * True after role data of type 3 is submitted; reset on logout and on a change-user broadcast.
     */
    private boolean hasEnterGame;
    /**
     * Stays false until the init callback reads the "sdk_statistics_active" meta flag; when true,
     * media reporting waits for the "open_updata" preference to become "1".
     */
    private boolean put_off_activity;

    /**
     * Builds the init info from PolymerParams and the screen size, starts the manager, registers
     * the change-user receiver and the real-name hook, then reports the app launch to
     * MonitorManage; the init result reaches initListener only through the asynchronous callback.
     */
    @Override
    protected void initChannel(Activity activity, final initListener initListener) {
        this.mActivity = activity;

        Display defaultDisplay;
        Point point = new Point();

        // With no default display the size falls back to 0 by 0, so both locations passed below
        // become 0.
        defaultDisplay = activity.getWindowManager().getDefaultDisplay();
        if (defaultDisplay != null) {
            defaultDisplay.getSize(point);
        } else {
            point.x = point.y = 0;
        }
        FileUtil.initCacheDirPath(activity);
        LongMaoinitInfo longMaoinitInfo = new LongMaoinitInfo();
        longMaoinitInfo.setFromId(PolymerParams.getInstance().getFusionPackageId());
        longMaoinitInfo.setGameId(PolymerParams.getInstance().getFusionPfGameId());
        longMaoinitInfo.setGameName(PolymerParams.getInstance().getFusionGameName());
        longMaoinitInfo.setPlanId(PolymerParams.getInstance().getTf_planId());
        longMaoinitInfo.setLandS(getLandscape(activity));//获取横竖屏
        longMaoinitInfo.setxLocation(point.x);
        // Only half the screen height is passed as the y location, for example 1920 becomes 960.
        longMaoinitInfo.setyLocation(point.y / 2);


        SdkCenterManger centerManger = SdkCenterManger.getInstance();
        centerManger.setDebuggable(ReleaseSwitch.SHOW_LOG);
        // The callback first wires the monitor upload listeners and starts collection, and only
        // then reports success for code 0 or failure with the message otherwise.
        centerManger.init(activity, longMaoinitInfo, new InitCallback() {
            @Override
            public void callback(int code, String msg) {
                Logger.d(TAG, "code:" + code + " msg:" + msg);
                //获取配置信息，默认false
                put_off_activity = ManifestUtil.getMetaBoolean(mApplication, "sdk_statistics_active", false);
                Logger.d(TAG, "onCreate put_off_activity=" + put_off_activity);

                //设置数据上传回调
                MonitorManage.getInstance().addMonitorListener(new MonitorManage.uploadMonitorLogListener() {

                    @Override
                    public void uploadData(Map<String, String> params) {
                        uploadMonitorLog(params);//使用sdk包中的网络请求框架默认请求，参数详情param
                    }
                });
                MonitorManage.getInstance().addMonitorChannelListener(new MonitorManage.uploadMonitorChannelListener() {

                    @Override
                    public void uploadData(Map<String, String> params) {
                        uploadMonitorChannel(params);//使用sdk包中的网络请求框架默认请求，参数详情param
                    }
                });
                // The last collectInit argument is true only when the delay flag is on and
                // "open_updata" is "" or "0": a "xiyu" platform name gives false, the flag on with
                // "1" gives false, and the flag off gives false.
                if (PolymerParams.getInstance().getTf_pfname().equals("xiyu")) {
                    MonitorManage.getInstance().collectInit(mApplication, getChannelName(), getChannelVersion(), false);
                } else {
                    if (put_off_activity) {
                        // payChannel writes "1" here after the first qualifying payment, so later
                        // launches take the false branch.
                        String open_updata = SharePreferencesUtil.getString(mApplication, "open_updata", "");//0、闭  ，1、开
                        if (open_updata.equals("0") || TextUtils.isEmpty(open_updata)) {
                            MonitorManage.getInstance().collectInit(mApplication, getChannelName(), getChannelVersion(), true);
                        } else {
                            MonitorManage.getInstance().collectInit(mApplication, getChannelName(), getChannelVersion(), false);
                        }
                    } else {
                        Logger.d(TAG, "正常激活媒体sdk");
                        MonitorManage.getInstance().collectInit(mApplication, getChannelName(), getChannelVersion(), false);
                    }
                }

                if (code == 0)
                    initListener.initSuc(null);
                else
                    initListener.initFailed("" + msg);
            }
        });
        // Both actions are registered, but ChangeUserRevice acts only on "cn.lm.change.user".
        SdkCenterManger.getInstance().setChannelName(getChannelName());
        changeUserRevice = new ChangeUserRevice();
        IntentFilter filter = new IntentFilter(
                "cn.lm.change.user");
        filter.addAction("cn.lm.sdk.pay.action");
        // From API 33 the receiver is marked not exported, so only broadcasts sent by this app
        // reach it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            activity.registerReceiver(changeUserRevice, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            activity.registerReceiver(changeUserRevice, filter);
        }
        // When real-name verification finishes, code 5 goes to the global listener before the base
        // class handles it.
        SdkCenterManger.getInstance().setCommonSdkCallBack(new CommonCallBack() {
            @Override
            public void realNameOnFinish(String msg) {
                globalListener.onResult(5, msg);
                GameSdk.super.realNameOnFinish(msg);
            }
        });
        MonitorManage.getInstance().onLaunchApp(activity);
    }

    /**
     * Switches media reporting on when the delay flag is set and fromType is 1; payChannel calls
     * it with 1 when the first qualifying payment arrives. A "xiyu" platform skips collectInit
     * here because initChannel already called it with false, and onResume is reported at once so
     * the current session is counted.
     */
    @Override
    public void initStatisticsSdkType(int fromType) {
        Logger.v("ys_game_sdk", "initStatisticsSdkType status :" + fromType + " sdk延迟激活开关：" + put_off_activity);
        if (put_off_activity) {
            if (fromType == 1) {
                if (!PolymerParams.getInstance().getTf_pfname().equals("xiyu"))
                    MonitorManage.getInstance().collectInit(mApplication, getChannelName(), getChannelVersion(), false);
                MonitorManage.getInstance().onResume(mActivity);
            }
        }
    }

    /**
     * Forwards the online time for the logged-in user and game and passes the manager's code and
     * message to the global listener when one is set.
     */
    @Override
    public void uploadAccountTimes(Activity activity, long totalTimes) {
        //在线時長獎勵耗時上報
        SdkCenterManger.getInstance().uploadAccountTimes(
                activity, getUser_id(), PolymerParams.getInstance().getFusionPfGameId()
                , totalTimes, new SdkCallBack() {
                    @Override
                    public void callback(int code, String msg) {
                        if (globalListener != null)
                            globalListener.onResult(code, msg);
                    }
                });
    }

    @Override
    public void onPause(Activity activity) {
        MonitorManage.getInstance().onPause(activity);
        Logger.d(TAG, "onPause");
    }

    /**
     * Without the delay flag every resume is reported; with it, resumes are reported only once
     * "open_updata" is "1".
     */
    @Override
    public void onResume(Activity activity) {
        Logger.d(TAG, "onResume");
        if (!put_off_activity) {//不配置的
            Logger.d(TAG, "onResume 正常激活媒体sdk");
            MonitorManage.getInstance().onResume(activity);
        } else {
            if (SharePreferencesUtil.getString(activity, "open_updata", "").equals("1"))
                MonitorManage.getInstance().onResume(activity);
        }
    }

    /**
     * Only results for PermissionHelper's own request code are passed on; any other code is
     * ignored.
     */
    @Override
    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == PermissionHelper.REQUEST_CODE) {
            PermissionHelper.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Unregisters the receiver, releases the manager and clears "sdk_uid" in mActivity's default
     * preferences. The first step that throws, such as unregisterReceiver for a receiver that was
     * never registered, is logged and skips the steps after it.
     */
    @Override
    public void onDestroy(Activity activity) {
        Logger.d(TAG, "onDestroy");
        try {
            activity.unregisterReceiver(changeUserRevice);
            SdkCenterManger.getInstance().DoRelease(activity);
            SharedPreferences.Editor sharedata = PreferenceManager.getDefaultSharedPreferences(mActivity).edit();
            sharedata.putString("sdk_uid", "");
            sharedata.commit();
        } catch (Exception e) {
            Logger.Ex(TAG, e);
        }
    }

    /**
     * Opens the login view and, for code 0, stores the user id, reports the login and passes a map
     * of uid, time, sign, age, real-name status, channel, game id and visitor flag to the base
     * listener for server verification; any other code reports failure with the code and message.
     */
    @Override
    protected void loginChannel(Activity activity, final loginStateListener listener) {
        this.listener = listener;
        Logger.d(TAG, "listener:" + listener + " loginChannel:");
        ApiClient.getInstance(activity).userRegLog("", 1);
        SdkCenterManger.getInstance().showloginView(activity, new LoginCallback() {
            @Override
            public void callback(int code, String userid, String timer, String sign, String msg, final int age, int realNameStatus, int isVisitors) {
                Logger.d(TAG, "code:" + code + " userid:" + userid + " timer:" + timer + " sign:" + sign);
                if (code == 0) {
                    HashMap<String, String> hashMap = new HashMap<String, String>();
                    userId = userid;
                    MonitorManage.getInstance().collectLogin("wechat", userId);
                    hashMap.put("realNameStatus", String.valueOf(realNameStatus));
                    hashMap.put("age", String.valueOf(age));
                    hashMap.put("uid", userid);
                    hashMap.put("time", timer);
                    hashMap.put("sign", sign);
                    hashMap.put("channel", getChannelName());
                    hashMap.put("game_id", PolymerParams.getInstance().getFusionGameId());
                    hashMap.put("isVisitors", isVisitors + "");
                    // After server verification, an ext map whose "type" is "registerAndLogin"
                    // also reports a registration for the same user; the return value is always
                    // null.
                    listener.onLoginSuc(hashMap, new IverifyListener() {
                        @Override
                        public Map<String, String> onVerifySuccess(ServerLoginResult result) {
                            Map<String, String> map = result.getExt();
                            if (!map.isEmpty()) {
                                Logger.d(TAG, "具有特殊参数 :" + map);
                                String type = map.get("type");
                                if ("registerAndLogin".equals(type)) {
                                    Logger.d(TAG, "register");
                                    MonitorManage.getInstance().collectRegister("wechat", userId);
                                }
                            }
                            return null;
                        }
                    });
                } else {
                    listener.onLoginFailed("code:" + code + " message:" + msg);
                }
            }
        });
    }

    /**
     * Hides the floating view and clears the entered-game state before the listener hears of the
     * logout, passing bCp through unchanged.
     */
    @Override
    protected void logoutChannel(Activity activity, boolean bCp) {
        SdkCenterManger.getInstance().controlFlowView(mActivity, false);
        hasEnterGame = false;
        if (this.listener != null)
            this.listener.onLogout(bCp);
    }


    /**
     * Every role update goes to the manager, but only data type 3 marks the game as entered and
     * shows the floating view.
     */
    @Override
    protected void submitChannelData(Activity activity, final YsUserExtraData userExtraData) {
        SdkCenterManger.getInstance().submitRoleData(activity, userExtraData);
        if (userExtraData != null && userExtraData.getDataType() == 3) {
            hasEnterGame = true;
            SdkCenterManger.getInstance().controlFlowView(activity, true);
        }
    }

    /**
     * Fills PayInfo from the game's order, with the game order id as callbackInfo and the fusion
     * order id as order_id, builds the signed H5 URL and order-query URL, reports the order to
     * MonitorManage and then opens the charge view.
     */
    @Override
    protected void payChannel(final Activity activity, final YsUnionPayParams payParams, final payListener listener) {
        PayInfo payInfo = new PayInfo();
        payInfo.setUid(userId);
        payInfo.setAmount(payParams.getTotalPrice());
        payInfo.setCallbackInfo(payParams.getOrderId());
        payInfo.setServerId(payParams.getServerId() + "");
        payInfo.setServerName(payParams.getServerName());
        payInfo.setRoleId(payParams.getRoleId());
        payInfo.setRoleName(payParams.getRoleName());
        payInfo.setTimesTamp(System.currentTimeMillis() + "");
        payInfo.setOrder_id(payParams.getFusionOrder().getOrder_id());
        //H5支付
        String url = getPayUrl(payInfo);
        Logger.d(TAG, "url:" + url);
        payInfo.setPayUrl(url);
        payInfo.setPayOrderQuery(PolymerUrls.getInstance().getUrl(
                3, "order", "check_h5"));
        MonitorManage.getInstance().collectOrderId(activity, payParams.getFusionOrder().getOrder_id(), "", "CNY", payParams.getTotalPrice());
        SdkCenterManger.getInstance().showChargeView(mActivity, payInfo, new ChargeCallback() {
            @Override
            public void callback(int code, String msg) {
                Logger.d(TAG, "code:" + code + " msg:" + msg);
                if (listener == null)
                    return;

                String payType = "";
                String orderId = "";
                String equalDate = "";
                float amount;
                float money = 0.00f;
                try {
                    JSONObject reObject = new JSONObject(msg);
                    equalDate = reObject.getString("equal_date");
                    orderId = reObject.getString("orderId");
                    int type = Integer.parseInt(String.valueOf(reObject.get("type")));

                    // Type 0 maps to "weixinpay" and 12 to "alipay"; any other type leaves payType
                    // empty.
                    if (type == 0) {
                        payType = "weixinpay";
                    } else if (type == 12) {
                        payType = "alipay";
                    }

                    amount = Float.parseFloat(String.valueOf(reObject.get("amount")));
                    money = Float.parseFloat(String.valueOf(reObject.get("money")));
                    Logger.e(TAG, orderId + "---" + payType + "---" + amount);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // On success the payment is reported with false, and when "equal_date" is "1" it
                // is reported again with true.
                if (code == 0) {
                    listener.onPaySuc("支付成功");
                    MonitorManage.getInstance().collectPay(activity, payParams.getProductDesc(), payParams.getProductName(), payParams.getProductId(), payParams.getBuyNum(),
                            orderId, payType, "CNY", money, false);
                    Logger.e(TAG, equalDate);

                    if (equalDate.equals("1")) {
                        Logger.d("TTN：版本号：" + String.valueOf(Build.VERSION.SDK_INT));
                        String open_updata = SharePreferencesUtil.getString(activity, "open_updata", "");
                        // Runs once: with the delay flag on and the preference exactly "0", it
                        // enables media reporting, reports registration and activation, then
                        // stores "1" so later payments skip it; an unset "" value does not match
                        // this check.
                        if (put_off_activity && open_updata.equals("0")) {
                            initStatisticsSdkType(1);//达到付费
                            MonitorManage.getInstance().collectRegister("wechat", userId);
                            uploadMonitorActivity(null);//上传激活
                            SharePreferencesUtil.setString(activity, "open_updata", "1");
                        }
                        MonitorManage.getInstance().collectPay(activity, payParams.getProductDesc(), payParams.getProductName(), payParams.getProductId(), payParams.getBuyNum(),
                                orderId, payType, "CNY", money, true);
                    }
                } else {
                    listener.onPayFail("支付失败");
                }
            }
        });


    }

    /**
     * Uses the same PayInfo fields as payChannel but takes the URL straight from the withdrawal
     * params, sends no MonitorManage reports and maps code 0 to success without parsing the
     * message.
     */
    @Override
    protected void withdrawalChannel(Activity activity, final YsUnionWithdrawalParams withdrawalParams, final payListener listener) {
        PayInfo payInfo = new PayInfo();
        payInfo.setUid(userId);
        payInfo.setAmount(withdrawalParams.getTotalPrice());
        payInfo.setCallbackInfo(withdrawalParams.getOrderId());
        payInfo.setServerId(withdrawalParams.getServerId() + "");
        payInfo.setServerName(withdrawalParams.getServerName());
        payInfo.setRoleId(withdrawalParams.getRoleId());
        payInfo.setRoleName(withdrawalParams.getRoleName());
        payInfo.setTimesTamp(System.currentTimeMillis() + "");
        payInfo.setOrder_id(withdrawalParams.getFusionOrder().getOrder_id());
        payInfo.setPayUrl(withdrawalParams.getH5PayUrl());
        SdkCenterManger.getInstance().showWithdrawalView(mActivity, payInfo, new ChargeCallback() {
            @Override
            public void callback(int code, String msg) {
                Logger.d(TAG, "提现回调，code:" + code + " msg:" + msg);
                if (listener == null)
                    return;
                if (code == 0) {
                    listener.onPaySuc("支付成功");
                } else {
                    listener.onPayFail("支付失败");
                }
            }
        });
    }

    /**
     * Builds the H5 payment URL: it collects the order fields over the common header info, signs
     * them, serialises them to JSON, encrypts them with a key derived from the current second and
     * appends the ciphertext and that second as p and ts.
     */
    public String getPayUrl(PayInfo payInfo) {
        // Registers this instance with PaymentActivity as a side effect of every URL build.
        PaymentActivity.setICommonInterface(this);
        Map<String, String> map = PolymerApiUtil.getHeadInfo(this);
        map.put("uid", payInfo.getUid());
        map.put("server_id", payInfo.getServerId() + "");
        map.put("server_name", payInfo.getServerName());
        map.put("role_id", payInfo.getRoleId());
        map.put("user_name", payInfo.getRoleName());
        map.put("fee", payInfo.getAmount() + "");
        // callback_info carries the fusion order id and cpOrderId the game's own order id, the
        // reverse of the PayInfo field names.
        map.put("callback_info", payInfo.getOrder_id());
        map.put("cpOrderId", payInfo.getCallbackInfo());
        map.put("timestamp", payInfo.getTimesTamp());
        map.put("sdk", "android");
        map.put("device", map.get("deviceId"));
        map.put("app_name", mActivity.getPackageName());
        map.put("notify_url", getNotifyUrl());
        map.put("game_id", PolymerParams.getInstance().getFusionPfGameId());
        map.put("app_key", PolymerParams.getInstance().getFusionAppKey());
        // The signature is an MD5 over uid, server_id, server_name, role_id, callback_info,
        // notify_url, timestamp and app_key joined in this order, so reordering or renaming any of
        // them changes the sign.
        map.put("sign", EncoderUtil.encodeByMD5(map.get("uid") + map.get("server_id")
                + map.get("server_name") + map.get("role_id") + map.get("callback_info")
                + map.get("notify_url") + map.get("timestamp") + map.get("app_key")));
        String params = GsonUtil.GsonToString(map);
        //日志中不输出app_key
        Map<String, String> logMap = new HashMap<String, String>(map);
        logMap.remove("app_key");
        Log.d(TAG, "参数:" + GsonUtil.GsonToString(logMap));
        //加密.生成参数时间戳ts
        String ts = "" + System.currentTimeMillis() / 1000;
        String md5Key = EncoderUtil.encodeByMD5(ts);
        // Three self-concatenations give eight copies of the digest, enough to pick 16 characters
        // at a stride of 5.
        md5Key += md5Key;
        md5Key += md5Key;
        md5Key += md5Key;
        String key = new String();
        int len = md5Key.length();
        // Takes every fifth character until the key holds 16; for a 32-character digest the eight
        // copies make 256 characters, and indices 0, 5, ..., 75 fill the key.
        for (int i = 0; i <= len - 1; i += 5) {
            if (key.length() < 16) key += md5Key.charAt(i);
            else break;
        }
        String p = Encryption.encrypt(params, key);
        // With an empty PARPY_URL the result is only "&p=...&ts=...", with no host or path.
        String result = (TextUtils.isEmpty(PolymerUrls.PARPY_URL) ? "" : (PolymerUrls.PARPY_URL + "/v1/pay?")) + "&p=" + p + "&ts=" + ts;
        StringBuffer payurl = new StringBuffer();
        payurl.append(result);
        return payurl.toString();
    }

    /**
     * Returns true at once; confirm or cancel arrives later from the exit view, and code 0 reports
     * the exit to MonitorManage before confirming.
     */
    @Override
    protected boolean exitChannel(final Activity activity, final dialogListener listener) {
        SdkCenterManger.getInstance().showExitView(activity, new ExitCallback() {
            @Override
            public void onFinish(String msg, int code) {
                Logger.d(TAG, "code:" + code + " msg:" + msg);
                if (code == 0) {
                    MonitorManage.getInstance().onExit(activity);
                    listener.clickConfirm();
                } else {
                    listener.clickCancel();
                }
            }
        });
        return true;
    }

    /**
     * A null context gives portrait (false); otherwise the orientation is read from mActivity
     * rather than from context, so mActivity must already be set, as initChannel does before
     * calling this.
     */
    protected boolean getLandscape(Context context) {
        if (context == null)
            return false;
        return mActivity.getResources().getConfiguration().orientation
                == Configuration.ORIENTATION_LANDSCAPE;
    }

    /**
     * After the base handling, the callback gets the manager's current real-name state and user
     * age.
     */
    @Override
    public void onGetRealNameInfo(Activity activity, RealNameCallback realnamecallback) {
        super.onGetRealNameInfo(activity, realnamecallback);
        if (realnamecallback != null)
            realnamecallback.onGetRealNameResult(SdkCenterManger.getInstance().isRealName(), SdkCenterManger.getInstance().getUserAge());
    }


    /**
     * Registers the application with the manager and applies the subclass's package channel info;
     * each non-empty plan id, platform name and package id overrides PolymerParams, and a null or
     * empty value keeps the current one.
     */
    @Override
    public void onCreate(Application mApplication) {//初始化application

        SdkCenterManger.getInstance().onAppCreate(mApplication);
        Logger.d(TAG, "application  onCreate");
        Map<String, String> channelMap = getPakeageChannelInfo();
        if (channelMap != null) {
            Logger.d(TAG, "channelMap getPlan_ID=" + channelMap.get("tf_planid") + "\n getPlan_pfname=" + channelMap.get("tf_pfname")
                    + "\n getPackage_id=" + channelMap.get("package_id") + "\n getUser_name=" + channelMap.get("user_name"));
            String tf_planId = channelMap.get("tf_planid");
            String tf_pfname = channelMap.get("tf_pfname");
            String package_id = channelMap.get("package_id");
            String account = channelMap.get("user_name");
            String password = channelMap.get("password");
            Logger.d(TAG, "channelMap tf_planId=" + tf_planId + "\n tf_pfname=" + tf_pfname + "\n package_id" + package_id + "\n account" + account);
            if (tf_planId != null && !TextUtils.isEmpty(tf_planId)) {
                PolymerParams.getInstance().setTf_planId(tf_planId);
            }
            if (tf_pfname != null && !TextUtils.isEmpty(tf_pfname)) {
                PolymerParams.getInstance().setTf_pfname(tf_pfname);
            }
            if (package_id != null && !TextUtils.isEmpty(package_id)) {
                PolymerParams.getInstance().setNaf_package_id(package_id);
            }
            // The channel's account is stored in USER.DAT under the cache info directory only when
            // both user name and password are non-empty.
            if (account != null && !TextUtils.isEmpty(account) && password != null && !TextUtils.isEmpty(password)) {
                //保存渠道下发的账号
                UserInfo userInfo = new UserInfo(account, password);
                FileUtil.initCacheDirPath(mApplication);
                String path = FileUtil.INFO_DIR + "USER.DAT";
                Logger.d("保存到=" + path);
                UserFileUtil.getInstance(path).saveUser(userInfo, mApplication);
            }
        }
        // Assigned last, so calls made by the statements above still see the earlier value.
        this.mApplication = mApplication;
    }

    /**
     * These lifecycle hooks are required by the interfaces and take no action here.
     */
    @Override
    public void onConfigurationChanged(Application application, Configuration newConfig) {
    }

    @Override
    public void onAttachBaseContext(Application mApplication, Context context) {

    }

    @Override
    public void onTerminate(Application mApplication) {
    }

    @Override
    public void onStart(Activity activity) {

    }

    @Override
    public void onStop(Activity activity) {
    }

    @Override
    public void onRestart(Activity activity) {
    }

    @Override
    public void onWindowFocusChanged(Activity activity, boolean hasFocus) {

    }

    @Override
    public void onConfigurationChanged(Activity activity, Configuration newConfig) {

    }

    @Override
    public void onBackPressed(Activity activity) {

    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void onNewIntent(Activity activity, Intent intent) {
    }


    /**
     * Handles only the change-user action, which clears the entered-game state, logs out with bCp
     * true and hides the floating view; with no login listener yet, nothing happens.
     */
    private class ChangeUserRevice extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("cn.lm.change.user")) {
                Logger.d(TAG, "ChangeUserRevice onReceive");
                if (listener != null) {
                    hasEnterGame = false;
                    listener.onLogout(true);
                    SdkCenterManger.getInstance().controlFlowView(mActivity, false);
                }
            }
        }
    }


    //渠道id
    @Override
    public int getChannelId() {
        return 1128;
    }

    //渠道
    @Override
    public String getChannelName() {
        // Matches the "xiyu" platform name checked in initChannel and initStatisticsSdkType.
        return "xiyu";
    }

    //sdk版本号
    @Override
    public String getChannelVersion() {
        return "2.4";
    }

    //回调地址
    public abstract String getNotifyUrl();

    /**
     * Read once in onCreate(Application) for the keys "tf_planid", "tf_pfname", "package_id",
     * "user_name" and "password"; returning null skips all channel overrides.
     */
    public abstract Map<String, String> getPakeageChannelInfo();


}
