/*
 * Declares hooks for an Application's base-context attach, creation, configuration change and
 * termination, each given that Application.
 */
package com.veltarel.base.means.callback;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

public interface Appication {
    void onAttachBaseContext(Application application, Context base);

    void onCreate(Application application);

    void onConfigurationChanged(Application application, Configuration newConfig);

    void onTerminate(Application application);

}
