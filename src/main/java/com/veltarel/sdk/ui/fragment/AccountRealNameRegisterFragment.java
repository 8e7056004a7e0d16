package com.veltarel.sdk.ui.fragment;

/**
 * Register screen used when the init data turns on the newer register UI (reg_ui_cfg 1): the quick
 * register screen; a real name the account needs is asked for after registering.
 */
public class AccountRealNameRegisterFragment extends QuickRegisterFragment {
}
