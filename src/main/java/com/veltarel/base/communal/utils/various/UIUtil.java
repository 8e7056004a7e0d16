/*
 * Static helpers for the main thread. toastShortOnMain posts through a Handler bound to the main
 * looper, runUI goes through the given activity, and isOritationVertical reads the current
 * configuration.
 */
package com.veltarel.base.communal.utils.various;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * Main-thread helpers for callers that run on workers.
 */
public class UIUtil {
    /**
     * Created when the class loads. getMainLooper binds it to the main thread whichever thread
     * loads the class.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    /**
     * Short toast, posted to the main thread.
     */
    public static void toastShortOnMain(final Context context, final String msg) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    public static void runUI(Activity activity, Runnable runnable) {
        activity.runOnUiThread(runnable);
    }

    /**
     * True in portrait.
     */
    public static boolean isOritationVertical(Context context) {
        // Landscape, and any other orientation value, gives false.
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }
}
