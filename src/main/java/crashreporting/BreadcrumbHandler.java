package crashreporting;

import android.util.Log;

public class BreadcrumbHandler implements BreadcrumbRegistry {
    @Override
    public void registerHandler(BreadcrumbListener breadcrumbListener) {
        // Only logs, and only when the debug level is enabled. The listener is never stored or
        // called.
        if (Log.isLoggable("FirebaseCrashlytics", Log.DEBUG)) {
            Log.d("FirebaseCrashlytics", "Could not register handler for breadcrumbs events.", null);
        }
    }
}
