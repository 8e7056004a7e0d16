/*
 * Serializable callback that delivers a state code and a message.
 */
package com.veltarel.sdk.apiAndCallback;

import java.io.Serializable;

public interface ChargeCallback extends Serializable{
	
	void callback(int stateCode, String msg);
}
