package app.gameplay;

import android.view.Window;
import android.widget.ImageView;

import com.dorvanor.talktalkmemory.MainActivity;

import f0.b0_2;
import f0.d0_2;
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
                d0_2 controller = new d0_2(window, (ImageView) mma.contentImage);
                controller.a.b(2);
                controller.a.a(7);
                b0_2.a(mainActivity.getWindow(), false);
                FlipListener mma2 = mainActivity.binding;
                if (mma2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                ((ImageView) mma2.contentImage).setOnTouchListener(mainActivity.touchListener);
                return;
            }
            // Acts only while q is set: it clears q and calls g(false), so a second run does
            // nothing. When r() is not null it must be a d.u_2, or the cast throws.
            case 1: {
                MainActivity mainActivity2 = this.activity;
                int i = MainActivity.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(mainActivity2, "this$0");
                d.a_2 r = mainActivity2.r();
                if (r != null) {
                    d.u_2 action = (d.u_2) r;
                    if (action.q) {
                        action.q = false;
                        action.g(false);
                        return;
                    }
                }
                return;
            }

            // Mirror of mode 1: it sets q only when q is clear. It then cancels any pending
            // resumeRunnable before posting stopRunnable 300 ms later. A stopRunnable posted
            // earlier is not removed.
            default: {
                MainActivity mainActivity3 = this.activity;
                int i = MainActivity.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(mainActivity3, "this$0");
                d.a_2 supportActionBar = mainActivity3.r();
                if (supportActionBar != null) {
                    d.u_2 w_accordion = (d.u_2) supportActionBar;
                    if (!w_accordion.q) {
                        w_accordion.q = true;
                        w_accordion.g(false);
                    }
                }
                mainActivity3.handler.removeCallbacks(mainActivity3.resumeRunnable);
                mainActivity3.handler.postDelayed(mainActivity3.stopRunnable, 300L);
                return;
            }
        }
    }
}
