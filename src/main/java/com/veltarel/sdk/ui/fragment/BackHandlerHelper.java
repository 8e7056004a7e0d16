package com.veltarel.sdk.ui.fragment;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;

import java.util.List;

/**
 * Offers the back key to the shown fragments, last added first, then pops the back stack.
 */
public class BackHandlerHelper {

    /**
     * @return true when a fragment or the back stack has handled back
     */
    public static boolean handleBackPress(FragmentManager fragmentManager) {
        List<Fragment> fragments = fragmentManager.getFragments();
        for (int i = fragments.size() - 1; i >= 0; i--) {
            if (isFragmentBackHandled(fragments.get(i))) {
                return true;
            }
        }
        if (fragmentManager.getBackStackEntryCount() > 0) {
            fragmentManager.popBackStack();
            return true;
        }
        return false;
    }

    public static boolean handleBackPress(Fragment fragment) {
        return handleBackPress(fragment.getChildFragmentManager());
    }

    public static boolean handleBackPress(Activity activity) {
        return handleBackPress(activity.getFragmentManager());
    }

    /**
     * Only a fragment that is added and not hidden is asked.
     */
    public static boolean isFragmentBackHandled(Fragment fragment) {
        return fragment != null && fragment.isAdded() && !fragment.isHidden()
                && fragment instanceof FragmentBackHandler
                && ((FragmentBackHandler) fragment).onBackPressed();
    }
}
