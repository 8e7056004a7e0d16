package com.veltarel.sdk;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.veltarel.base.communal.utils.various.GsonUtil;
import com.veltarel.base.communal.utils.various.Logger;
import com.veltarel.sdk.apiAndCallback.ApiClient;
import com.veltarel.sdk.apiAndCallback.ChargeCallback;
import com.veltarel.sdk.apiAndCallback.CommonCallBack;
import com.veltarel.sdk.apiAndCallback.InitCallback;
import com.veltarel.sdk.apiAndCallback.LoginCallback;
import com.veltarel.sdk.entry.InitResult;
import com.veltarel.sdk.entry.RoleData;
import com.veltarel.sdk.entry.Session;
import com.veltarel.sdk.entry.UserInfo;
import com.veltarel.sdk.http.HttpRequestManager;
import com.veltarel.sdk.http.ResponseErrorListener;
import com.veltarel.sdk.http.ResponseListener;
import com.veltarel.sdk.ui.floatView.FlyingBall;
import com.veltarel.sdk.util.FileUtil;
import com.veltarel.sdk.util.UserFileUtil;

import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Started (never bound) service of the channel SDK, and the process-wide state: init data, the
 * logged-in session and the game's callbacks.
 */
public class CallbackResultService extends Service {
    private static final String TAG = "CallbackResultService";

    /**
     * Process-wide and kept only in memory; all of it is gone when the process dies.
     */
    public static InitResult initResult;
    public static Session mSession;
    public static boolean isInit;
    public static boolean isLogin;
    public static boolean isAutoPhoneLogin;
    public static LoginCallback loginCallBack;
    public static ChargeCallback chargeCallBack;
    public static CommonCallBack commonCallBack;
    public static RoleData roleData;

    @Override
    public IBinder onBind(Intent intent) {
        // Nothing can bind; the service only runs when started.
        return null;
    }

    /**
     * Requests the init data (ApiClient.initData); on code 0 fills initResult, isInit and
     * isAutoPhoneLogin and calls cb.callback(0, msg), else cb.callback(code or 1, msg).
     * The request runs on the thread pool; cb is called on the main thread.
     */
    public static void getInitData(boolean fromLogin, final Context context, String fromId, String gameId, final InitCallback cb) {
        // fromLogin is only logged; it changes nothing below.
        Logger.d(TAG, "getInitData fromLogin=" + fromLogin);
        HttpRequestManager.getInstance().submitStringHttpRequest(HttpRequestManager.EMETHOD.POST,
                ApiClient.getInstance(context).initData(fromId, gameId), new ResponseListener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // Defaults for any failure path: code 1 with the generic message.
                        int code = 1;
                        String msg = "初始化失败";
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // getInt throws when "code" is missing or not a number; the catch
                            // turns that into 1.
                            code = jsonObject.getInt("code");
                            msg = jsonObject.optString("msg", msg);
                            if (code == 0) {
                                // Only a code 0 reply is decrypted. If decryption or parsing gives
                                // null, code becomes 1 but the server's msg is kept.
                                String plain = ApiClient.getInstance(context).decryptResponseResult(response);
                                InitResult result = plain == null ? null : GsonUtil.GsonToBean(plain, InitResult.class);
                                if (result != null) {
                                    initResult = result;
                                    // Only the value 1 turns auto phone login on; any other value
                                    // turns it off.
                                    isAutoPhoneLogin = result.getIsAutoPhoneLogin() == 1;
                                    isInit = true;
                                    // With a non-Activity context the floating ball is not loaded.
                                    if (context instanceof Activity) {
                                        FlyingBall.getInstance().load((Activity) context, result);
                                    }
                                } else {
                                    code = 1;
                                }
                            }
                        } catch (Exception e) {
                            Logger.Ex(TAG, e);
                            code = 1;
                        }
                        // Called once per reply, success or not; the error listener is the only
                        // other path.
                        cb.callback(code, msg);
                    }
                }, new ResponseErrorListener() {
                    @Override
                    public void onErrorResponse(Exception ex) {
                        // The message includes ex.getMessage(), which may read "null".
                        cb.callback(1, "初始化失败: " + ex.getMessage());
                    }
                });
    }

    /**
     * Red-dot polling. Kept empty on purpose: no red-dot server is known here, and no caller
     * needs more than the call itself.
     */
    public static void startRedDotTask(Activity activity) {
    }

    /**
     * Periodic log upload. Kept empty on purpose: no log server is known here, and no caller
     * needs more than the call itself (the steps are logged by ApiClient.userRegLog).
     */
    public static void startLoggerTask(Activity activity) {
    }

    /**
     * Puts the newest saved account (USER.DAT) into mSession, so the login screen pre-fills its
     * name and password.
     */
    public static void autoLoadUser(Activity activity) {
        // Index 0 is taken as the newest saved account.
        ArrayList<UserInfo> users = UserFileUtil.getInstance(FileUtil.INFO_DIR + "USER.DAT").getUsers();
        // No saved account leaves mSession as it was.
        if (users == null || users.isEmpty()) {
            return;
        }
        Session session = new Session();
        session.userName = users.get(0).getUserName();
        session.password = users.get(0).getUserPassword();
        // Replaces the whole session, so fields of an earlier one, such as sessionId, are dropped.
        mSession = session;
    }
}
