/*
 * Walks the SDK's login screens from MainActivity against StandInServer. It covers account login
 * with empty and wrong passwords, the history dropdown, quick and phone registration, real-name
 * forms reached after login or from a charge check, and account switching. Each test keeps
 * MainActivity in main so the @After hook can log it out. Progress is read from MainActivity's
 * result text: logins counts login-success callbacks in it, so waits target an exact count rather
 * than any change. tap waits out the screens' click gap before each click.
 */
package com.veltarel.sdk.demo;

import android.app.Fragment;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bqiyou.sdk.R;
import com.veltarel.sdk.LoginActivity;
import com.veltarel.sdk.ui.BaseHintDialog;
import com.veltarel.sdk.util.FileUtil;
import com.veltarel.sdk.util.UserFileUtil;
import com.veltarel.standin.StandInServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

import static com.veltarel.sdk.demo.Demo.idle;
import static com.veltarel.sdk.demo.Demo.idleUntil;
import static com.veltarel.sdk.demo.Demo.pause;
import static com.veltarel.sdk.demo.Demo.ret;
import static com.veltarel.sdk.demo.Demo.type;
import static com.veltarel.sdk.demo.Demo.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The SDK's login screens as a user reaches them from the demo: MainActivity, its automatic login
 * or its buttons, LoginActivity and its fragments, the stand-in account server, the union's check.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginScreensTest {
    /**
     * The callback text that logins counts, once per successful login in the result view.
     */
    private static final String LOGGED_IN = "收到回调登录成功";
    private MainActivity main;

    /**
     * The methods share the SDK's state, as one app process does: each leaves the game logged out,
     * after any answer still on its way (a failed test's) has landed.
     */
    @After
    public void logOut() {
        if (main != null) {
            // The condition checks only the clock, so this idles for 500 ms even when nothing is
            // pending.
            long end = System.currentTimeMillis() + 500;
            idleUntil("answers on their way", () -> System.currentTimeMillis() > end);
            main.findViewById(R.id.logout_user).performClick();
            idle();
        }
    }

    @Test
    public void accountLoginChecksTheFieldsAndThePassword() {
        String user = loggedOutWithAccount();
        main.findViewById(R.id.login).performClick();
        LoginActivity login = Demo.loginScreen();
        type(login, "pb_login_account_username", user);
        type(login, "pb_login_account_password", "");
        tap(login, "pb_login_account_login");
        // An empty password is answered with this toast.
        assertEquals("请输入账号和密码", ShadowToast.getTextOfLatestToast());

        // The saved result text shows that a wrong password sends the game no callback, and the
        // login screen stays open.
        String before = ret(main);
        type(login, "pb_login_account_password", "wrong1");
        tap(login, "pb_login_account_login");
        idleUntil("the server's answer", () -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(before, ret(main));
        assertFalse(login.isFinishing());

        type(login, "pb_login_account_password", "pw123456");
        tap(login, "pb_login_account_login");
        // The count is 2 because the registration in loggedOutWithAccount already logged in once.
        idleUntil("login", () -> logins() == 2);
        assertTrue(login.isFinishing());
    }

    @Test
    public void historyListsFillsAndDeletesTheAccount() {
        String user = loggedOutWithAccount();
        main.findViewById(R.id.login).performClick();
        LoginActivity login = Demo.loginScreen();
        // The fields are cleared first, so only picking the history entry can put the user and
        // password back.
        type(login, "pb_login_account_username", "");
        type(login, "pb_login_account_password", "");
        tap(login, "pb_login_account_select");
        ListView list = history();
        // The first history row shows the registered user followed by the frequently-used marker.
        assertEquals(user + " (经常登录)", ((TextView) child(list.getChildAt(0), "pb_login_select_account_username")).getText().toString());
        list.performItemClick(list.getChildAt(0), 0, 0);
        assertEquals(user, text(login, "pb_login_account_username"));
        assertEquals("pw123456", text(login, "pb_login_account_password"));

        tap(login, "pb_login_account_select");
        // Clearing the row empties the list and removes the account from USER.DAT under
        // FileUtil.INFO_DIR.
        child(history().getChildAt(0), "pb_login_select_account_clear").performClick();
        idle();
        assertEquals(0, history().getAdapter().getCount());
        assertTrue(UserFileUtil.getInstance(FileUtil.INFO_DIR + "USER.DAT").getUsers().isEmpty());
    }

    @Test
    public void quickRegisterNeedsTheAgreementThenLogsIn() {
        main = Demo.main();
        LoginActivity login = Demo.loginScreen();
        tap(login, "pb_login_account_forget_password");
        String user = text(login, "pb_register_account_username");
        type(login, "pb_register_account_password", "pw123456");
        ((CheckBox) view(login, "pb_login_acceptAgreement")).setChecked(false);
        tap(login, "pb_register_account_register");
        assertEquals("请勾选<网络服务协议与隐私协议>", ShadowToast.getTextOfLatestToast());
        // With the agreement unchecked, no sdk/register request reaches the server.
        assertTrue(StandInServer.requests("sdk/register").isEmpty());

        ((CheckBox) view(login, "pb_login_acceptAgreement")).setChecked(true);
        tap(login, "pb_register_account_register");
        idleUntil("login after register", () -> logins() == 1);
        assertEquals(user, StandInServer.requests("sdk/register").get(0).get("user_name"));
    }

    @Test
    public void phoneRegisterTakesTheSmsCode() {
        main = Demo.main();
        LoginActivity login = Demo.loginScreen();
        tap(login, "tv_pb_login__phone_login");
        String phone = "13800138000";
        type(login, "pb_register_phone_number", phone);
        tap(login, "pb_register_phone_get_code");
        TextView getCode = (TextView) view(login, "pb_register_phone_get_code");
        // The button reads 60秒 once the countdown starts. One second of looper time later it reads
        // 59秒 and is still disabled.
        idleUntil("the countdown", () -> "60秒".equals(getCode.getText().toString()));
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("59秒", getCode.getText().toString());
        assertFalse(getCode.isEnabled());
        String code = StandInServer.lastSmsCode(phone);

        String before = ret(main);
        // The wrong code must differ from the real one: 000000, unless that is the real code, in
        // which case 111111.
        type(login, "pb_register_phone_code", code.equals("000000") ? "111111" : "000000");
        tap(login, "pb_register_phone_register");
        idleUntil("the server's answer", () -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(before, ret(main));

        type(login, "pb_register_phone_code", code);
        tap(login, "pb_register_phone_register");
        idleUntil("login", () -> logins() == 1);
    }

    @Test
    public void realNameAfterLoginThenLoginSucceeds() {
        // requireRealName makes this account's next login stop at RealNameFragment instead of
        // finishing.
        StandInServer.requireRealName(loggedOutWithAccount());
        main.findViewById(R.id.login).performClick();
        LoginActivity login = Demo.loginScreen();
        tap(login, "pb_login_account_login");
        idleUntil("the real-name form", () -> "RealNameFragment".equals(shown(login)));
        // Reaching the form adds no login callback, so only the registration's login has been
        // counted.
        assertEquals(1, logins());

        type(login, "pb_real_name_add_name", "张三");
        type(login, "pb_real_name_add_id_number", "11010119900307001X");
        tap(login, "pb_real_name_add_commit");
        idleUntil("login", () -> logins() == 2);
        // After the form, the game gets a code=5 callback carrying realNameStatus 1 as well as its
        // second login.
        assertTrue(ret(main).contains("收到回调其他 code=5"));
        assertTrue(ret(main).contains("\"realNameStatus\":\"1\""));
    }

    @Test
    public void realNameFromAChargeOnlyCloses() {
        main = Demo.main();
        Demo.register(main);
        StandInServer.setNextChargeCheck(1, 0, 0);
        main.findViewById(R.id.btn_pay).performClick();
        idleUntil("the real-name hint", () -> Demo.dialog() instanceof BaseHintDialog && Demo.dialog().isShowing());
        Demo.view(Demo.dialog(), "yssdk_hint_action").performClick();
        LoginActivity form = Demo.loginScreen();
        idle();
        assertEquals("RealNameFragment", shown(form));
        type(form, "pb_real_name_add_name", "张三");
        type(form, "pb_real_name_add_id_number", "11010119900307001X");
        tap(form, "pb_real_name_add_commit");
        // From a charge, submitting sends exactly one real_name request and closes the form, with
        // no extra login or code=5 callback.
        idleUntil("the form closes", form::isFinishing);
        assertEquals(1, StandInServer.requests("sdk/real_name").size());
        assertEquals(1, logins());
        assertFalse(ret(main).contains("code=5"));
    }

    @Test
    public void switchAccountLogsOutAndBringsTheLoginBack() {
        main = Demo.main();
        Demo.register(main);
        main.findViewById(R.id.switch_user).performClick();
        idleUntil("logout", () -> ret(main).contains("收到回调登出 true"));
        LoginActivity login = Demo.loginScreen();
        tap(login, "pb_login_account_login");
        idleUntil("login again", () -> logins() == 2);

        main.findViewById(R.id.logout_user).performClick();
        // Unlike switch_user, which logs out with true and reopens the login screen, logout_user
        // reports false and starts no activity.
        idleUntil("logout", () -> ret(main).contains("收到回调登出 false"));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /** The demo booted, a new account made on the quick-register screen, then logged out. */
    private String loggedOutWithAccount() {
        main = Demo.main();
        String user = Demo.register(main);
        main.findViewById(R.id.logout_user).performClick();
        idleUntil("logout", () -> ret(main).contains("收到回调登出 false"));
        return user;
    }

    private int logins() {
        // Limit -1 keeps trailing empty strings, so text ending with the marker still counts. "a X
        // b X" splits into 3 parts, giving 2 logins.
        return ret(main).split(LOGGED_IN, -1).length - 1;
    }

    private static void tap(LoginActivity login, String id) {
        // pause waits past the one-second click gap so the click is accepted, and idle then runs
        // the click's main-thread work.
        pause();
        view(login, id).performClick();
        idle();
    }

    private static String text(LoginActivity login, String id) {
        return ((EditText) view(login, id)).getText().toString();
    }

    private static String shown(LoginActivity login) {
        List<Fragment> fragments = login.getFragmentManager().getFragments();
        // The last fragment in the manager's list is taken as the one shown, and null is returned
        // when none is added.
        return fragments.isEmpty() ? null : fragments.get(fragments.size() - 1).getClass().getSimpleName();
    }

    /** The history dropdown's list, shown. */
    private static ListView history() {
        idle();
        // The dropdown is the application's latest popup window, asserted to be showing before its
        // list is read.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        return (ListView) child(popup.getContentView(), "pb_login_select_list_view");
    }

    private static View child(View parent, String id) {
        // Resolves the id name at run time in the view's own package, as Demo.view does for
        // activities and dialogs.
        return parent.findViewById(parent.getResources().getIdentifier(id, "id", parent.getContext().getPackageName()));
    }
}
