package com.veltarel.sdk.ui;

import android.app.Activity;
import android.app.FragmentManager;

/**
 * Base of the SDK's own activities. The login screens are platform fragments, so the fragment
 * manager the screens ask for is the activity's own. onCreate sets no content: subclasses do.
 */
public class BaseActivity extends Activity {

    /**
     * Lets screens call getSupportFragmentManager(). It returns the platform FragmentManager, not
     * a support-library one.
     */
    public FragmentManager getSupportFragmentManager() {
        return getFragmentManager();
    }
}
