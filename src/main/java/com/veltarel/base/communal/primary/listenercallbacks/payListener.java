/*
 * Payment outcome callback with a data string for success and a message for failure.
 */
package com.veltarel.base.communal.primary.listenercallbacks;

public interface payListener {

    void onPaySuc(String data);

    void onPayFail(String msg);

}
