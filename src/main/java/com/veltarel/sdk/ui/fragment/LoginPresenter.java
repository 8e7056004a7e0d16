/*
 * Runs the requests behind the login screens and decides what each screen shows next. Each public
 * action checks its input, shows loading and calls post. On code 0, post hands the decrypted data
 * to a SuccessHandler; any failure goes to fail. Login, phone sign-in and register answers all
 * pass through saveSession, which replaces the shared CallbackResultService.mSession, keeps the
 * time, sign and visitor flag in static fields and saves the account. showNext then chooses the
 * follow-up screen. callBackLoginResult reads those static fields, so it reports correctly only
 * after saveSession has run, even when called from another screen's presenter.
 */
package com.veltarel.sdk.ui.fragment;

import android.app.Activity;
import android.app.Fragment;
import android.text.TextUtils;

import com.veltarel.sdk.CallbackResultService;
import com.veltarel.sdk.apiAndCallback.ApiClient;
import com.veltarel.sdk.apiAndCallback.Constants;
import com.veltarel.sdk.entry.Session;
import com.veltarel.sdk.entry.UserInfo;
import com.veltarel.sdk.http.HttpRequestManager;
import com.veltarel.sdk.http.ResponseErrorListener;
import com.veltarel.sdk.http.ResponseListener;
import com.veltarel.sdk.util.FileUtil;
import com.veltarel.sdk.util.UserFileUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Login logic of one screen: sends the account server requests (ApiClient) and tells the screen
 * what to show next. Each screen builds its own in onAttach.
 */
public class LoginPresenter implements LoginContract.Presenter {

    /**
     * The time, sign and visitor flag the account server issued with the current session; kept
     * here because the result is reported from whichever screen the login ends on.
     */
    private static String sLoginTime;
    private static String sLoginSign;
    private static int sIsVisitors;

    /**
     * The screen this presenter drives; every request outcome ends in one of its show, dismiss or
     * complete calls.
     */
    private final LoginContract.View mView;
    /**
     * Read once in the constructor; the cast there throws ClassCastException for a view that is
     * not an android.app.Fragment.
     */
    private final Activity mActivity;

    /**
     * Answer of a request that came back with code 0.
     */
    private interface SuccessHandler {
        /**
         * May throw JSONException; post catches it and shows its parse-error toast, so a handler
         * need not catch its own parse errors.
         */
        void onSuccess(JSONObject data) throws JSONException;
    }

    /**
     * @param view a login screen (a fragment), already attached
     */
    public LoginPresenter(LoginContract.View view) {
        mView = view;
        mActivity = ((Fragment) view).getActivity();
        // Done last, so both fields are set before the view holds this presenter.
        view.setPresenter(this);
    }

    /**
     * Nothing to load: the screens read the session and the saved accounts themselves.
     */
    @Override
    public void start() {
    }

    @Override
    public void login(int type, String userName, String password) {
        // Checked before showLoading, so a rejected input never leaves a loading dialog on screen.
        if (TextUtils.isEmpty(userName) || TextUtils.isEmpty(password)) {
            mView.showToast("请输入账号和密码");
            return;
        }
        mView.showLoading("正在登录...");
        post(ApiClient.getInstance(mActivity).login(userName, password), new SuccessHandler() {
            @Override
            public void onSuccess(JSONObject data) {
                // Passes true, which makes this the only path here where showNext may pick the
                // login notice.
                onLogin(data, true);
            }
        });
    }

    @Override
    public void getCode(int type, String phone) {
        // No loading is shown for this request, but an error still goes through fail, which calls
        // dismissLoading.
        if (TextUtils.isEmpty(phone)) {
            mView.showPhoneEmpty();
            mView.showToast("请输入手机号码");
            return;
        }
        post(ApiClient.getInstance(mActivity).getSmsCode(phone, type), new SuccessHandler() {
            @Override
            public void onSuccess(JSONObject data) {
                mView.showCodeCountdown();
            }
        });
    }

    /**
     * Both branches send the same phoneRegister request; isRegister only decides what the answer
     * does: a full login without the notice, or recording the phone on the current session.
     */
    @Override
    public void phoneRegister(int type, final String phone, String code, boolean isRegister) {
        if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(code)) {
            mView.showToast("请输入手机号码和验证码");
            return;
        }
        mView.showLoading(isRegister ? "正在登录..." : "正在提交...");
        if (isRegister) {
            post(ApiClient.getInstance(mActivity).phoneRegister(phone, code), new SuccessHandler() {
                @Override
                public void onSuccess(JSONObject data) {
                    onLogin(data, false);
                }
            });
        } else {
            // The account server has no bind call: its phone sign-in is the one check of the code.
            post(ApiClient.getInstance(mActivity).phoneRegister(phone, code), new SuccessHandler() {
                @Override
                public void onSuccess(JSONObject data) {
                    // Only the mobile changes; the rest of the session and the static time and
                    // sign stay as the earlier login left them.
                    CallbackResultService.mSession.mobile = phone;
                    mView.dismissLoading();
                    mView.completeBindPhone();
                }
            });
        }
    }

    @Override
    public void accoutRegister(int type, int registerType, String userName, String password, boolean isLogin) {
        if (TextUtils.isEmpty(userName) || TextUtils.isEmpty(password)) {
            mView.showToast("请输入账号和密码");
            return;
        }
        mView.showLoading("正在注册...");
        post(ApiClient.getInstance(mActivity).register(userName, password), new SuccessHandler() {
            @Override
            public void onSuccess(JSONObject data) {
                // Register answers are stored exactly like login answers, so the new account
                // becomes the current session and goes to the front of the saved list.
                saveSession(data);
                mView.dismissLoading();
                // Runs before showNext, so it happens whichever next step is chosen; false below
                // keeps the login notice off this path.
                mView.showScreenShotSucc();
                showNext(data, false);
            }
        });
    }

    @Override
    public void submitRealName(int fromType, final String realName, String idNumber) {
        if (TextUtils.isEmpty(realName) || TextUtils.isEmpty(idNumber)) {
            mView.showToast("请输入真实姓名和身份证号码");
            return;
        }
        mView.showLoading("正在提交...");
        // Uses the session id from mSession, so a login or register must have filled the session
        // first.
        post(ApiClient.getInstance(mActivity).addRealName(fromType, CallbackResultService.mSession.sessionId,
                realName, idNumber, "1"), new SuccessHandler() {
            @Override
            public void onSuccess(JSONObject data) {
                CallbackResultService.mSession.realName = realName;
                // optInt gives 0 for an absent or non-numeric field, so a missing status fails
                // showNext's check for 1.
                CallbackResultService.mSession.realNameStatus = data.optInt("real_name_status");
                CallbackResultService.mSession.age = data.optInt("age");
                mView.dismissLoading();
                mView.completeRealName();
            }
        });
    }

    @Override
    public void submitWithdrawal(int fromType, final String realName, String alipayAccount) {
        if (TextUtils.isEmpty(realName) || TextUtils.isEmpty(alipayAccount)) {
            mView.showToast("请输入真实姓名和支付宝账号");
            return;
        }
        mView.showLoading("正在提交...");
        // Also keyed by the current session id; on success it ends in the same completeRealName
        // call as the real-name form.
        post(ApiClient.getInstance(mActivity).bindAlipay(CallbackResultService.mSession.sessionId, realName,
                alipayAccount), new SuccessHandler() {
            @Override
            public void onSuccess(JSONObject data) {
                mView.dismissLoading();
                mView.completeRealName();
            }
        });
    }

    @Override
    public void callBackLoginResult() {
        Session session = CallbackResultService.mSession;
        // Set before the callback runs, so code inside the callback already sees the login flag.
        CallbackResultService.isLogin = true;
        // Age and status come from mSession, so a real-name submission made after login is
        // reflected in the report.
        CallbackResultService.loginCallBack.callback(0, session.sessionId, sLoginTime, sLoginSign, "登录成功",
                session.age, session.realNameStatus, sIsVisitors);
    }

    @Override
    public void callBackCompleteRealName() {
        if (CallbackResultService.commonCallBack == null) {
            return;
        }
        try {
            JSONObject json = new JSONObject();
            // The listener receives a JSON string such as {"real_name_status":1,"age":20}, built
            // from the current session.
            json.put("real_name_status", CallbackResultService.mSession.realNameStatus);
            json.put("age", CallbackResultService.mSession.age);
            CallbackResultService.commonCallBack.realNameOnFinish(json.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * A login, register or phone sign-in answer: keeps the session, then the next step.
     */
    private void onLogin(JSONObject data, boolean mayShowNotice) {
        // saveSession must come first, because showNext reads the session it stores.
        saveSession(data);
        mView.dismissLoading();
        showNext(data, mayShowNotice);
    }

    /**
     * Fills CallbackResultService.mSession from the answer and saves the account to USER.DAT.
     */
    private void saveSession(JSONObject data) {
        // A new Session replaces the old one, so anything set locally before, such as a bound
        // mobile, is kept only if the server returns it; optString gives an empty string for an
        // absent key.
        Session session = new Session();
        session.sessionId = data.optString("user_id");
        session.userName = data.optString("user_name");
        session.password = data.optString("password");
        session.mobile = data.optString("mobile");
        session.email = data.optString("email");
        session.realName = data.optString("real_name");
        session.realNameStatus = data.optInt("real_name_status");
        session.age = data.optInt("age");
        session.loginRealNameCfg = data.optInt("login_real_name_cfg");
        CallbackResultService.mSession = session;
        sLoginTime = data.optString("time");
        sLoginSign = data.optString("sign");
        sIsVisitors = data.optInt("is_visitors");
        // saveUser moves this name and password to the front of the saved accounts, replacing an
        // older entry with the same name.
        UserFileUtil.getInstance(FileUtil.INFO_DIR + "USER.DAT")
                .saveUser(new UserInfo(session.userName, session.password), mActivity);
    }

    /**
     * Exactly one of: real name (required and missing), phone binding, the login notice (the
     * result is reported first; only the account login screen shows it), login success.
     */
    private void showNext(JSONObject data, boolean mayShowNotice) {
        Session session = CallbackResultService.mSession;
        // The order sets priority. For example, loginRealNameCfg 1, realNameStatus 0 and
        // need_bind_phone 1 show only the real-name pop-up; with status 1 the same answer shows
        // the bind-phone pop-up.
        if (session.loginRealNameCfg == 1 && session.realNameStatus != 1) {
            mView.showRealNamePop(true);
        } else if (data.optInt("need_bind_phone") == 1) {
            mView.showBindPhonePop();
        } else if (mayShowNotice && CallbackResultService.initResult != null
                && CallbackResultService.initResult.getLoginNotice() != null) {
            // Only this branch reports the login result before showing anything.
            callBackLoginResult();
            mView.showLoginNotice();
        } else {
            mView.showLoginSuccess();
        }
    }

    /**
     * POSTs the request; code 0 goes to the handler with the decrypted data, anything else
     * dismisses the loading and shows the server's message.
     */
    private void post(String request, final SuccessHandler handler) {
        HttpRequestManager.getInstance().submitStringHttpRequest(HttpRequestManager.EMETHOD.POST, request,
                new ResponseListener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject result = new JSONObject(response);
                            // getInt throws when code is missing or not a number, which lands in
                            // the parse-error toast below.
                            if (result.getInt("code") != Constants.HTTP_RESULT_CODE) {
                                fail(result.optString("msg"));
                                return;
                            }
                            // The whole response text goes to the decrypter. A null result becomes
                            // an empty object, so handlers read only defaults; saveSession would
                            // then store empty strings and zeros.
                            String plain = ApiClient.getInstance(mActivity).decryptResponseResult(response);
                            handler.onSuccess(plain == null ? new JSONObject() : new JSONObject(plain));
                        } catch (JSONException e) {
                            // This catch covers errors thrown by the handler as well as errors in
                            // the envelope.
                            e.printStackTrace();
                            fail("数据解析异常");
                        }
                    }
                }, new ResponseErrorListener() {
                    @Override
                    public void onErrorResponse(Exception ex) {
                        // The exception itself is not shown; every transport error gives the same
                        // toast.
                        fail("网络异常，请稍后重试");
                    }
                });
    }

    /**
     * Every error path ends here, and loading is always dismissed before the toast appears.
     */
    private void fail(String msg) {
        mView.dismissLoading();
        mView.showToast(msg);
    }
}
