/*
 * Single-method callback that receives a result string through realNameOnFinish.
 */
package com.veltarel.sdk.apiAndCallback;

public interface CommonCallBack {


	void realNameOnFinish(String result);

}
