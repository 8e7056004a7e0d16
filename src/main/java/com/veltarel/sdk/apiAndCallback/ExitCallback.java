package com.veltarel.sdk.apiAndCallback;

public interface ExitCallback {

    /**
     * Also passes a code along with the result: 0 when the player exits, 2 when they stay.
     */
    void onFinish(String result, int code);
}
