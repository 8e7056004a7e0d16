/*
 * Extends ApiClient, passes the context to the superclass and also stores it in the inherited
 * mContext.
 */
package com.veltarel.sdk.apiAndCallback;

import android.content.Context;

public class ApiClientAccount extends ApiClient {
	static ApiClientAccount apiClientAccount;
	private static String uid;
	
	public ApiClientAccount(Context mContext) {
		super(mContext);
		this.mContext = mContext;
	}
}
