package com.veltarel.sdk.util;

import android.app.Activity;
import android.app.Dialog;
import android.view.Window;
import android.widget.TextView;

import com.veltarel.sdk.ui.TipsDialog;

/**
 * Builds and shows the SDK's small dialogs; each is already shown when returned.
 */
public class DialogHelper {

    /**
     * A progress dialog with a message.
     */
    public static Dialog showProgress(Activity activity, String msg, boolean cancelable) {
        // A plain Dialog with the SDK's layout; the activity must still be running to show it.
        Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(ResourceUtil.getLayoutId(activity, "yssdk_dialog_progress"));
        ((TextView) dialog.findViewById(ResourceUtil.getId(activity, "yssdk_progress_msg"))).setText(msg);
        // With false, back and outside taps leave it open until the caller dismisses it.
        dialog.setCancelable(cancelable);
        // Already shown on return; callers keep it only to dismiss it.
        dialog.show();
        return dialog;
    }

    /**
     * Confirm and cancel buttons, no close mark; cancel tells the close listener.
     */
    public static TipsDialog showTipsOnlyNoClose(Activity activity, String title, String content, String confirm, String cancel) {
        TipsDialog dialog = new TipsDialog(activity, title, content, confirm, cancel);
        dialog.show();
        return dialog;
    }

    /**
     * One confirm button and the close mark, which tells the close listener.
     */
    public static TipsDialog showTipsOnlyNoCancel(Activity activity, String title, String content, String confirm) {
        TipsDialog dialog = new TipsDialog(activity, title, content, confirm, null);
        dialog.show();
        return dialog;
    }
}
