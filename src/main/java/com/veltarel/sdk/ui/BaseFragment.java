package com.veltarel.sdk.ui;

import android.app.Fragment;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.veltarel.sdk.apiAndCallback.Constants;
import com.veltarel.sdk.ui.fragment.BackHandlerHelper;
import com.veltarel.sdk.ui.fragment.FragmentBackHandler;
import com.veltarel.sdk.util.ResourceUtil;

/**
 * Base of the login screens. onCreateView runs the hooks in the order getExtraParams,
 * loadViewLayout (which calls setContentView), findViewById, setListener, processLogic.
 * Clicks reach onSingleClick, or onFastClick when they come within Constants.CLICK_INTER of the
 * last accepted one.
 */
public abstract class BaseFragment extends Fragment implements View.OnClickListener, FragmentBackHandler {

    /**
     * Results with any other request code are ignored.
     */
    private static final int PERMISSION_REQUEST_CODE = 1001;

    /**
     * Agreement tick, kept across the screens (each jump makes a new fragment).
     */
    protected static boolean isAgree;

    /**
     * The host activity, set in onAttach.
     */
    protected BaseActivity mActivity;

    /**
     * The host's screen switch, set in onAttach.
     */
    protected FragmentCallBack mFragmentCallBack;

    private LayoutInflater mInflater;
    private ViewGroup mContainer;
    private View mRootView;
    private long lastClickTime = 0;
    private PermissionFragment.PermissionListener mPermissionListener;

    /**
     * Implemented by the activity that hosts the screens.
     */
    public interface FragmentCallBack {
        /**
         * Shows a new screen of the given class in place of the current one; args may be null.
         */
        void jump(Class<? extends Fragment> cls, Bundle args);
    }

    protected abstract void getExtraParams();

    protected abstract void loadViewLayout();

    protected abstract void findViewById();

    protected abstract void setListener();

    protected abstract void processLogic();

    protected abstract void onSingleClick(View v);

    protected abstract void onFastClick(View v);

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must extend BaseActivity and implement FragmentCallBack; otherwise these casts
        // throw.
        mActivity = (BaseActivity) context;
        mFragmentCallBack = (FragmentCallBack) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mInflater = inflater;
        mContainer = container;
        // The order matters: findViewById(String) reads mRootView, which only loadViewLayout sets
        // through setContentView. Without that call, onCreateView returns null.
        getExtraParams();
        loadViewLayout();
        findViewById();
        setListener();
        processLogic();
        return mRootView;
    }

    /**
     * Inflates the named layout as this screen's view.
     */
    protected void setContentView(String layoutName) {
        // attachToRoot is false because the fragment manager adds the view itself.
        mRootView = mInflater.inflate(ResourceUtil.getLayoutId(mActivity, layoutName), mContainer, false);
    }

    protected View findViewById(String idName) {
        return mRootView.findViewById(ResourceUtil.getId(mActivity, idName));
    }

    protected View findViewById(int id) {
        return mRootView.findViewById(id);
    }

    @Override
    public void onClick(View v) {
        long now = System.currentTimeMillis();
        // lastClickTime starts at 0, so the first click is always single. Fast clicks do not move
        // lastClickTime, so the window is measured from the last accepted click.
        if (now - lastClickTime > Constants.CLICK_INTER) {
            lastClickTime = now;
            onSingleClick(v);
        } else {
            onFastClick(v);
        }
    }

    @Override
    public boolean onBackPressed() {
        return BackHandlerHelper.handleBackPress(this);
    }

    /**
     * Removes this screen from its activity.
     */
    protected void finishFragment() {
        // Allows removal after the state is saved, at the cost of the removal possibly not being
        // kept on restore.
        getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
    }

    /**
     * Asks for the permissions not yet granted; the listener hears granted only when all are.
     */
    protected void requestPermissions(String[] permissions, boolean isForce, PermissionFragment.PermissionListener listener) {
        boolean granted = true;
        for (String permission : permissions) {
            // Activity.checkSelfPermission and Fragment.requestPermissions need API 23 or later.
            if (mActivity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                granted = false;
            }
        }
        if (granted) {
            // When all permissions are already held, the listener is called right away, before
            // this method returns.
            listener.onPermissionGranted();
            return;
        }
        // Only one request is tracked; a second call before the result arrives replaces this
        // listener.
        mPermissionListener = listener;
        requestPermissions(permissions, PERMISSION_REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != PERMISSION_REQUEST_CODE || mPermissionListener == null) {
            return;
        }
        // An empty result, as from a cancelled request, counts as denied.
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                granted = false;
            }
        }
        if (granted) {
            mPermissionListener.onPermissionGranted();
        } else {
            mPermissionListener.onPermissionDenied();
        }
        // Cleared so that a repeated result for the same request is ignored.
        mPermissionListener = null;
    }
}
