package crashreporting;

import android.util.Log;

public class BreadcrumbHandler implements BreadcrumbRegistry {
    @Override
    public void registerHandler(BreadcrumbListener breadcrumbListener) {
        // Only logs, and only when debug level (3) is enabled. The listener is never stored or
        // called.
        if (Log.isLoggable("FirebaseCrashlytics", 3)) {
            Log.d("FirebaseCrashlytics", "Could not register handler for breadcrumbs events.", null);
        }
    }
}
