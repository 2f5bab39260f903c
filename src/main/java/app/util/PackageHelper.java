/*
 * Wraps a Context to read package metadata through its PackageManager and to decide whether the
 * process calling in over Binder is an instant app.
 */
package app.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Binder;
import android.os.Process;

import compat.SdkVersion;

public class PackageHelper {
    public final Context context;

    public PackageHelper(Context context) {
        this.context = context;
    }

    /**
     * The PackageManager throws NameNotFoundException when no installed package matches the name.
     */
    public ApplicationInfo getApplicationInfo(String packageName, int flags) throws PackageManager.NameNotFoundException {
        return context.getPackageManager().getApplicationInfo(packageName, flags);
    }

    public PackageInfo getPackageInfo(String packageName, int flags) throws PackageManager.NameNotFoundException {
        return context.getPackageManager().getPackageInfo(packageName, flags);
    }

    /**
     * A caller with this process's uid reuses the cached self-check. Other callers are resolved
     * from uid to package name, which is only done on O or later. Before O, or when the uid has no
     * name, the result is false.
     */
    public boolean isInstantAppCaller() {
        boolean result;
        if (Binder.getCallingUid() == Process.myUid()) {
            result = InstantApps.isInstantApp(context);
        } else if (SdkVersion.isAtLeastO()) {
            String callerName = context.getPackageManager().getNameForUid(Binder.getCallingUid());
            if (callerName != null) {
                result = context.getPackageManager().isInstantApp(callerName);
            } else {
                result = false;
            }
        } else {
            result = false;
        }
        return result;
    }
}
