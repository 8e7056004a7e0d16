package com.veltarel.sdk.demo;

import android.app.Dialog;
import android.widget.TextView;

import com.bqiyou.sdk.R;
import com.veltarel.sdk.LoginActivity;
import com.veltarel.sdk.ui.BaseHintDialog;
import com.veltarel.sdk.ui.HelpDialog;
import com.veltarel.standin.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The branches of SdkApiImpl.doPay on the charge check's answer: real name, limit and minor dialogs. */
@RunWith(RobolectricTestRunner.class)
public class ChargeCheckTest {

    @Test
    public void chargeCheckAnswersShowTheirDialogs() {
        MainActivity main = Demo.main();
        Demo.register(main);

        // real name required: its one action opens the real-name form
        StandInServer.setNextChargeCheck(1, 0, 0);
        // setNextChargeCheck takes real name, limit and minor in that order. In these cases 1
        // blocks the charge and 2 lets the user go on.
        main.findViewById(R.id.btn_pay).performClick();
        Demo.view(hint("请完善您的个人信息"), "yssdk_hint_action").performClick();
        assertEquals(2, Demo.started(LoginActivity.class).getIntExtra("type", 0));

        // over the limit: its action opens the help dialog
        StandInServer.setNextChargeCheck(0, 1, 0);
        main.findViewById(R.id.btn_pay).performClick();
        Demo.view(hint("超过充值限额"), "yssdk_hint_action").performClick();
        assertTrue(Demo.dialog() instanceof HelpDialog);

        // both optional: "继续充值" twice leads on to the pay screen
        StandInServer.setNextChargeCheck(2, 2, 0);
        main.findViewById(R.id.btn_pay).performClick();
        // The real-name hint comes first, then the limit hint. The left button continues past
        // each.
        Demo.view(hint("请完善您的个人信息"), "yssdk_hint_left").performClick();
        Demo.view(hint("超过充值限额"), "yssdk_hint_left").performClick();
        PayTest.payScreen();

        // a minor over the day's limit
        StandInServer.setNextChargeCheck(0, 0, 1);
        main.findViewById(R.id.btn_pay).performClick();
        hint("未成年限额");
    }

    /** The hint dialog with this title, waited for. */
    private static Dialog hint(String title) {
        // The title is checked too, because the latest dialog can still be the previous hint until
        // the next one opens.
        Demo.idleUntil("dialog " + title, () -> {
            Dialog d = ShadowDialog.getLatestDialog();
            return d instanceof BaseHintDialog && d.isShowing()
                    && title.equals(((TextView) Demo.view(d, "yssdk_hint_title")).getText().toString());
        });
        return ShadowDialog.getLatestDialog();
    }
}
