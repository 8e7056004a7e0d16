/*
 * Follows the role reports from the demo's buttons to StandInServer, checking user_id against the
 * uid from the login data. A second init first installs a notice with a timed pop field and empty
 * text, and only then does the account register. Creating a role sends role/add plus a level and a
 * total-time report, entering the game sends role/login, and a level-up sends another role/level.
 * Running the main looper a minute ahead then brings the heartbeat's user/forbids check and a
 * second total-time report.
 */
package com.veltarel.sdk.demo;

import android.os.Looper;

import com.bqiyou.sdk.R;
import com.veltarel.standin.StandInServer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The union half of the role reports: the demo's buttons reach role/add, role/login, role/level and
 * role/total_time; a minute later the heartbeat checks the account and reports the online time.
 */
@RunWith(RobolectricTestRunner.class)
public class UnionRoleTest {

    @Test
    public void roleReports() throws Exception {
        MainActivity main = Demo.main();
        // a second init brings a timed notice without its text: the heartbeat goes on all the same
        StandInServer.setInitNotice("公告", "", "{\"notice4_pop_time\":\"12:00\"}", "2");
        main.findViewById(R.id.bt_init).performClick();
        // Three pieces means two success lines: the automatic init at launch and this one.
        Demo.idleUntil("second init", () -> Demo.ret(main).split("收到回调初始化成功", -1).length == 3);
        Demo.register(main);
        // The uid is read from the JSON in the data field of the recorded user/login request.
        String uid = new JSONObject(StandInServer.requests("user/login").get(0).get("data")).getString("uid");

        main.findViewById(R.id.sub_create).performClick();
        // Creating a role also sends a level and a total-time report, so the test waits for both
        // before reading role/add.
        Demo.idleUntil("create role", () -> reports("role/level") == 1 && reports("role/total_time") == 1);
        Map<String, String> created = StandInServer.requests("role/add").get(0);
        assertEquals(uid, created.get("user_id"));
        assertEquals("123456789111", created.get("role_id"));
        assertEquals("华中区", created.get("server_name"));
        assertEquals(uid, StandInServer.requests("role/total_time").get(0).get("user_id"));

        main.findViewById(R.id.sub_data).performClick();
        Demo.idleUntil("enter game", () -> reports("role/login") == 1);
        main.findViewById(R.id.sub_update).performClick();
        Demo.idleUntil("level up", () -> reports("role/level") == 2);
        List<Map<String, String>> levels = StandInServer.requests("role/level");
        assertEquals("2", levels.get(1).get("role_level"));
        // Entering the game and levelling up add no role/add or total_time reports; both counts
        // stay at 1 until the heartbeat.
        assertEquals(1, reports("role/add"));
        assertEquals(1, reports("role/total_time"));

        // idleFor runs the main-looper tasks due within sixty seconds, and the heartbeat is among
        // them.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        Demo.idleUntil("heartbeat", () -> reports("user/forbids") == 1 && reports("role/total_time") == 2);
        assertEquals(uid, StandInServer.requests("user/forbids").get(0).get("user_id"));
    }

    private static int reports(String route) {
        return StandInServer.requests(route).size();
    }
}
