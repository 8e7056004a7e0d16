package com.veltarel.base.means.callback;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;

/**
 * 代理Activity生命周期
 * ActivityCallback
 */
public interface ActivityCallback {

    /**
     * onActivityResult
     * @param activity
     * @param requestCode
     * @param resultCode
     * @param data
     */
    void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

    /**
     * onBackPressed
     * @param activity
     */
    void onBackPressed(Activity activity);

    /**
     * onConfigurationChanged
     * @param activity
     * @param newConfig
     */
    void onConfigurationChanged(Activity activity, Configuration newConfig);

    /**
     * onStart
     * @param activity
     */
    void onStart(Activity activity);

    /**
     * onPause
     * @param activity
     */
    void onPause(Activity activity);

    /**
     * onResume
     * @param activity
     */
    void onResume(Activity activity);

    /**
     * onNewIntent
     * @param activity
     * @param intent
     */
    void onNewIntent(Activity activity, Intent intent);

    /**
     * onRequestPermissionsResult
     * @param activity
     * @param requestCode
     * @param permissions
     * @param grantResults
     */
    void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults);

    /**
     * onStop
     * @param activity
     */
    void onStop(Activity activity);

    /**
     * onDestroy
     * @param activity
     */
    void onDestroy(Activity activity);

    /**
     * onRestart
     * @param activity
     */
    void onRestart(Activity activity);

    /**
     * onWindowFocusChanged
     * @param activity
     * @param hasFocus
     */
    void onWindowFocusChanged(Activity activity, boolean hasFocus);

}
