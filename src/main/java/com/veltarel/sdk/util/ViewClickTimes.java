package com.veltarel.sdk.util;

import android.view.View;

/**
 * A hidden trigger: the listener fires once a view has been tapped the given number of times
 * within the given window.
 */
public class ViewClickTimes {

    /**
     * Sets the view's click listener. Taps count from the first one; when the window has passed
     * the count starts again with the current tap.
     */
    public static void setClickTimes(View view, final int times, final long windowMs, final ViewClickListene listener) {
        view.setOnClickListener(new View.OnClickListener() {
            // State belongs to this one listener, so taps on other views never count here.
            private int count;
            private long firstClick;

            @Override
            public void onClick(View v) {
                long now = System.currentTimeMillis();
                // The window runs from the first tap: with 5 taps in 2000 ms, taps at 0, 500 and
                // 2100 restart the count at 2100.
                if (count == 0 || now - firstClick > windowMs) {
                    count = 0;
                    firstClick = now;
                }
                count++;
                if (count >= times) {
                    // Reset before the listener runs, so the next trigger needs the full number of
                    // taps again.
                    count = 0;
                    listener.setOnClickListener();
                }
            }
        });
    }

    public interface ViewClickListene {
        void setOnClickListener();
    }
}
