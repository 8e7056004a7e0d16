package com.veltarel.sdk.apiAndCallback;

/**
 * 登录回调接口
 */
public interface LoginCallback {

    /**
     * Reports the login outcome together with the account, token and role details.
     */
    void callback(int stateCode, String msg, String userId, String username,
                  String token, int roleId, int level,int pcount);
}
