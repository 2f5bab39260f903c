package app.gameplay;

import android.view.Window;

import com.dorvanor.talktalkmemory.MainActivity;

import androidx.appcompat.app.ActionBar;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;

/**
 * Runs one of three actions on MainActivity, chosen by mode: 0 hides the system bars, 1 shows the
 * action bar, and any other value hides the action bar and then the system bars.
 */
public final class DelayedUiRunnable implements Runnable {
    public final MainActivity activity;
    public final int mode;

    public DelayedUiRunnable(MainActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (mode) {
            // Throws if the activity's binding has not been set yet.
            case 0: {
                Window window = activity.getWindow();
                WindowInsetsControllerCompat controller = new WindowInsetsControllerCompat(window, activity.binding.homescreenView);
                controller.setSystemBarsBehavior(WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
                controller.hide(WindowInsetsCompat.Type.systemBars());
                WindowCompat.setDecorFitsSystemWindows(window, false);
                activity.binding.homescreenView.setOnTouchListener(activity.touchListener);
                return;
            }
            // Shows the action bar; ActionBar.show() acts only while it is hidden, so a second run
            // does nothing.
            case 1: {
                ActionBar supportActionBar = activity.getSupportActionBar();
                if (supportActionBar != null) {
                    supportActionBar.show();
                    return;
                }
                return;
            }

            // Mirror of mode 1: it hides the action bar. It then cancels any pending
            // showActionBarRunnable before posting hideSystemBarsRunnable 300 ms later. A
            // hideSystemBarsRunnable posted earlier is not removed.
            default: {
                ActionBar supportActionBar = activity.getSupportActionBar();
                if (supportActionBar != null) {
                    supportActionBar.hide();
                }
                activity.handler.removeCallbacks(activity.showActionBarRunnable);
                activity.handler.postDelayed(activity.hideSystemBarsRunnable, 300L);
                return;
            }
        }
    }
}
