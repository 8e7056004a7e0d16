/*
 * Login callbacks: success carries a string map plus an IverifyListener, failure carries a string,
 * and logout carries a needLogout flag.
 */
package com.veltarel.base.communal.primary.listenercallbacks;

import java.util.Map;

public interface loginStateListener {
    void onLoginSuc(Map<String, String> channelLoginResult, IverifyListener iverifyListener);
    void onLoginFailed(String data);
    void onLogout(boolean needLogout);
}
