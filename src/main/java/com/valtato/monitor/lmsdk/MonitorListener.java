package com.valtato.monitor.lmsdk;

import android.app.Application;
import android.content.Context;

/**
 * Base for each analytics adapter; MonitorManage creates subclasses by reflection, so each needs
 * an accessible no-argument constructor.
 */
public abstract class MonitorListener {
    /**
     * These type constants are not read by any adapter shown; collectLeval receives them as its
     * type argument.
     */
    public static final int TYPE_SELECT_SERVER = 1;
    public static final int TYPE_CREATE_ROLE = 2;
    public static final int TYPE_ENTER_GAME = 3;
    public static final int TYPE_LEVEL_UP = 4;
    public static final int TYPE_EXIT_GAME = 5;
    public static final int TYPE_TASK = 6;
    public static final int TYPE_HONOR = 7;
    public static final int TYPE_VIP_UP = 8;

    /**
     * sdkDelayInit is honoured only by adapters that read it; TTCollect skips SDK init and most
     * events when it is true.
     */
    abstract void initMonitor(Application context, String channelName, String channelVersion, boolean sdkDelayInit);

    /**
     * @param loginType 登录类型
     * @param accountId 登陆的账号
     */
    abstract void collectLogin(String loginType, String accountId);

    /**
     * @param registerType 注册类型
     * @param accountId    注册的账号
     */
    abstract void collectRegister(String registerType, String accountId);

    /**
     * Callers may pass any Context; adapters that need an Activity cast it themselves.
     */
    abstract void onResume(Context context);

    abstract void onPause(Context context);

    abstract void onLaunchApp(Context context);

    /**
     * @param activity        上下文
     * @param contentName     内容类型
     * @param contentData     内容名称
     * @param contentID       内容ID
     * @param contentNum      内容数量
     * @param transactionId   交易ID
     * @param paymentName     支付方式
     * @param currencyType    货币类型
     * @param currencyAmount  货币数量
     * @param sendTT          是否发送TT
     */
    abstract void collectPay(Context activity, String contentName, String contentData, String contentID, int contentNum, String transactionId, String paymentName, String currencyType, float currencyAmount, boolean sendTT);

    abstract void collectOrderId(Context activity, String transactionId, String paymentName, String currencyType, float currencyAmount);

    abstract void onExit(Context context);

    /**
     * @param type    1：选择服务器   2：创建角色  3:进入游戏  4：角色升级   5.角色退出
     */
    abstract void collectLeval(Context context, int type, String account, String roleId, String roleName, String zoneId, String zoneName, int level, long balance);
}
