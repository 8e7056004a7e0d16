/*
 * The setup hooks have to run in a fixed order. getExtraParams must run before loadViewLayout,
 * because type decides the view's last argument, and loadViewLayout must run before any jump,
 * because jump needs containerId. Fragments move between screens by calling jump through
 * FragmentCallBack.
 */
package com.veltarel.sdk;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.veltarel.sdk.apiAndCallback.ApiClient;
import com.veltarel.sdk.apiAndCallback.Constants;
import com.veltarel.sdk.ui.BaseForLoginActivity;
import com.veltarel.sdk.ui.BaseFragment;
import com.veltarel.sdk.ui.fragment.LoginFragment;
import com.veltarel.sdk.ui.fragment.PhoneLoginAuthFragment;
import com.veltarel.sdk.ui.fragment.view.FragmentBaseView;
import com.veltarel.sdk.ui.realname.RealNameFragment;
import com.veltarel.sdk.ui.withdrawal.AlipayAccount;

/**
 * Hosts the login screens (fragments) in FragmentBaseView's container; a jump replaces the shown
 * screen. Extras: none = login; type 1 = login again; type 2 with from_page = real-name form;
 * type 3 with from_page = Alipay account form.
 */
public class LoginActivity extends BaseForLoginActivity implements BaseFragment.FragmentCallBack {

    private FragmentBaseView mView;
    private int containerId;
    private String fromPage;
    private int type;

    /**
     * Sends a step of the login / register screens to the account server's step log.
     */
    public static void recordLog(Activity activity, int step) {
        // Uses the session id as the user id, or "" when there is no session or its id is null.
        String userId = CallbackResultService.mSession != null && CallbackResultService.mSession.sessionId != null
                ? CallbackResultService.mSession.sessionId : "";
        ApiClient.getInstance(activity).userRegLog(userId, step);
    }

    @Override
    protected void getExtraParams() {
        Intent intent = getIntent();
        fromPage = intent.getStringExtra(Constants.FROM_PAGE);
        type = intent.getIntExtra("type", 0);
    }

    @Override
    protected void loadViewLayout() {
        boolean isPortrait = getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
        // The last argument is true for every type except 1 (login again).
        mView = new FragmentBaseView(this, isPortrait, type != 1);
        setContentView(mView, mView.layoutParams());
        containerId = mView.getFragmentContainerId();
    }

    @Override
    protected void findViewById() {
    }

    @Override
    protected void setListener() {
    }

    @Override
    protected void processLogic() {
        // Types 2 and 3 need a non-empty fromPage; without it they fall through to the login
        // choice. isAutoPhoneLogin is set from the init result by getInitData.
        if (type == 2 && !TextUtils.isEmpty(fromPage)) {
            jump(RealNameFragment.class, formArgs());
        } else if (type == 3 && !TextUtils.isEmpty(fromPage)) {
            jump(AlipayAccount.class, formArgs());
        } else if (CallbackResultService.isAutoPhoneLogin) {
            jump(PhoneLoginAuthFragment.class, null);
        } else {
            jump(LoginFragment.class, null);
        }
    }

    private Bundle formArgs() {
        Bundle args = new Bundle();
        args.putString(Constants.FROM_PAGE, fromPage);
        // Passes type (2 or 3 here) so the form knows which path opened it.
        args.putInt("from_type", type);
        return args;
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void jump(Class<? extends Fragment> cls, Bundle args) {
        // Each jump builds a new fragment and replaces whatever the container shows, tagged with
        // the class's simple name. Nothing goes on the back stack, so Back does not return to the
        // previous screen, and commitAllowingStateLoss lets a jump run after the state has been
        // saved.
        Fragment fragment = Fragment.instantiate(this, cls.getName(), args);
        getSupportFragmentManager().beginTransaction()
                .replace(containerId, fragment, cls.getSimpleName())
                .commitAllowingStateLoss();
    }
}
