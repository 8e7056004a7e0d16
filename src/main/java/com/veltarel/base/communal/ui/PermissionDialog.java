/*
 * Builds one AuthPermissionDialog for the given activity, makes its window fill the screen with
 * centered gravity, and shows it. The dialog is kept in mDialog, so repeated show() calls do
 * nothing once it exists. dismiss() only logs which of the held references are null.
 */
package com.veltarel.base.communal.ui;

import android.app.Activity;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.veltarel.base.communal.utils.various.Logger;

public class PermissionDialog {
    private Activity context;
    private AuthPermissionDialog mDialog;
    private AuthPermissionDialog permissionUIDialog;
    private Window win;
    private WindowManager.LayoutParams params;

    public PermissionDialog(Activity ctx) {
        context = ctx;
    }


    /**
     * Synchronized so two threads cannot both pass the null check and build two dialogs. After the
     * first call mDialog is set, and later calls return at once.
     */
    public synchronized void show() {
        if (mDialog != null) {
            return;
        }
        if (mDialog == null) {
            mDialog = init();
        }
    }

    public synchronized void dismiss() {
        if (mDialog == null) {
            Logger.e("mDialog为空");
        }
        if (mDialog != null) {
            Logger.e("mDialog不为空");
        }
        if (permissionUIDialog == null) {
            Logger.e("permissionUIDialog为空");
        }
        if (permissionUIDialog != null) {
            Logger.e("permissionUIDialog不为空");
        }
        if (win == null) {
            Logger.e("win为空");
        }
    }

    private AuthPermissionDialog init() {
        permissionUIDialog = new AuthPermissionDialog(context);
        win = permissionUIDialog.getWindow();
        params = new WindowManager.LayoutParams();
        params.gravity = Gravity.CENTER;
        // With both width and height set to MATCH_PARENT, the dialog window spans the whole
        // screen, and the gravity centers it.
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        win.setAttributes(params);
        if (permissionUIDialog.isShowing()){
            return permissionUIDialog;
        }
        permissionUIDialog.show();
        return permissionUIDialog;
    }

}
