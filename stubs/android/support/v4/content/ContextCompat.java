// Stand-in for the Android support library's android.support.v4.content.ContextCompat (support-compat).
package android.support.v4.content;

import android.content.Context;
import android.os.Process;

/**
 * Only the permission check the union layer's permission dialogs call.
 */
public class ContextCompat {

    /**
     * PackageManager.PERMISSION_GRANTED or PERMISSION_DENIED for this process.
     */
    public static int checkSelfPermission(Context context, String permission) {
        // A null permission is not rejected here, unlike the support library, which throws
        // IllegalArgumentException.
        return context.checkPermission(permission, Process.myPid(), Process.myUid());
    }
}
