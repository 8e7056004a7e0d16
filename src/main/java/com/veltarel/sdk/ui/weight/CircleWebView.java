/*
 * A WebView drawn with rounded corners. setRoundRadius stores per-corner radii and requests a
 * redraw. onDraw then clips the canvas to a rounded rectangle built from those radii before the
 * page is drawn. Construction applies a radius of 20 to every corner.
 */
package com.veltarel.sdk.ui.weight;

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
     * Eight values, an x and a y radius for each corner, as Path.addRoundRect expects; both are
     * set equal, so each corner is a circular arc.
     */
    private float[] mRadiusArray = new float[]{0,0,0,0,0,0,0,0};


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

    public void setRoundRadius(float vRadius) {
        // Negative radii become 0, which gives a square corner.
        vRadius = vRadius > 0 ? vRadius : 0;
        setRoundRadius(vRadius, vRadius, vRadius, vRadius);
    }

    public void setRoundRadius(float leftTop, float rightTop, float rightBottom, float leftBottom) {
        //topLeftRadius, topLeftRadius,
        //topRightRadius, topRightRadius,
        //bottomRightRadius, bottomRightRadius,
        //bottomLeftRadius, bottomLeftRadius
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

        int scrollX = getScrollX();
        int scrollY = getScrollY();

        mPath.reset();
        // The visible area sits at the scroll offset in canvas coordinates, so the clip rectangle
        // is shifted by getScrollX and getScrollY to stay on screen while the page scrolls.
        mRectF.set(scrollX, scrollY, scrollX + getWidth(), scrollY + getHeight());

        mPath.addRoundRect(mRectF, mRadiusArray, Path.Direction.CW);
        canvas.clipPath(mPath);

        super.onDraw(canvas);
    }
}
