package com.veltarel.base.means.callback;

/**
 * Receives the SDK's result notifications.
 */
public interface YsSdkListener {
    /**
     * 初始化成功
     *
     * @param msg
     */
    public void initSuc(String msg);

    /**
     * 初始化失败
     *
     * @param msg
     */
    public void initFailed(String msg);

    /**
     * 登陆成功
     *
     * @param data
     */
    public void onLoginSuc(String data);

    /**
     * 登陆失败
     *
     * @param data
     */
    public void onLoginFailed(String data);

    /**
     * 支付成功
     *
     * @param msg
     */
    public void onPaySuc(String msg);

    /**
     * 支付失败
     *
     * @param msg
     */
    public void onPayFail(String msg);

    /**
     * 其他参数返回类型
     *
     * @param optType
     * @param msg
     */
    public void onResult(int optType, String msg);

    /**
     * 获得注销通知
     *
     * @param success
     */
    public void onLogout(boolean success);

    /**
     * 退出游戏
     */
    public void onExit();
}
