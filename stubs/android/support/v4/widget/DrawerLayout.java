// Stand-in for the Android support library's android.support.v4.widget.DrawerLayout (support-core-ui).
package android.support.v4.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * A small working drawer layout with the members ActicitySide calls: child views whose
 * layout_gravity is start/left or end/right are drawers, the others are the content.
 * Drawers open and close at once (no animation, no swipe): open sends the slide offset 1 and then
 * onDrawerOpened; close sends the slide offset 0 while isDrawerOpen is still true and then
 * onDrawerClosed. A tap outside an open drawer closes it.
 */
public class DrawerLayout extends FrameLayout {
    /**
     * With this mode the library's setDrawerLockMode also closes an open drawer; this stub's
     * leaves it open.
     */
    public static final int LOCK_MODE_LOCKED_CLOSED = 1;

    private static final int STATE_IDLE = 0;
    private static final int STATE_SETTLING = 2;

    /** Dim colour drawn over the content while a drawer is open. */
    private static final int SCRIM_COLOR = 0x99000000;

    private final List<DrawerListener> mListeners = new ArrayList<>();

    public DrawerLayout(Context context) {
        super(context);
    }

    public DrawerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DrawerLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void addDrawerListener(DrawerListener listener) {
        mListeners.add(listener);
    }

    /**
     * Kept for the callers; without swipe gestures the lock mode changes nothing here
     * (openDrawer works in every mode, as in the library).
     */
    public void setDrawerLockMode(int lockMode) {
    }

    /**
     * The library throws IllegalArgumentException for a view that is not a drawer; this stub opens
     * it anyway.
     */
    public void openDrawer(View drawerView) {
        LayoutParams lp = (LayoutParams) drawerView.getLayoutParams();
        if (lp.open) {
            return;
        }
        drawerView.setVisibility(VISIBLE);
        for (DrawerListener l : new ArrayList<>(mListeners)) {
            l.onDrawerStateChanged(STATE_SETTLING);
            l.onDrawerSlide(drawerView, 1f);
        }
        lp.open = true;
        invalidate();
        for (DrawerListener l : new ArrayList<>(mListeners)) {
            l.onDrawerOpened(drawerView);
            l.onDrawerStateChanged(STATE_IDLE);
        }
    }

    /**
     * Private here; in the library closeDrawer(View) is public and animates.
     */
    private void closeDrawer(View drawerView) {
        LayoutParams lp = (LayoutParams) drawerView.getLayoutParams();
        if (!lp.open) {
            return;
        }
        for (DrawerListener l : new ArrayList<>(mListeners)) {
            l.onDrawerStateChanged(STATE_SETTLING);
            l.onDrawerSlide(drawerView, 0f);
        }
        lp.open = false;
        drawerView.setVisibility(INVISIBLE);
        invalidate();
        for (DrawerListener l : new ArrayList<>(mListeners)) {
            l.onDrawerClosed(drawerView);
            l.onDrawerStateChanged(STATE_IDLE);
        }
    }

    /** Closes every open drawer. */
    public void closeDrawers() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (isDrawerView(child)) {
                closeDrawer(child);
            }
        }
    }

    /**
     * The library throws IllegalArgumentException for a view that is not a drawer; this stub just
     * reads the flag.
     */
    public boolean isDrawerOpen(View drawer) {
        return ((LayoutParams) drawer.getLayoutParams()).open;
    }

    private View findOpenDrawer() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (isDrawerView(child) && isDrawerOpen(child)) {
                return child;
            }
        }
        return null;
    }

    private boolean isDrawerView(View child) {
        int gravity = Gravity.getAbsoluteGravity(((LayoutParams) child.getLayoutParams()).gravity,
                getLayoutDirection()) & Gravity.HORIZONTAL_GRAVITY_MASK;
        return gravity == Gravity.LEFT || gravity == Gravity.RIGHT;
    }

    private boolean isOutside(View drawer, MotionEvent ev) {
        return ev.getX() < drawer.getLeft() || ev.getX() >= drawer.getRight()
                || ev.getY() < drawer.getTop() || ev.getY() >= drawer.getBottom();
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        // drawers start closed
        if (isDrawerView(child)) {
            child.setVisibility(INVISIBLE);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        View open = findOpenDrawer();
        if (open != null && ev.getActionMasked() == MotionEvent.ACTION_DOWN && isOutside(open, ev)) {
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        View open = findOpenDrawer();
        if (open == null) {
            return super.onTouchEvent(ev);
        }
        if (ev.getActionMasked() == MotionEvent.ACTION_UP && isOutside(open, ev)) {
            closeDrawers();
        }
        return true;
    }

    @Override
    protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
        boolean result = super.drawChild(canvas, child, drawingTime);
        if (!isDrawerView(child) && findOpenDrawer() != null) {
            canvas.drawColor(SCRIM_COLOR);
        }
        return result;
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        if (p instanceof FrameLayout.LayoutParams) {
            return new LayoutParams((FrameLayout.LayoutParams) p);
        }
        if (p instanceof ViewGroup.MarginLayoutParams) {
            return new LayoutParams((ViewGroup.MarginLayoutParams) p);
        }
        return new LayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof LayoutParams;
    }

    /**
     * Child layout params: width, height, margins and layout_gravity (start/left or end/right
     * marks a drawer).
     */
    public static class LayoutParams extends FrameLayout.LayoutParams {
        boolean open;

        public LayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
        }

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(int width, int height, int gravity) {
            super(width, height, gravity);
        }

        public LayoutParams(FrameLayout.LayoutParams source) {
            super(source);
        }

        public LayoutParams(ViewGroup.MarginLayoutParams source) {
            super(source);
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }
    }

    /**
     * Drawer events: the slide offset (0 closed .. 1 open), opened, closed and the drag state.
     */
    public interface DrawerListener {
        void onDrawerSlide(View drawerView, float slideOffset);

        void onDrawerOpened(View drawerView);

        void onDrawerClosed(View drawerView);

        void onDrawerStateChanged(int newState);
    }
}
