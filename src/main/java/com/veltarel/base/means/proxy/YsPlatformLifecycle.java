/*
 * A single shared object that the host calls from its Application and Activity lifecycle methods.
 * Each entry point writes a trace line through SdkFileUtil and then forwards the call to the
 * channel module. onApplicationAttachBaseContext has to run first. It gets the module from
 * ModuleFactory, keeps it as iAppication when it implements Appication, adds it to
 * activityCallBacks when it implements ActivityCallback, and registers a
 * YsActivityLifecycleCallback. Until that succeeds, both fields stay null and every forwarding
 * method only writes its trace.
 */
package com.veltarel.base.means.proxy;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.util.Log;

import com.veltarel.base.communal.ReleaseSwitch;
import com.veltarel.base.communal.utils.various.Logger;
import com.veltarel.base.communal.utils.various.ManifestUtil;
import com.veltarel.base.communal.utils.various.ResUtils;
import com.veltarel.base.communal.utils.various.SdkFileUtil;
import com.veltarel.base.means.callback.ActivityCallBacks;
import com.veltarel.base.means.callback.ActivityCallback;
import com.veltarel.base.means.callback.Appication;
import com.veltarel.base.means.module.CommonInterface;
import com.veltarel.base.means.module.ModuleFactory;

@SuppressWarnings("unused")
public class YsPlatformLifecycle {

    private Appication iAppication;
    private ActivityCallBacks activityCallBacks;

    /**
     * volatile is needed for the double-checked locking in getInstance, so no thread sees a partly
     * built object.
     */
    private static volatile YsPlatformLifecycle instance;

    private YsPlatformLifecycle() {

    }

    public static YsPlatformLifecycle getInstance() {
        // The outer check skips the lock once the instance exists. The inner check, made under the
        // lock, stops two racing threads from each creating one.
        if (instance == null) {
            synchronized (YsPlatformLifecycle.class) {
                if (instance == null) {
                    instance = new YsPlatformLifecycle();
                }
            }
        }
        return instance;
    }

    /**
     * Application生命周期
     *
     * @param app      Application
     * @param base     Context
     */
    public void onApplicationAttachBaseContext(Application app, Context base) {
        SdkFileUtil.getInstence().write("18.onApplicationAttachBaseContext    onApplicationAttachBaseContext接口", app);
        Log.v("ys_game_sdk", "lm Application attachBaseContext");

        // 获取渠道对接实例化对象
        CommonInterface commonInterface = ModuleFactory.getInstance().getChannelModule(base);
        // Returning here leaves both fields null and registers no activity callback, so every
        // later lifecycle forward does nothing.
        if (commonInterface == null) {
            Logger.e("ys_game_sdk", "渠道sdk对接实例化失败,channelModule is null");
            return;
        }
        Logger.i("ys_game_sdk", "渠道sdk对接实例化成功,类名:" + commonInterface.getModuleName());
        // The module receives attachBaseContext before it is added for activity events, and the
        // platform callback is registered last.
        setAppliactionLife(app, base, commonInterface);
        setActivityLife(commonInterface);
        // A new callback object is registered on every call, so calling this method twice
        // registers two of them.
        app.registerActivityLifecycleCallbacks(new YsActivityLifecycleCallback());
    }

    /**
     * 设置Activity的生命周期
     */
    private void setActivityLife(CommonInterface commonInterface) {
        // Created lazily and kept, so modules added by later calls go into the same collection.
        if (activityCallBacks == null) {
            activityCallBacks = new ActivityCallBacks();
        }
        // A module that does not implement ActivityCallback is never added, and the activity
        // forwards then reach nothing.
        if (commonInterface instanceof ActivityCallback) {
            activityCallBacks.addActivityCallBack((ActivityCallback) commonInterface);
        }
    }


    /**
     * 设置Applicaiton生命周期
     */
    private void setAppliactionLife(Application app, Context base, CommonInterface commonInterface) {
        // Only the first Appication module is kept. A later call still invokes onAttachBaseContext
        // on that kept module with the new app and base.
        if (iAppication == null) {
            if (commonInterface instanceof Appication) {
                iAppication = (Appication) commonInterface;
            }
        }
        if (iAppication != null) {
            iAppication.onAttachBaseContext(app, base);
        }
    }

    /**
     * Application生命周期
     */
    public void onApplicationConfigurationChanged(Application app, Configuration newConfig) {
        SdkFileUtil.getInstence().write("20.onApplicationConfigurationChanged    onApplicationConfigurationChanged接口", app);
        Log.v("ys_game_sdk", "lm Application onConfigurationChanged");
        if (iAppication != null) {
            iAppication.onConfigurationChanged(app, newConfig);
        }
    }

    /**
     * Applicaiton生命周期
     */
    public void onApplicationCreate(Application application) {
        SdkFileUtil.getInstence().write("19.onApplicationCreate    onApplicationCreate接口", application);
        Log.v("ys_game_sdk", "lm Application onCreate");
        // These setup steps run before the module's onCreate, so resources, the cache path and the
        // release flags are ready when it is called.
        ResUtils.init(application);
        SdkFileUtil.getInstence().initCacheDirPath(application.getApplicationContext());
        // When the sdk_xy_online metadata is absent, ON_LINE is set to true.
        ReleaseSwitch.ON_LINE = ManifestUtil.getMetaBoolean(
                application,
                "sdk_xy_online",
                true);
        Logger.init(ReleaseSwitch.SHOW_LOG);
        if (iAppication != null) {
            iAppication.onCreate(application);
        }
    }

    /**
     * application生命周期
     */
    public void onTerminate(Application app) {
        SdkFileUtil.getInstence().write("21.onApplicationTerminate    onApplicationTerminate接口", app);
        Log.v("ys_game_sdk", "lm Application onTerminate");
        if (iAppication != null) {
            iAppication.onTerminate(app);
        }
    }

    /**
     * 获取当前进程名
     */
    private String getCurrentProcessName(Context app) {
        // Scans the running processes for the one whose pid matches this process, and returns null
        // when none matches.
        int pid = android.os.Process.myPid();
        ActivityManager mActivityManager = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo appProcess : mActivityManager.getRunningAppProcesses()) {
            if (appProcess.pid == pid) {
                return appProcess.processName;
            }
        }
        return null;
    }

    /**
     * 活动生命周期
     */
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        SdkFileUtil.getInstence().write("6.onActivityResult    生命周期onActivityResult", activity);
        // activityCallBacks is only set once onApplicationAttachBaseContext has found a channel
        // module. Before that, this and every later activity forward skip the call without error.
        if (activityCallBacks != null) {
            activityCallBacks.onActivityResult(activity, requestCode, resultCode, data);
        }
    }

    /**
     * 活动生命周期
     */
    public void onBackPressed(Activity activity) {
        SdkFileUtil.getInstence().write("17.onBackPressed    onBackPressed接口", activity);
        if (activityCallBacks != null) {
            activityCallBacks.onBackPressed(activity);
        }
    }

    /**
     * 活动生命周期
     */
    public void onConfigurationChanged(Activity activity, Configuration newConfig) {
        SdkFileUtil.getInstence().write("7.onConfigurationChanged    生命周期onConfigurationChanged", activity);
        if (activityCallBacks != null) {
            activityCallBacks.onConfigurationChanged(activity, newConfig);
        }
    }

    /**
     * 活动生命周期
     */
    public void onStart(Activity activity) {
        SdkFileUtil.getInstence().write("10.onStart    生命周期onStart", activity);
        if (activityCallBacks != null) {
            activityCallBacks.onStart(activity);
        }
    }

    /**
     * 活动生命周期
     */
    public void onPause(Activity activity) {
        SdkFileUtil.getInstence().write("9.onPause    生命周期onPause", activity);
        if (activityCallBacks != null) {
            activityCallBacks.onPause(activity);
        }
    }

    /**
     * 活动生命周期
     */
    public void onResume(Activity activity) {
        SdkFileUtil.getInstence().write("8.onResume    生命周期onResume", activity);
        if (activityCallBacks != null) {
            activityCallBacks.onResume(activity);
        }
    }

    /**
     * 活动生命周期
     */
    public void onNewIntent(Activity activity, Intent data) {
        SdkFileUtil.getInstence().write("14.onNewIntent    onNewIntent接口", activity);
        if (activityCallBacks != null) {
            activityCallBacks.onNewIntent(activity, data);
        }
    }

    /**
     * 活动生命周期
     */
    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        SdkFileUtil.getInstence().write("15.onRequestPermissionsResult    onRequestPermissionsResult接口", activity);
        // The permissions and results arrays are passed on exactly as received, with no length or
        // content check here.
        if (activityCallBacks != null) {
            activityCallBacks.onRequestPermissionsResult(activity, requestCode, permissions, grantResults);
        }
    }

    /**
     * 活动生命周期
     */
    public void onStop(Activity activity) {
        SdkFileUtil.getInstence().write("12.onStop    生命周期onStop", activity);
        if (activityCallBacks != null) {
            activityCallBacks.onStop(activity);
        }
    }

    /**
     * 活动生命周期
     */
    public void onDestroy(Activity activity) {
        SdkFileUtil.getInstence().write("13.onDestroy    生命周期onDestroy", activity);
        if (activityCallBacks != null) {
            // Forwards destruction to the module, but nothing is removed from activityCallBacks,
            // so registered callbacks stay for later activities.
            activityCallBacks.onDestroy(activity);
        }
    }

    /**
     * 活动生命周期
     */
    public void onRestart(Activity activity) {
        SdkFileUtil.getInstence().write("11.onRestart    生命周期onRestart", activity);
        if (activityCallBacks != null) {
            activityCallBacks.onRestart(activity);
        }
    }

    /**
     * 活动生命周期
     */
    public void onWindowFocusChanged(Activity activity, boolean hasFocus) {
        SdkFileUtil.getInstence().write("16.onWindowFocusChanged    onWindowFocusChanged接口", activity);
        if (activityCallBacks != null) {
            activityCallBacks.onWindowFocusChanged(activity, hasFocus);
        }
    }

}
