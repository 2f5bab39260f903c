package app.gameplay;

import android.view.MotionEvent;
import android.view.View;

import com.dorvanor.talktalkmemory.MainActivity;

import kotlin.jvm.internal.Intrinsics;

public final class TouchWakeListener implements View.OnTouchListener {
    public final MainActivity activity;

    public TouchWakeListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    /**
     * Removing first leaves at most one pending hideRunnable, posted to run next. Returning false
     * leaves the touch unconsumed, so the view still handles it.
     */
    @Override // android.view.View.OnTouchListener
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        MainActivity mainActivity = this.activity;
        int i = MainActivity.DEFAULT_INDEX;
        Intrinsics.checkNotNullParameter(mainActivity, "this$0");
        mainActivity.handler.removeCallbacks(mainActivity.delayedStartRunnable);
        mainActivity.handler.postDelayed(mainActivity.delayedStartRunnable, 0);
        return false;
    }
}
