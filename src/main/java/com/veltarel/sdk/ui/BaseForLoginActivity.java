/*
 * Base class for login screens that puts their content in a transparent full-screen RelativeLayout
 * and fixes the order of setup. onCreate removes the title, sets fullscreen, installs the
 * container and then calls the subclass hooks getExtraParams, loadViewLayout, findViewById,
 * setListener and processLogic, in that order. View-based setContentView calls replace the
 * container's single child; back presses go to BackHandlerHelper first.
 */
package com.veltarel.sdk.ui;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.veltarel.sdk.ui.fragment.BackHandlerHelper;
import com.veltarel.sdk.util.ResourceUtil;

public abstract class BaseForLoginActivity extends BaseActivity implements View.OnClickListener {

    private String TAG = "---"+"BaseForLoginActivity"+"---";
    private RelativeLayout mContentView;
    protected Activity mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must come before any content is set, or the framework throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        mContentView = new RelativeLayout(this);
        mContentView.setBackgroundColor(Color.TRANSPARENT);
        // Calls super directly because this class's own setContentView override would try to add
        // the container to itself.
        super.setContentView(mContentView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Assigned before initView so the hooks can already use the resource-name helpers that
        // rely on mContext.
        mContext = this;
        initView();
    }

    protected abstract void findViewById();

    protected abstract void setListener();

    protected abstract void getExtraParams();

    protected abstract void loadViewLayout();

    protected abstract void processLogic();

    private void initView() {
        getExtraParams();
        loadViewLayout();
        findViewById();
        setListener();
        processLogic();
    }

    @Override
    public void setContentView(View view) {
        // A bare view is shown at its natural size, centred in the full-screen container.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        setContentView(view, params);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        mContentView.removeAllViews();
        mContentView.addView(view, params);
        // A clickable content view consumes taps on itself, so they do not fall through to the
        // container; a view that already has a listener is left alone.
        setStubClickListenerForView(view);
    }

    private void setStubClickListenerForView(View view) {
        if (!view.hasOnClickListeners()) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // intercept touch event for this screen
                }
            });
        }
    }

    public View getParentView() {
        return mContentView;
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    public void setContentView(int layoutId) {
        // The layout-id and name versions go straight to the window and replace the whole content,
        // container included, so they skip the centring and the tap stub.
        super.setContentView(layoutId);
    }

    public void setContentView(String resName) {
        super.setContentView(ResourceUtil.getLayoutId(mContext, resName));
    }

    @Override
    public View findViewById(int id) {
        return super.findViewById(id);
    }

    public View findViewById(String resName) {
        return super.findViewById(ResourceUtil.getId(mContext, resName));
    }

    @Override
    public void onBackPressed() {
        if (!BackHandlerHelper.handleBackPress(this)) {
            super.onBackPressed();
        }
    }
}
