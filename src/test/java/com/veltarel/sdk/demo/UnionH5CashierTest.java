package com.veltarel.sdk.demo;

import android.content.Intent;

import com.bqiyou.sdk.R;
import com.veltarel.base.communal.element.YsChaActivity;
import com.veltarel.base.communal.urlRequest.HttpRequest;
import com.veltarel.standin.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * An order that asks for the H5 cashier: the union layer opens YsChaActivity with the pay URL.
 * YsChaActivity itself is not created: its WebView id is an emptied literal.
 */
@RunWith(RobolectricTestRunner.class)
public class UnionH5CashierTest {

    @Test
    public void payOpensTheH5Cashier() throws Exception {
        MainActivity main = Demo.main();
        Demo.register(main);
        StandInServer.setH5Cashier(true);
        main.findViewById(R.id.btn_pay).performClick();

        // Only the start intent is checked; the activity itself is never built.
        Intent cashier = Demo.started(YsChaActivity.class);
        String url = cashier.getStringExtra("url");
        assertTrue(url, url.startsWith(StandInServer.BASE + "pfp?"));
        String order = StandInServer.lastOrderId();
        assertTrue(HttpRequest.request(url, null).contains(order));
        // The order id reaches pfp as callback_info, and the page behind the URL names it.
        assertEquals(order, StandInServer.requests("pfp").get(0).get("callback_info"));
    }
}
