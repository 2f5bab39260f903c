/*
 * Tells whether the device runs Android 8.0 (API 26) or later.
 */
package compat;

import android.os.Build;

public final class SdkVersion {
    public static boolean isAtLeastO() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
    }
}
