/*
 * A floating panel view whose size follows the screen. In portrait it takes eight ninths of the
 * window width and the full screen height. In landscape it takes three fifths of the width and the
 * full height, pinned to the parent's left edge. The layout is inflated once in the constructor,
 * and fragments go into the container that getFragmentContainerId resolves.
 */
package com.veltarel.sdk.ui.fragment.view;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.veltarel.sdk.util.ResourceUtil;
import com.veltarel.sdk.util.ScreenInfoUtils;

public class FragmentFloat extends AbstractView {
    private Activity mContext;
    private boolean mIsPortrait;

    private static final String TAG = "======" + FragmentFloat.class.getSimpleName() + "======";

    public FragmentFloat(Activity context, boolean isPortrait) {
        super(context);
        mIsPortrait = isPortrait;
        mContext = context;

        init();
    }

    @Override
    public LayoutParams layoutParams() {
        LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        int expectWidth;
        int expectHeight;
        if (mIsPortrait) {
            // Dividing before multiplying truncates first: a width of 1080 px gives 1080 / 9 =
            // 120, times 8 = 960; a width of 1000 px gives 111 * 8 = 888.
            expectWidth = ScreenInfoUtils.getWindowWidth(mContext) / 9 * 8;
            expectHeight = ScreenInfoUtils.getScreenHeight(mContext);
            params.width = expectWidth;
            params.height = expectHeight;

        } else{
            expectHeight = ScreenInfoUtils.getScreenHeight(mContext);
            // For example, a width of 1920 px gives 1920 / 5 = 384, times 3 = 1152.
            expectWidth = ScreenInfoUtils.getWindowWidth(mContext) / 5 * 3;
            params.width = expectWidth;
            params.height = expectHeight;
            params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        }
        return params;
    }

    @Override
    public int getFragmentContainerId() {
        return ResourceUtil.getId(mContext, "pb_fl_content");
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(ResourceUtil.getLayoutId(mContext, "pb_activity_float"), this);
    }
}
