/*
 * Checks CallbackResultService.getInitData through the initData helper. With StandInServer
 * stopped, the callback reports code 1 and isInit stays false. Once the server runs, it reports 0,
 * sets isInit and fills initResult, and the recorded sdk/init request carries the game and from
 * ids that were passed in.
 */
package com.veltarel.sdk;

import android.app.Application;

import com.veltarel.sdk.demo.Demo;
import com.veltarel.standin.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The channel's init data (getInitData): filled from the account server's sdk/init, or a failure code. */
@RunWith(RobolectricTestRunner.class)
public class CallbackResultServiceTest {

    @Test
    public void initDataFillsInitResultOrFails() {
        Application app = Demo.app();
        StandInServer.stop();
        assertEquals(1, initData(app));
        assertFalse(CallbackResultService.isInit);

        StandInServer.start();
        assertEquals(0, initData(app));
        assertTrue(CallbackResultService.isInit);
        assertEquals("QQ_123456_tel_4001234567", CallbackResultService.initResult.getHelpUrl());
        assertEquals("game7", StandInServer.requests("sdk/init").get(0).get("game_id"));
        assertEquals("from3", StandInServer.requests("sdk/init").get(0).get("from_id"));
    }

    private static int initData(Application app) {
        // A one-slot array lets the lambda record the callback's code. The value -1 means no
        // answer yet, because 0 and 1 are the codes the test expects.
        int[] code = {-1};
        CallbackResultService.getInitData(false, app, "from3", "game7", (c, msg) -> code[0] = c);
        Demo.idleUntil("init data", () -> code[0] != -1);
        return code[0];
    }
}
