/*
 * A form fragment that collects a real name and a payment account and hands them to a
 * LoginPresenter through submitWithdrawal. On display it builds an HTML prompt that embeds the
 * session's stored real name, and the session's config decides whether the close button shows. The
 * presenter is created on attach and arrives through setPresenter. The close button and the
 * completeRealName view callback both end by finishing the host activity. Most other
 * LoginContract.View callbacks do nothing here.
 */
package com.veltarel.sdk.ui.withdrawal;

import android.app.Dialog;
import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.veltarel.sdk.CallbackResultService;
import com.veltarel.sdk.apiAndCallback.Constants;
import com.veltarel.sdk.ui.BaseFragment;
import com.veltarel.sdk.ui.fragment.LoginContract;
import com.veltarel.sdk.ui.fragment.LoginPresenter;
import com.veltarel.sdk.util.DialogHelper;
import com.veltarel.sdk.util.ResourceUtil;
import com.veltarel.sdk.util.ToastUitl;

public class AlipayAccount extends BaseFragment implements LoginContract.View {

    private EditText realName, alipayAccount;
    private Button addAlipayAccount;
    private ImageView mCloseIv;
    /**
     * Read from the from_type argument; it is 0 when the key is absent and is passed unchanged to
     * submitWithdrawal.
     */
    public int alipayAccountType;
    /**
     * Null when from_page is missing; an empty or null value makes completeRealName report the
     * login result before finishing.
     */
    private String pageFrom;

    private TextView bindWithdrawalTips;

    private Dialog dialog;

    /**
     * Epoch milliseconds of the last submit press, used to drop repeated presses.
     */
    private long currClickTime = 0;

    private LoginContract.Presenter mPresenter;

    @Override
    protected void findViewById() {
        bindWithdrawalTips = (TextView) findViewById(ResourceUtil.getId(mActivity, "pb_bind_withdrawal_tips"));
        realName = (EditText) findViewById(ResourceUtil.getId(mActivity, "pb_bind_withdrawal_alipay_real_name"));
        alipayAccount = (EditText) findViewById(ResourceUtil.getId(mActivity, "pb_bind_withdrawal_alipay_account"));
        addAlipayAccount = (Button) findViewById(ResourceUtil.getId(mActivity, "pb_bind_withdrawal_alipay_commit"));
        mCloseIv = (ImageView) findViewById(ResourceUtil.getId(mActivity, "pb_bind_withdrawal_alipay_close"));
    }

    @Override
    protected void loadViewLayout() {
        setContentView("yssdk_bind_withdrawal_alipay");
    }

    @Override
    protected void processLogic() {
        if (CallbackResultService.mSession != null) {
            int loginRealNameCfg = CallbackResultService.mSession.loginRealNameCfg;

            String tips = "请填写";

            // This local shadows the realName input field; it holds the session's stored name and
            // is used only for the prompt.
            String realName = CallbackResultService.mSession.realName;

            // A non-empty name is wrapped in a font tag with a fixed colour, which Html.fromHtml
            // then renders. For example, a name N gives 请填写<font …>N</font>真实姓名和支付宝账号, while an
            // empty name gives 请填写真实姓名和支付宝账号.
            if (!realName.isEmpty()) {
                realName = "<font color=\'#ed143d\'>" + realName + "</font>";
            }
            tips += realName + "真实姓名和支付宝账号";

            bindWithdrawalTips.setText(Html.fromHtml(tips));

            // A config value of 1 hides the close button and any other value shows it; with no
            // session, neither the prompt nor the button visibility is changed.
            if (loginRealNameCfg == 1) {
                mCloseIv.setVisibility(View.GONE);
            } else {
                mCloseIv.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        //创建Presenter
        new LoginPresenter(this).start();
    }

    @Override
    protected void setListener() {
        addAlipayAccount.setOnClickListener(this);
        mCloseIv.setOnClickListener(this);
    }

    @Override
    protected void getExtraParams() {
        if (getArguments() != null) {
            alipayAccountType = getArguments().getInt("from_type");
            pageFrom = getArguments().getString("from_page");
        }
    }

    @Override
    protected void onSingleClick(View v) {
        if (addAlipayAccount == v) {
            long currentTimeMillis = System.currentTimeMillis();
            // Presses within CLICK_INTER of the previous one are dropped but still reset the
            // timestamp, so continuous quick tapping stays ignored until there is a pause of at
            // least CLICK_INTER.
            if (currentTimeMillis - currClickTime < Constants.CLICK_INTER) {
                currClickTime = currentTimeMillis;
                return;
            }
            currClickTime = currentTimeMillis;
            // The typed name and account are passed as entered, with no checks here.
            mPresenter.submitWithdrawal(alipayAccountType, realName.getText().toString(), alipayAccount.getText().toString());
        } else if (mCloseIv == v) {
            // Closing shares the completion path, so it may report the login result and always
            // finishes the host activity when the fragment is attached.
            completeRealName();
        }
    }

    @Override
    protected void onFastClick(View v) {

    }

    @Override
    public void showLoading(String msg) {
        if (mActivity == null) {
            return;
        }
        // An existing dialog is reused, so msg applies only when a new dialog is created after
        // dismissLoading.
        if (dialog == null) {
            dialog = DialogHelper.showProgress(mActivity, msg, false);
        }
        dialog.show();
    }

    @Override
    public void dismissLoading() {
        try {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Clearing the dialog in finally forces the next showLoading to build a fresh dialog,
            // even if dismiss threw.
            dialog = null;
        }
    }

    @Override
    public void showToast(String msg) {
        ToastUitl.ToastMessage(mActivity, msg);
    }

    @Override
    public void completeRealName() {
        // Unlike the real-name form, only the login result is reported here, and only when no
        // from_page was given.
        if (TextUtils.isEmpty(pageFrom)) {
            mPresenter.callBackLoginResult();
        }
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    @Override
    public void setPresenter(LoginContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public boolean onBackPressed() {
        return true;
    }

    /**
     * This and the remaining callbacks are no-ops; screenshot and agreementIsChecked always return
     * false.
     */
    @Override
    public void showPopLoading() {

    }

    @Override
    public boolean screenshot() {
        return false;
    }

    @Override
    public void showScreenShotSucc() {

    }

    @Override
    public void showLoginNotice() {

    }

    @Override
    public void showLoginSwitch(int loginType) {

    }

    @Override
    public void showLoginSuccess() {

    }

    @Override
    public void showTitle(String title) {

    }

    @Override
    public void showLastAccount(String user, String pwd) {

    }

    @Override
    public void showHistoryAccount(String user, String pwd) {

    }

    @Override
    public void showFastRegisterAccount(String[] accountPwd) {

    }

    @Override
    public void completeBindPhone() {

    }

    @Override
    public void hidePopwindow() {

    }

    @Override
    public void showForgetPop() {

    }

    @Override
    public void showBindPhonePop() {

    }

    @Override
    public boolean agreementIsChecked() {
        return false;
    }

    @Override
    public void showPhoneEmpty() {

    }

    @Override
    public void showCodeCountdown() {

    }

    @Override
    public void selectRegisterMethod(int registerMethodType) {

    }

    @Override
    public void setLoginEnabled(boolean enableLogin) {

    }

    @Override
    public void setLoginSwitchLimit(boolean showLimit) {

    }

    @Override
    public void showRealNamePop(boolean needRealName) {

    }
}
