/*
 * Callback with a no-argument onFinish that signals completion.
 */
package com.veltarel.sdk.apiAndCallback;

public interface AnimationCallBack {
	void onFinish();

}
