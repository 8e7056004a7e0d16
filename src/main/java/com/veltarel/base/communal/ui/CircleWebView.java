/*
 * Draws a WebView clipped to a rounded rectangle. The four corner radii default to 20 and can be
 * changed at runtime. Each draw rebuilds the clip path from the radius array before the normal
 * WebView drawing runs.
 */
package com.veltarel.base.communal.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.webkit.WebView;

public class CircleWebView extends WebView {

    private float vRadius = 20;
    private Path mPath = new Path();
    private RectF mRectF = new RectF();
    /**
     * Eight values, an x and y radius for each corner in the order top-left, top-right,
     * bottom-right, bottom-left, as Path.addRoundRect expects.
     */
    private float[] mRadiusArray = {0, 0, 0, 0, 0, 0, 0, 0};

    public CircleWebView(Context context) {
        this(context, null);
    }

    public CircleWebView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        setRoundRadius(vRadius, vRadius, vRadius, vRadius);
    }

    /**
     * @param allRadius 四角统一圆角
     */
    public void setRoundRadius(float allRadius) {
        setRoundRadius(allRadius > 0 ? allRadius : 0, allRadius > 0 ? allRadius : 0, allRadius > 0 ? allRadius : 0, allRadius > 0 ? allRadius : 0);
    }

    /**
     * @param leftTop     左上角
     * @param rightTop    右上角
     * @param rightBottom 右下角
     * @param leftBottom  左下角
     */
    public void setRoundRadius(float leftTop, float rightTop, float rightBottom, float leftBottom) {
        // Negative radii are clamped to 0, and each corner gets equal x and y radii. invalidate()
        // then redraws with the new clip.
        mRadiusArray[0] = leftTop > 0 ? leftTop : 0;
        mRadiusArray[1] = leftTop > 0 ? leftTop : 0;
        mRadiusArray[2] = rightTop > 0 ? rightTop : 0;
        mRadiusArray[3] = rightTop > 0 ? rightTop : 0;
        mRadiusArray[4] = rightBottom > 0 ? rightBottom : 0;
        mRadiusArray[5] = rightBottom > 0 ? rightBottom : 0;
        mRadiusArray[6] = leftBottom > 0 ? leftBottom : 0;
        mRadiusArray[7] = leftBottom > 0 ? leftBottom : 0;
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        int w = getWidth();
        int h = getHeight();
        int sx = getScrollX();
        int sY = getScrollY();

        mPath.reset();
        // The rectangle is shifted by the scroll offset because the canvas draws in content
        // coordinates. With scrollY 300 and height 500 it spans 300 to 800, the part now on
        // screen, so the rounded corners stay fixed while the page scrolls.
        mRectF.set(sx, sY, sx + w, sY + h);
        mPath.addRoundRect(mRectF, mRadiusArray, Path.Direction.CW);
        // Clipping must precede super.onDraw so the page content is drawn only inside the rounded
        // path.
        canvas.clipPath(mPath);

        super.onDraw(canvas);
    }
}
