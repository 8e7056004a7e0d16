package com.veltarel.sdk.apiAndCallback;

/**
 * 初始化回调接口
 */
public interface InitCallback {

	/**
	 * 初始化回调方法
	 * 
	 * @param stateCode
	 *            状态码
	 * @param msg
	 *            回调消息说明
	 */
	void callback(int stateCode, String msg);

}
