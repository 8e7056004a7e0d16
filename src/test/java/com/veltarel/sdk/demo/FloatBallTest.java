/*
 * Tests the float ball on MainActivity after a real registration against StandInServer. It covers
 * when the ball appears, hides and goes away, and how one tap opens the side menu and a later tap
 * opens the account-centre page with its GAMESDK bridge. With a bare Activity, it checks that
 * destroying the ball before its service connects still unbinds it, and that reload follows
 * InitResult's display flag for the online logo. onScreen searches only the direct children of the
 * content frame, and tap sends a down and up pair and then idles.
 */
package com.veltarel.sdk.demo;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.bqiyou.sdk.R;
import com.veltarel.base.communal.utils.various.GsonUtil;
import com.veltarel.sdk.CallbackResultService;
import com.veltarel.sdk.LoginActivity;
import com.veltarel.sdk.db.UserDataBase;
import com.veltarel.sdk.entry.InitResult;
import com.veltarel.sdk.ui.floatView.FloatSlideView;
import com.veltarel.sdk.ui.floatView.FlyingBall;
import com.veltarel.standin.StandInServer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The float ball and its side menu (FloatBallService, FlyingBall, FloatSlideView) on MainActivity,
 * against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class FloatBallTest {

    /** The child of MainActivity's content frame with this class, or with this description. */
    private static View onScreen(MainActivity main, Class<?> cls, String description) {
        // A null cls switches the match from class to content description, so the ball is found by
        // its description.
        ViewGroup content = main.findViewById(android.R.id.content);
        for (int i = 0; i < content.getChildCount(); i++) {
            View child = content.getChildAt(i);
            if (cls != null ? cls.isInstance(child) : description.equals(child.getContentDescription())) {
                return child;
            }
        }
        return null;
    }

    private static View ball(MainActivity main) {
        return onScreen(main, null, "悬浮球");
    }

    private static void tap(View view) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        // Both events use the same point and the same down time, 50 ms apart, with no move between
        // them.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 10, 10, 0));
        Demo.idle();
    }

    @Test
    public void ballShowsOnEnterGameHidesOnLogoutGoesOnExit() {
        MainActivity main = Demo.main();
        Demo.register(main);
        // Logging in alone adds no ball. It appears only once sub_data is clicked.
        assertNull(ball(main));
        main.findViewById(R.id.sub_data).performClick();
        Demo.idle();
        assertEquals(View.VISIBLE, ball(main).getVisibility());

        main.findViewById(R.id.logout_user).performClick();
        Demo.idle();
        assertEquals(View.GONE, ball(main).getVisibility());

        main.findViewById(R.id.exit_game).performClick();
        Demo.confirmExit();
        assertNull(ball(main));
    }

    @Test
    public void tapOpensAccountCentreWithBridge() throws Exception {
        MainActivity main = Demo.main();
        String user = Demo.register(main);
        main.findViewById(R.id.sub_data).performClick();
        // The sub_data and sub_update clicks give the SDK role data, which getRoleInfo later
        // reports as role_level 2.
        main.findViewById(R.id.sub_update).performClick();
        Demo.idle();

        tap(ball(main));
        FloatSlideView menu = (FloatSlideView) onScreen(main, FloatSlideView.class, null);
        assertTrue(menu.isShow());
        assertEquals(View.GONE, ball(main).getVisibility());
        // Tapping the mongolian view closes the menu and shows the ball again. The 600 ms of
        // looper time lets the close finish, so the menu leaves the frame.
        tap(Demo.view(main, "mongolian"));
        assertFalse(menu.isShow());
        assertEquals(View.VISIBLE, ball(main).getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertNull(onScreen(main, FloatSlideView.class, null));

        tap(ball(main));
        FloatSlideView accountCentre = (FloatSlideView) onScreen(main, FloatSlideView.class, null);
        WebView page = (WebView) Demo.view(main, "lm_account_webview");
        Demo.idleUntil("account centre", () -> shadowOf(page).getJavascriptInterface("GAMESDK") != null);
        // The page loads from StandInServer's user path. The GAMESDK interface is cast to
        // FloatSlideView.SdkJs so its methods can be called directly instead of from JavaScript.
        assertTrue(shadowOf(page).getLastLoadedUrl().startsWith(StandInServer.BASE + "user"));
        FloatSlideView.SdkJs bridge = (FloatSlideView.SdkJs) shadowOf(page).getJavascriptInterface("GAMESDK");
        JSONObject userInfo = new JSONObject(bridge.getUserInfo()).getJSONObject("user_info");
        assertEquals(user, userInfo.getString("name"));
        assertFalse(userInfo.has("password"));
        assertEquals("2", new JSONObject(bridge.getRoleInfo()).getString("role_level"));

        // UpdateMobile with false must leave the stored user's mobile empty, read straight from
        // UserDataBase by the current session id.
        bridge.UpdateMobile("false");
        try (Cursor row = UserDataBase.getInstance(main).getReadableDatabase().rawQuery("SELECT mobile FROM user WHERE user_id = ?",
                new String[]{CallbackResultService.mSession.sessionId})) {
            assertTrue(row.moveToFirst());
            assertEquals("", row.getString(0));
        }
        bridge.openThird("no.such.app", "no.such.action");

        bridge.PhoneCallTask("10086");
        Demo.view(Demo.dialog(), "yssdk_hint_right").performClick();
        Intent dial;
        // Skips other started activities until the dial intent that the hint dialog's confirm
        // produced.
        do {
            dial = shadowOf(main.getApplication()).getNextStartedActivity();
        } while (!Intent.ACTION_DIAL.equals(dial.getAction()));
        assertEquals("tel:10086", dial.getDataString());

        // showloginView asks through a hint dialog. Confirming logs out with true, opens the login
        // screen, closes the account centre and hides the ball.
        bridge.showloginView();
        Demo.view(Demo.dialog(), "yssdk_hint_right").performClick();
        Demo.idle();
        assertTrue(Demo.ret(main).contains("收到回调登出 true"));
        Demo.started(LoginActivity.class);
        assertFalse(accountCentre.isShow());
        assertEquals(View.GONE, ball(main).getVisibility());
    }

    @Test
    public void ballUnbindsBeforeItConnects_logosFollowTheDisplaySetting() {
        Application app = Demo.app();
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        // Any ball still bound by earlier test methods is released first, so the unbound count
        // taken next is the baseline.
        FlyingBall.getInstance().destroy(); // a ball that another test of this class left bound
        int unbound = shadowOf(app).getUnboundServiceConnections().size();
        // init followed at once by destroy, with no idle, means the connection never completes,
        // yet the unbound count must still rise by one.
        FlyingBall.getInstance().init(game);
        FlyingBall.getInstance().destroy();
        assertEquals(unbound + 1, shadowOf(app).getUnboundServiceConnections().size());

        FlyingBall ball = FlyingBall.getInstance();
        // With isdisplay 1 and a light_logo URL, reload stores the logo under the activity's cache
        // directory. With isdisplay 0, hasOnlineLogo turns false.
        ball.reload(game, GsonUtil.GsonToBean("{\"isdisplay\":\"1\",\"light_logo\":\"" + StandInServer.BASE + "logo.png\"}", InitResult.class));
        assertTrue(ball.hasOnlineLogo());
        assertTrue(ball.getLightLogoPath().startsWith(game.getCacheDir().getPath()));
        ball.reload(game, GsonUtil.GsonToBean("{\"isdisplay\":\"0\"}", InitResult.class));
        assertFalse(ball.hasOnlineLogo());
    }
}
