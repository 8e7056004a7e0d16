/*
 * Abstract base for a channel adapter that sits between the game's YsSdkListener and one
 * distribution channel: it fetches server URL settings, runs the subclass's channel init,
 * activates with the server, then drives login verification, ordering, withdrawal, role data
 * upload and a periodic heartbeat. Network calls run on ThreadManager workers, and results return
 * to the main thread through UIUtil.runUI or the main-looper Handler. The calls must come in
 * order: initModule first, then login, and a verified login before pay or withdrawal, with
 * hasInit, hasLogin and hasLimit gating each step. Subclasses supply the channel steps
 * (initChannel, loginChannel, payChannel and others) and report back through the listener objects
 * this class passes them.
 */
package com.veltarel.base.communal.primary;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.veltarel.base.communal.ReleaseSwitch;
import com.veltarel.base.communal.bean.BaseOrderId;
import com.veltarel.base.communal.bean.BaseResultInfo;
import com.veltarel.base.communal.bean.CheckRealNameInfo;
import com.veltarel.base.communal.bean.IOrder;
import com.veltarel.base.communal.bean.InitResult;
import com.veltarel.base.communal.bean.LogStatus;
import com.veltarel.base.communal.bean.ServerLoginResult;
import com.veltarel.base.communal.bean.UrlResult;
import com.veltarel.base.communal.element.AuthHandler;
import com.veltarel.base.communal.element.NoticeActivity;
import com.veltarel.base.communal.element.YsChaActivity;
import com.veltarel.base.communal.primary.listenercallbacks.BaseListener;
import com.veltarel.base.communal.primary.listenercallbacks.IverifyListener;
import com.veltarel.base.communal.primary.listenercallbacks.PageFinishListener;
import com.veltarel.base.communal.primary.listenercallbacks.RealNameCallback;
import com.veltarel.base.communal.primary.listenercallbacks.dialogListener;
import com.veltarel.base.communal.primary.listenercallbacks.initListener;
import com.veltarel.base.communal.primary.listenercallbacks.loginStateListener;
import com.veltarel.base.communal.primary.listenercallbacks.payListener;
import com.veltarel.base.communal.ui.NoticeDialog;
import com.veltarel.base.communal.urlRequest.PolymerApiUtil;
import com.veltarel.base.communal.urlRequest.PolymerUrls;
import com.veltarel.base.communal.utils.CrashHandler;
import com.veltarel.base.communal.utils.MessageManager;
import com.veltarel.base.communal.utils.encode.Encryption;
import com.veltarel.base.communal.utils.encode.MD5Provider;
import com.veltarel.base.communal.utils.various.GsonUtil;
import com.veltarel.base.communal.utils.various.Logger;
import com.veltarel.base.communal.utils.various.NetWorkUtils;
import com.veltarel.base.communal.utils.various.PermissionHelper;
import com.veltarel.base.communal.utils.various.PhoneInfo;
import com.veltarel.base.communal.utils.various.SharePreferencesUtil;
import com.veltarel.base.communal.utils.various.ThreadManager;
import com.veltarel.base.communal.utils.various.UIUtil;
import com.veltarel.base.means.callback.ActivityCallback;
import com.veltarel.base.means.callback.YsSdkListener;
import com.veltarel.base.means.module.CommonInterface;
import com.veltarel.base.means.proxy.YsUnionPayParams;
import com.veltarel.base.means.proxy.YsUnionSdk;
import com.veltarel.base.means.proxy.YsUnionWithdrawalParams;
import com.veltarel.base.means.proxy.YsUserExtraData;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class PolymerChannelSdk implements CommonInterface, ActivityCallback {

    protected static String TAG = "ys_game_sdk";
    /**
     * Used both as a Handler message code and as the startActivityForResult request code when the
     * web payment page is launched, so subclasses handling that result see this value.
     */
    protected static final int TYPE_CHA_PAY = 200;
    //开启心跳服务,60秒发送一次
    private static long HEARTBEATINTERVAL = 1000 * 60;

    /**
     * Message codes for the main-thread Handler below; worker threads send these so dialogs, pages
     * and channel calls run on the UI thread.
     */
    private static final int TYPE_SHOW_DOWNTIME_DIALOG = 100;
    private static final int TYPE_SHOW_INIT_DIALOG = 101;
    private static final int TYPE_SHOW_UPDATE_DIALOG = 102;
    private static final int TYPE_CHECK_PACKAGE = 103;
    private static final int TYPE_PAY_CHANNEL = 300;
    private static final int TYPE_WITHDRAWAL = 400;

    /**
     * Set in initModule and used afterwards as the context for every dialog, toast, announcement
     * page and runUI call, so nearly every method needs initModule to have run first.
     */
    private Activity activity;

    /**
     * Written by connectServer on a worker thread and read by login, the Handler and the notice
     * code; it stays null until the first init response arrives.
     */
    private InitResult initResult;
    /**
     * Becomes true only after the server init returns code 0; submitData, pay, withdrawal and exit
     * check it.
     */
    private boolean hasInit;
    private String moduleName;


    /**
     * Holds the verified server user id; it is null before the first login and set back to an
     * empty string on login failure or logout.
     */
    private String user_id;
    protected YsSdkListener globalListener;

    private CommonInterface commonInterface;

    /**
     * Latest role data from submitData; the heartbeat uploads online time only once this is
     * non-null.
     */
    private YsUserExtraData roleParams = null;
    private String updateType = "";
    /**
     * Self-rescheduling heartbeat: each run checks for a timed notice, polls the account ban
     * state, uploads online time if role data exists, then reposts itself HEARTBEATINTERVAL (60
     * 000 ms) later, so it keeps firing until removeCallbacks takes it off the MessageManager
     * handler.
     */
    private Runnable heartRunnable = new Runnable() {
        @Override
        public void run() {
            checkPopNotice();
            checkAccountStatus();
            if (null != roleParams) {
                uploadOnlineTimes(roleParams);
            }
            // Reposting as the last step keeps the cycle going; reportHeart removes any pending
            // copy before posting, so only one run stays queued.
            MessageManager.getInstance().getHandler().postDelayed(heartRunnable, HEARTBEATINTERVAL);
        }
    };

    /**
     * Settings future shared between initModule, the permission callback and goChannelInit; it is
     * replaced once if the first response is empty.
     */
    Future<UrlResult> mUrlFuture = null;

    /**
     * Shows the timed notice (notice4) when the configured notice4_pop_time value contains the
     * current time as formatted by sdf; the announcement page reads its text from notice1, so
     * notice4 is copied into that key before launch.
     */
    private void checkPopNotice() {
        try {
            // The heartbeat can run before any init response has been stored, so it returns
            // quietly here.
            if (initResult == null) {
                Log.d(TAG, "checkPopNotice：初始化未完成");
                return;
            }
            if (initResult.getInit_notice() == null) {
                return;
            }
            String noticeCfg = initResult.getInit_notice().getNotice_cfg();
            JSONObject noticecfgJSON = new JSONObject(noticeCfg);
            if (noticecfgJSON.has("notice4_pop_time") && !noticecfgJSON.getString("notice4_pop_time").isEmpty()) {
                Date data = new Date(System.currentTimeMillis());
                SimpleDateFormat sdf = new SimpleDateFormat("");
                String currentTime = sdf.format(data);
                // This is a substring test, not equality, so the configured value only has to
                // contain the formatted time somewhere.
                if (noticecfgJSON.getString("notice4_pop_time").contains(currentTime)) {
                    noticecfgJSON.put("notice1", noticecfgJSON.getString("notice4"));
                    NoticeActivity.startAnnouncementActivity(activity, noticecfgJSON.toString(), initResult.getInit_notice().getType_id(), new PageFinishListener() {
                        @Override
                        public void pageFinish() {
                        }
                    });
                }
            }
        } catch (JSONException e) {
            // A malformed notice_cfg only skips the notice; the rest of the heartbeat still runs.
            e.printStackTrace();
        }
    }


    /**
     * Restarts the heartbeat: removing first means a repeated call never leaves two copies queued,
     * and the first run comes one interval later, not at once.
     */
    public void reportHeart() {
        //重新开启心跳服务
        if (heartRunnable != null) {
            MessageManager.getInstance().getHandler().removeCallbacks(heartRunnable);
            MessageManager.getInstance().getHandler().postDelayed(heartRunnable, HEARTBEATINTERVAL);
        }
    }

    /**
     * Stops the heartbeat; it is called on logout so ban polling and online-time uploads end with
     * the session.
     */
    public void removeHeart() {
        //移除心跳服务
        if (heartRunnable != null) {
            MessageManager.getInstance().getHandler().removeCallbacks(heartRunnable);
        }
    }


    /**
     * Entry point: keeps the game listener, uses this object as the CommonInterface for every
     * later API call, stores the activity, then fetches settings on a worker so the blocking
     * Future.get calls never run on the main thread.
     */
    @Override
    public void initModule(final Activity activity, final YsSdkListener listener) {
        Logger.d(TAG, "");
        globalListener = listener;
        commonInterface = this;
        this.activity = activity;
        // the settings are waited for on a worker, and the permission step runs back on the main thread
        ThreadManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // get() blocks this worker until the settings request finishes; an exception
                    // thrown inside the request comes out here as an ExecutionException.
                    mUrlFuture = getUrlRresult();
                    Logger.d("ys_game_sdk", "UrlResult getUrlFuture==" + mUrlFuture.get().buildJson());
                    // A response that serializes to "{}" gets exactly one more request. Trace:
                    // first "{}" then valid JSON goes on to the permission step; "{}" twice
                    // reaches channelInitFail below.
                    if (mUrlFuture.get().buildJson().equals("{}")) {
                        mUrlFuture = getUrlRresult();
                    }
                    if (mUrlFuture != null) {
                        if (mUrlFuture.get().buildJson().equals("{}")) {
                            channelInitFail("");
                            return;
                        }
                        // The permission dialogs and the init hand-off need the UI thread, so the
                        // rest of the flow is posted there.
                        UIUtil.runUI(activity, new Runnable() {
                            @Override
                            public void run() {
                                String skipPermission = PolymerParams.getInstance().getSkip_permission();
                                // A skip_permission setting of "1" from the fetched settings goes
                                // straight to channel init with no permission prompt.
                                if (!TextUtils.isEmpty(skipPermission) && skipPermission.equals("1")) {//配置为跳过权限询问弹窗
                                    goChannelInit(mUrlFuture);
                                } else {
                                    //初始化权限相关事件
                                    AuthHandler.getInstance().init(activity);
                                    PermissionHelper.getInstance().init(activity);
                                    // getPermission stores "1" once the check completes, so the
                                    // prompt flow runs only until it has succeeded once on this
                                    // install.
                                    String hasPermission = SharePreferencesUtil.getString(activity, "hasPermission", "0");
                                    Logger.d("ys_game_sdk", "hasPermission==" + hasPermission);
                                    if (!hasPermission.equals("1")) {
                                        getPermission(mUrlFuture);
                                    } else {
                                        goChannelInit(mUrlFuture);
                                    }

                                }
                            }
                        });
                    }

                } catch (Exception e) {
                    // Errors from the settings fetch end here with a log line and a toast of the
                    // exception message.
                    Logger.e(TAG, " init error... " + e.getMessage());
                    UIUtil.toastShortOnMain(activity, "" + e.getMessage());
                    e.printStackTrace();
                }
            }
        });

    }


    /**
     * Waits on the settings future on a worker (it has normally finished already, so get returns
     * at once), then runs the subclass's initChannel on the UI thread with the listener field,
     * whose initSuc moves on to server activation; a null result or a failed wait reports init
     * failure instead.
     */
    private void goChannelInit(Future<UrlResult> mUrlFuture) {
        ThreadManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    UrlResult urlResult = mUrlFuture.get();
                    if (urlResult != null) {
                        UIUtil.runUI(activity, new Runnable() {
                            @Override
                            public void run() {
                                initChannel(activity, listener);
                            }
                        });
                    } else {
                        channelInitFail("");
                    }
                } catch (ExecutionException e) {
                    e.printStackTrace();
                    channelInitFail("");
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    channelInitFail("");
                }
            }
        });
    }


    /**
     * Listener handed to initChannel: a channel success moves on to connectServer, and a channel
     * failure reaches the game on the UI thread with a fixed prefix before the channel's reason.
     */
    private initListener listener = new initListener() {
        @Override
        public void initSuc(Map<String, String> map) {
            Logger.d(TAG, "" + (map != null ? map.toString() : "null"));
            connectServer();
        }

        @Override
        public void initFailed(final String reason) {
            Logger.d(TAG, "" + reason);
            UIUtil.runUI(activity, new Runnable() {
                @Override
                public void run() {
                    globalListener.initFailed("渠道初始化失败:" + reason);
                }
            });
        }
    };

    /**
     * Only stops the heartbeat, so no posted run keeps calling into a destroyed activity.
     */
    @Override
    public void onDestroy(Activity activity) {
        Logger.d(TAG, "onDestroy=======");
        try {
            //移除心跳服务
            MessageManager.getInstance().getHandler().removeCallbacks(heartRunnable);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 获取服务器地址配置
     */
    private Future<UrlResult> getUrlRresult() {
        // Submits the settings request to the shared pool and returns the future at once. Off the
        // release build it adds is_test=1; the response JSON goes to the onSetUrl hook and then to
        // PolymerUrls.init, so every later getUrl call depends on this request having finished
        // first.
        return ThreadManager.getInstance().getThreadPool().submit(new Callable<UrlResult>() {
            @Override
            public UrlResult call() throws Exception {
                Map<String, String> request = new HashMap<>(2);
                if (!ReleaseSwitch.ON_LINE) {
                    request.put("is_test", "1");
                }
                String tmp = new String(Base64.decode(new String(""), Base64.DEFAULT));
                Log.i("", "tmp:" + tmp);
                Log.i("", "PolymerUrls.getInstance().getUrl(tmp, \"api_url\", \"get_setting\"):"
                        + PolymerUrls.getInstance().getUrl(tmp, "api_url", "get_setting"));
                UrlResult urlResult = PolymerApiUtil.postNafCommonApi(commonInterface,
                        PolymerUrls.getInstance().getUrl(tmp, "api_url", "get_setting"), request, UrlResult.class);
                String json = urlResult.buildJson();
                Log.i("", "json:" + json);
                onSetUrl(json);
                PolymerUrls.getInstance().init(json);
                // Crash reports are sent only after the URL settings are in place, since the
                // report needs those addresses.
                CrashHandler.getInstance().tryReportLog(getChannelName(), getChannelVersion());
                return urlResult;
            }
        });
    }

    /**
     * Bound to the main looper: worker threads send messages here so dialogs, channel pay calls
     * and activity launches run on the UI thread.
     */
    Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case TYPE_SHOW_DOWNTIME_DIALOG:
                    String tip = (String) msg.obj;
                    // A downtime message with no text falls back to a fixed notice.
                    if (TextUtils.isEmpty(tip)) {
                        tip = "服务器停机中...";
                    }

                    NoticeDialog dialog = new NoticeDialog(activity, "", tip, "", null);
                    dialog.show(NoticeDialog.TYPE_NORMAL);
                    break;
                case TYPE_SHOW_INIT_DIALOG:
                    // Needs initResult and its init notice to be set; the dialog is shown only
                    // when both title and content are non-empty, with warning style when the
                    // account is banned.
                    InitResult.InitNotice initNotice = initResult.getInit_notice();

                    String title = initNotice.getTitle();
                    String content = initNotice.getContent();

                    if (!TextUtils.isEmpty(title) && !TextUtils.isEmpty(content)) {
                        int dialogType = initResult.isBan() ? NoticeDialog.TYPE_WARNING : NoticeDialog.TYPE_NORMAL;
                        NoticeDialog noticeDialog = new NoticeDialog(
                                activity, title, content, "", null);
                        noticeDialog.show(dialogType);
                    }
                    break;
                case TYPE_PAY_CHANNEL:
                    YsUnionPayParams yspayParams = (YsUnionPayParams) msg.obj;
                    // The subclass's payChannel runs on the main thread, and MyPayListener tags
                    // its results with the game's order id.
                    payChannel(activity, yspayParams, new MyPayListener(yspayParams.getOrderId()));
                    break;
                case TYPE_CHA_PAY:
                    // The array built in pay holds the payment page URL, the server order id and
                    // the game's order id, in that order.
                    final String chaPayurl[]= (String[])msg.obj;
                    // The static setters give the payment activity the game listener and interface
                    // before it starts, since the Intent carries only strings.
                    YsChaActivity.setINafsdkListener(globalListener);
                    YsChaActivity.setICommonInterface(commonInterface);
                    try {
                        Intent intent = new Intent(activity, YsChaActivity.class);
                        intent.putExtra("url", chaPayurl[0]);
                        intent.putExtra("", chaPayurl[1]);
                        intent.putExtra("", chaPayurl[2]);
                        activity.startActivityForResult(intent, TYPE_CHA_PAY);
                    } catch (Exception e) {
                        Logger.Ex(TAG, e);
                    }
                    break;
                case TYPE_WITHDRAWAL:
                    YsUnionWithdrawalParams ysWithdrawalParams = (YsUnionWithdrawalParams) msg.obj;
                    // Withdrawal reuses MyPayListener, so its results reach the game through
                    // onPaySuc and onPayFail tagged with the order id.
                    withdrawalChannel(activity, ysWithdrawalParams, new MyPayListener(ysWithdrawalParams.getOrderId()));
                    break;
                case TYPE_SHOW_UPDATE_DIALOG:
                    String url_get_appinfo = (String) msg.obj;
                    // Nothing happens for an empty URL; otherwise it is only logged.
                    if (TextUtils.isEmpty(url_get_appinfo)) {
                        return;
                    }
                    Logger.e("lmgame_sdk" + url_get_appinfo);
                    break;
                case TYPE_CHECK_PACKAGE:
                    // Sent 2000 ms after a login succeeds; the controller reports any restriction
                    // back through subControllerlistener.
                    SubPackageController controller = new SubPackageController(subControllerlistener);
                    controller.check(activity, getChannelName(), getChannelVersion());
                    break;
            }
        }
    };
    private String updateUrlStr = "";
    /**
     * Set only after the server confirms a login; login rejects repeat calls while it is true, and
     * pay and withdrawal require it.
     */
    private boolean hasLogin = false;
    /**
     * Runs the permission check; once it completes the granted flag is saved, so later launches
     * skip the prompt, and channel init continues.
     */
    private void getPermission(Future<UrlResult> mUrlFuture) {
        //开始初始化权限检查流程
        AuthHandler.getInstance().checkPermission(new AuthHandler.PermissionCallback() {
            @Override
            public void invoke() {
                SharePreferencesUtil.setString(activity, "hasPermission", "1");
                goChannelInit(mUrlFuture);
            }
        });
    }

    /**
     * 渠道登录状态回调
     *
     */
    private loginStateListener iloginStateListener = new loginStateListener() {
        // Listener passed to loginChannel: a channel login success hands the channel's parameters
        // to server verification, and the verify listener lets the channel add fields to the final
        // result.
        @Override
        public void onLoginSuc(Map<String, String> map, IverifyListener listener) {
            Logger.i(TAG, "渠道登录成功,开始验证...");
            loginVerify(map, listener);
        }

        @Override
        public void onLoginFailed(final String reason) {
            // Clearing the flag and the user id lets a new login through and keeps loginVerify's
            // same-user check from matching a stale id.
            hasLogin = false;
            UIUtil.runUI(activity, new Runnable() {
                @Override
                public void run() {
                    globalListener.onLoginFailed(reason);
                }
            });
            user_id = "";
        }

        @Override
        public void onLogout(final boolean shouldRelogin) {
            hasLogin = false;
            Logger.d(TAG, "" + shouldRelogin);
            UIUtil.runUI(activity, new Runnable() {
                @Override
                public void run() {
                    globalListener.onLogout(shouldRelogin);
                }
            });
            removeHeart();
            user_id = "";
        }
    };

    /**
     * Once set by a restriction, every later login call stops with a toast; nothing shown here
     * clears it.
     */
    boolean hasLimit = false;
    /**
     * Result of the sub-package check: code 1 shows the server message (or a fixed one), blocks
     * further logins and tells the game it was logged out without relogin; code 2 kills the app
     * process; any other code is ignored.
     */
    SubPackageController.Listener subControllerlistener = new SubPackageController.Listener() {
        @Override
        public void onRestrict(int code, String message) {
            if (code == 1) {
                if (TextUtils.isEmpty(message)) {
                    UIUtil.toastShortOnMain(activity, "游戏异常，请咨询开发商...");
                } else {
                    UIUtil.toastShortOnMain(activity, message);
                }
                hasLimit = true;
                hasLogin = false;
                if (null != globalListener) {
                    globalListener.onLogout(false);
                }
            } else if (code == 2) {
                android.os.Process.killProcess(android.os.Process.myPid());
                System.exit(0);
            }
        }
    };
    /**
     * 连接服务器，进行登录激活判断，并且调用渠道初始化接口
     */
    protected void connectServer() {

        // Server activation runs on a worker: it checks the network, posts init with retries,
        // saves the returned settings, may report first-install activation, then shows the init
        // notice before telling the game init succeeded.
        ThreadManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                if (!NetWorkUtils.isNetworkAvailable(activity)) {
                    UIUtil.toastShortOnMain(activity, "检测到无网络...");
                    channelInitFail("");
                    return;
                }
                // Up to three attempts, but a missing result, data or payload ends the whole
                // activation at once; only a non-zero code retries. Trace: code 5, then 0 breaks
                // after the second attempt; three non-zero codes fall through to the failure check
                // below.
                for (int i = 0; i < 3; i++) {
                    String url = PolymerUrls.getInstance().getUrl(PolymerUrls.TYPE_RHA, "init", "");
                    initResult = PolymerApiUtil.postNafCommonApi(commonInterface, url, getChannelInitSpecialParam(),
                            InitResult.class);
                    //渠道初始化信息
                    if (initResult == null) {
                        channelInitFail("");
                        return;
                    }
                    if (initResult.getData() == null) {
                        channelInitFail("");
                        return;
                    }
                    if (initResult.getData().getD() == null) {
                        channelInitFail("");
                        return;
                    }
                    JSONObject object = null;
                    try {
                        // The payload is a JSON string; each key that is present is copied into
                        // the shared PolymerParams, and pay_url replaces the static
                        // PolymerUrls.PARPY_URL that later payment steps read.
                        object = new JSONObject(initResult.getData().getD());
                        if (object.has("tf_planid")) {
                            PolymerParams.getInstance().setTf_planId(object.getString("tf_planid"));
                        }
                        if (object.has("")) {
                            PolymerParams.getInstance().setTf_pfname(object.getString(""));
                        }
                        if (object.has("package_id")) {
                            PolymerParams.getInstance().setNaf_package_id(object.getString("package_id"));
                        }
                        if (object.has("pay_url")) {
                            PolymerUrls.PARPY_URL = object.getString("pay_url");
                        }

                        if (object.has("is_register")) {
                            int iFirstInstall = object.getInt("is_register");
                            Logger.v(TAG, iFirstInstall + "-->   0:不是初始化；1:是首次初始化");
                            // A first install (is_register 1) triggers the activation report in
                            // checkStatisticsSDK on another worker.
                            if (iFirstInstall == 1) {
                                //统计渠道激活
                                checkStatisticsSDK();
                            }
                        }
                    } catch (JSONException e) {
                        // A bad payload is only logged; the response code alone decides whether
                        // activation succeeded.
                        e.printStackTrace();
                    }
                    if (initResult.getCode() == 0) {
                        break;
                    } else {
                        Logger.e(TAG, "" + (i + 1) + "");
                    }
                }

                //检查激活返回的code
                if (initResult.getCode() != 0) {
                    Logger.v(TAG, "initResult.getCode() :" + initResult.getCode());
                    UIUtil.toastShortOnMain(activity, "");
                    Logger.i(TAG, "");
                    channelInitFail("");
                    return;
                }
                Logger.d(TAG, "initResult:" + initResult);
                // The init flag is set before the notice shows, so pay and login gating sees init
                // as done even while the notice page is open.
                hasInit = true;

                if (initResult.getInit_notice() == null) {
                    Logger.v(TAG, "没有配置启动公告 init_notice == null");
                    notifyInitSuc();
                } else {
                    try {
                        JSONObject noticeJSON = new JSONObject(initResult.getInit_notice().getNotice_cfg());
                        if (noticeJSON.has("notice1") && !noticeJSON.getString("notice1").isEmpty()) {
                            // With a configured notice1 the game's init success is held back until
                            // the announcement page is closed.
                            NoticeActivity.startAnnouncementActivity(activity, noticeJSON.toString(), initResult.getInit_notice().getType_id(), new PageFinishListener() {
                                @Override
                                public void pageFinish() {
                                    notifyInitSuc();
                                }
                            });
                        } else {
                            notifyInitSuc();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        // A malformed notice config reports init failure to the game.
                        channelInitFail("");
                    }
                }
            }
        });
    }

    /**
     * Sends an init failure to the game on the UI thread, doing nothing when no game listener is
     * set.
     */
    private void notifyInitFail(final String msg) {
        UIUtil.runUI(activity, new Runnable() {
            @Override
            public void run() {
                if (globalListener != null) {
                    if (TextUtils.isEmpty(msg)) {
                        globalListener.initFailed("");
                    } else {
                        globalListener.initFailed(msg);
                    }
                }
            }
        });
    }

    /**
     * Final step of init: the game's initSuc runs on the UI thread.
     */
    private void notifyInitSuc() {
        Logger.i(TAG, "回调cp  sdk初始化成功");
        UIUtil.runUI(activity, new Runnable() {
            @Override
            public void run() {
                globalListener.initSuc("");
            }
        });

    }

    /**
     * 获取渠道登录参数
     *
     */
    protected void getLoginParams(final HashMap<String, String> datamap, BaseListener baseListener) {
        // Serializes the channel's map to JSON under "data" and posts it to channel_loginParams;
        // the listener receives the payload or an empty string and is called on this worker
        // thread, not the UI thread.
        ThreadManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                String base64Params = GsonUtil.GsonToString(datamap);
                HashMap<String, String> params = new HashMap<>();
                params.put("data", base64Params);
                String url = PolymerUrls.getInstance().getUrl(PolymerUrls.TYPE_RHA, "user", "channel_loginParams");
                BaseResultInfo baseResultInfo = PolymerApiUtil.postNafCommonApi(commonInterface, url, params,
                        BaseResultInfo.class);
                if (baseListener != null) {
                    if (baseResultInfo == null || baseResultInfo.getData() == null || TextUtils.isEmpty(baseResultInfo.getData().getD())) {
                        baseListener.onResult("");
                    } else {
                        baseListener.onResult(baseResultInfo.getData().getD());
                    }
                }
            }
        });
    }

    @Override
    public void login(final Activity activity) {
        Log.d(TAG, "调起登录接口");
        // Guards run in order: no init response, banned account (which reruns server activation
        // instead of logging in), init not finished, already logged in, restricted by the
        // sub-package check; only then does the channel login start.
        if (initResult == null) {
            UIUtil.toastShortOnMain(activity, "");
            return;
        }
        if (initResult.isBan()) {//激活失败，重新触发渠道初始化接口
            Logger.i(TAG, "");
            connectServer();
            return;
        }
        if (!hasInit) {
            Logger.e(TAG, "未初始化成功...");
            UIUtil.toastShortOnMain(activity, "");
            return;
        }

        if (hasLogin) {
            UIUtil.toastShortOnMain(activity, "已处于登录状态,请先登出...");
            return;
        }
        if (hasLimit) {
            UIUtil.toastShortOnMain(activity, "无法执行登录操作");
            return;
        }
        loginChannel(activity, iloginStateListener);
    }

    /**
     * 渠道登录失败
     */
    protected final void channelLoginFail() {
    }

    /**
     * 登录服务器验证
     */
    private void loginVerify(final Map<String, String> params, final IverifyListener listener) {

        // Empty channel parameters end verification with only a log line; neither the game nor the
        // channel is called back.
        if (params == null || params.isEmpty()) {
            Logger.e(TAG, "参数为空,停止验证");
            return;
        }
        final String base64Params = GsonUtil.GsonToString(params);
        final HashMap<String, String> datamap = new HashMap<>();
        // The channel parameters travel as a GsonUtil JSON string under the single "data" key.
        datamap.put("data", base64Params);
        ThreadManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                String url = PolymerUrls.getInstance().getUrl(PolymerUrls.TYPE_RHA, "user", "login");
                final ServerLoginResult loginResult = PolymerApiUtil.postNafCommonApi(commonInterface, url, datamap,
                        ServerLoginResult.class);
                Logger.d(TAG, "" + url);
                Logger.d(TAG, "" + loginResult);
                // A missing result or a non-zero code shows the server's message when there is
                // one, and the game gets onLoginFailed on the UI thread.
                if (loginResult == null || loginResult.getCode() != 0) {//登录失败
                    if (loginResult != null && null != loginResult.getMsg()) {
                        UIUtil.toastShortOnMain(activity, loginResult.getMsg());
                    } else {
                        UIUtil.toastShortOnMain(activity, "");
                    }
                    Logger.i(TAG, "");
                    UIUtil.runUI(activity, new Runnable() {
                        @Override
                        public void run() {
                            globalListener.onLoginFailed("");
                        }
                    });
                    return;
                }
                if (TextUtils.isEmpty(loginResult.getUser_id())) {
                    Logger.i(TAG, "");
                    UIUtil.runUI(activity, new Runnable() {
                        @Override
                        public void run() {
                            globalListener.onLoginFailed("");
                        }
                    });
                    return;
                }
                String cur_userid = loginResult.getUser_id();
                // When the server returns the user who is already logged in, nothing else happens:
                // no callback, no notice and no heartbeat restart.
                if (cur_userid.equals(getUser_id())) {
                    Logger.d(TAG, "cur_userid is equals userid");
                    return;
                }

                // Fields the channel did not supply default to "0" before they are copied into the
                // result passed to the game.
                String age = params.containsKey("age") ? params.get("age") : "0";
                String realNameStatus = params.containsKey("realNameStatus") ? params.get("realNameStatus") : "0";
                String isVisitors = params.containsKey("isVisitors") ? params.get("isVisitors") : "0";
                loginResult.setAge(age);
                loginResult.setAdultStatus(realNameStatus);
                loginResult.setIsVisitors(isVisitors);

                // The user id and login flag are set before any notice shows, so pay and logout
                // see the session as active while the page is open.
                user_id = cur_userid;

                hasLogin = true;
                if (initResult.getInit_notice() == null) {
                    Logger.v(TAG, "没有配置登录公告 init_notice == null");
                    notifyLoginSuc(loginResult, listener);
                } else {
                    try {
                        // An is_pop of "0" skips the login notice; otherwise notice2's text is
                        // shown through the notice1 key, and success is sent only after the page
                        // closes.
                        if (!loginResult.getIs_pop().equals("0")) {
                            JSONObject initnoticeJSON = new JSONObject(initResult.getInit_notice().getNotice_cfg());
                            if (initnoticeJSON.has("notice2") && !initnoticeJSON.getString("notice2").isEmpty()) {
                                initnoticeJSON.put("notice1", initnoticeJSON.getString("notice2"));
                                NoticeActivity.startAnnouncementActivity(activity, initnoticeJSON.toString(), initResult.getInit_notice().getType_id(), new PageFinishListener() {
                                    @Override
                                    public void pageFinish() {
                                        notifyLoginSuc(loginResult, listener);
                                    }
                                });
                            } else {
                                notifyLoginSuc(loginResult, listener);
                            }
                        } else {
                            Logger.v(TAG, "没有配置登录公告 init_notice == null");
                            notifyLoginSuc(loginResult, listener);
                        }
                    } catch (JSONException e) {
                        // A malformed notice config is rethrown unchecked on this worker, so the
                        // game gets no login callback in that case.
                        throw new RuntimeException(e);
                    }
                }


            }
        });

    }

    /**
     * Returns null before the first login and an empty string after a login failure or logout.
     */
    public String getUser_id() {
        return user_id;
    }

    /**
     * 回调 透传参数
     */
    private void notifyLoginSuc(ServerLoginResult result, IverifyListener listener) {
        // Builds the JSON result the game receives on login: server user id, signature, channel
        // identity, package id, timestamp, guid, the real-name fields from loginVerify, and any
        // fields the channel's verify listener adds.
        Map<String, String> jsonMap = new HashMap<>();
        jsonMap.put("userId", user_id);
        jsonMap.put("new_sign", result.getNew_sign());
        jsonMap.put("channelId", getChannelId() + "");//渠道ID
        // The server's f_channel wins over this adapter's channel name; the version is kept only
        // when the names match. Example: own channel "a" at "3.2" with f_channel "b" gives "b" and
        // "1.0"; an empty f_channel gives "a" and "3.2".
        String current_channelName = result.getF_channel();
        if (TextUtils.isEmpty(current_channelName)) {
            current_channelName = getChannelName();
        }
        String current_listVersion = getChannelVersion();
        if (!current_channelName.equals(getChannelName())) {
            current_listVersion = "1.0";
        }
        jsonMap.put("channelName", current_channelName);//当前游戏使用渠道名
        jsonMap.put("channelVersion", current_listVersion); //当前游戏使用渠道版本
        jsonMap.put("packageId", PolymerParams.getInstance().getFusionPackageId());
        jsonMap.put("timestamp", result.getTimestamp());

        jsonMap.put("guid", result.getGuid());

        jsonMap.put("", result.getCp_ext());

        jsonMap.put("age", result.getAge());
        jsonMap.put("realNameStatus", result.getAdultStatus());
        jsonMap.put("isVisitors", result.getIsVisitors());
        Map<String, String> channelVerifyExtra = null;
        if (null != listener) {
            channelVerifyExtra = listener.onVerifySuccess(result);
        }
        if (null != listener && null != channelVerifyExtra) {
            // putAll overwrites, so a channel field with the same key replaces the value set
            // above.
            jsonMap.putAll(channelVerifyExtra);
        }
        final String resultJson = GsonUtil.GsonToString(jsonMap);
        Logger.w(TAG, "" + resultJson);

        //开启心跳服务,60秒发送一次
        reportHeart();
        UIUtil.runUI(activity, new Runnable() {
            @Override
            public void run() {
                globalListener.onLoginSuc(resultJson);
            }
        });
        //延迟检查分包控制
        handler.sendEmptyMessageDelayed(TYPE_CHECK_PACKAGE, 2000);
    }

    /**
     * Does nothing unless a verified login exists; it clears the flag before the channel logout
     * and stops the heartbeat, and any game notification comes through the channel's onLogout.
     */
    @Override
    public void logout(Activity activity, final boolean shouldRelogin) {
        if (!hasLogin) {
            Logger.e(TAG, "");
            return;
        }
        hasLogin = false;
        Logger.i(TAG, "");
        logoutChannel(activity, shouldRelogin);
        removeHeart();
    }

    /**
     * Requires init only. Data types 2, 3 and 4 are sent to the server on a worker, and type 2 is
     * also sent again as type 4. Trace: type 2 sends twice (2 then 4), type 3 once, type 1 not at
     * all; every type still reaches the channel.
     */
    @Override
    public void submitData(Activity activity, final YsUserExtraData params) {
        if (!hasInit) {
            Logger.e(TAG, "has not init ");
            return;
        }
        final int dataType = params.getDataType();
        if (dataType == 2 ||
                dataType == 3 ||
                dataType == 4) {
            ThreadManager.getInstance().submit(new Runnable() {
                @Override
                public void run() {
                    DataDispatcher.sendData(commonInterface, params, user_id, dataType);

                    if (dataType == 2) {
                        DataDispatcher.sendData(commonInterface, params, user_id, 4);
                    }
                }
            });


        }

        Logger.i(TAG, "start submitChannelData!" + dataType);
        // The first submission uploads online time at once; after that the heartbeat uploads with
        // the newest role data stored in roleParams.
        if (null == roleParams) {
            uploadOnlineTimes(params);
        }
        roleParams = params;
        submitChannelData(activity, params);
    }

    /**
     * 渠道提交角色信息
     */
    protected abstract void submitChannelData(Activity activity, YsUserExtraData params);


    /**
     * Final so every channel goes through the same order flow: init and login checks, then a
     * server order on a worker, then a main-thread hand-off either to the payment web page or to
     * the subclass's payChannel.
     */
    @Override
    public final void pay(final Activity activity, final YsUnionPayParams params) {
        if (!hasInit) {
            UIUtil.toastShortOnMain(activity, "");
            Logger.d(TAG, "");
            return;
        }

        if (!hasLogin) {
            UIUtil.toastShortOnMain(activity, "");
            Logger.d(TAG, "");
            return;
        }
        ThreadManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                Map<String, String> request = new HashMap<>();
                // Channel-specific fields travel as one JSON string; the default hook returns
                // null.
                Map<String, String> channelParams = getChannelOrderSpecialParam(params);
                String base64ChannelParams = GsonUtil.GsonToString(channelParams);
                request.put("", base64ChannelParams);
                request.put("user_id", getUser_id());
                request.put("server_id", params.getServerId());
                request.put("server_name", params.getServerName());
                request.put("role_id", params.getRoleId());
                request.put("role_name", params.getRoleName());//角色名
                request.put("role_level",
                        params.getRoleLevel() + ""); //角色等级
                request.put("amount", params.getTotalPrice() + "");//价格
                request.put("notify_url", params.getCallBackUrl());
                request.put("callback_info", params.getExtension());
                request.put("cp_product_id", params.getProductId());
                request.put("cp_order_id",
                        (params.getOrderId()));
                String url = PolymerUrls.getInstance().getUrl(PolymerUrls.TYPE_RHA, "pay", "make_order");
                // The response is parsed into the subclass's order type, so getOrderClass decides
                // which fields are read.
                IOrder payResult = PolymerApiUtil.postNafCommonApi(commonInterface, url, request,
                        getOrderClass());
                // A non-zero code shows the code as a toast and stops; the game gets no pay
                // callback in this case.
                if (payResult.getCode() != 0) {
                    Logger.e(TAG, "" + payResult.getCode());
                    UIUtil.toastShortOnMain(activity, "" + payResult.getCode());
                    return;
                }
                Logger.i(TAG, "order:" + payResult);
                // The order must be stored on params before get_url, because get_url reads its
                // order id through getFusionOrder.
                params.setNafOrder(payResult);
                String pay_url = get_url(params);
                params.setH5PayUrl(pay_url);
                Message pay = new Message();
                // The server's flag picks the route: the web payment page via TYPE_CHA_PAY, or the
                // channel's own payment via TYPE_PAY_CHANNEL.
                if (payResult.isChapy()) {
                    // get_url is called again and reads the clock again, so this URL carries a
                    // newer timestamp than the one stored with setH5PayUrl.
                    pay_url = get_url(params);
                    Logger.i(TAG, "Chapay_url:" + pay_url);
                    String chaPayurl[]= new String[3];
                    chaPayurl[0]=pay_url;
                    chaPayurl[1]=params.getFusionOrder().getOrder_id();
                    chaPayurl[2]=params.getOrderId();
                    pay.what = TYPE_CHA_PAY;
                    pay.obj = chaPayurl;
                } else {
                    pay.what = TYPE_PAY_CHANNEL;
                    pay.obj = params;
                }
                // The Handler runs the chosen route on the main thread.
                handler.sendMessage(pay);
            }
        });

    }


    /**
     * 渠道发起支付操作
     *
     */
    protected abstract void payChannel(final Activity activity, final YsUnionPayParams params, final payListener listener);

    /**
     * 渠道支付成功回调
     */
    protected final void channelPaySuccess() {
    }

    /**
     * 渠道支付失败或取消
     */
    protected final void channelPayFail() {
    }

    /**
     * Same checks and flow as pay, against make_withdrawal_order; the request carries no
     * cp_order_id, and the result always goes to the channel through TYPE_WITHDRAWAL.
     */
    @Override
    public final void withdrawal(final Activity activity, final YsUnionWithdrawalParams params) {
        if (!hasInit) {
            UIUtil.toastShortOnMain(activity, "");
            Logger.d(TAG, "");
            return;
        }

        if (!hasLogin) {
            UIUtil.toastShortOnMain(activity, "");
            Logger.d(TAG, "");
            return;
        }
        ThreadManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                Map<String, String> request = new HashMap<>();
                Map<String, String> channelParams = getChannelWithdrawalSpecialParam(params);
                String base64ChannelParams = GsonUtil.GsonToString(channelParams);
                request.put("", base64ChannelParams);
                request.put("user_id", getUser_id());
                request.put("server_id", params.getServerId());
                request.put("server_name", params.getServerName());
                request.put("role_id", params.getRoleId());
                request.put("role_name", params.getRoleName());//角色名
                request.put("role_level",
                        params.getRoleLevel() + ""); //角色等级
                request.put("amount", params.getTotalPrice() + "");//价格
                request.put("notify_url", params.getCallBackUrl());
                request.put("callback_info", params.getExtension());
                request.put("cp_product_id", params.getProductId());
                String url = PolymerUrls.getInstance().getUrl(PolymerUrls.TYPE_RHA, "pay", "make_withdrawal_order");
                IOrder payResult = PolymerApiUtil.postNafCommonApi(commonInterface, url, request,
                        getOrderClass());
                if (payResult.getCode() != 0) {
                    Logger.e(TAG, "" + payResult.getCode());
                    // An error shows the server message when it is non-empty and the numeric code
                    // otherwise.
                    if (!payResult.getMsg().isEmpty()) {
                        UIUtil.toastShortOnMain(activity, "" + payResult.getMsg());
                    } else {
                        UIUtil.toastShortOnMain(activity, "" + payResult.getCode());
                    }
                    return;
                }

                Logger.i(TAG, "withdraw:" + payResult);
                params.setNafOrder(payResult);
                String payH5Url = get_withdrawal_url(params);
                params.setH5PayUrl(payH5Url);

                Message pay = new Message();
                pay.what = TYPE_WITHDRAWAL;
                pay.obj = params;
                handler.sendMessage(pay);
            }
        });

    }

    /**
     * 渠道提现发起支付操作
     *
     */
    protected abstract void withdrawalChannel(final Activity activity, final YsUnionWithdrawalParams params, final payListener listener);

    /**
     * Builds the payment page URL: player, role, order and app fields on top of the common header
     * fields, an MD5 sign, then the whole map as JSON encrypted with a key derived from the
     * current time in seconds; the result is the base URL, the cipher text and those seconds
     * joined with no separator.
     */
    public String get_url(YsUnionPayParams ysUnionPayParams) {
        String url = PolymerUrls.getInstance().getUrl(PolymerUrls.TYPE_PFP, "", "");

        Map<String, String> request = PolymerApiUtil.getHeadInfo(this);

        request.put("uid", getUser_id());//uid
        request.put("server_id", ysUnionPayParams.getServerId());
        request.put("server_name", ysUnionPayParams.getServerName());
        request.put("role_id", ysUnionPayParams.getRoleId());//角色ID
        request.put("user_name", ysUnionPayParams.getRoleName());//角色名
        request.put("",
                ysUnionPayParams.getTotalPrice() + ""); //价格
        request.put("callback_info", ysUnionPayParams.getFusionOrder().getOrder_id());//聚合订单号
        //游戏包名
        request.put("app_package", PolymerParams.getInstance().getFusionGameName());
        //游戏名称
        request.put("app_name", PolymerParams.getInstance().getFusionGameName());

        //设备信息
        request.put("device", PhoneInfo.getInstance(YsUnionSdk.getInstance().getContext()).deviceInfo);

        //平台信息
        request.put("platform", getChannelVersion());
        //语言
        request.put("system_language", PhoneInfo.getInstance(YsUnionSdk.getInstance().getContext()).lang);
        //时间戳
        request.put("timestamp", System.currentTimeMillis() + "");
        //sdk信息
        request.put("sdk", "android");
        //cp订单号
        request.put("",
                ysUnionPayParams.getOrderId());
        //mobanjia gameid
        request.put("game_id", PolymerParams.getInstance().getFusionPfGameId());
        request.put("is_majia", "0");
        request.put("notify_url", PolymerUrls.getInstance().getUrl(PolymerUrls.TYPE_RHA, "notify", ""));
        //sign 签名
        request.put("sign",
                MD5Provider.md5string(request.get("uid") + request.get("server_id") + request.get("server_name") + request.get("role_id") + request.get("callback_info") + request.get("notify_url") + request.get("timestamp") + PolymerParams.getInstance().getNafPfKey()));
        String pay_order = GsonUtil.GsonToString(request);
        Logger.d("ys_game_sdk", "" + pay_order);
        // Seconds here, while the payload's timestamp field is in milliseconds; the seconds value
        // is what gets appended to the URL and hashed for the key.
        String time = System.currentTimeMillis() / 1000 + "";
        String md5 = MD5Provider.md5string(time);
        String md5md5md5md5 = md5 + md5 + md5 + md5 + md5 + md5 + md5 + md5;
        StringBuilder encKey = new StringBuilder();
        // Takes every fifth character of the digest repeated eight times until 16 are collected.
        // For a 32-character digest the repeat is 256 long and indexes 0, 5, 10 up to 75 are used,
        // which wrap past 32 into the repeats.
        for (int i = 0; i <= md5md5md5md5.length() - 1; i += 5) {
            if (encKey.length() < 16) {
                encKey.append(md5md5md5md5.charAt(i));
            } else {
                break;
            }
        }
        String data = Encryption.encrypt(pay_order, encKey.toString());
        StringBuffer sBuffer = new StringBuffer();
        sBuffer.append(url).append(data + "").append(time + "");
        return sBuffer.toString();
    }

    /**
     * Same URL scheme as get_url for the alipay_transfer path, built from the withdrawal
     * parameters; the sign fields, the seconds-based key and the concatenated output match
     * get_url.
     */
    public String get_withdrawal_url(YsUnionWithdrawalParams param) {
        String url = PolymerUrls.getInstance().getUrl(PolymerUrls.TYPE_PFP, "", "alipay_transfer");

        Map<String, String> request = PolymerApiUtil.getHeadInfo(this);

        request.put("uid", getUser_id());//uid
        request.put("server_id", param.getServerId());//serverid
        request.put("server_name", param.getServerName());
        request.put("role_id", param.getRoleId());//roleid
        request.put("user_name", param.getRoleName());//角色名
        request.put("",
                param.getTotalPrice() + ""); //价格
        request.put("callback_info", param.getFusionOrder().getOrder_id());//聚合订单号
        //游戏包名
        request.put("app_package", PolymerParams.getInstance().getFusionGameName());
        //游戏名称
        request.put("app_name", PolymerParams.getInstance().getFusionGameName());

        //设备信息
        request.put("device", PhoneInfo.getInstance(YsUnionSdk.getInstance().getContext()).deviceInfo);

        //平台信息
        request.put("platform", getChannelVersion());// 哪个平台
        //语言
        request.put("system_language", PhoneInfo.getInstance(YsUnionSdk.getInstance().getContext()).lang);

        request.put("timestamp", System.currentTimeMillis() + "");
        //sdk信息
        request.put("sdk", "android");
        //cp订单号
        request.put("",
                param.getOrderId());
        //mobanjia gameid
        request.put("game_id", PolymerParams.getInstance().getFusionPfGameId());

        request.put("is_majia", "0");
        request.put("notify_url", PolymerUrls.getInstance().getUrl(PolymerUrls.TYPE_RHA, "notify", ""));
        //sign 签名
        request.put("sign",
                MD5Provider.md5string(request.get("uid") +
                        request.get("server_id") + request.get("server_name")
                        + request.get("role_id") +
                        request.get("callback_info") + request.get("notify_url")
                        + request.get("timestamp") + PolymerParams.getInstance().getNafPfKey()));
        String pay_order = GsonUtil.GsonToString(request);
        Logger.d("ys_game_sdk", "" + pay_order);
        String time = System.currentTimeMillis() / 1000 + "";
        String md5 = MD5Provider.md5string(time);
        String md5md5md5md5 = md5 + md5 + md5 + md5 + md5 + md5 + md5 + md5;
        StringBuilder encKey = new StringBuilder();
        for (int i = 0; i <= md5md5md5md5.length() - 1; i += 5) {
            if (encKey.length() < 16) {
                encKey.append(md5md5md5md5.charAt(i));
            } else {
                break;
            }
        }
        String data = Encryption.encrypt(pay_order, encKey.toString());
        StringBuffer sBuffer = new StringBuffer();
        sBuffer.append(url).append(data + "").append(time + "");

        return sBuffer.toString();
    }

    /**
     * No-op by default; channels that support real-name checks override it.
     */
    @Override
    public void checkRealNameInfo(Activity activity, CheckRealNameInfo checkRealNameInfo) {

    }

    @Override
    public void onGetRealNameInfo(Activity activity, RealNameCallback callback){

    }

    /**
     * 渠道初始化接口
     *
     */
    protected abstract void initChannel(final Activity activity, initListener listener);

    /**
     * Shows notice3 through the announcement page's notice1 key when configured; nothing follows
     * when the page closes, and initResult must already be set.
     */
    protected void realNameOnFinish (final String result) {
        if (initResult.getInit_notice() == null) {
            Logger.v(TAG, "没有配置实名公告 init_notice == null");
        } else {
            try {
                JSONObject noticeJSON = new JSONObject(initResult.getInit_notice().getNotice_cfg());
                if (noticeJSON.has("notice3") && !noticeJSON.getString("notice3").isEmpty()) {
                    noticeJSON.put("notice1", noticeJSON.getString("notice3"));
                    NoticeActivity.startAnnouncementActivity(activity, noticeJSON.toString(), initResult.getInit_notice().getType_id(), new PageFinishListener() {
                        @Override
                        public void pageFinish() {
                        }
                    });
                }
            } catch (JSONException e) {
                throw new RuntimeException(e);
            }

        }
    }
    /**
     * 渠道退出游戏
     *
     */
    protected abstract boolean exitChannel(final Activity activity, final dialogListener listener);

    /**
     * 渠道登录接口
     *
     */
    protected abstract void loginChannel(Activity activity, loginStateListener listener);

    /**
     * 当前账号切换
     */
    protected abstract void logoutChannel(Activity activity, boolean shouldRelogin);

    /**
     * 上报监控日志
     */
    protected void uploadMonitorLog(final Map<String, String> request) {
        // Posts on the calling thread, so callers must be off the main thread; it identifies the
        // app by channel name and version instead of the CommonInterface used by the other API
        // calls.
        Log.e(TAG, "uploadMonitorLog");
        Log.e("", "uploadMonitorLog");
        String str_url = new String(Base64.decode(new String(""), Base64.DEFAULT));
        PolymerApiUtil.postNafCommonApi(getChannelName(), getChannelVersion(), str_url, request,
                LogStatus.class);
    }

    /**
     * 上报渠道监控信息
     */
    protected void uploadMonitorChannel(final Map<String, String> request) {
        // Same synchronous post as uploadMonitorLog, for channel monitoring data.
        Log.e(TAG, "uploadMonitorChannel");
        Log.e("", "uploadMonitorChannel");
        String str_url = new String(Base64.decode(new String(""), Base64.DEFAULT));
        Log.e(TAG, "uploadMonitorChannel url=" + str_url);
        PolymerApiUtil.postNafCommonApi(getChannelName(), getChannelVersion(), str_url, request,
                LogStatus.class);
    }

    /**
     * 上报活动监控信息
     */
    protected void uploadMonitorActivity(final Map<String, String> request) {
        // Same synchronous post as uploadMonitorLog, for activity monitoring data.
        Log.e(TAG, "uploadMonitorActivity");
        String str_url = new String(Base64.decode(new String(""), Base64.DEFAULT));
        Log.e(TAG, "uploadMonitorActivity url=" + str_url);
        PolymerApiUtil.postNafCommonApi(getChannelName(), getChannelVersion(), str_url, request,
                LogStatus.class);
    }


    /**
     * 查询渠道订单状态
     */
    protected void checkOrderStatus(final String orderId, final BaseListener baseListener) {
        // Queries an order's status on a worker using the game, platform game and package ids plus
        // the channel name; the listener gets the payload or an empty string on the worker thread.
        ThreadManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                Map<String, String> request = new HashMap<>();
                request.put("order_id", orderId);
                request.put("game_id", PolymerParams.getInstance().getFusionGameId());
                request.put("pf_game_id", PolymerParams.getInstance().getFusionPfGameId());
                request.put("package_id", getGamePackageId());
                request.put("channel", getChannelName());
                String url = PolymerUrls.getInstance().getUrl(3, "order", "channel_order_query");
                LogStatus result = PolymerApiUtil.postNafCommonApi(commonInterface, url, request,
                        LogStatus.class);
                if (baseListener != null) {
                    if (result == null || result.getData() == null || result.getData().getD() == null) {
                        baseListener.onResult("");
                    } else {
                        baseListener.onResult(result.getData().getD());
                    }
                }
            }
        });
    }


    @Override
    public String getGamePackageId() {
        // Reads the package id from PolymerParams, which connectServer fills from the init
        // response.
        return PolymerParams.getInstance().getFusionPackageId();
    }

    @Override
    public String getModuleName() {
        return moduleName;
    }

    @Override
    public void setModuleName(String moduleName) {
        this.moduleName = moduleName;
    }

    /**
     * The confirm action clears the login flag and calls the game's onExit on the UI thread. The
     * channel's exit runs only after init; when init is missing or exitChannel returns false, the
     * generic exit dialog is shown with the same listener.
     */
    @Override
    public void exit(final Activity activity) {//点击退出按钮
        dialogListener listener = new dialogListener() {
            @Override
            public void clickConfirm() {
                hasLogin = false;
                Logger.d(TAG, "");

                UIUtil.runUI(activity, new Runnable() {
                    @Override
                    public void run() {
                        globalListener.onExit();
                    }
                });
            }

            @Override
            public void clickCancel() {
                Logger.d(TAG, "点击了取消退出");
            }

            @Override
            public void onDismiss() {
                Logger.d(TAG, "退出对话框消失");
            }
        };
        boolean hasExited = false;
        if (hasInit) {
            hasExited = exitChannel(activity, listener);
        }
        if (!hasExited) {//使用通用退出框
            Logger.d(TAG, "exitNormal");
            NoticeDialog dialog = new NoticeDialog(activity, "", "", "", listener);
            dialog.show(NoticeDialog.TYPE_EXIT);
        }
    }

    /**
     * Application-level setup hook for the channel.
     */
    protected abstract void onCreate(Application application);


    /**
     * Binds a channel pay or withdrawal result to the game's order id and forwards it to the game
     * on the UI thread as JSON.
     */
    private class MyPayListener implements payListener {

        private String orderId;

        public MyPayListener(String orderId) {
            this.orderId = orderId;
        }

        @Override
        public void onPaySuc(final String msg) {
            Logger.w(TAG, "" + msg);
            UIUtil.runUI(activity, new Runnable() {
                @Override
                public void run() {
                    globalListener.onPaySuc(getRmsg(msg));

                }
            });

        }

        @Override
        public void onPayFail(final String msg) {
            Logger.w(TAG, "" + msg);
            UIUtil.runUI(activity, new Runnable() {
                @Override
                public void run() {
                    globalListener.onPayFail(getRmsg(msg));

                }
            });

        }

        /**
         * Wraps the order id and the channel's message in one JSON object; a failed put is logged
         * and the partial object is still returned.
         */
        protected String getRmsg(String msg) {
            JSONObject result = new JSONObject();
            try {
                result.put("orderId", orderId);
                result.put("", msg);
            } catch (Exception e) {
                Logger.Ex(TAG, e);
            }
            return result.toString();
        }
    }


    /**
     * Heartbeat ban check on a worker. The response data holds two strings: the cipher text, and a
     * value that is MD5-hashed, doubled and passed with the current millisecond time to getEncKey;
     * that result minus its last 13 characters is the decryption key. A decrypted code of 1001
     * logs the user out without relogin.
     */
    private void checkAccountStatus() {
        ThreadManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                Map<String, String> request = new HashMap<>();
                request.put("user_id", getUser_id());
                Log.e(TAG, "checkAccountStatus");
                String url = PolymerUrls.getInstance().getUrl(PolymerUrls.TYPE_RHA, "user", "forbids");
                //禁封
                String result = PolymerApiUtil.postNafDataApi(commonInterface, url, request);
                if (TextUtils.isEmpty(result)) {
                    return;
                }
                JSONObject resultJson = null;
                try {
                    resultJson = new JSONObject(result);
                    if (resultJson.has("data")) {
                        JSONObject dataJson = resultJson.getJSONObject("data");
                        String v = dataJson.getString("");
                        String key = dataJson.getString("");
                        key = MD5Provider.md5string(key);
                        key += key;
                        key = PolymerApiUtil.getEncKey(key, "" + System.currentTimeMillis());
                        String decryData = key.substring(0, key.length() - 13);
                        decryData = Encryption.decrypt(v, decryData);
                        Log.e(TAG, decryData);
                        JSONObject dataJsonMsg = new JSONObject(decryData);
                        int code = dataJsonMsg.getInt("code");
                        if (1001 == code) {
                            // logout runs on this worker thread, so the subclass's logoutChannel
                            // is called off the main thread here.
                            logout(activity, false);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * Same decrypt-and-check steps as checkAccountStatus against user_online_time, but it runs on
     * the calling thread, and code 1001 also logs the user out.
     */
    protected void uploadOnlineTimes() {
        Log.e(TAG, "uploadMonitorLog");
        final Map<String, String> request = new HashMap<>();
        request.put("user_id", getUser_id());
        request.put("game_id", PolymerParams.getInstance().getFusionGameId());
        String url = PolymerUrls.getInstance().getUrl("", "user", "user_online_time");
        String result = PolymerApiUtil.postNafDataApi(commonInterface, url, request);
        if (TextUtils.isEmpty(result)) {
            return;
        }
        JSONObject resultJson = null;
        try {
            resultJson = new JSONObject(result);
            if (resultJson.has("data")) {
                JSONObject dataJson = resultJson.getJSONObject("data");
                String v = dataJson.getString("");
                String key = dataJson.getString("");
                key = MD5Provider.md5string(key);
                key += key;
                key = PolymerApiUtil.getEncKey(key, "" + System.currentTimeMillis());
                String decryData = key.substring(0, key.length() - 13);
                decryData = Encryption.decrypt(v, decryData);
                Log.e(TAG, decryData);
                JSONObject dataJsonMsg = new JSONObject(decryData);
                int code = dataJsonMsg.getInt("code");
                if (1001 == code) {
                    logout(activity, false);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 记录在线时长
     */
    protected void uploadOnlineTimes(final YsUserExtraData param) {
        // Uploads the role's online time on a worker with the same decryption steps as
        // checkAccountStatus; the decrypted JSON goes to the subclass's changeLogo on this worker
        // thread.
        ThreadManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                Log.e("ys_game_sdk", "uploadMonitorLog");
                final Map<String, String> request = new HashMap<>();
                request.put("user_id", getUser_id());
                request.put("game_id", PolymerParams.getInstance().getFusionGameId());
                request.put("role_id", param.getRoleId());
                request.put("server_id", param.getServerId());
                String url = PolymerUrls.getInstance().getUrl(PolymerUrls.TYPE_RHA, "role", "total_time");
                String result = PolymerApiUtil.postNafDataApi(commonInterface, url, request);
                if (TextUtils.isEmpty(result)) {
                    return;
                }
                JSONObject resultJson = null;
                try {
                    resultJson = new JSONObject(result);
                    if (resultJson.has("data")) {
                        JSONObject dataJson = resultJson.getJSONObject("data");
                        String v = dataJson.getString("");
                        String key = dataJson.getString("");
                        key = MD5Provider.md5string(key);
                        key += key;
                        key = PolymerApiUtil.getEncKey(key, "" + System.currentTimeMillis());
                        String decryData = key.substring(0, key.length() - 13);
                        decryData = Encryption.decrypt(v, decryData);
                        Log.e("sdk_ys_sdk", decryData);
                        JSONObject dataJsonMsg = new JSONObject(decryData);
                        changeLogo(dataJsonMsg.toString());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 处理在线时长接口返回的数据
     */
    protected abstract void changeLogo(String result);

    /**
     * 统计SDK类型回调，子类按需实现
     */
    public void initStatisticsSdkType(int fromType) {

    }

    /**
     * Reports activation on a worker. new_add reads "1" until this method sets it to "0" after the
     * request, so only the first call on an install sends 1; a returned equal_date is saved and
     * passed to initStatisticsSdkType.
     */
    protected void checkStatisticsSDK() {

        ThreadManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                //首次安装
                String sNewAdd = SharePreferencesUtil.getString(activity, "new_add", "1");
                Logger.v(TAG, sNewAdd + "-->   iFirstInstall");
                final Map<String, String> request = new HashMap<>();
                request.put("newadd", sNewAdd);//0表示启动 1表示激活
                String url = PolymerUrls.getInstance().getUrl(PolymerUrls.TYPE_RHA, "check", "active");
                LogStatus result = PolymerApiUtil.postNafCommonApi(commonInterface, url, request, LogStatus.class);
                if (null != result) {
                    try {
                        if (null != result.getData() && null != result.getData().getD()) {
                            JSONObject mJSONObject = new JSONObject(result.getData().getD());
                            if (mJSONObject.has("equal_date")) {
                                int openUpData = mJSONObject.getInt("equal_date");
                                Logger.v("ys_game_sdk", "openUpData:" + openUpData);
                                SharePreferencesUtil.setString(activity, "open_updata", openUpData + "");
                                initStatisticsSdkType(openUpData);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                //更改数据
                SharePreferencesUtil.setString(activity, "new_add", "0");
            }
        });


    }

    /**
     * 渠道初始化接口参数配置 默认调用统一函数
     */
    @Deprecated
    protected Map<String, String> getChannelInitSpecialParam() {
        // Its return value is sent as the whole init request body, so the default sends null
        // parameters.
        return null;
    }

    /**
     * 渠道下单接口参数配置(必须包含对应渠道的设置的角色,区服等参数)
     */
    protected Map<String, String> getChannelOrderSpecialParam(YsUnionPayParams payParams) {
        // Its return value is serialized to JSON and added to the order request; override it to
        // supply channel fields.
        return null;
    }


    /**
     * 渠道提现接口参数配置(必须包含对应渠道的设置的角色,区服等参数)
     */
    protected Map<String, String> getChannelWithdrawalSpecialParam(YsUnionWithdrawalParams payParams) {
        // Its return value is serialized to JSON and added to the withdrawal order request, like
        // the order hook.
        return null;
    }


    /**
     * 若有的必须要传递订单的实体类,比如用户id,服务器id,角色id等
     */
    protected Class<? extends IOrder> getOrderClass() {
        // The type make_order and make_withdrawal_order responses are parsed into; a subclass
        // returns its own IOrder type when the channel needs extra order fields.
        return BaseOrderId.class;
    }

    /**
     * Receives the settings JSON before PolymerUrls is initialised with it.
     */
    protected void onSetUrl(String result) {
    }

    /**
     * Base address of the TYPE_RHA service, valid only after the settings fetch.
     */
    protected final String getBaseUrl() {
        return PolymerUrls.getInstance().getBaseUrl(PolymerUrls.TYPE_RHA).toString();
    }

    /**
     * 渠道初始化失败统一回调
     */
    protected final void channelInitFail(String errorMessage) {

        // Delivers init failure to the game on the main thread: when already there it calls the
        // listener directly, otherwise it posts through UIUtil.runUI; a null game listener makes
        // it a no-op.
        if (TextUtils.isEmpty(errorMessage)) {
            errorMessage = "";
        }

        if (Looper.getMainLooper() == Looper.myLooper()) {
            if (null != globalListener) {
                globalListener.initFailed(errorMessage);
            }
            return;
        }
        final String ret = errorMessage;
        UIUtil.runUI(activity, new Runnable() {
            @Override
            public void run() {
                if (null != globalListener) {
                    globalListener.initFailed(ret);
                }

            }
        });

    }

    /**
     * 渠道初始化成功调用
     **/
    protected final void channelInitSuccess(Map<String, String> initMsg) {
        // Same continuation as the listener's initSuc: channels that finish init on their own call
        // this to start server activation.
        connectServer();
    }

    /**
     * 渠道登录成功后调用
     **/
    protected final void channelLoginSuccess(Map<String, String> params) {
        // Only logs; server verification starts through the loginStateListener's onLoginSuc, not
        // here.
        Logger.i(TAG, "渠道登录成功,开始验证...");
    }

    @Override
    public void uploadAccountTimes(Activity activity, long time) {
        //暂未添加内容
    }

}
