package com.veltarel.sdk.apiAndCallback;

/**
 * 登录回调接口
 */
public interface LoginCallback {

    /**
     * Reports the login outcome together with the account, the session's time and sign, and the
     * account's age, real-name status and visitor flag.
     */
    void callback(int stateCode, String userId, String time, String sign,
                  String msg, int age, int realNameStatus,int isVisitors);
}
