/*
 * On a fresh account, the first press of bind_alipay_account opens the LoginActivity form with
 * type 3; filling in the name and account and committing sends sdk/bind_alipay. The second press,
 * with the binding in place, ends in the game's pay-success callback after one pfp/alipay_transfer
 * request.
 */
package com.veltarel.sdk.demo;

import android.content.Intent;

import com.bqiyou.sdk.R;
import com.veltarel.sdk.LoginActivity;
import com.veltarel.standin.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

/** Withdrawal from the demo's bind_alipay_account: order, check, the Alipay binding, then the result. */
@RunWith(RobolectricTestRunner.class)
public class WithdrawalTest {

    @Test
    public void withdrawalAsksForAlipayThenSucceeds() {
        MainActivity main = Demo.main();
        Demo.register(main);

        main.findViewById(R.id.bind_alipay_account).performClick();
        Intent intent = Demo.started(LoginActivity.class);
        // A default of 0 means a missing type extra fails this check instead of matching.
        assertEquals(3, intent.getIntExtra("type", 0));
        LoginActivity form = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
        Demo.type(form, "pb_bind_withdrawal_alipay_real_name", "张三");
        Demo.type(form, "pb_bind_withdrawal_alipay_account", "zhangsan@example.com");
        Demo.pause();
        Demo.view(form, "pb_bind_withdrawal_alipay_commit").performClick();
        // Waiting for the form to finish before the second press makes sure the binding has been
        // recorded.
        Demo.idleUntil("binding done", form::isFinishing);
        assertEquals("zhangsan@example.com", StandInServer.requests("sdk/bind_alipay").get(0).get("alipay_account"));

        main.findViewById(R.id.bind_alipay_account).performClick();
        Demo.idleUntil("onPaySuc", () -> Demo.ret(main).contains("收到回调支付成功"));
        assertEquals(1, StandInServer.requests("pfp/alipay_transfer").size());
    }
}
