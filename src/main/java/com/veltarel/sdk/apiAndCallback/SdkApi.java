package com.veltarel.sdk.apiAndCallback;

import android.app.Activity;
import android.content.Context;

import com.veltarel.sdk.entry.LongMaoinitInfo;
import com.veltarel.sdk.entry.PayInfo;

/**
 * Public entry points of the SDK; init must be called before the login, charge and float view
 * calls.
 */
public interface SdkApi {

    /**
     * 初始化
     *
     * @param activity
     *            当前界面，仅限Activity
     * 
     * @param callback
     *            回调
     */
    void init(Activity activity, LongMaoinitInfo info,
              InitCallback callback);

    /**
     * Frees what the SDK holds; call it when the host is shutting down.
     */
    void DoRelease(Context context);

    /**
     * 调用登录界面
     *
     * @param activity
     *            当前界面，仅限Activity
     *
     * @param callback
     *            回调
     */
    void showloginView(Activity activity, LoginCallback callback);
    /**
     * 调用重新登录界面
     *
     * @param activity
     *            当前界面，仅限Activity
     *
     * @param callback
     *            回调
     */
    void showReLogionView(Activity activity, LoginCallback callback);

    /**
     * 调用充值界面
     *
     * @param activity
     *            当前界面
     * @param payInfo
     *            玩家充值时需要的参数信息
     * @param callback
     *            充值回调
     */
    void showChargeView(Activity activity, PayInfo payInfo,
                        ChargeCallback callback);

    /**
     * 关闭或者开启悬浮窗
     *
     * @param activity
     *            显示悬浮窗页面
     * @param isShow
     *            显示或者关闭标志
     */
    void controlFlowView(Activity activity, boolean isShow);

    /**
     * 设置是否开启调试模式
     */
    void setDebuggable(boolean isDebug);


    /**
     * 创建悬浮窗
     * @param location 设置悬浮窗的初始位置
     */
    void createFloatView(int[] location);

    /**
     * 调用提现窗口
     */
    void showWithdrawalView(Activity activity, PayInfo payInfo,
                        ChargeCallback callback);
}
