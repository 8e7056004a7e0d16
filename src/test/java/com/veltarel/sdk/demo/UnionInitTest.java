/*
 * Tests the union SDK's start-up as the demo sees it: the splash consent dialogs, the automatic
 * init MainActivity starts and its retries against StandInServer, a start notice that holds init
 * back, PolymerApiUtil's request and response format, YsUnionSdk's getters and optcApi, and
 * lifecycle calls reaching the channel module. Several tests use launch(), which consents on the
 * splash and builds the MainActivity it started, keeping it in main. The @After method then takes
 * one LoginActivity start for each init success printed there. Results are read from
 * MainActivity's output through Demo.ret and from the requests StandInServer recorded, polled with
 * Demo.idleUntil.
 */
package com.veltarel.sdk.demo;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.widget.TextView;

import com.bqiyou.sdk.R;
import com.veltarel.base.communal.bean.BaseResultInfo;
import com.veltarel.base.communal.bean.UrlResult;
import com.veltarel.base.communal.element.IwelcomeActivityProxy;
import com.veltarel.base.communal.element.NoticeActivity;
import com.veltarel.base.communal.ui.AuthPermissionDescDialog;
import com.veltarel.base.communal.urlRequest.PolymerApiUtil;
import com.veltarel.base.communal.urlRequest.PolymerUrls;
import com.veltarel.base.communal.utils.oaid.OaidUtils;
import com.veltarel.base.means.callback.ICommonCallBack;
import com.veltarel.base.means.module.CommonInterface;
import com.veltarel.base.means.module.ModuleFactory;
import com.veltarel.base.means.proxy.YsUnionSdk;
import com.veltarel.sdk.LoginActivity;
import com.veltarel.standin.StandInServer;

import fusion.sdk.channel.lm.Lm;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.Collections;
import java.util.Map;

import org.junit.After;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The union layer's start and init jobs, its getters and lifecycle forwarding, driven from the
 * demo (MyApplication, the splash, MainActivity) against the stand-in server. The first test
 * needs an SDK that has never finished init in this process, hence the fixed order.
 */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class UnionInitTest {
    /**
     * The success line is counted rather than just found, because each occurrence schedules an
     * auto-login that autoLoginsRunOut has to take.
     */
    private static final String INIT_OK = "收到回调初始化成功";

    /** The stand-in cleared, and the permissions granted. */
    private static void granted() {
        // Granting both permissions up front skips the permission description step;
        // initAutomaticWithPermissionStep_thenByButton leaves them ungranted so it can see that
        // step.
        shadowOf(Demo.app()).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** This test's game screen; each init success on it starts the demo's auto-login two seconds later. */
    private MainActivity main;

    /** A first run with the consent given; MainActivity created, its automatic init under way. */
    private ActivityController<MainActivity> launch() {
        Demo.splash();
        // On a first run the first dialog is the consent dialog; tv_ok agrees, and the splash then
        // starts MainActivity.
        Demo.view(Demo.dialog(), "tv_ok").performClick();
        // Demo.started returns the MainActivity intent the splash issued, and the activity is
        // built from that intent through setup().
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, Demo.started(MainActivity.class)).setup();
        main = controller.get();
        return controller;
    }

    /** The auto-logins are let run out here, so that none binds the float ball in the next test before it is set up. */
    @After
    public void autoLoginsRunOut() {
        // Each init success printed on main leads to one LoginActivity start, so that many are
        // taken here; with main null, as in tests that never set it, the loop does nothing.
        for (int i = main == null ? 0 : count(Demo.ret(main), INIT_OK); i > 0; i--) {
            Demo.started(LoginActivity.class);
        }
    }

    private static int count(String text, String part) {
        // With limit -1, split keeps trailing empty pieces, so the number of pieces minus one is
        // the number of occurrences: "xAyA" split on "A" gives ["x","y",""], count 2. part is read
        // as a regex.
        return text.split(part, -1).length - 1;
    }

    @Test
    public void a_initFailsAfterThreeTries_exitBeforeInitShowsNotice() {
        granted();
        // Three failures use up every attempt, so exactly three init requests are made and failure
        // is reported.
        StandInServer.failInits(3);
        launch();
        Demo.idleUntil("init failure", () -> Demo.ret(main).contains("收到回调初始化失败"));
        assertEquals(3, StandInServer.requests("init").size());
        assertFalse(Demo.ret(main).contains(INIT_OK));

        // With init never having succeeded, exit_game brings up a plain AlertDialog.
        main.findViewById(R.id.exit_game).performClick();
        Dialog exit = Demo.dialog();
        assertTrue(exit instanceof AlertDialog && exit.isShowing());
    }

    @Test
    public void initRetriesUntilCodeZero() {
        granted();
        // Two failures leave the third attempt to succeed; the retries stop at the first success,
        // so three requests in all.
        StandInServer.failInits(2);
        launch();
        Demo.idleUntil("init", () -> Demo.ret(main).contains(INIT_OK));
        assertEquals(3, StandInServer.requests("init").size());
    }

    @Test
    public void consentOnFirstRunOnly() {
        Demo.app();
        Demo.splash();
        Dialog policy = Demo.dialog();
        assertEquals("用户协议与隐私政策", title(policy));
        // Declining the policy hides it and shows the reminder; agreeing to the reminder leads
        // back to the policy rather than onward.
        Demo.view(policy, "tv_cancel").performClick();
        Dialog reminder = Demo.dialog();
        assertTrue(reminder.isShowing() && !policy.isShowing());
        assertEquals("温馨提示", title(reminder));
        Demo.view(reminder, "tv_ok").performClick();
        // The policy is shown again only after the looper runs, so the check comes after idling.
        Demo.idle();
        assertTrue(policy.isShowing());
        Demo.view(policy, "tv_ok").performClick();
        Demo.started(MainActivity.class);
        assertFalse(OaidUtils.isSupportOaid()); // this device gives no OAID

        // A second splash must show no new dialog: the count of shown dialogs is the same before
        // and after, so consent is remembered.
        int shown = ShadowDialog.getShownDialogs().size();
        Demo.splash();
        Demo.started(MainActivity.class);
        assertEquals(shown, ShadowDialog.getShownDialogs().size());
    }

    /** A channel module with a welcome proxy, whose create step is done at once. */
    public static class WelcomeLm extends Lm implements IwelcomeActivityProxy {
        @Override
        public IwelcomeActivityLifeCycle getProxy() {
            // A dynamic proxy answers every IwelcomeActivityLifeCycle call. Only
            // welcomeActivityOnCreate acts, calling onSuccess(0, "") on its second argument at
            // once, and every call returns null.
            return (IwelcomeActivityLifeCycle) Proxy.newProxyInstance(getClass().getClassLoader(),
                    new Class<?>[]{IwelcomeActivityLifeCycle.class}, (proxy, method, args) -> {
                        if (method.getName().equals("welcomeActivityOnCreate")) {
                            ((ICommonCallBack) args[1]).onSuccess(0, "");
                        }
                        return null;
                    });
        }
    }

    @Test
    public void welcomeProxyWaitsForConsent() throws Exception {
        Demo.app();
        ModuleFactory factory = ModuleFactory.getInstance();
        // The current module is fetched first so that it exists and can be put back in finally.
        CommonInterface lm = factory.getChannelModule(RuntimeEnvironment.getApplication());
        Field module = ModuleFactory.class.getDeclaredField("channelModule");
        module.setAccessible(true);
        // The factory's private channelModule field is replaced by reflection, so that the splash
        // gets WelcomeLm as the channel module.
        module.set(factory, new WelcomeLm());
        try {
            Demo.splash();
            Demo.idle();
            // The welcome step finished at once, yet no activity has started: the splash still
            // waits for consent.
            assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
            Demo.view(Demo.dialog(), "tv_ok").performClick();
            Demo.started(MainActivity.class);
        } finally {
            // Restoring in finally keeps WelcomeLm from staying installed if an assertion fails.
            module.set(factory, lm);
        }
    }

    private static String title(Dialog dialog) {
        return ((TextView) Demo.view(dialog, "tv_title")).getText().toString();
    }

    @Test
    public void initAutomaticWithPermissionStep_thenByButton() {
        Demo.app();
        launch();
        // Without granted(), init stops at the permission description dialog, and no success is
        // printed until its tv_ok is pressed.
        Demo.idleUntil("the permission step", () -> Demo.dialog() instanceof AuthPermissionDescDialog);
        assertFalse(Demo.ret(main).contains(INIT_OK));
        Demo.view(Demo.dialog(), "tv_ok").performClick();
        // The count must be exactly 1, so that pressing bt_init afterwards can be seen as a second
        // success.
        Demo.idleUntil("init", () -> count(Demo.ret(main), INIT_OK) == 1);

        main.findViewById(R.id.bt_init).performClick();
        Demo.idleUntil("init by button", () -> count(Demo.ret(main), INIT_OK) == 2);
    }

    @Test
    public void initShowsStartNoticeFirst() {
        granted();
        // The notice's content here is well-formed JSON, so NoticeActivity is started and init
        // waits for it.
        StandInServer.setInitNotice("公告", "停服维护", "{\"notice1\":\"开服公告\"}", "2");
        launch();
        NoticeActivity notice = Robolectric.buildActivity(NoticeActivity.class, Demo.started(NoticeActivity.class)).setup().get();
        Demo.idle();
        assertFalse(Demo.ret(main).contains(INIT_OK));
        Demo.view(notice, "union_sdk_anno_close").performClick();
        Demo.idleUntil("init after the notice", () -> Demo.ret(main).contains(INIT_OK));
        // Closing the notice both finishes it and lets init complete.
        assertTrue(notice.isFinishing());
    }

    @Test
    public void initFailsOnMalformedStartNotice() {
        granted();
        // The content "{notice1" is not valid JSON, and init reports failure.
        StandInServer.setInitNotice("公告", "停服维护", "{notice1", "2");
        launch();
        Demo.idleUntil("init failure", () -> Demo.ret(main).contains("收到回调初始化失败"));
    }

    /**
     * PolymerApiUtil's wire format, as the stand-in reads and writes it; an error answer keeps code
     * and msg; URLs built before the settings arrive.
     */
    @Test
    public void requestEncodingAndResponseDecoding() {
        CommonInterface module = ModuleFactory.getInstance().getChannelModule(Demo.app());
        // Posts straight to the settings route with a caller map holding only channel; the
        // recorded request below also carries channel_id and version.
        UrlResult urls = PolymerApiUtil.postNafCommonApi(module, StandInServer.BASE + "?ct=api_url&ac=get_setting",
                Collections.singletonMap("channel", "mine"), UrlResult.class);
        // The answer is decoded into UrlResult, whose rha URL is built on StandInServer.BASE.
        assertEquals(StandInServer.BASE + "rha", urls.getRha());
        Map<String, String> sent = StandInServer.requests("api_url/get_setting").get(0);
        assertEquals("mine", sent.get("channel"));
        assertEquals("xiyu", sent.get("channel_id"));
        // The version sent here, 2.5, differs from the 2.4 that getChannelVersion returns in
        // getters.
        assertEquals("2.5", sent.get("version"));

        PolymerUrls unset = new PolymerUrls();
        // Given text that isn't JSON, init leaves no base URL, so getUrl returns only the query
        // part: route user and action login give "?ct=user&ac=login".
        unset.init("not json");
        assertEquals("?ct=user&ac=login", unset.getUrl(PolymerUrls.TYPE_RHA, "user", "login"));

        // An unknown route still decodes into BaseResultInfo: code 1 and the server's msg are
        // kept, and data stays null.
        BaseResultInfo error = PolymerApiUtil.postNafCommonApi(module, StandInServer.BASE + "?ct=no&ac=such", null, BaseResultInfo.class);
        assertEquals(1, error.getCode());
        assertEquals("unknown route no/such", error.getMsg());
        assertNull(error.getData());
    }

    @Test
    public void getters() throws Exception {
        main = Demo.main();
        YsUnionSdk sdk = YsUnionSdk.getInstance();
        assertEquals(1128, sdk.getChannelId());
        assertEquals("xiyu", sdk.getChannelName());
        assertEquals("2.4", sdk.getChannelVersion());
        assertEquals("3001", sdk.getPackageId());
        assertFalse(sdk.getUtma(main).isEmpty());
        // getUtma gives a non-empty value for the activity but throws when given the Application.
        assertThrows(Exception.class, () -> sdk.getUtma(main.getApplication()));

        String name = ModuleFactory.getInstance().getChannelModule(main).getModuleName();
        // optcApi calls the named API with its argument: setModuleName reaches the channel module,
        // so the old name is saved and put back afterwards. An unknown name is called only to show
        // that it does not throw.
        sdk.optcApi("setModuleName", "renamed");
        assertEquals("renamed", ModuleFactory.getInstance().getChannelModule(main).getModuleName());
        sdk.optcApi("setModuleName", name);
        sdk.optcApi("noSuchApi", "x");
    }

    @Test
    public void lifecycleReachesTheModule() {
        granted();
        ActivityController<MainActivity> controller = launch();
        Demo.idleUntil("init", () -> Demo.ret(controller.get()).contains(INIT_OK));
        // Resumes already happened during launch, so the count is taken first and the later check
        // is relative to it.
        long resumed = logged("onPageResume");
        controller.pause();
        // The module's page callbacks show up as TurboAgent log lines, which are counted by
        // message prefix.
        assertEquals(1, logged("onPagePause"));
        controller.resume();
        assertEquals(resumed + 1, logged("onPageResume"));
        // The cn.lm.change.user receiver stays registered while the activity is alive, and destroy
        // removes it.
        assertTrue(hasReceiver("cn.lm.change.user"));
        controller.pause().stop().destroy();
        assertFalse(hasReceiver("cn.lm.change.user"));
    }

    private static long logged(String part) {
        // Counts the TurboAgent log entries whose message starts with part.
        return ShadowLog.getLogsForTag("TurboAgent").stream().filter(l -> l.msg.startsWith(part)).count();
    }

    private static boolean hasReceiver(String action) {
        // True if any receiver registered on the application has a filter with this action.
        return shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers().stream()
                .anyMatch(w -> w.getIntentFilter().hasAction(action));
    }
}
