/*
 * Runs the phone-number registration screen: it binds views by resource name, turns clicks into
 * navigation, a help dialog or calls on the login presenter, and takes the presenter's results
 * back through the LoginContract.View callbacks. The presenter is built in onAttach and reaches
 * this fragment only through setPresenter, and every presenter call here depends on that.
 * setListener attaches to fields filled by findViewById, so binding must come first. Login success
 * and a finished real-name check report the result and close the host activity, while one cached
 * progress dialog is shared by showLoading and dismissLoading.
 */
package com.veltarel.sdk.ui.fragment;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.veltarel.base.communal.utils.various.Logger;
import com.veltarel.sdk.LoginActivity;
import com.veltarel.sdk.apiAndCallback.Constants;
import com.veltarel.sdk.ui.BaseFragment;
import com.veltarel.sdk.ui.HelpDialog;
import com.veltarel.sdk.ui.realname.RealNameFragment;
import com.veltarel.sdk.ui.weight.CountDownTimerButton;
import com.veltarel.sdk.util.DialogHelper;
import com.veltarel.sdk.util.ResourceUtil;
import com.veltarel.sdk.util.ToastUitl;

/**
 * 手机注册界面
 */
public class PhoneRegisterFragment extends BaseFragment  implements LoginContract.View{
    //输入手机号码
    private EditText phoneNumber;
    //输入验证码
    private EditText code;
    //手机登录
    private TextView phoneLogin;
    //帮助
    private TextView help;
    //获取验证码
    private TextView getCode;
    //注册按钮
    private Button phoneRegisterBtn;
    //切换到账号注册
    private TextView accountRegisterBtn;
    //网络协议
    private TextView agreement;

    /**
     * Time in milliseconds of the last register click, used to drop clicks that arrive within
     * Constants.CLICK_INTER of the one before.
     */
    private long currClickTime = 0;

    /**
     * Never read or written.
     */
    private long currClickTime2 = 0;
    /**
     * Progress dialog created lazily by showLoading and reset to null by dismissLoading.
     */
    private Dialog dialog;
    private LoginContract.Presenter mPresenter;

    public static PhoneRegisterFragment newInstance(){
        return new PhoneRegisterFragment();
    }

    @Override
    protected void findViewById() {
        // Each view is found by its resource name through ResourceUtil, so these names must match
        // the layout set in loadViewLayout.
        phoneNumber = (EditText) findViewById(ResourceUtil.getId(mActivity,"pb_register_phone_number"));
        code = (EditText) findViewById(ResourceUtil.getId(mActivity,"pb_register_phone_code"));
        phoneLogin = (TextView) findViewById(ResourceUtil.getId(mActivity,"tv_pb_register_jump_login_phone"));
        help = (TextView) findViewById(ResourceUtil.getId(mActivity,"pb_register_phone_help"));
        getCode = (TextView) findViewById(ResourceUtil.getId(mActivity,"pb_register_phone_get_code"));
        phoneRegisterBtn = (Button) findViewById(ResourceUtil.getId(mActivity,"pb_register_phone_register"));
        accountRegisterBtn = (TextView) findViewById(ResourceUtil.getId(mActivity,"pb_register_phone_agreement"));

    }

    @Override
    protected void loadViewLayout() {
        setContentView("yssdk_register_phone");
    }

    @Override
    protected void processLogic() {

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The presenter is given this view; mPresenter is only assigned in setPresenter, so the
        // click handlers below rely on it being set before the first click.
        new LoginPresenter(this).start();
    }

    @Override
    protected void setListener() {
        phoneLogin.setOnClickListener(this);
        help.setOnClickListener(this);
        getCode.setOnClickListener(this);
        phoneRegisterBtn.setOnClickListener(this);
        accountRegisterBtn.setOnClickListener(this);
    }

    @Override
    protected void onFastClick(View v) {

    }

    @Override
    protected void onSingleClick(View v) {
        if(phoneLogin == v){
            //手机登录
            LoginActivity.recordLog(mActivity,3);
            mFragmentCallBack.jump(PhoneLoginFragment.class,null);
        }else if(help == v){
            //帮助
            LoginActivity.recordLog(mActivity,6);
            HelpDialog dialog = new HelpDialog(mActivity);
            dialog.show();
        }else if(getCode == v){
            //获取验证码
            mPresenter.getCode(2,phoneNumber.getText().toString().trim());
        }else if(phoneRegisterBtn == v) {
            //注册
            long time = System.currentTimeMillis();
            // A click inside the interval is dropped but still moves the mark, so a burst keeps
            // the button locked: with an interval of 500 ms, clicks at 0, 400 and 800 ms send only
            // the first, because the third is measured from 400, not 0.
            if(time - currClickTime < Constants.CLICK_INTER) {
                currClickTime = time;
                return;
            }
            currClickTime = time;
            // Phone number and code are trimmed first, so surrounding spaces never reach the
            // presenter.
            mPresenter.phoneRegister(3, phoneNumber.getText().toString().trim(), code.getText().toString().trim(), true);

        }else if(accountRegisterBtn == v){
            //切换到账号注册界面
            LoginActivity.recordLog(mActivity,2);
            mFragmentCallBack.jump(AccountRegisterFragment.class,null);

        }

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
    public void selectRegisterMethod(int index) {

    }

    @Override
    public void showCodeCountdown() {
        // A new countdown wrapper is built around the get-code view on each call rather than kept
        // in a field.
        CountDownTimerButton countDownTimerButton = new CountDownTimerButton(getCode);
        countDownTimerButton.start();
    }


    @Override
    public void showLoginSuccess() {
        // getActivity is null once the fragment is detached, hence the check before finishing.
        mPresenter.callBackLoginResult();
        //关闭
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    @Override
    public void showLoading(String msg) {
        // The dialog is only built when none is cached, so a call while one exists shows the old
        // dialog with its first message and ignores msg.
        if (dialog == null) {
            dialog = DialogHelper.showProgress(mActivity,  msg,false);
        }
        dialog.show();
    }

    @Override
    public void showRealNamePop(boolean isFromLogin) {
        Bundle bundle = new Bundle();
        // from_type is 1 when the real-name step comes from login and 0 otherwise.
        bundle.putInt("from_type",isFromLogin?1:0);
        mFragmentCallBack.jump(RealNameFragment.class,bundle);
    }

    @Override
    public void showBindPhonePop() {

    }

    @Override
    public void dismissLoading() {
        // Any exception from dismiss is only printed; the finally clears the field either way, so
        // the next showLoading builds a fresh dialog with its own message.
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

    @Override
    public void completeBindPhone() {

    }

    @Override
    public void completeRealName() {
        // Real-name completion ends the flow the same way as showLoginSuccess.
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
        // With more than one fragment in the support fragment manager the base class handles back;
        // with one or none, back goes to LoginFragment and is consumed. If the activity or its
        // fragment list is null, the fragment finishes itself instead.
        if(mActivity!=null && mActivity.getSupportFragmentManager().getFragments()!=null) {
            int size = mActivity.getSupportFragmentManager().getFragments().size();
            Logger.d("size==" + size);
            if (size > 1) {
                return super.onBackPressed();
            } else {
                mFragmentCallBack.jump(LoginFragment.class, null);
                return true;
            }
        }
        else{
            finishFragment();
            return true;
        }
    }

    @Override
    protected void getExtraParams() {

    }

    @Override
    public boolean agreementIsChecked() {
        // This screen always answers false here.
        return false;
    }

    @Override
    public void hidePopwindow() {

    }

}
