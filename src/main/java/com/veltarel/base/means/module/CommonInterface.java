package com.veltarel.base.means.module;

import android.app.Activity;

import com.veltarel.base.communal.bean.CheckRealNameInfo;
import com.veltarel.base.communal.primary.listenercallbacks.RealNameCallback;
import com.veltarel.base.means.callback.YsSdkListener;
import com.veltarel.base.means.proxy.YsUnionPayParams;
import com.veltarel.base.means.proxy.YsUnionWithdrawalParams;
import com.veltarel.base.means.proxy.YsUserExtraData;

/**
 * Contract every channel module must implement; ModuleFactory loads the implementation by class
 * name and casts it to this type.
 */
public interface CommonInterface extends IModule {

    /**
     * These definitions are the basis of distinguished type from other modules
     */
    public static final int MODULE_TYPE = ModuleType.TYPE_USER_PAY;

    /**
     * 初始化渠道代码
     * init activity channelCode
     *
     * @param activity
     * @param listener
     */
    public void initModule(Activity activity, YsSdkListener listener);

    /**
     * 登陆授权
     *
     * @param activity
     */
    public void login(Activity activity);

    /**
     * 注销登陆
     *
     * @param activity
     * @param disconnect
     */
    public void logout(Activity activity, boolean disconnect);

    /**
     * 返回当前所使用的渠道ID
     *
     * @return
     */
    public int getChannelId();

    /**
     * 返回当前所使用的渠道版本
     *
     * @return
     */
    public String getChannelVersion();

    /**
     * 游戏的包ID，主要是第三方用来区分各游戏
     *
     * @return
     */
    public String getGamePackageId();

    /**
     * 返回渠道所使用的名字
     *
     * @return
     */
    public String getChannelName();

    /**
     * 提交角色数据
     *
     * @param activity
     * @param ysUserExtraData
     */
    public void submitData(Activity activity, YsUserExtraData ysUserExtraData);

    /**
     * 用户支付接口
     *
     * @param activity
     * @param payParams
     */
    public void pay(Activity activity, YsUnionPayParams payParams);

    /**
     * 退出游戏
     *
     * @param activity
     */
    public void exit(Activity activity);

    /**
     * 提现
     *
     * @param activity
     * @param withdrawal
     */
    public void withdrawal(Activity activity, YsUnionWithdrawalParams withdrawal);

    /**
     * check RealName info
     */
    public void checkRealNameInfo(Activity activity, CheckRealNameInfo params);

    /**
     * RealNameCallback
     */
    public void onGetRealNameInfo(Activity activity, final RealNameCallback realNameCallback);

    /**
     * report total login times
     */
    public void uploadAccountTimes(Activity activity, final long accountTimes);
}
