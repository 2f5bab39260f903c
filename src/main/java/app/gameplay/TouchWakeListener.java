/*
 * On each touch, drops any pending hideRunnable from the activity's handler and posts it again
 * with no delay; returning false lets the view still handle the event.
 */
package app.gameplay;

import android.view.MotionEvent;
import android.view.View;

import com.dorvanor.talktalkmemory.MainActivity;

public final class TouchWakeListener implements View.OnTouchListener {
    public final MainActivity activity;

    public TouchWakeListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override // android.view.View.OnTouchListener
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        activity.handler.removeCallbacks(activity.hideRunnable);
        activity.handler.postDelayed(activity.hideRunnable, 0);
        return false;
    }
}
