package com.veltarel.sdk.ui.fragment;

/**
 * Account (name + password) register screen: the quick register screen.
 */
public class AccountRegisterFragment extends QuickRegisterFragment {
}
