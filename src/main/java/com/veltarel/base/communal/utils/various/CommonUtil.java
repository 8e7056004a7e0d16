package com.veltarel.base.communal.utils.various;

import android.app.ActivityManager;
import android.content.Context;

public class CommonUtil {

    /**
     * 获取当前进程名: the name of the running process with our pid, null if not listed.
     */
    public static String getCurrentProcessName(Context app) {
        // Matched by pid, so a secondary process gets its own name, such as one ending in a ":"
        // suffix.
        int pid = android.os.Process.myPid();
        ActivityManager mActivityManager = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo appProcess : mActivityManager.getRunningAppProcesses()) {
            if (appProcess.pid == pid) {
                return appProcess.processName;
            }
        }
        return null;
    }
}
