/*
 * Checks onGetRealNameInfo before and after a real-name entry. A freshly registered account
 * reports "false 0". The next charge check is then set to ask for a real name, so pressing pay
 * shows a BaseHintDialog whose action opens the LoginActivity form. After the form is filled and
 * committed, the same call reports true with the computed age.
 */
package com.veltarel.sdk.demo;

import android.content.Intent;

import com.bqiyou.sdk.R;
import com.veltarel.base.means.proxy.YsUnionSdk;
import com.veltarel.sdk.LoginActivity;
import com.veltarel.sdk.ui.BaseHintDialog;
import com.veltarel.standin.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;
import java.time.Period;

import static org.junit.Assert.assertEquals;

/** YsUnionSdk.onGetRealNameInfo: the account's real-name state and age reach the game's callback. */
@RunWith(RobolectricTestRunner.class)
public class RealNameInfoTest {

    @Test
    public void realNameInfoReachesTheGame() {
        MainActivity main = Demo.main();
        Demo.register(main);
        // The account starts with no real name, and its age reads as 0.
        assertEquals("false 0", realNameInfo(main));

        // the real name given on the form the pay check asks for
        StandInServer.setNextChargeCheck(1, 0, 0);
        main.findViewById(R.id.btn_pay).performClick();
        Demo.idleUntil("the real-name hint", () -> ShadowDialog.getLatestDialog() instanceof BaseHintDialog
                && ShadowDialog.getLatestDialog().isShowing());
        Demo.view(ShadowDialog.getLatestDialog(), "yssdk_hint_action").performClick();
        Intent intent = Demo.started(LoginActivity.class);
        LoginActivity form = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
        Demo.type(form, "pb_real_name_add_name", "张三");
        Demo.type(form, "pb_real_name_add_id_number", "110101199001011234");
        Demo.pause();
        Demo.view(form, "pb_real_name_add_commit").performClick();
        // The form finishing marks the commit as handled; only after that is the real-name state
        // read again.
        Demo.idleUntil("real name done", form::isFinishing);

        // Period counts whole years, so the expected age goes up only once the anniversary of
        // 1990-01-01 has passed this year; computing it at run time keeps the check valid in any
        // year.
        int age = Period.between(LocalDate.of(1990, 1, 1), LocalDate.now()).getYears();
        assertEquals("true " + age, realNameInfo(main));
    }

    /**
     * The result is read right after the call returns, so this relies on onGetRealNameInfo calling
     * back synchronously; otherwise got[0] is still null and the string comparisons fail.
     */
    private static String realNameInfo(MainActivity main) {
        String[] got = new String[1];
        YsUnionSdk.getInstance().onGetRealNameInfo(main, (realName, age) -> got[0] = realName + " " + age);
        return got[0];
    }
}
