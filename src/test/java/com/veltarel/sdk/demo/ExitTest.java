/*
 * Opens the SDK's exit dialog twice with MainActivity's exit_game button. Cancelling closes it
 * with no onExit callback, and MainActivity keeps running. Confirming through Demo.confirmExit
 * gives exit status 0, logs onExit and finishes the activity.
 */
package com.veltarel.sdk.demo;

import android.app.Dialog;

import com.bqiyou.sdk.R;
import com.veltarel.sdk.ui.TipsDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Exit from the demo's exit_game: the SDK's exit dialog; cancel stays, confirm reaches onExit. */
@RunWith(RobolectricTestRunner.class)
public class ExitTest {

    @Test
    public void cancelStaysAndConfirmExits() {
        MainActivity main = Demo.main();

        main.findViewById(R.id.exit_game).performClick();
        Demo.view(exitDialog(), "yssdk_tips_cancel").performClick();
        Demo.idle();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(Demo.ret(main).contains("onExit"));
        assertFalse(main.isFinishing());

        main.findViewById(R.id.exit_game).performClick();
        exitDialog();
        // confirmExit blocks System.exit and returns the status it was given, so the JVM running
        // the tests keeps going.
        assertEquals(Integer.valueOf(0), Demo.confirmExit());
        assertTrue(Demo.ret(main).contains("收到回调退出 onExit"));
        assertTrue(main.isFinishing());
    }

    private static Dialog exitDialog() {
        // Polls until the latest dialog is a showing TipsDialog, running the main looper between
        // checks.
        Demo.idleUntil("the exit dialog", () -> ShadowDialog.getLatestDialog() instanceof TipsDialog
                && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }
}
