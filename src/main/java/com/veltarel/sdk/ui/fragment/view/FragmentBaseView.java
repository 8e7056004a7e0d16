/*
 * A centred, content-sized window view. The constructor inflates a fixed layout into this view,
 * and getFragmentContainerId then resolves the fragment container's id by resource name from that
 * layout.
 */
package com.veltarel.sdk.ui.fragment.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.veltarel.sdk.util.ResourceUtil;

public class FragmentBaseView extends AbstractView {

    private Context mContext;
    private boolean mIsPortrait;

    private boolean mIsAutoLogin;

    private static final String TAG = "======" + FragmentBaseView.class.getSimpleName() + "======";

    public FragmentBaseView(Context context, boolean isPortrait, boolean isAutoLogin) {
        super(context);
        mIsPortrait = isPortrait;
        mContext = context;
        mIsAutoLogin = isAutoLogin;

        init();
    }

    @Override
    public int getFragmentContainerId() {
        // The id is looked up by name at run time, so a view with this name must exist in the
        // inflated layout.
        return ResourceUtil.getId(mContext, "pb_fl_container");
    }

    @Override
    public LayoutParams layoutParams() {
        // Wrap-content in both directions plus CENTER_IN_PARENT lets the content decide the size
        // and centres the view in its parent.
        LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        return params;
    }

    private void init() {
        // Passing this as the root attaches the inflated tree directly as children of this view.
        LayoutInflater.from(getContext()).inflate(ResourceUtil.getLayoutId(mContext, "yssdk_activity_account_login"), this);
    }
}
