package com.veltarel.sdk.apiAndCallback;

public interface ExitCallback {

    /**
     * Also passes the role level along with the result.
     */
    void onFinish(String result, int roleLevel);
}
