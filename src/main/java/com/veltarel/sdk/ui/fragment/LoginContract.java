package com.veltarel.sdk.ui.fragment;

import com.veltarel.sdk.ui.fragment.view.BaseView;

/**
 * What the login screens show (View) and what they ask the login logic to do (Presenter).
 */
public interface LoginContract {

    interface View extends BaseView<Presenter> {

        void showTitle(String title);

        /**
         * Login finished with nothing more to fill in.
         */
        void showLoginSuccess();

        /**
         * The account must fill in its real name; true when this comes straight from a login.
         */
        void showRealNamePop(boolean isFromLogin);

        void showBindPhonePop();

        /**
         * The login result is already reported; the notice of the init data is to be shown.
         */
        void showLoginNotice();

        void hidePopwindow();

        void showLoading(String msg);

        void dismissLoading();

        void showToast(String msg);

        boolean screenshot();

        /**
         * A new account was registered: the screen may keep a picture of its name and password.
         */
        void showScreenShotSucc();

        void setLoginEnabled(boolean enabled);

        void setLoginSwitchLimit(boolean limit);

        void completeBindPhone();

        /**
         * The real name or the Alipay account was accepted.
         */
        void completeRealName();

        boolean agreementIsChecked();

        void showFastRegisterAccount(String[] account);

        /**
         * The SMS code was sent.
         */
        void showCodeCountdown();

        void showPopLoading();

        void showForgetPop();

        void showLastAccount(String account, String pwd);

        void showHistoryAccount(String account, String pwd);

        void showLoginSwitch(int type);

        void showPhoneEmpty();

        void selectRegisterMethod(int type);
    }

    interface Presenter {

        void start();

        void login(int type, String userName, String password);

        void getCode(int type, String phone);

        /**
         * Phone and SMS code sign-in; isRegister false binds the phone to the logged-in account.
         */
        void phoneRegister(int type, String phone, String code, boolean isRegister);

        void accoutRegister(int type, int registerType, String userName, String password, boolean isLogin);

        void submitRealName(int fromType, String realName, String idNumber);

        void submitWithdrawal(int fromType, String realName, String alipayAccount);

        /**
         * Reports the logged-in account to the game.
         */
        void callBackLoginResult();

        /**
         * Reports the accepted real name to the game.
         */
        void callBackCompleteRealName();
    }
}
