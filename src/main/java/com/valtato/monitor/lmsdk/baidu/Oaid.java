/*
 * Keeps one shared instance and forwards each getOaid request to DeviceID.getOAID, turning the
 * library's success and error callbacks into a DeviceInterface.onGet call, with null standing for
 * the error case.
 */
package com.valtato.monitor.lmsdk.baidu;

import android.content.Context;
import android.util.Log;

import com.github.gzuliyujiang.oaid.DeviceID;
import com.github.gzuliyujiang.oaid.IGetter;

/**
 * Live OAID lookup for the Baidu adapter, through the OAID library.
 */
public class Oaid {
    private static final String TAG = "motitor_sdk";
    /**
     * Volatile so that the double-checked creation in getInstance hands other threads a fully
     * built object.
     */
    private static volatile Oaid instance;

    public static Oaid getInstance() {
        if (instance == null) {
            synchronized (Oaid.class) {
                // The second check inside the lock stops two threads that both passed the first
                // check from creating two instances.
                if (instance == null) {
                    instance = new Oaid();
                }
            }
        }
        return instance;
    }

    private Oaid() {
    }

    /**
     * Calls back once: onGet(oaid) when the device gives one, onGet(null) otherwise.
     */
    public void getOaid(Context context, final DeviceInterface deviceInterface) {
        DeviceID.getOAID(context, new IGetter() {
            @Override
            public void onOAIDGetComplete(String result) {
                deviceInterface.onGet(result);
            }

            @Override
            public void onOAIDGetError(Exception error) {
                // The error is only logged; the caller learns of it only through the null below.
                Log.d(TAG, "OAID not available: " + error.getMessage());
                deviceInterface.onGet(null);
            }
        });
    }
}
