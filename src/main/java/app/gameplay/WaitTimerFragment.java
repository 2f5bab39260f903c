package app.gameplay;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.dorvanor.talktalkmemory.MainActivity;
import com.dorvanor.talktalkmemory.R;

/**
 * Counts down initialSeconds while showing the seconds left, then switches to the game fragment
 * for gameMode.
 */
public final class WaitTimerFragment extends Fragment {
    public final MainActivity activity;
    public final int initialSeconds;
    public int remainingSeconds;
    public CountDownTimer timer;
    public int gameMode;

    public WaitTimerFragment(int seconds, MainActivity mainActivity2, int gameMode) {
        this.initialSeconds = seconds;
        this.activity = mainActivity2;
        this.gameMode = gameMode;
        this.remainingSeconds = this.initialSeconds;
    }

    @Override // androidx.fragment.app.Fragment
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // Multiplying by 1000L keeps the product in long, so large second counts cannot overflow
        // int.
        final long startTime = this.initialSeconds * 1000L;
        View inflate = layoutInflater.inflate(R.layout.fragment_wait_timer, viewGroup, false);
        final TextView textView = inflate.findViewById(R.id.CountDownTimer);

        timer = new CountDownTimer(startTime, 1000) {
            @Override
            public void onFinish() {
                WaitTimerFragment.this.getParentFragmentManager().popBackStack();
                WaitTimerFragment.this.activity.showGameFragment(WaitTimerFragment.this.gameMode);
            }

            @Override
            public void onTick(long j) {
                // The label counts ticks instead of reading j. onResume sets remainingSeconds back
                // with each new start of the timer.
                remainingSeconds--;
                textView.setText(String.valueOf(remainingSeconds));
            }
        };
        timer.start();
        return inflate;
    }

    /**
     * Cancelling keeps onFinish from switching fragments while paused; onResume starts the timer
     * again.
     */
    @Override
    public void onPause() {
        super.onPause();
        Log.i("onPause()", "done");
        if (timer != null) {
            timer.cancel();
        }
    }

    /** The wait starts again from initialSeconds, as the timer does. */
    @Override
    public void onResume() {
        super.onResume();
        remainingSeconds = initialSeconds;
        timer.cancel();
        timer.start();
    }

}
