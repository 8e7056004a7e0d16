package com.veltarel.sdk.ui.fragment;

import android.view.View;
import android.widget.TextView;

import com.veltarel.sdk.LoginActivity;
import com.veltarel.sdk.util.ResourceUtil;

/**
 * Phone + SMS code login: the phone register screen (the account server signs a phone in or
 * registers it with the same call), with its button saying login and its phone-login link leading
 * to the account login instead.
 */
public class PhoneLoginFragment extends PhoneRegisterFragment {

    private int accountLoginId;

    @Override
    protected void processLogic() {
        // The texts are set after super.processLogic, so they replace the register screen's own.
        super.processLogic();
        // Kept so clicks on this link can be told from those the register screen handles.
        accountLoginId = ResourceUtil.getId(mActivity, "tv_pb_register_jump_login_phone");
        ((TextView) findViewById(accountLoginId)).setText("账号登录");
        ((TextView) findViewById(ResourceUtil.getId(mActivity, "pb_register_phone_register"))).setText("登录");
    }

    @Override
    protected void onSingleClick(View v) {
        if (v.getId() == accountLoginId) {
            LoginActivity.recordLog(mActivity, 1);
            mFragmentCallBack.jump(LoginFragment.class, null);
        } else {
            // Every other click, the submit button included, keeps the register screen's
            // behaviour.
            super.onSingleClick(v);
        }
    }
}
