package com.veltarel.base.communal.element;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.content.ContextCompat;

import com.veltarel.base.communal.ui.AuthPermissionDescDialog;
import com.veltarel.base.communal.utils.various.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * Permission step before channel init. With every permission granted the callback runs at once;
 * otherwise the description dialog is shown, its OK requests the missing permissions (code 1110,
 * whose answer the module forwards to PermissionHelper) and lets init go on. Its cancel leaves the
 * game.
 */
public class AuthHandler {
    private static final String TAG = "ys_game_sdk";
    /**
     * Must equal PermissionHelper.REQUEST_CODE, which drops any answer carrying another code.
     */
    public static final int REQUEST_CODE = 1110;
    private static final String[] PERMISSIONS = {
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    private volatile static AuthHandler mInstance;
    /**
     * Set by init before checkPermission. Both the permission checks and the dialog use it.
     */
    private Activity activity;

    private AuthHandler() {
    }

    public static AuthHandler getInstance() {
        if (mInstance == null) {
            synchronized (AuthHandler.class) {
                if (mInstance == null) {
                    mInstance = new AuthHandler();
                }
            }
        }
        return mInstance;
    }

    public void init(Activity activity) {
        this.activity = activity;
    }

    /**
     * Runs on the UI thread (initModule's thread). callback.invoke() follows at once when nothing
     * is missing, else after the dialog's OK.
     */
    public void checkPermission(final PermissionCallback callback) {
        // An empty result takes the fast path below, with no dialog.
        final String[] missing = getMissingPermissions();
        Logger.d(TAG, "AuthHandler missing permissions: " + missing.length);
        if (missing.length == 0) {
            callback.invoke();
            return;
        }
        AuthPermissionDescDialog dialog = new AuthPermissionDescDialog(activity);
        dialog.setBtnClickListener(new AuthPermissionDescDialog.OnBtnClickListener() {
            @Override
            public void onClick() {
                // Below API 23 no runtime request exists, so only the callback runs.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    activity.requestPermissions(missing, REQUEST_CODE);
                }
                // Runs as soon as the request is sent, not after the user answers. Init goes on
                // without waiting for the result.
                callback.invoke();
            }
        });
        dialog.show();
    }

    private String[] getMissingPermissions() {
        List<String> missing = new ArrayList<>();
        for (String permission : PERMISSIONS) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        // Keeps the order of PERMISSIONS; the array is empty when everything is granted.
        return missing.toArray(new String[0]);
    }

    public interface PermissionCallback {
        void invoke();
    }
}
