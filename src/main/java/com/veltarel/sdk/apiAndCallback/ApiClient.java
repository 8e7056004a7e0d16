/*
 * Builds the account server's request strings, sends two logs whose answers are only logged, and
 * decrypts response payloads. Each request method puts its arguments into a string map and passes
 * the map and a path to buildRequest, which encrypts the map's JSON with a key derived from the
 * current second. Most methods return that string for the caller to submit, while sendNoticeLog
 * and userRegLog hand it to send. initData is the only writer of fromId and gameId, which
 * getWebviewCommonsdkParms later copies, so it must run first on the same instance.
 */
package com.veltarel.sdk.apiAndCallback;

import android.content.Context;

import com.veltarel.base.communal.utils.various.GsonUtil;
import com.veltarel.base.communal.utils.various.Logger;
import com.veltarel.sdk.http.HttpRequestManager;
import com.veltarel.sdk.http.ResponseErrorListener;
import com.veltarel.sdk.http.ResponseListener;
import com.veltarel.sdk.util.EncoderUtil;
import com.veltarel.sdk.util.Encryption;
import com.veltarel.sdk.util.StrUtil;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * The account server's requests. Each request method returns the request as one String,
 * BASIC_GAMECENTER_URL + path + "?p=" + P + "&ts=" + TS, which HttpRequestManager sends:
 * P is the JSON of the params encrypted with the key taken from md5(TS), as GameSdk.getPayUrl.
 */
public class ApiClient {
    private static final String TAG = "ApiClient";
    /**
     * Created with the first context given to getInstance; later contexts are ignored. The public
     * constructor still allows separate instances, each with its own fromId and gameId.
     */
    private static ApiClient apiClient;
    protected Context mContext;
    private String fromId;
    private String gameId;

    public ApiClient(Context mContext) {
        this.mContext = mContext;
    }

    public static synchronized ApiClient getInstance(Context context) {
        if (apiClient == null) {
            apiClient = new ApiClient(context);
        }
        return apiClient;
    }

    /**
     * Init data; also keeps fromId and gameId for getWebviewCommonsdkParms.
     */
    public String initData(String fromId, String gameId) {
        // Stored before the request is built, so the values are kept even if the returned request
        // is never sent or fails.
        this.fromId = fromId;
        this.gameId = gameId;
        Map<String, String> params = new HashMap<>();
        params.put("from_id", fromId);
        params.put("game_id", gameId);
        return buildRequest("sdk/init", params);
    }

    public String login(String userName, String password) {
        Map<String, String> params = new HashMap<>();
        params.put("user_name", userName);
        params.put("password", password);
        return buildRequest("sdk/login", params);
    }

    public String register(String userName, String password) {
        Map<String, String> params = new HashMap<>();
        params.put("user_name", userName);
        params.put("password", password);
        return buildRequest("sdk/register", params);
    }

    public String getSmsCode(String phone, int type) {
        Map<String, String> params = new HashMap<>();
        params.put("phone", phone);
        // Numbers are sent as decimal strings because the map holds only strings.
        params.put("type", String.valueOf(type));
        return buildRequest("sdk/sms_code", params);
    }

    public String phoneRegister(String phone, String code) {
        Map<String, String> params = new HashMap<>();
        params.put("phone", phone);
        params.put("code", code);
        return buildRequest("sdk/phone_register", params);
    }

    public String addRealName(int type, String sessionId, String realName, String idCard, String flag) {
        Map<String, String> params = new HashMap<>();
        params.put("type", String.valueOf(type));
        params.put("user_id", sessionId);
        params.put("real_name", realName);
        params.put("id_card", idCard);
        params.put("flag", flag);
        return buildRequest("sdk/real_name", params);
    }

    public String chargeCheck(int amount, String uid) {
        Map<String, String> params = new HashMap<>();
        params.put("amount", String.valueOf(amount));
        params.put("user_id", uid);
        return buildRequest("sdk/charge_check", params);
    }

    public String withdrawalCheck(int amount, String uid) {
        Map<String, String> params = new HashMap<>();
        params.put("amount", String.valueOf(amount));
        params.put("user_id", uid);
        return buildRequest("sdk/withdrawal_check", params);
    }

    public String bindAlipay(String sessionId, String realName, String alipayAccount) {
        Map<String, String> params = new HashMap<>();
        params.put("user_id", sessionId);
        params.put("real_name", realName);
        params.put("alipay_account", alipayAccount);
        return buildRequest("sdk/bind_alipay", params);
    }

    public String uploadAccountTimes(String userId, String gameId, long time) {
        Map<String, String> params = new HashMap<>();
        params.put("user_id", userId);
        // game_id here is the argument, not the value stored by initData.
        params.put("game_id", gameId);
        params.put("time", String.valueOf(time));
        return buildRequest("sdk/online_time", params);
    }

    /**
     * Logs that a notice was shown; sends itself, the answer is not used.
     */
    public void sendNoticeLog(int type, String noticeId, String sessionId) {
        Map<String, String> params = new HashMap<>();
        params.put("type", String.valueOf(type));
        params.put("notice_id", noticeId);
        params.put("user_id", sessionId);
        // Built and submitted at once; the outcome only reaches the log through send's listeners.
        send(buildRequest("sdk/notice_log", params));
    }

    /**
     * Logs a step of the login / register screens; sends itself, the answer is not used.
     */
    public void userRegLog(String userId, int step) {
        Map<String, String> params = new HashMap<>();
        params.put("user_id", userId);
        params.put("step", String.valueOf(step));
        send(buildRequest("sdk/step_log", params));
    }

    /**
     * The plain JSON text of a response's data.d (decrypted with the key from md5(data.ts)),
     * or null if it has no data.
     */
    public String decryptResponseResult(String response) {
        try {
            JSONObject data = new JSONObject(response).optJSONObject("data");
            // A missing data object or a data object without d gives null, the same result as a
            // failure in the catch, so callers cannot tell the two apart.
            if (data == null || !data.has("d")) {
                return null;
            }
            // The key seed is the response's own ts, not the request's; a missing ts throws
            // JSONException and ends in the catch.
            String md5 = EncoderUtil.encodeByMD5(data.getString("ts"));
            return Encryption.decrypt(data.getString("d"), StrUtil.getEvenStr(md5 + md5));
        } catch (Exception e) {
            Logger.Ex(TAG, e);
            return null;
        }
    }

    /**
     * Fills the channel part of the H5 pages' user info.
     */
    public void getWebviewCommonsdkParms(JSONObject json) throws JSONException {
        // Before initData has run on this instance these are null, and org.json's put with a null
        // value removes the key, so the JSON then lacks from_id and game_id.
        json.put("from_id", fromId);
        json.put("game_id", gameId);
    }

    /**
     * Fills the SDK part of the H5 pages' user info.
     */
    public void getCommonsdkParms(JSONObject json) throws JSONException {
        json.put("sdk_version", Constants.SDK_VERSION);
        json.put("os", "android");
    }

    private String buildRequest(String path, Map<String, String> params) {
        // Seconds since the epoch as a decimal string; it seeds the key and is also sent as ts.
        String ts = "" + System.currentTimeMillis() / 1000;
        String md5Key = EncoderUtil.encodeByMD5(ts);
        // Three doublings leave eight copies of the digest. The sixteenth pick is at index 75, so
        // a digest of n characters fills the key when 8n exceeds 75, that is for n of 10 or more;
        // with a 32-character digest the picks are 0, 5, ..., 75, reaching into its third copy.
        md5Key += md5Key;
        md5Key += md5Key;
        md5Key += md5Key;
        StringBuilder key = new StringBuilder();
        // Stops at 16 characters or at the end of the string, whichever comes first, so a short
        // digest yields a shorter key.
        for (int i = 0; i < md5Key.length() && key.length() < 16; i += 5) {
            key.append(md5Key.charAt(i));
        }
        // The whole map becomes one JSON object, so the parameter names appear only inside the
        // encrypted p.
        String p = Encryption.encrypt(GsonUtil.GsonToString(params), key.toString());
        return Constants.BASIC_GAMECENTER_URL + path + "?p=" + p + "&ts=" + ts;
    }

    private void send(String request) {
        // As POST, HttpRequestManager keeps the path as the URL and moves p and ts after '?' into
        // the form body; both listeners only log, on the main thread.
        HttpRequestManager.getInstance().submitStringHttpRequest(HttpRequestManager.EMETHOD.POST, request,
                new ResponseListener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Logger.d(TAG, "log sent: " + response);
                    }
                }, new ResponseErrorListener() {
                    @Override
                    public void onErrorResponse(Exception ex) {
                        Logger.d(TAG, "log not sent: " + ex.getMessage());
                    }
                });
    }
}
