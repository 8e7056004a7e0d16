/*
 * Three no-argument callbacks for a dialog's confirm, cancel and dismiss events.
 */
package com.veltarel.base.communal.primary.listenercallbacks;

public interface dialogListener {
    void clickConfirm();
    void clickCancel();
    void onDismiss();
}
