package com.veltarel.base.communal.utils;

import android.os.Handler;
import android.os.Looper;

/**
 * One Handler on the main looper for the SDK's timed jobs (the heartbeat).
 */
public class MessageManager {
    private static MessageManager instance;
    /**
     * Main looper, so posted jobs run on the UI thread whichever thread posts them.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    public static synchronized MessageManager getInstance() {
        if (instance == null) {
            instance = new MessageManager();
        }
        return instance;
    }

    public Handler getHandler() {
        return handler;
    }
}
