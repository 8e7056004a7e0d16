package com.veltarel.sdk.demo;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.bqiyou.sdk.R;
import com.veltarel.base.communal.element.SplashScreenActivity;
import com.veltarel.sdk.LoginActivity;
import com.veltarel.sdk.ui.floatView.FloatBallService;
import com.veltarel.standin.StandInServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.security.Permission;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Drives the demo the way a user does: the launcher splash and its consent, MainActivity, the SDK's
 * login screen; and lets the main looper run while the SDK's workers talk to the stand-in server.
 */
public final class Demo {

    private Demo() {
    }

    /** The stand-in server, cleared, and the bound float-ball service the system would host. */
    public static Application app() {
        // reset clears what an earlier test in the same JVM left on the server.
        StandInServer.start();
        StandInServer.reset();
        Application app = RuntimeEnvironment.getApplication();
        // Robolectric starts no service on bindService. Registering this binder lets the SDK's
        // bind to FloatBallService connect.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, FloatBallService.class),
                Robolectric.buildService(FloatBallService.class).create().get().onBind(null));
        return app;
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void idleUntil(String what, BooleanSupplier done) {
        // This polls for up to 20 s. Each round runs the main looper's queued tasks, then sleeps
        // 20 ms so worker threads can post their results.
        long end = System.currentTimeMillis() + 20000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        assertTrue("timed out waiting for " + what, done.getAsBoolean());
    }

    /** Lets the one-second click gap of the SDK's screens pass. */
    public static void pause() {
        try {
            // 1100 ms is just past the one-second gap, so the next click is not dropped as too
            // soon.
            Thread.sleep(1100);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }

    public static View view(Activity activity, String id) {
        // Ids are resolved by name at run time. An unknown name gives 0, and findViewById then
        // returns null.
        return activity.findViewById(activity.getResources().getIdentifier(id, "id", activity.getPackageName()));
    }

    public static View view(Dialog dialog, String id) {
        return dialog.findViewById(dialog.getContext().getResources().getIdentifier(id, "id", dialog.getContext().getPackageName()));
    }

    public static void type(Activity activity, String id, String text) {
        ((EditText) view(activity, id)).setText(text);
    }

    public static Dialog dialog() {
        // Idle first so a dialog posted by the last action is already shown.
        idle();
        return ShadowDialog.getLatestDialog();
    }

    public static String ret(MainActivity main) {
        return ((TextView) main.findViewById(R.id.tv_ret)).getText().toString();
    }

    /** The launcher: the splash with its privacy consent on a first run. */
    public static SplashScreenActivity splash() {
        return Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
    }

    /** Next started activity of the given class, waited for. */
    public static Intent started(Class<? extends Activity> cls) {
        Application app = RuntimeEnvironment.getApplication();
        Intent[] found = new Intent[1];
        idleUntil(cls.getSimpleName() + " started", () -> {
            Intent next;
            // This drains the started-activity queue. Intents of other classes are taken off and
            // lost to later calls.
            while (found[0] == null && (next = shadowOf(app).getNextStartedActivity()) != null) {
                if (next.getComponent() != null && cls.getName().equals(next.getComponent().getClassName())) {
                    found[0] = next;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    /**
     * A first run up to the game: consent given, permissions granted, MainActivity open and its
     * automatic init done.
     */
    public static MainActivity main() {
        Application app = app();
        // The permissions are granted up front so the permission step does not hold the run.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        SplashScreenActivity splash = splash();
        // tv_ok accepts the first-run consent dialog. After that the splash starts MainActivity.
        view(dialog(), "tv_ok").performClick();
        // The activity is built from the intent the splash started, so it gets the same extras.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, started(MainActivity.class)).setup().get();
        idleUntil("init", () -> ret(main).contains("初始化成功"));
        return main;
    }

    /** The SDK's login screen that init's automatic login opens. */
    public static LoginActivity loginScreen() {
        return Robolectric.buildActivity(LoginActivity.class, started(LoginActivity.class)).setup().get();
    }

    /** A new account made on the quick-register screen; the game then holds its login. */
    public static String register(MainActivity main) {
        LoginActivity login = loginScreen();
        view(login, "pb_login_account_forget_password").performClick();
        idle();
        // The register screen proposes a username; it is returned so tests can log in with it
        // later.
        String user = ((EditText) view(login, "pb_register_account_username")).getText().toString();
        type(login, "pb_register_account_password", "pw123456");
        ((android.widget.CheckBox) view(login, "pb_login_acceptAgreement")).setChecked(true);
        // The pause keeps the register click out of the one-second gap after the previous click.
        pause();
        view(login, "pb_register_account_register").performClick();
        idleUntil("login after register", () -> ret(main).contains("登录成功"));
        return user;
    }

    /**
     * Confirms the SDK's open exit dialog with System.exit blocked (MainActivity.onExit calls it);
     * returns the status passed to System.exit, or null when it was not called.
     */
    public static Integer confirmExit() {
        Integer[] status = new Integer[1];
        SecurityManager old = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            // Every other check passes, so the test can still set and restore the manager.
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int code) {
                // The status is recorded, and the throw stops System.exit so the JVM keeps
                // running.
                status[0] = code;
                throw new SecurityException("exit blocked by the test");
            }
        });
        try {
            view(dialog(), "yssdk_tips_confirm").performClick();
            idle();
        } catch (SecurityException expected) {
            // System.exit was called on the main thread
        } finally {
            // Restored in finally so later tests and the runner exit normally.
            System.setSecurityManager(old);
        }
        // This runs what the exit path posted before System.exit was reached.
        idle();
        return status[0];
    }
}
