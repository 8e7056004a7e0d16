package com.veltarel.base.communal.utils.various;

import android.app.Activity;
import android.content.pm.PackageManager;

/**
 * Receives the answer to the SDK's runtime permission request (code 1110, asked by AuthHandler;
 * the module forwards it here) and logs what was granted. Init goes on either way: the values a
 * permission guards stay empty without it.
 */
public class PermissionHelper {
    /**
     * Must equal AuthHandler.REQUEST_CODE, because answers to any other request are ignored.
     */
    public static final int REQUEST_CODE = 1110;
    private static PermissionHelper instance;

    private Activity activity;

    public static synchronized PermissionHelper getInstance() {
        if (instance == null) {
            instance = new PermissionHelper();
        }
        return instance;
    }

    public void init(Activity activity) {
        this.activity = activity;
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != REQUEST_CODE) {
            return;
        }
        // Bounded by both arrays, so a cancelled request with empty results logs nothing.
        for (int i = 0; i < permissions.length && i < grantResults.length; i++) {
            boolean granted = grantResults[i] == PackageManager.PERMISSION_GRANTED;
            Logger.d("PermissionHelper", permissions[i] + (granted ? " granted" : " denied"));
        }
    }
}
