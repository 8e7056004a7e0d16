// Replacement for Android_CN_OAID's DeviceID: what a device without an OAID service gives.
package com.github.gzuliyujiang.oaid;

import android.content.Context;

public class DeviceID {

    /** No OAID service is present. */
    public static boolean supportedOAID(Context context) {
        return false;
    }

    /** Calls the getter's error callback once, at once, on the caller's thread. */
    public static void getOAID(Context context, IGetter getter) {
        getter.onOAIDGetError(new Exception("OAID is not supported on this device"));
    }
}
