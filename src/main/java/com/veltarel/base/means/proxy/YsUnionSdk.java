/*
 * Process-wide facade that a game calls for channel login, payment, withdrawal, real-name checks
 * and channel info, forwarding each call to one CommonInterface channel module. The module is
 * created only in onApplicationCreate, and only in the app's main process, so that method must run
 * before initSDK or any other channel call. Until then every channel method logs and returns, or
 * returns a default, and initSDK reports initFailed to its listener. Most channel calls also write
 * a numbered step record through SdkFileUtil. Application and main-activity lifecycle callbacks
 * are passed unchanged to YsPlatformLifecycle.
 */
package com.veltarel.base.means.proxy;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.util.Log;

import com.veltarel.base.communal.bean.CheckRealNameInfo;
import com.veltarel.base.communal.primary.listenercallbacks.RealNameCallback;
import com.veltarel.base.communal.utils.CrashHandler;
import com.veltarel.base.communal.utils.various.CommonUtil;
import com.veltarel.base.communal.utils.various.Logger;
import com.veltarel.base.communal.utils.various.PhoneInfo;
import com.veltarel.base.communal.utils.various.SdkFileUtil;
import com.veltarel.base.means.callback.YsSdkListener;
import com.veltarel.base.means.module.CommonInterface;
import com.veltarel.base.means.module.ModuleFactory;

import java.lang.reflect.Method;

/**
 * 管理sdk的对外接口类
 */
public class YsUnionSdk {

    /**
     * 双重检查的单例
     */
    private static volatile YsUnionSdk instance = null;
    /**
     * Most recent context seen; initSDK, onPause and onResume store the activity's application
     * context, onApplicationCreate the application's, while attachBaseContext stores the context
     * exactly as passed; getContext returns it.
     */
    private Context context;

    /**
     * Assigned only in onApplicationCreate in the main process, so it stays null in other
     * processes; every channel method checks it before use.
     */
    private CommonInterface channelModule;


    /**
     * Double-checked locking: the volatile field lets a thread that sees a non-null instance skip
     * the lock and still see a fully constructed object, and the second check inside the lock
     * stops two threads that both saw null from each creating one.
     */
    public static YsUnionSdk getInstance() {
        if (instance == null) {
            synchronized (YsUnionSdk.class) {
                if (instance == null) {
                    instance = new YsUnionSdk();
                }
            }
        }
        return instance;
    }

    private YsUnionSdk() {

    }

    /**
     * 1.初始化SDK---在 主activity 中调用
     *
     * @param activity
     * @param listener 初始化结果的回调接口
     */
    public void initSDK(Activity activity, YsSdkListener listener) {
        // A null activity or listener only logs; the listener is not called, so the game gets no
        // initFailed in these cases.
        if (activity == null) {
            Log.e("ys_game_sdk", "YsUnionSdk -> init, activity 参数为空!");
            return;
        }
        if (listener == null) {
            Log.e("ys_game_sdk", "YsUnionSdk -> init listener 参数为空!");
            return;
        }
        //必须先将context 方法设置好，不然后续的context 为空，
        context = activity.getApplicationContext();

        // Null here means onApplicationCreate did not run in this process or the factory gave no
        // module; unlike the other methods, this failure is reported through the listener.
        if (channelModule == null) {
            listener.initFailed("拉起 渠道sdk失败");
            return;
        }

        // In init, login, logout and submitData the record is written before the module call; in
        // exit, pay, withdrawal and the real-name and account-time calls it is written after it.
        SdkFileUtil.getInstence().write("1.init    初始化动作", activity);
        channelModule.initModule(activity, listener);

    }

    /**
     * 2. 退出SDK
     *
     * @param context 目前只支持Activity
     */
    public void exitSDK(Activity context) {
        if (channelModule == null) {
            Log.e("ys_game_sdk", "YsUnionSdk -> exit,channelModule == null");
            return;
        }
        channelModule.exit(context);
        SdkFileUtil.getInstence().write("25.EXIT    退出接口", context);
    }

    /**
     * 3.登录动作
     *
     * @param activity
     */
    public void loginSDK(Activity activity) {

        if (channelModule == null) {
            Log.e("ys_game_sdk", "YsUnionSdk -> login,channelModule == null");
            return;
        }

        SdkFileUtil.getInstence().write("2.login    登录动作", activity);
        channelModule.login(activity);

    }

    /**
     * 4.登出
     *
     * @param activity
     */
    public void logoutSDK(Activity activity, boolean forcedOut) {
        if (channelModule == null) {
            Log.e("ys_game_sdk", "YsUnionSdk -> logout,channelModule == null");
            return;
        }
        SdkFileUtil.getInstence().write("4.logout    登出接口", activity);
        channelModule.logout(activity, forcedOut);
    }

    /**
     * 6.上传角色信息
     */
    public void submitDataSDK(Activity activity, YsUserExtraData data) {
        // The data argument is checked before the module, so null data is logged the same way
        // whether or not the module exists.
        if (data == null) {
            Log.e("ys_game_sdk", "YsUnionSdk -> submitData,参数为空!");
            return;
        }
        if (channelModule == null) {
            Log.e("ys_game_sdk", "YsUnionSdk -> submitExtraData,channelModule == null");
            return;
        }

        SdkFileUtil.getInstence().write("4.logout    登出接口", activity);
        channelModule.submitData(activity, data);
    }

    /**
     * 7.支付接口 —— details to see YsUnionPayParams
     */
    public void paySDK(Activity activity, YsUnionPayParams params) {
        if (params == null) {
            Log.e("ys_game_sdk", "YsUnionSdk -> pay,参数为空!");
            return;
        }
        if (channelModule == null) {
            Log.e("ys_game_sdk", "YsUnionSdk -> pay,channelModule == null");
            return;
        }
        channelModule.pay(activity, params);
        SdkFileUtil.getInstence().write("3.pay    支付动作", activity);
    }

    /**
     * 7.提现接口
     */
    public void withdrawalSDK(Activity activity, YsUnionWithdrawalParams params) {
        if (params == null) {
            Log.e("ys_game_sdk", "YsUnionSdk -> withdrawal,参数为空!");
            return;
        }
        if (channelModule == null) {
            Log.e("ys_game_sdk", "YsUnionSdk -> withdrawal,channelModule == null");
            return;
        }
        channelModule.withdrawal(activity, params);
        SdkFileUtil.getInstence().write("26.withdrawal    提现动作", activity);
    }

    /**
     * 获取渠道id编号
     *
     * @return
     */
    public int getChannelId() {

        if (channelModule == null) {
            Log.e("ys_game_sdk", "YsUnionSdk -> getChannelId,channelModule == null");
            // Fallbacks when no module exists: 0 for the channel id, an empty string for the name,
            // and "0" for the version and package id.
            return 0;
        }
        return channelModule.getChannelId();
    }


    /**
     * @return 返回渠道名
     */
    public String getChannelName() {
        if (channelModule == null) {
            Log.e("ys_game_sdk", "YsUnionSdk -> getChannelName,channelModule == null");
            return "";
        }
        return channelModule.getChannelName();
    }

    /**
     * 获取渠道的版本号
     *
     * @return 返回渠道的版本号
     */
    public String getChannelVersion() {
        if (channelModule == null) {
            Log.e("ys_game_sdk", "YsUnionSdk -> getChannelVersion,channelModule == null");
            return "0";
        }
        return channelModule.getChannelVersion();
    }


    /**
     * 获取游戏包id
     *
     * @return 返回游戏包id
     */
    public String getPackageId() {
        if (channelModule == null) {
            Log.e("ys_game_sdk", "YsUnionSdk -> getChannelVersion,channelModule == null");
            return "0";
        }
        return channelModule.getGamePackageId();
    }


    /**
     * 获取 设备的唯一标识
     *
     * @param context
     * @return
     * @throws Exception context 不是Activity时
     */
    public String getUtma(Context context) throws Exception {
        // Only an Activity is accepted; any other context, including null since instanceof is
        // false for null, gets a checked Exception the caller must handle.
        if (context instanceof Activity) {
            return PhoneInfo.getInstance(context).generateUtma();
        } else
            throw new Exception("YsUnionSdk -> getUtma,context 不是一个Activity对象");
    }

    /**
     * 实名制的信息检测
     *
     * @param activity
     * @param checkRealNameInfo 实名认证所需的数据
     */
    public void checkRealNameInfo(Activity activity, CheckRealNameInfo checkRealNameInfo) {
        if (channelModule == null) {
            Log.e("ys_game_sdk", "YsUnionSdk -> checkRealNameInfo,channelModule == null");
            return;
        }
        channelModule.checkRealNameInfo(activity, checkRealNameInfo);
        SdkFileUtil.getInstence().write("22.checkRealNameInfo    checkRealNameInfo接口", activity);
    }


    /**
     * 上传账号时间
     *
     * @param delayTime 毫秒值
     */
    public void uploadAccountTimes(Activity activity, long delayTime) {
        if (channelModule == null) {
            Log.e("ys_game_sdk", "YsUnionSdk -> uploadAccountTimes,channelModule == null");
            return;
        }
        channelModule.uploadAccountTimes(activity, delayTime);
        SdkFileUtil.getInstence().write("23.uploadAccountTimes    uploadAccountTimes接口", activity);
    }

    /**
     * 获取实名认证信息的接口
     *
     * @param activity
     */
    public void onGetRealNameInfo(Activity activity, RealNameCallback callback) {
        if (channelModule == null) {
            Log.e("ys_game_sdk", "YsUnionSdk -> onGetRealNameInfo,channelModule == null");
            return;
        }
        channelModule.onGetRealNameInfo(activity, callback);
        SdkFileUtil.getInstence().write("24.onGetRealNameInfo    onGetRealNameInfo接口", activity);
    }

    //-----------------项目方需要在Application实现的方法区域---------------------//

    /**
     * ------- 在Application中的attachBaseContext方法中执行 --------
     *
     * @param context
     */
    public void onApplicationAttachBaseContextInApplication(Application application, Context context) {
        // Stores the context unconverted; in the main process onApplicationCreate later replaces
        // it with the application context.
        this.context = context;
        YsPlatformLifecycle.getInstance().onApplicationAttachBaseContext(application, context);
    }


    /**
     * 在Application的onCreate中执行，只在主进程中创建渠道模块
     *
     * @param application
     */
    public void onApplicationCreate(Application application) {
        // Secondary processes of the same app return here, so they install no crash handler,
        // create no channel module and make no lifecycle create call.
        String current = CommonUtil.getCurrentProcessName(application);//获取当前进程名
        if (!application.getPackageName().equals(current)) {
            return;
        }
        // The crash handler is installed before the channel module is built, so it is already set
        // during module creation.
        CrashHandler.getInstance().init(application);
        this.context = application.getApplicationContext();
        // The only assignment of channelModule; repeating this call replaces the module.
        channelModule = ModuleFactory.getInstance().getChannelModule(application);
        YsPlatformLifecycle.getInstance().onApplicationCreate(application);
    }

    /**
     * Application结束时候
     */
    public void onApplicationTerminate(Application application) {
        YsPlatformLifecycle.getInstance().onTerminate(application);
    }

    //-------- 当你的APP配置发生改变时 --------
    public void onApplicationConfigurationChanged(Application application, Configuration configuration) {
        YsPlatformLifecycle.getInstance().onApplicationConfigurationChanged(application, configuration);
    }


    /*
     * ------------以下方法为需要在 主activity 中添加的区域------------
     */

    /**
     * 主activity销毁时
     *
     * @param context
     */
    public void onDestroy(Activity context) {
        YsPlatformLifecycle.getInstance().onDestroy(context);
    }


    //---------在主activity中返回时---------//
    public void onBackPressed(Activity activity) {
        YsPlatformLifecycle.getInstance().onBackPressed(activity);
    }


    //----------在主activity启动时 --------//
    public void onStart(Activity activity) {
        YsPlatformLifecycle.getInstance().onStart(activity);
    }


    //---------在主activity中停止activity时 --------//
    /**
     * 主activity停止时
     *
     * @param activity
     */
    public void onStop(Activity activity) {
        YsPlatformLifecycle.getInstance().onStop(activity);
    }

    public void onPause(Activity activity) {
        YsPlatformLifecycle.getInstance().onPause(activity);
        // Refreshes the stored context each time the main activity pauses or resumes.
        context = activity.getApplicationContext();
    }

    public void onResume(Activity activity) {
        YsPlatformLifecycle.getInstance().onResume(activity);
        context = activity.getApplicationContext();
    }


    /**
     * -------- 在主activity中配置改变时 --------
     *
     * @param activity：主Activity
     * @param newConfig:新的配置
     */
    public void onConfigurationChanged(Activity activity, Configuration newConfig) {
        YsPlatformLifecycle.getInstance().onConfigurationChanged(activity, newConfig);
    }


    //-------在主activity中window焦点改变时
    public void onWindowFocusChanged(Activity activity, boolean hasFocus) {
        YsPlatformLifecycle.getInstance().onWindowFocusChanged(activity, hasFocus);
    }


    /**
     * 主activity重新启动时
     *
     * @param activity
     */
    public void onRestart(Activity activity) {
        YsPlatformLifecycle.getInstance().onRestart(activity);
    }


    //主activity收到新的Intent时
    public void onNewIntent(Activity activity, Intent intent) {
        YsPlatformLifecycle.getInstance().onNewIntent(activity, intent);
    }

    //权限请求结果，转给平台的生命周期钩子
    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        YsPlatformLifecycle.getInstance().onRequestPermissionsResult(activity, requestCode, permissions, grantResults);
    }


    //在主activity中收到activity 结果时
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        YsPlatformLifecycle.getInstance().onActivityResult(activity, requestCode, resultCode, data);
    }

    public Context getContext() {
        return context;
    }


    /*************** 通过反射调用渠道模块中接收一个String参数的方法 ***************/
    public void optcApi(String callName, String params) {
        // Looks up the class named by getModuleName, finds a public method called callName taking
        // one String, and invokes it on the module. A missing class or method, or an exception
        // thrown inside, is logged and swallowed, nothing is returned, and a null module makes the
        // call do nothing without logging.
        if (channelModule != null) {
            try {
                Class clazz = Class.forName(channelModule.getModuleName());
                Method excuteMethod = clazz.getMethod(callName, String.class);
                excuteMethod.invoke(channelModule, params);
            } catch (Exception e) {
                Logger.e("ys_game_sdk", "执行渠道特殊api异常");
                Logger.Ex("ys_game_sdk", e);
            }
        }
    }

}
