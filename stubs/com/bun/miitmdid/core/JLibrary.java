// Stand-in for the MSA OAID SDK (1.0.13) native loader: logs what it is told.
package com.bun.miitmdid.core;

import android.content.Context;
import android.util.Log;

public class JLibrary {
    private static final String TAG = "JLibrary";

    public static void InitEntry(Context context) {
        Log.d(TAG, "InitEntry " + context);
    }
}
