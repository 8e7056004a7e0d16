/*
 * Init outcome callback: a string map on success, a string on failure.
 */
package com.veltarel.base.communal.primary.listenercallbacks;

import java.util.Map;

public interface initListener {
    void initSuc(Map<String, String> channelLoginResult);
    void initFailed(String data);
}
