package com.veltarel.sdk.ui.fragment;

/**
 * The account login screen, first screen of LoginActivity: AccountLoginFragment, except that back
 * leaves LoginActivity.
 */
public class LoginFragment extends AccountLoginFragment {

    @Override
    public boolean onBackPressed() {
        return false;
    }
}
