package com.veltarel.sdk.ui;

import android.app.Fragment;

/**
 * Permission step of the login screens; the request itself is made by
 * {@link BaseFragment#requestPermissions(String[], boolean, PermissionListener)}.
 */
public class PermissionFragment extends Fragment {

    /**
     * Told once the user has answered the permission request.
     */
    public interface PermissionListener {
        void onPermissionGranted();

        void onPermissionDenied();
    }
}
