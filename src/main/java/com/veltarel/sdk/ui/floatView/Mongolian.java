/*
 * A touch-catching layout: it paints a fully transparent rectangle beneath its children and
 * consumes every touch event, so nothing behind it receives touches, and it fires the click
 * callback once per finger lift.
 */
package com.veltarel.sdk.ui.floatView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import com.veltarel.base.communal.utils.various.Logger;

/**
 * 透明浮层，拦截触摸事件，手指抬起时回调点击监听
 */
public class Mongolian extends LinearLayout {
    private OnClickMongoListener mListener;

    public Mongolian(Context context) {
        super(context);
    }

    public Mongolian(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Mongolian(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public Mongolian(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * The 00 alpha in the colour makes the rectangle invisible; a new Paint is created on each
     * draw.
     */
    @Override
    protected void dispatchDraw(Canvas canvas) {
        Paint paint = new Paint();
        int color = Color.parseColor("#00ffffff");
        paint.setColor(color);
        canvas.drawRect(0, 0, getWidth(), getHeight(), paint);

        super.dispatchDraw(canvas);
    }

    /**
     * Returning true for ACTION_DOWN is what makes the view receive the later MOVE and UP events
     * of the same gesture. Only UP triggers the listener, so a drag also counts as a click.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Logger.d("onMongoClick event=" + event.getAction());
        if (event.getAction() == MotionEvent.ACTION_UP) {
            mListener.onMongoClick();
        }
        return true;
    }

    public interface OnClickMongoListener {
        void onMongoClick();
    }

    public void setMongoClickListener(OnClickMongoListener listener) {
        this.mListener = listener;
    }
}
