/*
 * Reads the orientation from the context's resource configuration; landscape, square or undefined
 * all count as not portrait.
 */
package com.veltarel.sdk.util;

import android.content.Context;
import android.content.res.Configuration;

public class ScreenOrientationUtil {

    /**
     * True in portrait.
     */
    public static boolean isVertialScreen(Context context) {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }
}
