/*
 * Forwards the application's base-context attachment, creation, configuration changes and
 * termination to the matching YsUnionSdk methods, each after the superclass call. The SDK
 * therefore receives application-level events, which Android delivers before any activity is
 * created.
 */
package com.veltarel.sdk.demo;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

import com.veltarel.base.means.proxy.YsUnionSdk;

public class MyApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        YsUnionSdk.getInstance().onApplicationCreate(this);
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        YsUnionSdk.getInstance().onApplicationAttachBaseContextInApplication(this, base);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        YsUnionSdk.getInstance().onApplicationConfigurationChanged(this, newConfig);
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        YsUnionSdk.getInstance().onApplicationTerminate(this);
    }
}
