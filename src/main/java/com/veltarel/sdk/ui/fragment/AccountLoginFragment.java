/*
 * Account-and-password login screen within the SDK's login flow. BaseFragment hooks inflate the
 * layout, look up the views, attach click handlers and prefill the fields from the stored session.
 * mPresenter is received through setPresenter, and a LoginPresenter is created for this view in
 * onAttach. The login button passes the typed text to the presenter, which answers through the
 * LoginContract.View methods here: progress dialog, toasts, login success, real-name or bind-phone
 * steps and the login notice. Other buttons lead to registration, phone login or help via
 * mFragmentCallBack, and a drop-down lists saved accounts read from USER.DAT.
 */
package com.veltarel.sdk.ui.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.veltarel.base.communal.utils.various.Logger;
import com.veltarel.sdk.CallbackResultService;
import com.veltarel.sdk.LoginActivity;
import com.veltarel.sdk.SdkCenterManger;
import com.veltarel.sdk.adapter.SelectItemAdapter;
import com.veltarel.sdk.apiAndCallback.ApiClient;
import com.veltarel.sdk.apiAndCallback.Constants;
import com.veltarel.sdk.entry.LoginNotice;
import com.veltarel.sdk.entry.UserInfo;
import com.veltarel.sdk.ui.BaseFragment;
import com.veltarel.sdk.ui.HelpDialog;
import com.veltarel.sdk.ui.TipsDialog;
import com.veltarel.sdk.ui.bindphone.BindPhoneFragment;
import com.veltarel.sdk.ui.floatView.FloatLogView;
import com.veltarel.sdk.ui.realname.RealNameFragment;
import com.veltarel.sdk.util.AllCapTransformationMethod;
import com.veltarel.sdk.util.DialogHelper;
import com.veltarel.sdk.util.FileUtil;
import com.veltarel.sdk.util.ResourceUtil;
import com.veltarel.sdk.util.ToastUitl;
import com.veltarel.sdk.util.UserFileUtil;
import com.veltarel.sdk.util.ViewClickTimes;

import java.util.ArrayList;

public class AccountLoginFragment extends BaseFragment implements LoginContract.View {
    private EditText userName;
    private EditText password;
    private RelativeLayout userNameLayout;
    private TextView forgetPassword; //帮助按钮
    private TextView phoneLogin;
    private Button loginBtn;
    /**
     * Leads to registration in onSingleClick even though its view id mentions forget_password.
     */
    private TextView registerBtn;
    private ImageView pass_eye;
    private ImageView mLogoIv;
    private ImageView pullImage;
    /**
     * Built on the first drop-down tap in selectAccount and reused afterwards; its content is
     * selectView.
     */
    private PopupWindow selectPopupWindow;
    /**
     * Inflated once in initPopuWindow; while it is null, selectAccount cannot build the popup and
     * returns.
     */
    private View selectView;

    private LoginContract.Presenter mPresenter;
    private TextView mLogoConfigTv;//配置相关debug

    /**
     * Progress dialog created lazily by showLoading and set back to null by dismissLoading, so
     * each loading phase after a dismiss gets a fresh dialog.
     */
    private Dialog dialog;
    /**
     * Time in milliseconds of the last login tap, whether accepted or not; starting at 0 lets the
     * first tap through.
     */
    private long currClickTime = 0;

    //密码是否以明文显示
    boolean isOpen = false;

    @Override
    protected void getExtraParams() {
    }

    @Override
    protected void onFastClick(View v) {
    }

    @Override
    protected void findViewById() {
        userName = (EditText) findViewById("pb_login_account_username");
        // A TransformationMethod changes only what is displayed, so getText still returns the case
        // the user typed, and that is what gets sent to login.
        userName.setTransformationMethod(new AllCapTransformationMethod());
        password = (EditText) findViewById("pb_login_account_password");
        userNameLayout = (RelativeLayout) findViewById("pb_login_account_username_layout");
        phoneLogin = (TextView) findViewById("tv_pb_login__phone_login");
        forgetPassword = (TextView) findViewById("pb_login_account_help");
        loginBtn = (Button) findViewById("pb_login_account_login");
        registerBtn = (TextView) findViewById("pb_login_account_forget_password");
        pass_eye = (ImageView) findViewById("pb_pass_eye");
        pullImage = (ImageView) findViewById("pb_login_account_select");
        mLogoConfigTv = (TextView) findViewById("pb_log_config_tv");
    }

    @Override
    protected void loadViewLayout() {
        setContentView("yssdk_login_account");
    }

    @Override
    protected void processLogic() {
        // The saved-account list is prepared here; the popup itself is built only when the arrow
        // is tapped.
        initPopuWindow(mActivity);

        // Prefills both fields from the static session when one exists; with no session, the
        // fields stay as the layout left them.
        if (CallbackResultService.mSession != null) {
            userName.setText(CallbackResultService.mSession.userName);
            password.setText(CallbackResultService.mSession.password);
        }
    }

    @Override
    protected void setListener() {
        phoneLogin.setOnClickListener(this);
        forgetPassword.setOnClickListener(this);
        loginBtn.setOnClickListener(this);
        registerBtn.setOnClickListener(this);
        pullImage.setOnClickListener(this);
        pass_eye.setOnClickListener(this);

        // Tapping the config text in the way ViewClickTimes requires unlocks debug mode: it
        // enables SDK debugging and logging and shows the floating log view.
        ViewClickTimes.setClickTimes(mLogoConfigTv, 10, 2000, new ViewClickTimes.ViewClickListene() {
            @Override
            public void setOnClickListener() {
                Log.d("lm_sdk", "开启debug");
                SdkCenterManger.getInstance().setDebuggable(true);
                Logger.init(true);
                FloatLogView.getInstance(SdkCenterManger.getInstance().getContext()).show();
            }
        });
    }

    /**
     * LoginPresenter is constructed with this view here, before any click handler can run, and is
     * started immediately.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        //fragment加载过程中进行presenter的初始化
        new LoginPresenter(this).start();
    }

    @Override
    protected void onSingleClick(View v) {
        if (v == loginBtn) { //登录
            long clickTime = System.currentTimeMillis();

            //防止短时间内重复登录
            if (clickTime - currClickTime < Constants.CLICK_INTER) {
                // A rejected tap still moves the reference time, so taps kept closer together than
                // CLICK_INTER stay blocked. With an interval I, taps at 0, 0.6I and 1.2I let only
                // the first through, because the third is measured from 0.6I.
                currClickTime = clickTime;
                return;
            }
            currClickTime = clickTime;

            // Both fields are passed as raw text, with no trimming or empty check in this class.
            mPresenter.login(0, userName.getText().toString(), password.getText().toString());
        } else if (v == pullImage) { //历史账号下拉框
            selectAccount(mActivity);
        } else if (v == registerBtn) { // 前往注册
            // A registration config of 1 selects the real-name registration screen; any other
            // value, or a missing init result, selects AccountRegisterFragment. Both paths record
            // log event 2 first.
            if (CallbackResultService.initResult != null && CallbackResultService.initResult.getRegUiCfg()
                    == 1) { //判断是否开启最新注册
                LoginActivity.recordLog(mActivity, 2);
                mFragmentCallBack.jump(AccountRealNameRegisterFragment.class, null);
            } else {
                LoginActivity.recordLog(mActivity, 2); //记录日志
                mFragmentCallBack.jump(AccountRegisterFragment.class, null);
            }

        } else if (v == pass_eye) {
            // isOpen switches between PasswordTransformationMethod, which masks the text, and
            // HideReturnsTransformationMethod, which shows the password as plain text; the eye
            // icon follows.
            if (isOpen) {
                pass_eye.setImageResource(ResourceUtil.getDrawableId(mActivity, "yssdk_eye_close"));
                isOpen = false;
                password.setTransformationMethod(PasswordTransformationMethod.getInstance());

            } else {

                password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                pass_eye.setImageResource(ResourceUtil.getDrawableId(mActivity, "yssdk_eye_open"));
                isOpen = true;
            }

        } else if (v == forgetPassword) { //忘记密码
            LoginActivity.recordLog(mActivity, 5);
            new HelpDialog(mActivity).show();
        } else if (v == phoneLogin) {
            //跳转手机登录
            if (CallbackResultService.isAutoPhoneLogin) {
                //跳转一键登录
                mFragmentCallBack.jump(PhoneLoginAuthFragment.class, null);
            } else {
                mFragmentCallBack.jump(PhoneLoginFragment.class, null);
            }
            // The phone-login event is recorded after either jump.
            LoginActivity.recordLog(mActivity, 3);
        }
    }


    /**
     * 初始化历史登录账号下拉列表
     */
    private void initPopuWindow(Activity activity) {
        // Saved accounts come from USER.DAT in FileUtil.INFO_DIR. The click listener indexes the
        // same list given to the adapter, so a row position maps straight to its account; picking
        // one fills both fields and closes the popup.
        String fileName = FileUtil.INFO_DIR + "USER.DAT";
        Logger.d("fileName=" + fileName);
        UserFileUtil userDatFile = UserFileUtil.getInstance(fileName);
        final ArrayList<UserInfo> users = userDatFile.getUsers();
        Logger.d("users=" + users);
        selectView = LayoutInflater.from(activity).inflate(ResourceUtil.getLayoutId(activity,
                "yssdk_login_select"), null);
        ListView lv = selectView.findViewById(ResourceUtil.getId(activity,
                "pb_login_select_list_view"));
        SelectItemAdapter mAdapter = new SelectItemAdapter(activity, users);
        lv.setAdapter(mAdapter);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                UserInfo userInfo = users.get(position);
                String user = userInfo.getUserName();
                String pass = userInfo.getUserPassword();
                userName.setText(user);
                password.setText(pass);
                if (selectPopupWindow != null && selectPopupWindow.isShowing()) {
                    selectPopupWindow.dismiss();
                }
            }
        });
    }

    /**
     * Toggles the saved-account popup under the username row and flips the arrow icon to match.
     * The first call creates a focusable popup as wide as that row, and its dismiss listener
     * resets the arrow, so closing the popup by touching outside it also leaves the icon correct.
     */
    public void selectAccount(final Context context) {
        if (selectPopupWindow != null) {
            if (selectPopupWindow.isShowing()) {
                pullImage.setImageResource(ResourceUtil.getDrawableId(context, "yssdk_login_register_arrow_down"));
                selectPopupWindow.dismiss();
            } else {
                pullImage.setImageResource(ResourceUtil.getDrawableId(context, "yssdk_login_register_arrow_up"));
                selectPopupWindow.showAsDropDown(userNameLayout);
            }
        } else {
            if (selectView == null) {
                return;
            }
            // The row width is read here, at tap time, when layout has already measured it.
            selectPopupWindow = new PopupWindow(selectView, userNameLayout.getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT, true);
            selectPopupWindow.setBackgroundDrawable(context.getResources().getDrawable(ResourceUtil.getDrawableId(context, "yssdk_login_select_bg")));
            selectPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    pullImage.setImageResource(ResourceUtil.getDrawableId(context, "yssdk_login_register_arrow_down"));
                }
            });
            pullImage.setImageResource(ResourceUtil.getDrawableId(context, "yssdk_login_register_arrow_up"));
            selectPopupWindow.showAsDropDown(userNameLayout);
        }
    }


    /**
     * Contract callbacks with empty bodies have no effect on this screen.
     */
    @Override
    public void showTitle(String title) {

    }

    /**
     * Reports the login result through the presenter before closing the host activity; getActivity
     * is null once the fragment is detached, hence the check.
     */
    @Override
    public void showLoginSuccess() {
        mPresenter.callBackLoginResult();
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    /**
     * is_adult is not used; the real-name screen always opens with from_type 0.
     */
    @Override
    public void showRealNamePop(boolean is_adult) {
        Bundle args = new Bundle();
        args.putInt("from_type", 0);
        mFragmentCallBack.jump(RealNameFragment.class, args);
    }

    @Override
    public void showBindPhonePop() {
        mFragmentCallBack.jump(BindPhoneFragment.class, null);
    }

    @Override
    public void showLoginNotice() {
        //登录公告
        if (CallbackResultService.initResult != null && CallbackResultService.initResult.getLoginNotice() != null) {
            //如果返回为空，不展示页面
            ApiClient.getInstance(mActivity).sendNoticeLog(0, CallbackResultService.initResult
                    .getLoginNotice().getId(), CallbackResultService.mSession != null ? CallbackResultService
                    .mSession.sessionId : "0");
            // The log call above sends the notice id together with the current session id, or "0"
            // when there is no session.
            LoginNotice noticeInfo = CallbackResultService.initResult.getLoginNotice();

            // Confirming and closing the notice both finish the activity, so the login screen ends
            // after the notice either way. With no notice in the init result, nothing is shown and
            // nothing is logged.
            TipsDialog dialog = DialogHelper.showTipsOnlyNoCancel(mActivity, noticeInfo.getTitle(), noticeInfo
                    .getContent(), "好的, 我知道了");
            dialog.setOnConfirmListener(new TipsDialog.TipsActionListener() {
                @Override
                public void onConfirm() {
                    mActivity.finish();
                }
            });
            dialog.setOnCloseListener(new TipsDialog.TipsCloseListener() {
                @Override
                public void onClose() {
                    mActivity.finish();
                }
            });
        }
    }

    @Override
    public void hidePopwindow() {

    }

    @Override
    public void showLoading(String msg) {
        // Reuses the dialog while it exists, so the message only takes effect when a new dialog is
        // created.
        if (dialog == null) {
            dialog = DialogHelper.showProgress(mActivity, msg, false);
        }
        dialog.show();
    }

    /**
     * The finally block clears the reference even if dismiss throws, so the next showLoading
     * always builds a new dialog.
     */
    @Override
    public void dismissLoading() {
        try {
            if (dialog != null) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            dialog = null;
        }
    }

    @Override
    public void showToast(String msg) {
        ToastUitl.ToastMessage(mActivity, msg);
    }

    @Override
    public boolean screenshot() {
        return false;
    }

    @Override
    public void showScreenShotSucc() {

    }

    /**
     * Back always goes to LoginFragment and reports the event as handled.
     */
    @Override
    public boolean onBackPressed() {
        mFragmentCallBack.jump(LoginFragment.class, null);
        return true;
    }

    @Override
    public void setLoginEnabled(boolean enabled) {

    }

    @Override
    public void setLoginSwitchLimit(boolean enabled) {

    }

    @Override
    public void setPresenter(LoginContract.Presenter presenter) {
        mPresenter = presenter;
    }

    /**
     * Finishing bind-phone or real-name ends the flow the same way as a direct login success.
     */
    @Override
    public void completeBindPhone() {
        mPresenter.callBackLoginResult();
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    @Override
    public void completeRealName() {
        mPresenter.callBackLoginResult();
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    @Override
    public boolean agreementIsChecked() {
        return false;
    }

    @Override
    public void showFastRegisterAccount(String[] result) {

    }

    @Override
    public void showCodeCountdown() {

    }

    @Override
    public void showPopLoading() {

    }

    @Override
    public void showForgetPop() {

    }

    @Override
    public void showLastAccount(String userName, String password) {

    }

    @Override
    public void showHistoryAccount(String userName, String password) {

    }

    @Override
    public void showLoginSwitch(int loginType) {

    }

    @Override
    public void showPhoneEmpty() {

    }

    @Override
    public void selectRegisterMethod(int type) {

    }
}
