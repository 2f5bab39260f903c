/*
 * Lazily creates one shared PackageHelper under the holder's lock and returns the same instance to
 * every later caller.
 */
package app.util;

import android.content.Context;

public class PackageHelperHolder {
    public static PackageHelperHolder instance = new PackageHelperHolder();
    public PackageHelper helper = null;

    public static PackageHelper getHelper(Context context) {
        PackageHelperHolder holder = instance;
        PackageHelper result;
        synchronized (holder) {
            if (holder.helper == null) {
                // Prefers the application context and falls back to the given one; once the helper
                // exists, later context arguments are ignored.
                Context target = context.getApplicationContext() != null ? context.getApplicationContext() : context;
                holder.helper = new PackageHelper(target);
            }

            result = holder.helper;
        }

        return result;
    }
}
