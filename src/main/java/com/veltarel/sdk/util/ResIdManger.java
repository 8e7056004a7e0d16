package com.veltarel.sdk.util;

import android.content.Context;

/**
 * Resource ids looked up by name in the app's package.
 */
public class ResIdManger {

    public static int getResId(Context context, String type, String name) {
        // 0 when the package has no resource of that type and name.
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
