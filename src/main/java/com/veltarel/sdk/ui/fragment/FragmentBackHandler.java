package com.veltarel.sdk.ui.fragment;

/**
 * A fragment that wants the back key first.
 */
public interface FragmentBackHandler {

    /**
     * @return true when the fragment has handled back
     */
    boolean onBackPressed();
}
