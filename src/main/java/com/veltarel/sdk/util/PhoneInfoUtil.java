package com.veltarel.sdk.util;

import android.content.Context;
import android.os.Build;

public class PhoneInfoUtil {

    /**
     * The OS and its version, e.g. "Android 14".
     */
    public static String getPhoneSystem() {
        return "Android " + Build.VERSION.RELEASE;
    }

    /**
     * Keeps the account-centre page's notice switch (preference notice_state).
     */
    public static void setNoticeState(Context context, boolean state) {
        // Same file as SpUtils (ys_sdk_config); a missing key reads as false.
        SpUtils.setBooleanValue(context, "notice_state", state);
    }
}
