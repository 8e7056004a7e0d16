/*
 * Callback that delivers a state code and a message in one call.
 */
package com.veltarel.sdk.apiAndCallback;

public interface SdkCallBack {

	void callback(int stateCode, String msg);
}
