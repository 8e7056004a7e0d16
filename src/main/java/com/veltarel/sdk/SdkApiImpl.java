/*
 * Implements the SDK entry points a game calls: setup, login and relogin, payment and withdrawal
 * checks, floating ball control, exit, role data and two reporting requests. init must run first,
 * because it stores the activity and ids that the login retry and the real-name request read
 * later, and it starts CallbackResultService and its init request on a short-lived background
 * thread. Login state, the session and the game's callbacks are shared through static fields of
 * CallbackResultService, which the login, relogin and release methods set and clear. A payment
 * passes a server check whose decrypted reply drives a chain of dialogs (real-name, then amount
 * limit, then minor limit) before the payment screen opens.
 */
package com.veltarel.sdk;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Process;
import android.text.TextUtils;
import android.view.View;

import com.veltarel.base.communal.utils.various.Logger;
import com.veltarel.base.communal.utils.various.UIUtil;
import com.veltarel.base.means.module.CommonInterface;
import com.veltarel.sdk.apiAndCallback.ApiClient;
import com.veltarel.sdk.apiAndCallback.ChargeCallback;
import com.veltarel.sdk.apiAndCallback.CommonCallBack;
import com.veltarel.sdk.apiAndCallback.ExitCallback;
import com.veltarel.sdk.apiAndCallback.InitCallback;
import com.veltarel.sdk.apiAndCallback.LoginCallback;
import com.veltarel.sdk.apiAndCallback.SdkApi;
import com.veltarel.sdk.apiAndCallback.SdkCallBack;
import com.veltarel.sdk.entry.LongMaoinitInfo;
import com.veltarel.sdk.entry.PayInfo;
import com.veltarel.sdk.entry.RoleData;
import com.veltarel.sdk.http.HttpRequestManager;
import com.veltarel.sdk.http.ResponseErrorListener;
import com.veltarel.sdk.http.ResponseListener;
import com.veltarel.sdk.ui.BaseHintDialog;
import com.veltarel.sdk.ui.HelpDialog;
import com.veltarel.sdk.ui.TipsDialog;
import com.veltarel.sdk.ui.floatView.FlyingBall;
import com.veltarel.sdk.util.DialogHelper;
import com.veltarel.sdk.util.EncoderUtil;
import com.veltarel.sdk.util.Encryption;
import com.veltarel.sdk.util.SpUtils;
import com.veltarel.sdk.util.StrUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class SdkApiImpl implements SdkApi {
    /**
     * Set by init and read by the background init task, the login retry and checkRealNameInfo, so
     * those depend on init having been called on this instance.
     */
    private Activity mContext;
    /**
     * fromId and gameId are copied from the init info and sent again to getInitData when
     * showloginView has to retry initialization.
     */
    private String fromId;
    private String gameId;
    private String gameName;
    private String planId;
    private boolean isLands = false;
    private CommonInterface commonInterface;
    /**
     * Holds the most recently created hint dialog. Each show method assigns a new one, and the
     * click handlers dismiss through this field at click time, so they act on whichever dialog is
     * current.
     */
    BaseHintDialog baseHintDialog = null;

    @Override
    public void init(Activity activity, LongMaoinitInfo longMaoinitInfo, InitCallback initCallback) {
        mContext = activity;
        fromId = longMaoinitInfo.getFromId();
        gameId = longMaoinitInfo.getGameId();
        gameName = longMaoinitInfo.getGameName();
        planId = longMaoinitInfo.getPlanId();
        // Only ever moves from false to true here; nothing in this class resets it.
        if (longMaoinitInfo.isLandS()) {
            isLands = true;
        }
        Logger.d("fromid: " + fromId + "gameID: " + gameId);
        ApiClient.getInstance(activity);
        // A fresh thread is created for this one task so the service start and the init request
        // stay off the caller's thread.
        HandlerThread handlerThread = new HandlerThread("game_sdk", Process.THREAD_PRIORITY_BACKGROUND);
        handlerThread.start();
        Handler childHandler = new Handler(handlerThread.getLooper());
        childHandler.post(new Runnable() {
            @Override
            public void run() {
                // The intent is built from mContext, which was assigned above before the task was
                // posted, so the task sees the activity passed to init.
                Intent intent = new Intent(mContext, CallbackResultService.class);
                try {
                    // A finishing activity is skipped. startService can throw, for example when
                    // the app may not start services from the background, and the catch lets
                    // getInitData below run anyway.
                    if (!mContext.isFinishing()) {
                        mContext.startService(intent);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The init outcome reaches the game only through initCallback, from inside this
                // task; init itself returns before the request completes.
                CallbackResultService.getInitData(false, mContext, fromId, gameId, initCallback);
            }
        });
        // quitSafely still lets messages that are already queued run, so the posted task runs
        // first and then the looper stops and the thread ends.
        handlerThread.quitSafely();

        // Runs right after posting and does not wait for the background init task.
        getConfigUtils();
    }

    /**
     * Fetches a config string and stores the raw text under the "float_config_url" key through
     * SpUtils, using the application held by SdkCenterManger rather than the activity.
     */
    private void getConfigUtils() {
        HttpRequestManager.getInstance().submitStringHttpRequest("https://account.sdkhost.example/sdk/sdk_conf.json", new ResponseListener<String>() {
            @Override
            public void onResponse(String data) {
                // An empty reply is ignored, so any value stored by an earlier call stays in
                // place.
                if (TextUtils.isEmpty(data)) {
                    return;
                }
                SpUtils.setStringValue(SdkCenterManger.getInstance().application, "float_config_url", data);
            }
        }, new ResponseErrorListener() {
            // Network errors are dropped without notice; the stored value, if any, is left as is.
            @Override
            public void onErrorResponse(Exception ex) {
            }
        });
    }

    /**
     * Logs in directly when CallbackResultService reports it is initialized; otherwise it first
     * retries initialization behind a progress dialog and logs in only if that retry succeeds.
     */
    @Override
    public void showloginView(final Activity activity, final LoginCallback loginCallBack) {
        Logger.d("showloginView isInit=" + CallbackResultService.isInit);
        if (!CallbackResultService.isInit) {
            // The dialog is created on the caller's thread before the background work starts, and
            // the init callback below dismisses it on success and on failure alike.
            final Dialog progressDialog = DialogHelper.showProgress(activity, "正在初始化...", false);
            HandlerThread handlerThread = new HandlerThread("game_sdk", Process.THREAD_PRIORITY_BACKGROUND);
            handlerThread.start();
            Handler childHandler = new Handler(handlerThread.getLooper());
            childHandler.post(new Runnable() {
                @Override
                public void run() {
                    // Unlike the call in init, this passes true as the first argument and a
                    // callback that continues the login.
                    CallbackResultService.getInitData(true, mContext, fromId, gameId, new InitCallback() {
                        @Override
                        public void callback(int stateCode, String msg) {
                            progressDialog.dismiss();
                            // State code 0 means initialization succeeded; any other code ends the
                            // attempt with a failure sent to the login callback.
                            if (stateCode == 0) {
                                loginRequest(activity, loginCallBack);
                            } else {
                                // Failure is reported with code 1, null account fields and a
                                // message saying login cannot proceed because initialization
                                // failed.
                                loginCallBack.callback(1, null, null, null, "初始化异常, 无法登陆", 0, 0, 1);
                            }
                        }
                    });
                }
            });
            // As in init, quitSafely lets the posted task finish before the thread stops.
            handlerThread.quitSafely();
        } else {
            loginRequest(activity, loginCallBack);
        }
    }

    /**
     * Prepares the floating ball and the two background tasks of CallbackResultService, clears the
     * login flag, then opens the login screen.
     */
    private void loginRequest(Activity activity, LoginCallback loginCallBack) {
        FlyingBall.getInstance().init(activity);
        CallbackResultService.startRedDotTask(activity);
        CallbackResultService.startLoggerTask(activity);
        CallbackResultService.isLogin = false;
        // The callback is stored statically before the screen starts, so the login flow can find
        // it without it travelling in the Intent.
        CallbackResultService.loginCallBack = loginCallBack;
        activity.startActivity(new Intent(activity, LoginActivity.class));
    }

    /**
     * Tears down the floating ball, clears the login flag and session, and stops the service. Any
     * exception is printed and swallowed, so a failure partway leaves the remaining steps undone.
     */
    @Override
    public void DoRelease(Context context) {
        try {
            FlyingBall.getInstance().destroy();
            CallbackResultService.isLogin = false;
            CallbackResultService.mSession = null;
            Intent intent = new Intent(context, CallbackResultService.class);
            context.stopService(intent);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Sends a charge check for the amount and uid as a POST; a reply goes to doPay and a network
     * error goes to the callback with code 1.
     */
    @Override
    public void showChargeView(final Activity activity, final PayInfo payInfo, final ChargeCallback chargeCallBack) {
        // The callback is also stored statically so later steps of the payment, outside this call,
        // can report through it.
        CallbackResultService.chargeCallBack = chargeCallBack;
        HttpRequestManager.getInstance().submitStringHttpRequest(HttpRequestManager.EMETHOD.POST,
                ApiClient.getInstance(activity).chargeCheck(payInfo.getAmount(), payInfo.getUid()), new ResponseListener<String>() {
            @Override
            public void onResponse(String response) {
                doPay(activity, payInfo, response, chargeCallBack);
            }
        }, new ResponseErrorListener() {
            @Override
            public void onErrorResponse(Exception ex) {
                Logger.d("showChargeView error:" + ex.getMessage());
                // Only this error path checks the callback for null; doPay calls it without a
                // check.
                if (chargeCallBack != null) {
                    chargeCallBack.callback(1, "支付失败" + ex.getMessage());
                }
            }
        });
    }

    /**
     * Same flow as showChargeView but with the withdrawal check request and doWithdrawal; it
     * stores its callback in the same static chargeCallBack field.
     */
    @Override
    public void showWithdrawalView(final Activity activity, final PayInfo payInfo, final ChargeCallback chargeCallBack) {
        CallbackResultService.chargeCallBack = chargeCallBack;
        HttpRequestManager.getInstance().submitStringHttpRequest(HttpRequestManager.EMETHOD.POST,
                ApiClient.getInstance(activity).withdrawalCheck(payInfo.getAmount(), payInfo.getUid()), new ResponseListener<String>() {
            @Override
            public void onResponse(String response) {
                doWithdrawal(activity, payInfo, response, chargeCallBack);
            }
        }, new ResponseErrorListener() {
            @Override
            public void onErrorResponse(Exception ex) {
                Logger.d("showChargeView error:" + ex.getMessage());
                if (chargeCallBack != null) {
                    chargeCallBack.callback(1, "支付失败" + ex.getMessage());
                }
            }
        });
    }

    /**
     * Reads the plain reply first: a nonzero code ends with code 1 and the server's msg. Otherwise
     * the decrypted body's charge_real_name_cfg picks the step: 1 shows a blocking real-name
     * dialog, 2 offers continue or fill in, and any other value goes straight to the limit check.
     */
    private void doPay(Activity activity, PayInfo payInfo, String response, ChargeCallback chargeCallBack) {
        try {
            final JSONObject jsonObject = new JSONObject(response);
            // getInt throws JSONException if code is missing or not a number, which lands in the
            // catch below and reports code 1.
            int code = jsonObject.getInt("code");
            if (code != 0) {
                String msg = jsonObject.getString("msg");
                chargeCallBack.callback(1, msg);
                return;
            }
            // Decryption is applied to the whole raw reply, after the code check has passed.
            String decryptResult = ApiClient.getInstance(activity).decryptResponseResult(response);
            Logger.d("decryptResult:" + decryptResult);
            final JSONObject decryptResultObj = new JSONObject(decryptResult);
            // A missing charge_real_name_cfg key also throws and ends the payment with code 1.
            int charge_real_name_cfg = decryptResultObj.getInt("charge_real_name_cfg");
            // With value 1 nothing further happens here; the dialog's own button sends the user to
            // the real-name screen and the payment stops.
            if (charge_real_name_cfg == 1) {
                showChargeCheckRealName(activity, 1, null, null);
            } else if (charge_real_name_cfg == 2) {
                showChargeCheckRealName(activity, 2, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (baseHintDialog != null) {
                            baseHintDialog.dismiss();
                        }
                        chargeLimitCfg(activity, decryptResultObj, payInfo, chargeCallBack);
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (baseHintDialog != null) {
                            baseHintDialog.dismiss();
                        }
                        Intent intent = new Intent(activity, LoginActivity.class);
                        intent.putExtra("from_page", "charage");
                        intent.putExtra("type", 2);
                        activity.startActivity(intent);
                    }
                });
            } else {
                chargeLimitCfg(activity, decryptResultObj, payInfo, chargeCallBack);
            }
        } catch (JSONException e1) {
            e1.printStackTrace();
            chargeCallBack.callback(1, "支付失败" + e1.getMessage());
        }
    }

    /**
     * Mirrors doPay but keys on withdrawal_real_name_cfg, and opens the login screen with type 3
     * rather than 2 when real-name data is needed.
     */
    private void doWithdrawal(Activity activity, PayInfo payInfo, String response, ChargeCallback chargeCallBack) {
        try {
            final JSONObject jsonObject = new JSONObject(response);
            int code = jsonObject.getInt("code");
            if (code != 0) {
                String msg = jsonObject.getString("msg");
                chargeCallBack.callback(1, msg);
                return;
            }
            String decryptResult = ApiClient.getInstance(activity).decryptResponseResult(response);
            Logger.d("decryptResult:" + decryptResult);
            JSONObject decryptResultObj = new JSONObject(decryptResult);
            int withdrawal_real_name_cfg = decryptResultObj.getInt("withdrawal_real_name_cfg");
            if (withdrawal_real_name_cfg == 1) {
                // For both 1 and 2, showWithdrawalCheckRealName opens the login screen directly
                // and shows no dialog.
                showWithdrawalCheckRealName(activity, 1, null, null);
            } else if (withdrawal_real_name_cfg == 2) {
                showWithdrawalCheckRealName(activity, 2, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (baseHintDialog != null) {
                            baseHintDialog.dismiss();
                        }
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (baseHintDialog != null) {
                            baseHintDialog.dismiss();
                        }
                        Intent intent = new Intent(activity, LoginActivity.class);
                        intent.putExtra("from_page", "charage");
                        intent.putExtra("type", 3);
                        activity.startActivity(intent);
                    }
                });
            } else {
                // With any other value, the request goes to the PayInfo's pay URL. Any non-empty
                // reply counts as success without its content being read: a toast plus callback
                // code 0.
                HttpRequestManager.getInstance().submitStringHttpRequest(payInfo.getPayUrl(), new ResponseListener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // An empty reply returns early, so neither a toast nor any callback is
                        // sent for it.
                        if (TextUtils.isEmpty(response)) {
                            return;
                        }
                        UIUtil.toastShortOnMain(activity,"提现成功!");
                        chargeCallBack.callback(0, "提现成功");
                    }
                }, new ResponseErrorListener() {
                    @Override
                    public void onErrorResponse(Exception ex) {
                        // A request error is reported with a toast and code 1.
                        UIUtil.toastShortOnMain(activity,"操作失败!");
                        chargeCallBack.callback(1, "操作失败");
                    }
                });
            }
        } catch (JSONException e1) {
            e1.printStackTrace();
            chargeCallBack.callback(1, "操作失败");
        }
    }

    /**
     * Second stage of the charge chain, driven by the mode field of the charge_limit_cfg object: 1
     * shows a blocking limit dialog, 2 lets the user continue or open the help dialog, and any
     * other mode moves on to dealNonAgeLimit.
     */
    private void chargeLimitCfg(Activity activity, JSONObject decryptResultObj, PayInfo payInfo, ChargeCallback chargeCallBack) {
        try {
            final JSONObject jsonObject = decryptResultObj;
            JSONObject jsonObject1 = jsonObject.getJSONObject("charge_limit_cfg");
            int limit_cfg_mode = jsonObject1.getInt("mode");
            // With mode 1 the payment stops here; the dialog's only button opens the help dialog.
            if (limit_cfg_mode == 1) {
                showChargeCheck(activity, 1, null, null);
            } else if (limit_cfg_mode == 2) {
                Logger.d("limit_cfg_mode:" + limit_cfg_mode);
                showChargeCheck(activity, 2, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (baseHintDialog != null) {
                            baseHintDialog.dismiss();
                        }
                        dealNonAgeLimit(activity, jsonObject, payInfo, chargeCallBack);
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (baseHintDialog != null) {
                            baseHintDialog.dismiss();
                        }
                        HelpDialog helpDialog = new HelpDialog(activity);
                        helpDialog.show();
                    }
                });
            } else {
                dealNonAgeLimit(activity, jsonObject, payInfo, chargeCallBack);
            }
        } catch (JSONException e1) {
            e1.printStackTrace();
            chargeCallBack.callback(1, "支付失败" + e1.getMessage());
        }
    }

    /**
     * Last stage before payment: a charge_nonage_cfg type of 1 shows the minor limit dialog and
     * stops, and any other type opens the payment screen.
     */
    public void dealNonAgeLimit(Activity activity, JSONObject decryptResultObj, PayInfo payInfo, ChargeCallback chargeCallBack) {
        final JSONObject jsonObject = decryptResultObj;
        try {
            JSONObject jsonObject1 = jsonObject.getJSONObject("charge_nonage_cfg");
            // This catch handles every Exception, not only JSONException, so any failure reading
            // the config reports code 1.
            int type = jsonObject1.getInt("type");
            if (type == 1) {
                showChargeNoAgeCheck(activity);
            } else {
                // A failure starting the payment screen is only logged and printed; the callback
                // is not called, because the inner catch handles it first.
                try {
                    PaymentActivity.startChargeActivity(activity, payInfo);
                } catch (Exception e1) {
                    Logger.e("sdk_ys_sdk", "" + e1);
                    e1.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            chargeCallBack.callback(1, "支付失败" + e.getMessage());
        }
    }

    /**
     * Unlike the other show methods, this one dismisses and clears any existing dialog before
     * creating its own. Its single button only dismisses.
     */
    public void showChargeNoAgeCheck(Activity context) {
        if (baseHintDialog != null) {
            baseHintDialog.dismiss();
            baseHintDialog = null;
        }
        baseHintDialog = new BaseHintDialog(context);
        baseHintDialog.setTitle("未成年限额");
        baseHintDialog.setContent("根据国家政策要求,您的充值已经超过当天最大的金额，您已被限额");
        baseHintDialog.setAction("确定");
        baseHintDialog.setActionClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (baseHintDialog != null) {
                    baseHintDialog.dismiss();
                }
            }
        });
        baseHintDialog.show();
    }

    /**
     * Type 1 builds a one-button dialog that opens the login screen with type 2; type 2 builds a
     * two-button dialog wired to the caller's listeners. Any other type shows nothing.
     */
    public void showChargeCheckRealName(Activity context, int type, View.OnClickListener listener1,
                                        View.OnClickListener listener2) {
        if (type == 1) {
            Logger.d("showChargeCheckRealName");
            baseHintDialog = new BaseHintDialog(context);
            baseHintDialog.setTitle("请完善您的个人信息");
            baseHintDialog.setContent("根据国家政策要求,游戏充值时需使用有效身份证进行实名制验证,请补充提交您的个人信息");
            baseHintDialog.setAction("填写我的实名信息");
            baseHintDialog.setActionClick(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (baseHintDialog != null) {
                        baseHintDialog.dismiss();
                    }
                    Intent intent = new Intent(context, LoginActivity.class);
                    intent.putExtra("from_page", "charage");
                    intent.putExtra("type", 2);
                    context.startActivity(intent);
                }
            });
            baseHintDialog.show();
        } else if (type == 2) {
            baseHintDialog = new BaseHintDialog(context);
            baseHintDialog.setTitle("请完善您的个人信息");
            baseHintDialog.setContent("根据国家政策要求,游戏充值时需使用有效身份证进行实名制验证,请补充提交您的个人信息");
            baseHintDialog.showBottomAction();
            baseHintDialog.setAction("继续充值", "填写信息");
            baseHintDialog.setBottomActionClick(listener1, listener2);
            baseHintDialog.show();
        }
    }

    /**
     * Whatever the arguments, this opens the login screen with from_page "charage" and type 3.
     */
    public void showWithdrawalCheckRealName(Activity context, int type, View.OnClickListener listener1,
                                           View.OnClickListener listener2) {
        Intent intent = new Intent(context, LoginActivity.class);
        intent.putExtra("from_page", "charage");
        intent.putExtra("type", 3);
        context.startActivity(intent);
    }

    /**
     * Same layout as showChargeCheckRealName but for the amount limit: type 1 sends its single
     * button to the help dialog, type 2 uses the caller's listeners, and other types show nothing.
     */
    public void showChargeCheck(Activity context, int type, View.OnClickListener listener1,
                                View.OnClickListener listener2) {
        if (type == 1) {
            baseHintDialog = new BaseHintDialog(context);
            baseHintDialog.setTitle("超过充值限额");
            baseHintDialog.setContent("您的充值总金额已超过设置的充值限制，建议联系客服进行限额修改");
            baseHintDialog.setAction("前往联系客服");
            baseHintDialog.setActionClick(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (baseHintDialog != null) {
                        baseHintDialog.dismiss();
                    }
                    HelpDialog helpDialog = new HelpDialog(context);
                    helpDialog.show();
                }
            });
            baseHintDialog.show();
        } else if (type == 2) {
            baseHintDialog = new BaseHintDialog(context);
            baseHintDialog.setTitle("超过充值限额");
            baseHintDialog.setContent("您的充值总金额已超过设置的充值限制，建议联系客服进行限额修改");
            baseHintDialog.showBottomAction();
            baseHintDialog.setAction("继续充值", "前往联系客服");
            baseHintDialog.setBottomActionClick(listener1, listener2);
            baseHintDialog.show();
        }
    }

    /**
     * Passes the flag straight to Logger.init, so true turns on debug logging and false turns it
     * off.
     */
    @Override
    public void setDebuggable(boolean isDebug) {
        if (isDebug) {
            Logger.init(true);
        } else {
            Logger.init(false);
        }
    }

    @Override
    public void controlFlowView(Activity activity, boolean isShow) {

        // Showing is ignored unless a user is logged in with a session; hiding always goes
        // through.
        if (isShow) {
            showFloatWindow(activity, null);
        } else {
            cancelFloatWindow(activity);
        }
    }

    /**
     * The location argument is not read here; the ball is displayed in full only when both the
     * login flag and the session are set.
     */
    public void showFloatWindow(Activity activity, int[] location) {
        if (CallbackResultService.isLogin && CallbackResultService.mSession != null) {
            FlyingBall.getInstance().displayFull(activity);
        }
    }

    public void cancelFloatWindow(Activity activity) {
        FlyingBall.getInstance().disappear();
    }

    /**
     * Resets to a logged-out state and opens the login screen with type 1 for a new login.
     */
    @Override
    public void showReLogionView(Activity activity, LoginCallback loginCallBack) {
        // The ball is hidden first, while the session still exists, and then the session is
        // cleared.
        controlFlowView(activity, false);
        CallbackResultService.isLogin = false;
        CallbackResultService.mSession = null;
        // autoLoadUser runs after the session is cleared and before the login screen starts.
        CallbackResultService.autoLoadUser(activity);
        // The new callback replaces the one stored by an earlier login, so later results go to
        // this caller.
        CallbackResultService.loginCallBack = loginCallBack;
        Intent intent = new Intent(activity, LoginActivity.class);
        intent.putExtra("type", 1);
        activity.startActivity(intent);

    }

    @Override
    public void createFloatView(int[] location) {

    }

    public void initPluginInApplication(Application application) {

    }

    /**
     * Shows a confirm dialog. Confirm releases the SDK and reports code 0; close reports code 2
     * and leaves SDK state untouched.
     */
    public void showExitView(final Activity context, final ExitCallback back) {
        TipsDialog tipsDialog = DialogHelper.showTipsOnlyNoClose(context, "退出游戏提示", "您确认立即退出游戏吗？", "立即退出", "暂不");
        tipsDialog.setOnConfirmListener(new TipsDialog.TipsActionListener() {
            @Override
            public void onConfirm() {
                // DoRelease runs before the game is told, so the service is already stopped by the
                // time onFinish is called.
                DoRelease(context);
                back.onFinish("退出游戏", 0);
            }
        });
        tipsDialog.setOnCloseListener(new TipsDialog.TipsCloseListener() {
            @Override
            public void onClose() {
                back.onFinish("继续游戏", 2);
            }
        });
    }


    /**
     * Stores the role data statically for the SDK to use; a null value is ignored and the previous
     * role is kept. The create method below does the same.
     */
    public void submitExtendDataRoleLogin(Activity activity, RoleData roleData) {
        Logger.d("****角色登录统计**");
        Logger.d(String.valueOf(roleData));
        if (roleData != null) {
            CallbackResultService.roleData = roleData;
        }
    }

    /**
     * Identical in effect to submitExtendDataRoleLogin apart from the log text; both write the
     * same static roleData field.
     */
    public void sendExtendDataRoleCreate(Activity activity, RoleData roleData) {
        Logger.d("****角色创建统计**");
        Logger.d(String.valueOf(roleData));
        if (roleData != null) {
            CallbackResultService.roleData = roleData;
        }
    }

    /**
     * A null callback is ignored, leaving any previously set common callback in place.
     */
    public void setCommonSdkCallBack(CommonCallBack commonCallBack) {
        if (commonCallBack != null) {
            CallbackResultService.commonCallBack = commonCallBack;
        }
    }

    /**
     * 提交用户实名信息
     */
    public void checkRealNameInfo(Activity activity, String userId, String name, String identityCard, final SdkCallBack callBack) {
        // Requires a logged-in session, since the request reads mSession.sessionId; it also uses
        // mContext from init rather than the activity argument.
        HttpRequestManager.getInstance().submitStringHttpRequest(HttpRequestManager.EMETHOD.POST,
                ApiClient.getInstance(mContext).addRealName(
                        1, CallbackResultService.mSession.sessionId, name, identityCard, "1"), null,
                new ResponseListener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            final JSONObject object = new JSONObject(response);
                            // The decrypted result is trusted only when the reply has a data
                            // object; without it, the code falls through to the error path below.
                            if (object.has("data")) {
                                JSONObject objData = object.getJSONObject("data");
                                String eStr = objData.getString("d");
                                String timeStamlp = objData.getString("ts");
                                // The key is derived from the reply's ts field: it is run through
                                // encodeByMD5, appended to itself, and passed through
                                // StrUtil.getEvenStr, then used to decrypt the d field.
                                timeStamlp = EncoderUtil.encodeByMD5(timeStamlp);
                                timeStamlp += timeStamlp;
                                timeStamlp = StrUtil.getEvenStr(timeStamlp);
                                String decrypt = Encryption.decrypt(eStr, timeStamlp);
                                Logger.d("decrypt result: " + decrypt);
                                JSONObject dObj = new JSONObject(decrypt);
                                String status = dObj.getString("real_name_status");
                                // Only status "1" counts as success. The game gets code 5 with the
                                // decrypted JSON, and the session is marked verified, taking age
                                // when present.
                                if ("1".equals(status)) {
                                    if (callBack != null) {
                                        callBack.callback(5, decrypt);
                                    }
                                    CallbackResultService.mSession.realNameStatus = 1;
                                    if (dObj.has("age")) {
                                        CallbackResultService.mSession.age = dObj.getInt("age");
                                    }
                                    return;
                                }
                            }
                        } catch (JSONException e1) {
                            e1.printStackTrace();
                            if (callBack != null) {
                                callBack.callback(105, "认证失败，解析异常！");
                            }
                            return;
                        }
                        // Reached when data is missing or the status is not "1". The server's msg,
                        // or an empty string if it cannot be read, is sent with code 105.
                        String errorMsg = "";
                        try {
                            final JSONObject jsonObject = new JSONObject(response);
                            errorMsg = jsonObject.getString("msg");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        if (callBack != null) {
                            callBack.callback(105, errorMsg);
                        }
                    }
                }, new ResponseErrorListener() {
                    @Override
                    public void onErrorResponse(Exception ex) {
                        // A network error also reports code 105, with the exception message
                        // appended.
                        if (callBack != null) {
                            callBack.callback(105, "认证失败，" + ex.getMessage());
                        }
                    }
                });
    }

    /**
     * 上传用户上线时长
     */
    public void uploadAccountTimes(Activity activity, String userId, String identifyCode, long time, final SdkCallBack callBack) {
        // POSTs the online time for the user and code. Any parsed reply reports code 6 with the
        // server's msg whatever that reply says, and a network error reports 106 with an empty
        // message.
        HttpRequestManager.getInstance().submitStringHttpRequest(HttpRequestManager.EMETHOD.POST,
                ApiClient.getInstance(activity).uploadAccountTimes(userId, identifyCode, time),
                new ResponseListener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // An empty reply returns without calling the callback, and so does a reply
                        // without a readable msg, since that exception is only printed.
                        if (TextUtils.isEmpty(response)) {
                            return;
                        }
                        try {
                            final JSONObject jsonObject = new JSONObject(response);
                            String errorMsg = jsonObject.getString("msg");
                            if (callBack != null) {
                                callBack.callback(6, errorMsg);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new ResponseErrorListener() {
                    @Override
                    public void onErrorResponse(Exception ex) {
                        if (callBack != null) {
                            callBack.callback(106, "");
                        }
                    }
                });
    }

}
