/*
 * Turns resource names into ids through ResIdManger, one method per resource type. Android's
 * getIdentifier returns 0 for an unknown name, and these methods pass that 0 on unchanged.
 */
package com.veltarel.sdk.util;

import android.content.Context;

/**
 * ResIdManger per resource type.
 */
public class ResourceUtil {

    public static int getId(Context context, String name) {
        return ResIdManger.getResId(context, "id", name);
    }

    public static int getLayoutId(Context context, String name) {
        return ResIdManger.getResId(context, "layout", name);
    }

    public static int getDrawableId(Context context, String name) {
        return ResIdManger.getResId(context, "drawable", name);
    }

    public static int getColorId(Context context, String name) {
        return ResIdManger.getResId(context, "color", name);
    }
}
