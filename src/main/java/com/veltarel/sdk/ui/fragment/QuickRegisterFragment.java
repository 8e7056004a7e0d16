/*
 * Runs the quick registration screen: on setup it fills the user name with a generated value shown
 * in capitals and locked from editing, and also fills and locks the password when the init
 * result's auto-password setting is 1. Clicks go to the login screen, open the agreement or
 * privacy page in a web view, or, once the agreement box is ticked, send the name and password to
 * the login presenter for account registration. The presenter answers through the
 * LoginContract.View callbacks, which show a shared progress dialog, move on to real-name or
 * phone-binding screens, or report the result and close the host activity. Back always returns to
 * LoginFragment.
 */
package com.veltarel.sdk.ui.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.veltarel.base.communal.utils.various.Logger;
import com.veltarel.sdk.CallbackResultService;
import com.veltarel.sdk.CommonWebviewActivity;
import com.veltarel.sdk.LoginActivity;
import com.veltarel.sdk.ui.BaseFragment;
import com.veltarel.sdk.ui.PermissionFragment;
import com.veltarel.sdk.ui.bindphone.BindPhoneFragment;
import com.veltarel.sdk.ui.realname.RealNameFragment;
import com.veltarel.sdk.util.AllCapTransformationMethod;
import com.veltarel.sdk.util.DialogHelper;
import com.veltarel.sdk.util.ResourceUtil;
import com.veltarel.sdk.util.ScreenShotUtils;
import com.veltarel.sdk.util.ToastUitl;
import com.veltarel.sdk.util.Utils;

/**
 * 快速注册界面
 */
public class QuickRegisterFragment extends BaseFragment implements LoginContract.View {
    //用户名
    private EditText userName;
    //密码
    private EditText password;
    //注册
    private Button registerBtn;
    //登录
    private TextView loginBtn;
    /**
     * Progress dialog built lazily by showLoading and cleared by dismissLoading.
     */
    private Dialog dialog;

    //网络协议
    private TextView agreement;
    //是否接受协议
    private CheckBox acceptAgreement;
    /**
     * Set only through setPresenter; every presenter call below relies on it.
     */
    private LoginContract.Presenter mPresenter;
    //隐私政策
    private TextView privacyPolicy;

    public static QuickRegisterFragment getInstance() {
        return new QuickRegisterFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The presenter is handed this view here, before any view is bound.
        new LoginPresenter(this).start();
    }

    @Override
    protected void findViewById() {
        userName = (EditText) findViewById(ResourceUtil.getId(mActivity, "pb_register_account_username"));
        password = (EditText) findViewById(ResourceUtil.getId(mActivity, "pb_register_account_password"));
        registerBtn = (Button) findViewById(ResourceUtil.getId(mActivity, "pb_register_account_register"));
        loginBtn = (TextView) findViewById(ResourceUtil.getId(mActivity, "pb_register_account_login"));
        // These three are looked up through the string overload of findViewById instead of
        // ResourceUtil.getId.
        agreement = (TextView) findViewById("pb_login_agreement");
        acceptAgreement = (CheckBox) findViewById("pb_login_acceptAgreement");
        privacyPolicy = (TextView) findViewById("tv_pb_login_privacy_policy");
        // isAgree keeps the box state across view rebuilds: loading it here restores the last
        // state saved by onSingleClick.
        acceptAgreement.setChecked(isAgree);
    }


    @Override
    protected void onFastClick(View v) {
    }

    @Override
    protected void loadViewLayout() {
        setContentView("yssdk_fast_register_account");
    }

    @Override
    protected void processLogic() {
        //转大写
        userName.setTransformationMethod(new AllCapTransformationMethod());
        // The capitals set above change only what is displayed, so getText still returns the
        // generated name as created and that text is what gets registered; making the field
        // unfocusable keeps the user from editing it.
        userName.setFocusable(false);
        //默认生成一个账号
        String name = Utils.getRandomUserNameOrPassword();
        userName.setText(name);
        // The password is generated and locked only when initResult exists and getRegAutoPwdCfg()
        // returns 1; with a null init result or any other value the field is left for the user to
        // fill.
        if (CallbackResultService.initResult != null && CallbackResultService.initResult.getRegAutoPwdCfg() == 1) {
            //默认生成一个密码
            String pw = Utils.getRandomUserNameOrPassword();
            password.setText(pw);
            password.setFocusable(false);
        }
    }


    @Override
    protected void setListener() {
        registerBtn.setOnClickListener(this);
        loginBtn.setOnClickListener(this);
        agreement.setOnClickListener(this);
        privacyPolicy.setOnClickListener(this);
    }

    @Override
    protected void onSingleClick(View v) {
        // The checkbox is read into isAgree on every click, before the branch, so login and link
        // clicks also save its state for findViewById to restore.
        isAgree = acceptAgreement.isChecked();
        //登录界面
        if (loginBtn == v) {
            LoginActivity.recordLog(mActivity, 1);
            mFragmentCallBack.jump(LoginFragment.class, null);
        } else if (registerBtn == v) {
            // Registration stops here, with a toast, when the box is unticked.
            if (!acceptAgreementValidation(isAgree)) {
                return;
            }
            //快速注册
            mPresenter.accoutRegister(1, 1, userName.getText().toString().trim(), password.getText().toString().trim(), true);
        } else if (agreement == v) {
            //网络协议
            if (CallbackResultService.initResult != null && !TextUtils.isEmpty(CallbackResultService.initResult.getAgreementUrl())) {
                // The URL comes from the init result; when that result or its URL is missing, a
                // toast is shown instead of opening the page.
                LoginActivity.recordLog(mActivity, 7);
                Intent intent = new Intent(mActivity, CommonWebviewActivity.class);
                intent.putExtra("webview_url", CallbackResultService.initResult.getAgreementUrl());
                intent.putExtra("flag", 1);
                startActivity(intent);
            } else {
                ToastUitl.ToastMessage(mActivity, "获取网络协议失败");
            }

        } else if (privacyPolicy == v) {
            //隐私政策
            if (CallbackResultService.initResult != null && !TextUtils.isEmpty(CallbackResultService.initResult.getPolicyUrl())) {
                Intent intent = new Intent(mActivity, CommonWebviewActivity.class);
                intent.putExtra("webview_url", CallbackResultService.initResult.getPolicyUrl());
                intent.putExtra("flag", 1);
                startActivity(intent);
            } else {
                ToastUitl.ToastMessage(mActivity, "获取隐私协议失败");
            }

        }
    }

    /**
     * Returns whether registration may go on, showing the agreement toast when isChecked is false.
     */
    private boolean acceptAgreementValidation(boolean isChecked) {
        //协议校验
        if (!isChecked) {
            ToastUitl.ToastMessage(mActivity, "请勾选<网络服务协议与隐私协议>");
            return false;
        }
        return true;
    }

    @Override
    public void showLoginSuccess() {
        mPresenter.callBackLoginResult();
        //关闭
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    @Override
    public void showLoading(String msg) {
        if (dialog == null) {
            // Only builds a dialog when none is cached, so msg is ignored while one already
            // exists.
            dialog = DialogHelper.showProgress(mActivity, msg, false);
        }
        dialog.show();
    }

    @Override
    public void showRealNamePop(boolean isFromLogin) {
        Bundle bundle = new Bundle();
        bundle.putInt("from_type", isFromLogin ? 1 : 0);
        // from_type is 1 when the real-name step came from login, 0 otherwise.
        mFragmentCallBack.jump(RealNameFragment.class, bundle);
    }

    @Override
    public void showBindPhonePop() {
        // Phone binding is opened with no arguments.
        mFragmentCallBack.jump(BindPhoneFragment.class, null);
    }

    @Override
    public void dismissLoading() {
        // Exceptions from dismiss are only printed; the finally nulls the field so the next
        // showLoading creates a new dialog with the new message.
        try {
            if (this.dialog != null && this.dialog.isShowing()) {
                this.dialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            this.dialog = null;
        }
    }

    @Override
    public void showToast(String msg) {
        ToastUitl.ToastMessage(mActivity, msg);
    }

    @Override
    public void showScreenShotSucc() {
        try {
            // The image is named by seconds since the epoch, so two captures in the same second
            // get the same name; any failure in capture or save is only printed.
            long now = System.currentTimeMillis() / 1000;
            Bitmap bitmap = ScreenShotUtils.captureScreenWindow(mActivity);
            ScreenShotUtils.saveBitmapForSdCard(mActivity, "" + now, bitmap);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void completeBindPhone() {
        // Both completion callbacks and showLoginSuccess end the same way: report the result to
        // the presenter, then finish the host activity if the fragment is still attached.
        mPresenter.callBackLoginResult();
        //关闭
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    @Override
    public void completeRealName() {
        mPresenter.callBackLoginResult();
        //关闭
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    @Override
    public void setPresenter(LoginContract.Presenter presenter) {
        this.mPresenter = presenter;
    }


    @Override
    public boolean onBackPressed() {
        // Unlike the phone screen, back here never falls back to the base class; it always jumps
        // to LoginFragment and consumes the event.
        mFragmentCallBack.jump(LoginFragment.class, null);
        return true;
    }

    /**
     * 拉起权限提示
     */
    private void pullOnPermissionTips() {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                requestPermissions(new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, false,
                        new PermissionFragment.PermissionListener() {
                            @Override
                            public void onPermissionGranted() {
                                Logger.d("fusionlm_sdk", "onPermissionGranted");
                                mPresenter.accoutRegister(1, 1, userName.getText().toString().trim(), password.getText().toString().trim(), true);
                            }

                            @Override
                            public void onPermissionDenied() {
                                Logger.d("sdk_ys_sdk", "onPermissionDenied");
                                mPresenter.accoutRegister(1, 1, userName.getText().toString().trim(), password.getText().toString().trim(), true);
                            }
                        });
            }
        });
    }

    @Override
    public boolean agreementIsChecked() {
        return false;
    }

    @Override
    public void hidePopwindow() {

    }

    @Override
    protected void getExtraParams() {

    }

    @Override
    public void selectRegisterMethod(int index) {

    }


    @Override
    public void showPhoneEmpty() {

    }

    @Override
    public void showLoginSwitch(int type) {

    }

    @Override
    public void setLoginSwitchLimit(boolean limit) {

    }

    @Override
    public void setLoginEnabled(boolean enabled) {

    }

    @Override
    public void showLastAccount(String account, String pwd) {

    }

    @Override
    public void showHistoryAccount(String account, String pwd) {

    }

    @Override
    public void showFastRegisterAccount(String[] account) {

    }

    @Override
    public void showForgetPop() {

    }

    @Override
    public void showLoginNotice() {

    }


    @Override
    public void showCodeCountdown() {

    }

    @Override
    public void showPopLoading() {

    }

    @Override
    public void showTitle(String title) {

    }

    @Override
    public boolean screenshot() {
        return false;
    }
}
