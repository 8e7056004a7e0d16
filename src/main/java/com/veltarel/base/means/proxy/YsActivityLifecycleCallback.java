/*
 * Implements Android's activity lifecycle callbacks, where the only non-empty hook is
 * onActivityStarted: it reads the entry activity class name from manifest metadata and caches it
 * in mainCls. buildFirstView lays a full-screen image over the activity's content frame, picks the
 * image by the current orientation, and fades it out over a time set in the metadata. When the
 * fade ends, the overlay is found again by its tag and removed.
 */
package com.veltarel.base.means.proxy;

import android.app.Activity;
import android.app.Application;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;

import com.veltarel.base.communal.utils.various.Logger;
import com.veltarel.base.communal.utils.various.ManifestUtil;
import com.veltarel.base.communal.utils.various.ResUtils;

@SuppressWarnings("unused")
public class YsActivityLifecycleCallback implements Application.ActivityLifecycleCallbacks {
    /**
     * Starts empty so that the first onActivityStarted call does the metadata lookup.
     */
    private String mainCls = "";
    private boolean hasSplash = false;

    void buildFirstView(Activity activity) {
        Logger.d("ys_game_sdk", "尝试覆盖闪屏");
        final FrameLayout splashLayout;
        splashLayout = new FrameLayout(activity);

        // onAnimationEnd finds the overlay by this tag, so the two strings must stay identical.
        splashLayout.setTag("game_for_splash");
        FrameLayout contentLayout = activity.findViewById(android.R.id.content);
        // Fade length in milliseconds, read from manifest metadata with 2000 passed as the
        // default.
        final int splashTimeMillis = ManifestUtil.getMetaInt(activity, "fusion_splash_time_millis", 2000);
        // The alpha goes from 1.0 to 0.0, so the image starts fully visible and is invisible when
        // the animation ends.
        Animation animation = new AlphaAnimation(1.0f, 0.0f);
        animation.setDuration(splashTimeMillis);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                Logger.d("ys_game_sdk", "onAnimationStart");
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                Logger.d("ys_game_sdk", "onAnimationEnd");
                // The content frame may not exist, so the removal is guarded; with no view
                // carrying the tag, nothing is removed.
                if (contentLayout != null) {
                    View viewWithTag = contentLayout.findViewWithTag("game_for_splash");
                    if (viewWithTag != null) {
                        contentLayout.removeView(viewWithTag);
                    }
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        int ori = activity.getResources().getConfiguration().orientation;
        Logger.d("ori:" + ori);//1竖，2横屏
        Drawable drawable = null;
        // Any orientation other than landscape or portrait leaves drawable null, so the method
        // returns before anything is added.
        if (ori == Configuration.ORIENTATION_LANDSCAPE) {
            drawable = ResUtils.getInstance().getDrawable("fusion_commonsdk_welecome_land");
        } else if (ori == Configuration.ORIENTATION_PORTRAIT) {
            drawable = ResUtils.getInstance().getDrawable("fusion_commonsdk_welecome");
        }
        // Returning here means neither the animation nor the overlay is attached to the activity.
        if (drawable == null) {
            Logger.e("drawable == null");
            return;
        }
        Logger.e("drawable:" + drawable);
        // View.setBackground exists only from API 16, so on older devices the overlay is added
        // with no image.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            splashLayout.setBackground(drawable);
        }

        // This only attaches the fade to the view, and the fade runs once the view is drawn.
        splashLayout.setAnimation(animation);

        if (contentLayout != null) {
            // Index -1 appends the overlay as the last child, so it is drawn above the existing
            // content.
            contentLayout.addView(splashLayout, -1);
        } else {
            Logger.d("content layout is null");
        }
    }

    @Override
    public void onActivityPreCreated(Activity activity, Bundle savedInstanceState) {

    }

    @Override
    public void onActivityPostCreated(Activity activity, Bundle savedInstanceState) {

    }

    @Override
    public void onActivityPreStarted(Activity activity) {

    }

    @Override
    public void onActivityPostStarted(Activity activity) {

    }

    @Override
    public void onActivityPreResumed(Activity activity) {

    }

    @Override
    public void onActivityPostResumed(Activity activity) {

    }

    @Override
    public void onActivityPrePaused(Activity activity) {

    }

    @Override
    public void onActivityPostPaused(Activity activity) {

    }

    @Override
    public void onActivityPreStopped(Activity activity) {

    }

    @Override
    public void onActivityPostStopped(Activity activity) {

    }

    @Override
    public void onActivityPreSaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityPostSaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityPreDestroyed(Activity activity) {

    }

    @Override
    public void onActivityPostDestroyed(Activity activity) {

    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

    }

    @Override
    public void onActivityStarted(Activity activity) {
        // TextUtils.isEmpty covers both null and "", so a missing metadata value is looked up
        // again on each later start.
        if (TextUtils.isEmpty(mainCls)) {
            mainCls = ManifestUtil.getMetaString(activity, "sdk_xy_entryactivity");
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {

    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }
}
