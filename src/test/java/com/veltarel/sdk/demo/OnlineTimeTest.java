/*
 * Drives YsUnionSdk.uploadAccountTimes from a registered demo session and checks both ends: the
 * game's generic onResult line shown on MainActivity, and the online_time request StandInServer
 * recorded.
 */
package com.veltarel.sdk.demo;

import com.veltarel.base.means.proxy.YsUnionSdk;
import com.veltarel.sdk.CallbackResultService;
import com.veltarel.standin.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import static org.junit.Assert.assertEquals;

/** YsUnionSdk.uploadAccountTimes: the account server's online_time, its answer in the game's onResult. */
@RunWith(RobolectricTestRunner.class)
public class OnlineTimeTest {

    @Test
    public void onlineTimeReachesServerAndGame() {
        MainActivity main = Demo.main();
        Demo.register(main);

        YsUnionSdk.getInstance().uploadAccountTimes(main, 120);
        // The upload answers asynchronously, so the test idles until the code 6 result line
        // appears before it reads the recorded request.
        Demo.idleUntil("onResult", () -> Demo.ret(main).contains("收到回调其他 code=6 msg=ok"));
        Map<String, String> sent = StandInServer.requests("sdk/online_time").get(0);
        // user_id carries the session id, and the int 120 travels as the string "120".
        assertEquals(CallbackResultService.mSession.sessionId, sent.get("user_id"));
        assertEquals("120", sent.get("time"));
    }
}
