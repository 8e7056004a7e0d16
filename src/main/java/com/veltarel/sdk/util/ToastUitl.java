package com.veltarel.sdk.util;

import android.content.Context;

import com.veltarel.base.communal.utils.various.UIUtil;

public class ToastUitl {

    /**
     * Short toast, shown on the main thread.
     */
    public static void ToastMessage(Context context, String msg) {
        UIUtil.toastShortOnMain(context, msg);
    }
}
