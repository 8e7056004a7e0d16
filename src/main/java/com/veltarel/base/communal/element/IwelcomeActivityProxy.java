/*
 * Contract for handing a welcome activity's lifecycle events to a provider. getProxy supplies the
 * handler, and each handler method receives the Activity plus the arguments of the matching
 * framework callback.
 */
package com.veltarel.base.communal.element;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;

import com.veltarel.base.means.callback.ICommonCallBack;

public interface IwelcomeActivityProxy {
    IwelcomeActivityLifeCycle getProxy();

    interface IwelcomeActivityLifeCycle {
        /**
         * The only method that also takes an ICommonCallBack for reporting back to the caller.
         */
        void welcomeActivityOnCreate(Activity activity, ICommonCallBack callBack);

        void welcomeActivityOnStart(Activity activity);

        void welcomeActivityOnRestart(Activity activity);

        /**
         * Arguments mirror Activity.onRequestPermissionsResult, where each entry in grantResults
         * sits at the same index as its permission.
         */
        void welcomeActivityOnRequestPermissionResult(Activity activity, int requestCode, String[] permissions, int[] grantResults);

        void welcomeActivityOnResume(Activity activity);

        void welcomeActivityOnPause(Activity activity);

        void welcomeActivityOnStop(Activity activity);

        void welcomeActivityOnDestroy(Activity activity);

        void welcomeActivityOnActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

        void welcomeActivityOnWindowFocusChanged(Activity activity, boolean hasFocus);

        void welcomeActivityOnNewIntent(Activity activity, Intent intent);

        void welcomeActivityOnConfigurationChanged(Activity activity, Configuration newConfig);

        void onBackPressed(Activity activity);
    }
}
