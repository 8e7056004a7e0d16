/*
 * Callback receiving a showNameTips flag and an integer limitTime value.
 */
package com.veltarel.base.communal.primary.listenercallbacks;

public interface RealNameCallback {

    void onGetRealNameResult(boolean showNameTips,int limitTime);

}
