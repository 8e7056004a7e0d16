/*
 * Fans each Activity lifecycle event out to a list of ActivityCallback listeners, so the activity
 * drives one object while several listeners react. Listeners join through addActivityCallBack,
 * which skips nulls and ones already present. Each dispatch method then calls the same-named
 * method on every listener in registration order. A listener that throws an Exception is logged
 * under the "ys_game_sdk" tag and the loop moves on to the next one. Since the class implements
 * ActivityCallback itself, an instance can stand wherever a single listener is expected.
 */
package com.veltarel.base.means.callback;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;

import com.veltarel.base.communal.utils.various.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * Dispatches activity lifecycle events to every registered ActivityCallback.
 */
public class ActivityCallBacks implements ActivityCallback {

    /**
     * Listeners in registration order; the ArrayList keeps insertion order, which sets the order
     * every dispatch method calls them in.
     */
    private List<ActivityCallback> activityCallbacks;

    public ActivityCallBacks() {
        this.activityCallbacks = new ArrayList();
    }

    /**
     * 添加生命周期
     * @param activityCallBack
     */
    public void addActivityCallBack(ActivityCallback activityCallBack) {
        // The constructor already creates the list, so within the shown code this branch never
        // runs.
        if (this.activityCallbacks == null) {
            this.activityCallbacks = new ArrayList();
        }

        // contains compares with equals, so adding the same listener twice leaves one entry; null
        // is rejected too, and contains(null) is harmless on an ArrayList, so the order of the two
        // checks does not matter.
        if (!this.activityCallbacks.contains(activityCallBack) && activityCallBack != null) {
            this.activityCallbacks.add(activityCallBack);
        }

    }

    /**
     * onActivityResult
     * @param activity
     * @param requestCode
     * @param resultCode
     * @param data
     */
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        // Same null guard as every dispatch method: with no list, the event is dropped.
        if (this.activityCallbacks != null) {
            // Listeners must not be added while this loop runs, because the iterator's next step
            // would throw ConcurrentModificationException outside the try and escape this method.
            for(ActivityCallback cb: this.activityCallbacks) {
                // Only Exception is caught, so Errors still propagate; the log records
                // e.getMessage(), which can be null, and no stack trace.
                try {
                    cb.onActivityResult(activity, requestCode, resultCode, data);
                } catch (Exception e) {
                    Logger.e("ys_game_sdk",e.getMessage());
                }
            }
        }
    }

    /**
     * onBackPressed
     * @param activity
     */
    public void onBackPressed(Activity activity) {
        if (this.activityCallbacks != null) {
            for(ActivityCallback cb: this.activityCallbacks) {
                try {
                    // Every listener sees the back press; nothing here reports whether one handled
                    // it, so the caller decides what the activity does next.
                    cb.onBackPressed(activity);
                } catch (Exception e) {
                    Logger.e("ys_game_sdk", e.getMessage());
                }
            }
        }
    }

    /**
     * onConfigurationChanged
     * @param activity
     * @param newConfig
     */
    public void onConfigurationChanged(Activity activity, Configuration newConfig) {
        if (this.activityCallbacks != null) {
            for(ActivityCallback cb: this.activityCallbacks) {
                try {
                    cb.onConfigurationChanged(activity, newConfig);
                } catch (Exception e) {
                    Logger.e("ys_game_sdk", e.getMessage());
                }
            }
        }
    }

    /**
     * onStart
     * @param activity
     */
    public void onStart(Activity activity) {
        if (this.activityCallbacks != null) {
            for(ActivityCallback cb: this.activityCallbacks) {
                try {
                    cb.onStart(activity);
                } catch (Exception e) {
                    Logger.e("ys_game_sdk", e.getMessage());
                }
            }
        }
    }

    /**
     * onPause
     * @param activity
     */
    public void onPause(Activity activity) {
        if (this.activityCallbacks != null) {
            for(ActivityCallback cb: this.activityCallbacks) {
                try {
                    cb.onPause(activity);
                } catch (Exception e) {
                    Logger.e("ys_game_sdk", e.getMessage());
                }
            }
        }
    }

    /**
     * onResume
     * @param activity
     */
    public void onResume(Activity activity) {
        if (this.activityCallbacks != null) {
            for(ActivityCallback cb: this.activityCallbacks) {
                try {
                    // Listeners resume in the same order they pause, earliest registered first.
                    cb.onResume(activity);
                } catch (Exception e) {
                    Logger.e("ys_game_sdk", e.getMessage());
                }
            }
        }
    }

    /**
     * onNewIntent
     * @param activity
     * @param intent
     */
    public void onNewIntent(Activity activity, Intent intent) {
        if (this.activityCallbacks != null) {
            for(ActivityCallback cb: this.activityCallbacks) {
                try {
                    cb.onNewIntent(activity, intent);
                } catch (Exception e) {
                    Logger.e("ys_game_sdk", e.getMessage());
                }
            }
        }
    }

    /**
     * onRequestPermissionsResult
     * @param activity
     * @param requestCode
     * @param permissions
     * @param grantResults
     */
    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        if (this.activityCallbacks != null) {
            for(ActivityCallback cb: this.activityCallbacks) {
                try {
                    // The same permissions and grantResults arrays go to each listener, so one
                    // that changes them alters what later listeners see.
                    cb.onRequestPermissionsResult(activity, requestCode, permissions, grantResults);
                } catch (Exception e) {
                    Logger.e("ys_game_sdk", e.getMessage());
                }
            }
        }
    }

    /**
     * onStop
     * @param activity
     */
    public void onStop(Activity activity) {
        if (this.activityCallbacks != null) {
            for(ActivityCallback cb: this.activityCallbacks) {
                try {
                    cb.onStop(activity);
                } catch (Exception e) {
                    Logger.e("ys_game_sdk", e.getMessage());
                }
            }
        }
    }

    /**
     * onDestroy
     * @param activity
     */
    public void onDestroy(Activity activity) {
        if (this.activityCallbacks != null) {
            for(ActivityCallback cb: this.activityCallbacks) {
                try {
                    // The list is not cleared after onDestroy, so the same listeners stay
                    // registered for later events.
                    cb.onDestroy(activity);
                } catch (Exception e) {
                    Logger.e("ys_game_sdk", e.getMessage());
                }
            }
        }
    }

    /**
     * onRestart
     * @param activity
     */
    public void onRestart(Activity activity) {
        if (this.activityCallbacks != null) {
            for(ActivityCallback cb: this.activityCallbacks) {
                try {
                    cb.onRestart(activity);
                } catch (Exception e) {
                    Logger.e("ys_game_sdk", e.getMessage());
                }
            }
        }
    }

    /**
     * onWindowFocusChanged
     * @param activity
     * @param hasFocus
     */
    public void onWindowFocusChanged(Activity activity, boolean hasFocus) {
        if (this.activityCallbacks != null) {
            for(ActivityCallback cb: this.activityCallbacks) {
                try {
                    cb.onWindowFocusChanged(activity, hasFocus);
                } catch (Exception e) {
                    Logger.e("ys_game_sdk", e.getMessage());
                }
            }
        }
    }

}
