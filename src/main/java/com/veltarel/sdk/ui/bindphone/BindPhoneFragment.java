package com.veltarel.sdk.ui.bindphone;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.veltarel.sdk.ui.fragment.LoginContract;
import com.veltarel.sdk.ui.fragment.PhoneRegisterFragment;
import com.veltarel.sdk.util.ResourceUtil;

/**
 * Binds a phone to the account just logged in: the phone register screen without its links to
 * other screens; its button checks the SMS code, and back skips the binding. Either way the login
 * result is then reported.
 */
public class BindPhoneFragment extends PhoneRegisterFragment {

    private LoginContract.Presenter mPresenter;
    private EditText phoneNumber;
    private EditText code;
    private int bindId;

    @Override
    protected void processLogic() {
        super.processLogic();
        phoneNumber = (EditText) findViewById(ResourceUtil.getId(mActivity, "pb_register_phone_number"));
        code = (EditText) findViewById(ResourceUtil.getId(mActivity, "pb_register_phone_code"));
        bindId = ResourceUtil.getId(mActivity, "pb_register_phone_register");
        ((TextView) findViewById(bindId)).setText("绑定");
        findViewById(ResourceUtil.getId(mActivity, "tv_pb_register_jump_login_phone")).setVisibility(View.GONE);
        findViewById(ResourceUtil.getId(mActivity, "pb_register_phone_agreement")).setVisibility(View.GONE);
    }

    @Override
    protected void onSingleClick(View v) {
        if (v.getId() == bindId) {
            mPresenter.phoneRegister(3, phoneNumber.getText().toString().trim(), code.getText().toString().trim(), false);
        } else {
            super.onSingleClick(v);
        }
    }

    @Override
    public void setPresenter(LoginContract.Presenter presenter) {
        super.setPresenter(presenter);
        mPresenter = presenter;
    }

    @Override
    public void completeBindPhone() {
        mPresenter.callBackLoginResult();
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    @Override
    public boolean onBackPressed() {
        completeBindPhone();
        return true;
    }
}
