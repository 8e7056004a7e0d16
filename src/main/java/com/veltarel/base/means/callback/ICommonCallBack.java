/*
 * Reports an operation's success or failure, each with code and message.
 */
package com.veltarel.base.means.callback;

public interface ICommonCallBack {

    public void onSuccess(int code, String msg);

    public void onFailed(int code, String msg);
}
