/*
 * Callback that delivers one result string through onFinish.
 */
package com.veltarel.sdk.apiAndCallback;

public interface ApiCallBack {

	void onFinish(String result);

}
