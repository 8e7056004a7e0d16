/*
 * Runs the demo game through init, register, pay, pause and resume, then exit. It checks the
 * uploads StandInServer recorded and the lifecycle calls seen by Recorder. Recorder is appended to
 * the lm_module_collect_name meta-data so the monitor loads it beside the configured collectors.
 * uploaded filters the recorded upload maps and returns their sorted pf_name values, which are
 * compared against ALL or WITH_MONEY.
 */
package com.valtato.monitor.lmsdk;

import android.app.Application;
import android.app.Instrumentation;
import android.content.Context;
import android.os.Bundle;

import com.bqiyou.sdk.R;
import com.veltarel.sdk.PaymentActivity;
import com.veltarel.sdk.demo.Demo;
import com.veltarel.sdk.demo.MainActivity;
import com.veltarel.standin.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;
import java.util.stream.Collectors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The ad-attribution monitor: the collectors named by meta-data lm_module_collect_name, driven
 * from MainActivity, and their uploads at the stand-in server. A recording collector is added to
 * the list to see the lifecycle calls whose only effect is on the (logging) ad SDK stand-ins.
 */
@RunWith(RobolectricTestRunner.class)
public class MonitorTest {
    /**
     * Static because the monitor, not the test, creates Recorder, so this list is the only way its
     * calls reach the assertions.
     */
    private static final List<String> calls = new ArrayList<>();
    /**
     * Written in TreeSet's toString form, so comparing with uploaded's result compares sorted sets
     * of names.
     */
    private static final String ALL = "[alhc, baidu, gdt, kuaishou, toutiao, track]";
    /**
     * Lacks track, so the pay check expects every collector except that one to log a payment of
     * 0.01.
     */
    private static final String WITH_MONEY = "[alhc, baidu, gdt, kuaishou, toutiao]";

    /**
     * Its package-private methods override MonitorListener's, which works only because this test
     * lives in the same package.
     */
    public static class Recorder extends MonitorListener {
        void initMonitor(Application c, String name, String version, boolean delay) { calls.add("init"); }
        void collectLogin(String type, String id) { calls.add("login"); }
        void collectRegister(String type, String id) { calls.add("register"); }
        void onResume(Context c) { calls.add("resume"); }
        void onPause(Context c) { calls.add("pause"); }
        /**
         * Left empty, so launch events never appear in calls.
         */
        void onLaunchApp(Context c) { }
        void collectPay(Context a, String cn, String cd, String id, int n, String cur, String pn, String ct, float amount, boolean tt) { calls.add("pay"); }
        void collectOrderId(Context a, String t, String pn, String ct, float amount) { }
        void onExit(Context c) { calls.add("exit"); }
        void collectLeval(Context c, int t, String a, String r, String rn, String z, String zn, int l, long b) { }
    }

    /** The pf_names of the log uploads of this type for this user (and money, if given). */
    private static String uploaded(String type, String userId, String money) {
        // TreeSet sorts the names and drops duplicates, so repeat uploads from one collector count
        // once and arrival order does not matter.
        TreeSet<String> names = new TreeSet<>();
        for (Map<String, String> m : StandInServer.monitorUploads()) {
            // A null userId or money skips that filter; an empty userId matches only uploads whose
            // user_id is empty, such as the init uploads made before any login.
            if (type.equals(m.get("type")) && (userId == null || userId.equals(m.get("user_id")))
                    && (money == null || money.equals(m.get("money")))) {
                names.add(m.get("pf_name"));
            }
        }
        return names.toString();
    }

    @Test
    public void collectorsFollowTheGameAndUpload() {
        Application app = RuntimeEnvironment.getApplication();
        // The meta-data is changed before Demo.main starts the app, so the monitor reads the list
        // with Recorder already appended.
        Bundle meta = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData;
        meta.putString("lm_module_collect_name", meta.getString("lm_module_collect_name") + ",.MonitorTest$Recorder");
        // commit writes synchronously, so the cached oaid is stored before start-up; the last
        // assertion checks that it reached a collector's log.
        app.getSharedPreferences("naf_user_shell", Context.MODE_PRIVATE).edit().putString("oaid", "cached-oaid").commit();

        MainActivity main = Demo.main();
        // Type 1 with an empty user: every collector's init upload.
        Demo.idleUntil("init uploads", () -> uploaded("1", "", null).equals(ALL));
        // The check passes once a matching upload with no type key is found.
        Demo.idleUntil("channel upload", () -> StandInServer.monitorUploads().stream()
                .anyMatch(m -> "toutiao".equals(m.get("pf_name")) && !m.containsKey("type")));

        Demo.register(main);
        // The user id is taken from the JSON text the demo shows after registering.
        Matcher uid = Pattern.compile("\"userId\":\"(\\w+)\"").matcher(Demo.ret(main));
        assertTrue(uid.find());
        // Type 2 uploads for that user id must come from every collector.
        Demo.idleUntil("register uploads", () -> uploaded("2", uid.group(1), null).equals(ALL));
        // the login that comes before the register uploads no register
        assertEquals(ALL, StandInServer.monitorUploads().stream().filter(m -> "2".equals(m.get("type")))
                .map(m -> m.get("pf_name")).sorted().collect(Collectors.toList()).toString());

        main.findViewById(R.id.btn_pay).performClick();
        // Builds the payment screen from the intent the demo started, as the system would.
        PaymentActivity pay = Robolectric.buildActivity(PaymentActivity.class, Demo.started(PaymentActivity.class)).setup().get();
        // The server must accept the last order as paid before the pay uploads can appear.
        assertTrue(StandInServer.markPaid(StandInServer.lastOrderId()));
        pay.finish();
        // Type 3 uploads for this user with money 0.01.
        Demo.idleUntil("pay uploads", () -> uploaded("3", uid.group(1), "0.01").equals(WITH_MONEY));

        // Drives pause and then resume by hand, so they appear in calls at a known point.
        Instrumentation system = new Instrumentation();
        system.callActivityOnPause(main);
        system.callActivityOnResume(main);
        main.findViewById(R.id.exit_game).performClick();
        Demo.confirmExit();
        // The exact order is checked; pay appears twice, meaning Recorder.collectPay is called
        // twice during the single payment.
        assertEquals(Arrays.asList("init", "login", "register", "pay", "pay", "pause", "resume", "exit"), calls);
        assertTrue(ShadowLog.getLogsForTag("BaiduAction").stream().anyMatch(l -> l.msg.equals("setOaid cached-oaid")));
    }
}
