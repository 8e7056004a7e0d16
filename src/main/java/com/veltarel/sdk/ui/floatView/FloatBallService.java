package com.veltarel.sdk.ui.floatView;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.veltarel.base.communal.utils.various.Logger;
import com.veltarel.sdk.util.ResourceUtil;

import java.io.File;

/**
 * 悬浮球服务：FlyingBall 绑定它，它把悬浮球画在游戏 Activity 的内容区上（不用系统悬浮窗）。
 * 点一下悬浮球打开侧边菜单（个人中心页），可拖动，松手后靠到较近的左边或右边。
 * <p>
 * The side menu is FloatSlideView, not ActicitySide: FloatSlideView lays itself over the game
 * activity's own content, the same window the ball is drawn in, and tells its opener when a tap
 * on its mask closes it (addFloatMenuCloseClick), so the ball can come back then; its logout
 * page action hides the ball (FlyingBall.disappear) and closes without that callback, so the ball
 * stays hidden. ActicitySide is a second activity: it calls displayFull(itself) just before it
 * finishes, which would leave the ball on a closing activity instead of the game.
 */
public class FloatBallService extends Service {
    /** Layout the side menu inflates (FloatSlideView.setMenuView). */
    private static final String MENU_LAYOUT = "yssdk_float_slide";
    private static final int BALL_SIZE_DP = 48;
    private static final int RED_DOT_SIZE_DP = 10;

    private final Handler mHandler = new Handler(Looper.getMainLooper());

    private Activity mActivity;
    private FrameLayout mBallView;
    private ImageView mBallImage;
    private View mRedDot;
    private FloatSlideView mSlideMenu;

    /** true while the ball is not to be shown (before displayFull and after disappear). */
    private boolean mDisappear = true;
    /** Small: half of the ball tucked behind the screen edge. */
    private boolean mSmall = false;
    /** Gravity.LEFT or Gravity.RIGHT: the edge the ball sits at. */
    private int mSide = Gravity.LEFT;
    /** Distance of the ball from the top of the content area, -1 until first placed. */
    private int mTop = -1;

    public class FlyingBallServiceBinder extends Binder {
        public FloatBallService getService() {
            return FloatBallService.this;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return new FlyingBallServiceBinder();
    }

    @Override
    public void onDestroy() {
        destroy();
        super.onDestroy();
    }

    /**
     * The activity the ball will be shown on; the ball itself waits for displayFull.
     */
    public void init(Activity activity) {
        mActivity = activity;
    }

    /**
     * New logos (FlyingBall.reload): redraw the ball if it is there.
     */
    public void reload(Activity activity) {
        if (mBallView != null) {
            updateLogo();
        }
    }

    /**
     * Shows the whole ball on the given activity.
     */
    public void displayFull(Activity activity) {
        mDisappear = false;
        mSmall = false;
        attach(activity);
        updateLogo();
        applyPosition();
        mBallView.setVisibility(View.VISIBLE);
    }

    /**
     * Shows the ball half tucked behind its edge.
     */
    public void displaySmall() {
        if (mBallView == null) {
            return;
        }
        mDisappear = false;
        mSmall = true;
        updateLogo();
        applyPosition();
        mBallView.setVisibility(View.VISIBLE);
    }

    public void disappear() {
        mDisappear = true;
        if (mBallView != null) {
            mBallView.setVisibility(View.GONE);
        }
    }

    public boolean isDisappear() {
        return mDisappear;
    }

    /**
     * Closes the side menu if it is open; the ball comes back unless it was made to disappear.
     */
    public void hidePopupWindow() {
        if (mSlideMenu != null && mSlideMenu.isShow()) {
            mSlideMenu.dismiss();
            showBallAgain();
        }
    }

    /**
     * One red dot on the ball stands for news in either place (activities or the user centre).
     * The red-dot task may call from a worker thread, so the view work goes to the main thread.
     */
    public void displayRedDot(final boolean hasActivityRed, final boolean hasUserCenterRed) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mRedDot != null) {
                    mRedDot.setVisibility(hasActivityRed || hasUserCenterRed ? View.VISIBLE : View.GONE);
                }
            }
        });
    }

    public void hideRedDot() {
        displayRedDot(false, false);
    }

    /**
     * Closes the menu and takes the ball off the activity.
     */
    public void destroy() {
        hidePopupWindow();
        if (mSlideMenu != null && mSlideMenu.getParent() != null) {
            ((ViewGroup) mSlideMenu.getParent()).removeView(mSlideMenu);
        }
        if (mBallView != null && mBallView.getParent() != null) {
            ((ViewGroup) mBallView.getParent()).removeView(mBallView);
        }
        mBallView = null;
        mBallImage = null;
        mRedDot = null;
        mSlideMenu = null;
        mActivity = null;
        mDisappear = true;
    }

    /**
     * Puts the ball on the activity's content frame, building it for that activity if needed.
     */
    private void attach(Activity activity) {
        mActivity = activity;
        if (mBallView == null || mBallView.getContext() != activity) {
            if (mBallView != null && mBallView.getParent() != null) {
                ((ViewGroup) mBallView.getParent()).removeView(mBallView);
            }
            buildBall(activity);
        }
        FrameLayout content = activity.findViewById(android.R.id.content);
        if (mBallView.getParent() != content) {
            if (mBallView.getParent() != null) {
                ((ViewGroup) mBallView.getParent()).removeView(mBallView);
            }
            int size = dp(BALL_SIZE_DP);
            content.addView(mBallView, new FrameLayout.LayoutParams(size, size));
        }
        mBallView.bringToFront();
    }

    private void buildBall(Activity activity) {
        mBallView = new FrameLayout(activity);
        mBallImage = new ImageView(activity);
        mBallImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
        mBallView.addView(mBallImage, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mRedDot = new View(activity);
        mRedDot.setBackgroundResource(ResourceUtil.getDrawableId(activity, "yssdk_float_red_dot"));
        mRedDot.setVisibility(View.GONE);
        int dot = dp(RED_DOT_SIZE_DP);
        mBallView.addView(mRedDot, new FrameLayout.LayoutParams(dot, dot, Gravity.TOP | Gravity.RIGHT));
        mBallView.setContentDescription("悬浮球");
        mBallView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openSideMenu();
            }
        });
        mBallView.setOnTouchListener(new DragListener());
    }

    /**
     * A tap on the ball: the side menu with the account centre page, over the ball's activity.
     * The ball hides while the menu is open.
     */
    private void openSideMenu() {
        Logger.d("FloatBallService openSideMenu");
        mBallView.setVisibility(View.GONE);
        mSlideMenu = FloatSlideView.getInstance(mActivity).setMenuView(MENU_LAYOUT)
                .addFloatMenuCloseClick(new FloatSlideView.floatCloseClick() {
                    @Override
                    public void OnClick(int type) {
                        showBallAgain();
                    }
                });
        mSlideMenu.show();
    }

    private void showBallAgain() {
        if (!mDisappear && mBallView != null) {
            mBallView.setVisibility(View.VISIBLE);
            mBallView.bringToFront();
        }
    }

    /**
     * Full ball: the light logo. Small ball: the logo for its edge (left or right), else the dark
     * one. The placeholder when there is no online logo or its file is not there (yet).
     */
    private void updateLogo() {
        FlyingBall fb = FlyingBall.getInstance();
        Bitmap logo = null;
        if (fb.hasOnlineLogo()) {
            if (!mSmall) {
                logo = decode(fb.getLightLogoPath());
            } else {
                logo = decode(mSide == Gravity.LEFT ? fb.getLeftLogoPath() : fb.getRightLogoPath());
                if (logo == null) {
                    logo = decode(fb.getDarkLogoPath());
                }
            }
        }
        if (logo != null) {
            mBallImage.setImageBitmap(logo);
        } else {
            mBallImage.setImageResource(ResourceUtil.getDrawableId(mActivity, "yssdk_float_ball"));
        }
    }

    private static Bitmap decode(String path) {
        if (path == null || !new File(path).exists()) {
            return null;
        }
        return BitmapFactory.decodeFile(path);
    }

    /**
     * Places the ball at its edge and height; small tucks half of it behind the edge.
     */
    private void applyPosition() {
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) mBallView.getLayoutParams();
        if (mTop < 0) {
            mTop = mActivity.getResources().getDisplayMetrics().heightPixels / 4;
        }
        int tuck = mSmall ? -lp.width / 2 : 0;
        lp.gravity = Gravity.TOP | mSide;
        lp.topMargin = mTop;
        lp.leftMargin = mSide == Gravity.LEFT ? tuck : 0;
        lp.rightMargin = mSide == Gravity.RIGHT ? tuck : 0;
        mBallView.setLayoutParams(lp);
    }

    private int dp(int dp) {
        return (int) (dp * mActivity.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Drag the ball; on release it goes to the nearer side edge. A touch that does not move is a tap.
     */
    private class DragListener implements View.OnTouchListener {
        private float mDownX;
        private float mDownY;
        private boolean mDragged;

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    mDownX = event.getRawX();
                    mDownY = event.getRawY();
                    mDragged = false;
                    break;
                case MotionEvent.ACTION_MOVE:
                    float dx = event.getRawX() - mDownX;
                    float dy = event.getRawY() - mDownY;
                    int slop = ViewConfiguration.get(v.getContext()).getScaledTouchSlop();
                    if (mDragged || Math.abs(dx) > slop || Math.abs(dy) > slop) {
                        mDragged = true;
                        v.setTranslationX(dx);
                        v.setTranslationY(dy);
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    if (mDragged) {
                        dock(v);
                    } else {
                        v.performClick();
                    }
                    break;
                case MotionEvent.ACTION_CANCEL:
                    v.setTranslationX(0);
                    v.setTranslationY(0);
                    break;
            }
            return true;
        }

        private void dock(View v) {
            View parent = (View) v.getParent();
            float centreX = v.getLeft() + v.getTranslationX() + v.getWidth() / 2f;
            mSide = centreX < parent.getWidth() / 2f ? Gravity.LEFT : Gravity.RIGHT;
            int top = (int) (v.getTop() + v.getTranslationY());
            mTop = Math.max(0, Math.min(top, parent.getHeight() - v.getHeight()));
            v.setTranslationX(0);
            v.setTranslationY(0);
            updateLogo();
            applyPosition();
        }
    }
}
