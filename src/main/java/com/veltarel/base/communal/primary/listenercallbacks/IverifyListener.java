/*
 * Callback handed a ServerLoginResult that returns a string-to-string map built from it.
 */
package com.veltarel.base.communal.primary.listenercallbacks;

import com.veltarel.base.communal.bean.ServerLoginResult;

import java.util.Map;

public interface IverifyListener {
    Map<String, String> onVerifySuccess(ServerLoginResult response);
}
