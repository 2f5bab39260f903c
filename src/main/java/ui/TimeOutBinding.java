/*
 * Keeps the time-out screen's root, its advertising text, its buy button and its container in
 * final fields.
 */
package ui;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * The views of fragment_time_out that ScreenFragment uses.
 */
public final class TimeOutBinding {
    public final ConstraintLayout rootView;
    public final TextView advertiseFullversion;
    public final Button buttonBuy;
    public final ConstraintLayout timeOutFragmentContainer;

    /**
     * infoMessage and imageView5 must be passed in their positions but are not stored, so they
     * cannot be reached through this binding.
     */
    public TimeOutBinding(ConstraintLayout rootView, TextView advertiseFullversion, TextView infoMessage,
                          Button buttonBuy, ConstraintLayout timeOutFragmentContainer, ImageView imageView5) {
        this.rootView = rootView;
        this.advertiseFullversion = advertiseFullversion;
        this.buttonBuy = buttonBuy;
        this.timeOutFragmentContainer = timeOutFragmentContainer;
    }
}
