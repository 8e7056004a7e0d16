/*
 * A form fragment that collects a name and an ID number and hands them to a LoginPresenter for
 * submission. The presenter is created when the fragment attaches and reaches the fragment through
 * setPresenter. The overridden hooks handle the layout, view lookup, arguments and listeners.
 * Closing the form, or the completeRealName view callback, may fire login callbacks and then
 * finishes the host activity. Most other LoginContract.View callbacks do nothing here.
 */
package com.veltarel.sdk.ui.realname;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.veltarel.sdk.CallbackResultService;
import com.veltarel.sdk.apiAndCallback.Constants;
import com.veltarel.sdk.ui.BaseFragment;
import com.veltarel.sdk.ui.fragment.LoginContract;
import com.veltarel.sdk.ui.fragment.LoginPresenter;
import com.veltarel.sdk.util.DialogHelper;
import com.veltarel.sdk.util.ResourceUtil;
import com.veltarel.sdk.util.ToastUitl;

public class RealNameFragment extends BaseFragment implements LoginContract.View {

    private EditText realName, idNumber;
    private Button addRealName;
    private ImageView mCloseIv;
    /**
     * Read from the from_type argument; Bundle.getInt yields 0 when the key is absent, and the
     * value is passed unchanged to submitRealName.
     */
    public int realNameType;
    /**
     * Null when the from_page argument is missing; an empty or null value makes completeRealName
     * fire the login and real-name callbacks.
     */
    private String pageFrom;

    private Dialog dialog;

    /**
     * Time of the last submit press, in epoch milliseconds, used to drop repeated presses.
     */
    private long currClickTime = 0;

    private LoginContract.Presenter mPresenter;

    @Override
    protected void findViewById() {
        realName = (EditText) findViewById(ResourceUtil.getId(mActivity, "pb_real_name_add_name"));
        idNumber = (EditText) findViewById(ResourceUtil.getId(mActivity, "pb_real_name_add_id_number"));
        addRealName = (Button) findViewById(ResourceUtil.getId(mActivity, "pb_real_name_add_commit"));
        mCloseIv = (ImageView) findViewById(ResourceUtil.getId(mActivity, "pb_real_name_close"));
    }

    @Override
    protected void loadViewLayout() {
        setContentView("yssdk_real_name_add");
    }

    @Override
    protected void processLogic() {
        // With no session, the close button keeps the visibility set in its layout.
        if(CallbackResultService.mSession != null) {
            int loginRealNameCfg = CallbackResultService.mSession.loginRealNameCfg;
            // A config value of 1 hides the close button, leaving submission as the on-screen way
            // out; any other value shows it.
            if (loginRealNameCfg == 1){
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
        addRealName.setOnClickListener(this);
        mCloseIv.setOnClickListener(this);
    }

    @Override
    protected void getExtraParams() {
        if (getArguments() != null) {
            realNameType = getArguments().getInt("from_type");
            pageFrom = getArguments().getString("from_page");
        }
    }

    @Override
    protected void onSingleClick(View v) {
        if (addRealName == v) {
            long currentTimeMillis = System.currentTimeMillis();
            // Presses closer together than CLICK_INTER are ignored, and the timestamp still moves
            // forward, so a steady run of quick taps stays ignored until there is a pause of at
            // least CLICK_INTER.
            if (currentTimeMillis - currClickTime < Constants.CLICK_INTER) {
                currClickTime = currentTimeMillis;
                return;
            }
            currClickTime = currentTimeMillis;
            // Both fields are passed exactly as typed, with no checks here.
            mPresenter.submitRealName(realNameType, realName.getText().toString(), idNumber.getText().toString());
        } else if (mCloseIv == v) {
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
        // An existing dialog is reused, so msg only takes effect when a new dialog is built after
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
            // Clearing the dialog in finally means the next showLoading always builds a fresh
            // dialog, even if dismiss threw.
            dialog = null;
        }
    }

    @Override
    public void showToast(String msg) {
        ToastUitl.ToastMessage(mActivity, msg);
    }

    @Override
    public void completeRealName() {
        // The login result and real-name completion are reported only when no from_page was given;
        // in every case the host activity finishes if the fragment is still attached.
        if(TextUtils.isEmpty(pageFrom)) {
            mPresenter.callBackLoginResult();
            mPresenter.callBackCompleteRealName();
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
    public void showLoginSwitch(int type) {

    }

    @Override
    public void showLoginSuccess() {

    }

    @Override
    public void showTitle(String msg) {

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
    public void selectRegisterMethod(int method) {

    }

    @Override
    public void setLoginEnabled(boolean enabled) {

    }

    @Override
    public void setLoginSwitchLimit(boolean limit) {

    }

    @Override
    public void showRealNamePop(boolean needRealName) {

    }
}
