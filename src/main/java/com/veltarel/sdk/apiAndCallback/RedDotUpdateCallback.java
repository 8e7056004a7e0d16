/*
 * Callback that delivers two red-dot flags in one onFinish call.
 */
package com.veltarel.sdk.apiAndCallback;

public interface RedDotUpdateCallback {

	void onFinish(boolean showRedDotSqUp,boolean showRedDotUpdate);
}
