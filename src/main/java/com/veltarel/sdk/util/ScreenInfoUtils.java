package com.veltarel.sdk.util;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

/**
 * Screen metrics in pixels.
 */
public class ScreenInfoUtils {

    /**
     * Width of the app's window area.
     */
    public static int getWindowWidth(Context context) {
        DisplayMetrics metrics = new DisplayMetrics();
        // getMetrics leaves out system decorations such as the navigation bar, so this can be
        // smaller than the real screen width.
        windowManager(context).getDefaultDisplay().getMetrics(metrics);
        return metrics.widthPixels;
    }

    /**
     * Full height of the screen, system bars included.
     */
    public static int getScreenHeight(Context context) {
        return getScreenWidthAndHeight(context)[1];
    }

    /**
     * {width, height} of the full screen, system bars included.
     */
    public static int[] getScreenWidthAndHeight(Context context) {
        DisplayMetrics metrics = new DisplayMetrics();
        // getRealMetrics covers the whole display, whatever bars are showing.
        windowManager(context).getDefaultDisplay().getRealMetrics(metrics);
        return new int[]{metrics.widthPixels, metrics.heightPixels};
    }

    /**
     * Height of the status bar; 0 where the system gives none.
     */
    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    private static WindowManager windowManager(Context context) {
        return (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    }
}
