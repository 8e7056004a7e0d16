package com.veltarel.sdk.ui.fragment;

import android.view.View;

import com.veltarel.sdk.ui.BaseFragment;

/**
 * Stand-in for the carrier one-tap phone login: that login is a sign-in service which no package
 * here provides, so this plain screen only goes on to the phone + SMS code login.
 */
public class PhoneLoginAuthFragment extends BaseFragment {

    private View phoneLogin;

    @Override
    protected void getExtraParams() {
    }

    @Override
    protected void loadViewLayout() {
        // Layout looked up by name; it must contain a view with id pb_phone_auth_login.
        setContentView("yssdk_login_phone_auth");
    }

    @Override
    protected void findViewById() {
        phoneLogin = findViewById("pb_phone_auth_login");
    }

    @Override
    protected void setListener() {
        phoneLogin.setOnClickListener(this);
    }

    @Override
    protected void processLogic() {
    }

    @Override
    protected void onSingleClick(View v) {
        if (v == phoneLogin) {
            // The only way on from this screen: the phone + SMS code login.
            mFragmentCallBack.jump(PhoneLoginFragment.class, null);
        }
    }

    @Override
    protected void onFastClick(View v) {
    }

    @Override
    public boolean onBackPressed() {
        // Back always leads to the account login, whatever screen came before.
        mFragmentCallBack.jump(LoginFragment.class, null);
        return true;
    }
}
