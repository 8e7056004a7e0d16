/*
 * Boots the demo the way a user would and saves a screenshot at each step. Accepting the splash's
 * consent dialog starts MainActivity. The next showing dialog other than the consent is taken as
 * the permission step and accepted, then the test waits for init success and opens the login
 * screen. png numbers its files through the shot counter in call order, so they sort as splash,
 * consent, permission, main, login.
 */
package com.veltarel.sdk.demo;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.veltarel.base.communal.element.SplashScreenActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start (README: mvn -Pstart test): the stand-in server and the demo booted as Android boots
 * it, up to the SDK's login screen. Prints MainActivity's result text and writes a PNG of each
 * screen shown under target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DemoStart {
    private int shot;

    @Test
    public void start() throws Exception {
        Demo.app();
        SplashScreenActivity splash = Demo.splash();
        Dialog consent = Demo.dialog();
        png("splash", splash.getWindow().getDecorView());
        png("consent", consent.getWindow().getDecorView());
        Demo.view(consent, "tv_ok").performClick();

        MainActivity main = Robolectric.buildActivity(MainActivity.class, Demo.started(MainActivity.class)).setup().get();
        // Demo.dialog idles before returning the latest dialog. The reference check against
        // consent means only a newer dialog can end the wait.
        Demo.idleUntil("the permission step", () -> Demo.dialog() != null && Demo.dialog().isShowing()
                && Demo.dialog() != consent);
        png("permission", Demo.dialog().getWindow().getDecorView());
        Demo.view(Demo.dialog(), "tv_ok").performClick();
        Demo.idleUntil("init", () -> Demo.ret(main).contains("初始化成功"));

        Activity login = Demo.loginScreen();
        Demo.idle();
        png("main", main.getWindow().getDecorView());
        png("login", login.getWindow().getDecorView());
        System.out.println("tv_ret:\n" + Demo.ret(main));
    }

    private void png(String name, View view) throws Exception {
        // The view is measured at exactly 720 wide and at most 1280 high, then laid out at its
        // measured size so draw has bounds to work with.
        view.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.AT_MOST));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        // Math.max(1, ...) keeps createBitmap from being given zero height, which it rejects, when
        // a view measures 0 high.
        Bitmap bitmap = Bitmap.createBitmap(view.getMeasuredWidth(), Math.max(1, view.getMeasuredHeight()),
                Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        File file = new File(dir, String.format("%02d-%s.png", ++shot, name));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen: " + file);
    }
}
