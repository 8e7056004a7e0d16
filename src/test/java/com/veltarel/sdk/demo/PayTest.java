/*
 * Runs two purchases from btn_pay in one session. In the first, the cashier is closed without
 * paying and the game must get the pay-failure callback. In the second, the order is marked paid
 * on StandInServer before closing, and the game must get pay success. Both rely on helpers that
 * rebuild PaymentActivity from its started intent and reach its views by position under the
 * content root: the WebView at index 0 and the close button at index 1.
 */
package com.veltarel.sdk.demo;

import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.bqiyou.sdk.R;
import com.veltarel.base.communal.urlRequest.HttpRequest;
import com.veltarel.sdk.CallbackResultService;
import com.veltarel.sdk.PaymentActivity;
import com.veltarel.standin.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Pay from the demo's btn_pay: make_order, charge check, PaymentActivity with the cashier page, the order query on close. */
@RunWith(RobolectricTestRunner.class)
public class PayTest {

    @Test
    public void unpaidOrderFailsAndPaidOrderSucceeds() throws Exception {
        MainActivity main = Demo.main();
        Demo.register(main);

        main.findViewById(R.id.btn_pay).performClick();
        PaymentActivity unpaid = payScreen();
        // Fetching the URL the WebView last loaded shows that the cashier page refers to the order
        // that make_order just created.
        String cashier = HttpRequest.request(shadowOf((WebView) root(unpaid).getChildAt(0)).getLastLoadedUrl(), null);
        assertTrue(cashier, cashier.contains(StandInServer.lastOrderId()));
        close(unpaid);
        Demo.idleUntil("onPayFail", () -> Demo.ret(main).contains("收到回调支付失败"));
        // Only the first purchase has run so far, so the first recorded charge check is its own;
        // the demo's order amount arrives as "1".
        List<Map<String, String>> checks = StandInServer.requests("sdk/charge_check");
        assertEquals("1", checks.get(0).get("amount"));
        assertEquals(CallbackResultService.mSession.sessionId, checks.get(0).get("user_id"));

        main.findViewById(R.id.btn_pay).performClick();
        PaymentActivity pay = payScreen();
        // Marking the order paid before closing is what lets the close-time order query end in
        // success; the assertion checks that markPaid accepted the id.
        assertTrue(StandInServer.markPaid(StandInServer.lastOrderId()));
        close(pay);
        Demo.idleUntil("onPaySuc", () -> Demo.ret(main).contains("收到回调支付成功"));
    }

    /** The pay screen the SDK starts, built from its intent. */
    static PaymentActivity payScreen() {
        Intent intent = Demo.started(PaymentActivity.class);
        // setup() drives create, start and resume, so the cashier WebView and close button exist
        // when this returns.
        return Robolectric.buildActivity(PaymentActivity.class, intent).setup().get();
    }

    /** The user closes the pay page with its close button. */
    static void close(PaymentActivity pay) {
        // The close button is looked up by position (index 1 in the activity's root layout), so
        // reordering that layout breaks this helper.
        root(pay).getChildAt(1).performClick();
    }

    /**
     * The first child of android.R.id.content is the layout the activity set; both index-based
     * lookups above depend on it being a ViewGroup.
     */
    private static ViewGroup root(PaymentActivity pay) {
        return (ViewGroup) ((ViewGroup) pay.findViewById(android.R.id.content)).getChildAt(0);
    }
}
