package app.gameplay;

import android.view.Window;
import android.widget.ImageView;

import com.dorvanor.talktalkmemory.MainActivity;

import androidx.appcompat.app.ActionBar;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsControllerCompat;
import kotlin.jvm.internal.Intrinsics;
import media.FlipListener;

/**
 * Runs one of three actions on MainActivity, chosen by mode: 0, 1, or any other value.
 */
public final class DelayedUiRunnable implements Runnable {
    public final MainActivity activity;
    public final int mode;

    public DelayedUiRunnable(MainActivity mainActivity, int i) {
        this.mode = i;
        this.activity = mainActivity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (mode) {
            // Throws if the activity's binding has not been set yet. Both reads of binding check
            // it separately.
            case 0: {
                MainActivity mainActivity = this.activity;
                int i = MainActivity.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(mainActivity, "this$0");
                Window window = mainActivity.getWindow();
                FlipListener mma = mainActivity.binding;
                if (mma == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                WindowInsetsControllerCompat controller = new WindowInsetsControllerCompat(window, (ImageView) mma.homescreenView);
                controller.setSystemBarsBehavior(2);
                controller.hide(7);
                WindowCompat.setDecorFitsSystemWindows(mainActivity.getWindow(), false);
                FlipListener mma2 = mainActivity.binding;
                if (mma2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                ((ImageView) mma2.homescreenView).setOnTouchListener(mainActivity.touchListener);
                return;
            }
            // Shows the action bar; ActionBar.show() acts only while it is hidden, so a second run
            // does nothing.
            case 1: {
                MainActivity mainActivity2 = this.activity;
                int i = MainActivity.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(mainActivity2, "this$0");
                ActionBar r = mainActivity2.getSupportActionBar();
                if (r != null) {
                    r.show();
                    return;
                }
                return;
            }

            // Mirror of mode 1: it hides the action bar. It then cancels any pending
            // resumeRunnable before posting stopRunnable 300 ms later. A stopRunnable posted
            // earlier is not removed.
            default: {
                MainActivity mainActivity3 = this.activity;
                int i = MainActivity.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(mainActivity3, "this$0");
                ActionBar supportActionBar = mainActivity3.getSupportActionBar();
                if (supportActionBar != null) {
                    supportActionBar.hide();
                }
                mainActivity3.handler.removeCallbacks(mainActivity3.resumeRunnable);
                mainActivity3.handler.postDelayed(mainActivity3.stopRunnable, 300L);
                return;
            }
        }
    }
}
