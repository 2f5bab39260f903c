/*
 * Keeps the start screen's root, its four buttons and its two play-time texts in final fields, set
 * once by the constructor.
 */
package binding;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * The views of fragment_game_start that ScreenFragment uses.
 */
public final class GameBinding {
    public final ConstraintLayout rootView;
    public final Button buttonEasy;
    public final Button buttonHard;
    public final Button buttonMedium;
    public final Button buttonSettings;
    public final TextView playTimeLeft;
    public final TextView playTimeLeftTxt;

    /**
     * Every view of the layout is taken in this fixed order, but only seven are stored. gameName,
     * the five image views and gameStartContainer are accepted and dropped, so callers must still
     * pass them in this position, yet cannot read them back from the binding.
     */
    public GameBinding(ConstraintLayout rootView, TextView gameName, Button buttonEasy, Button buttonHard,
                       Button buttonMedium, Button buttonSettings, ImageView imageView3, ImageView imageView4,
                       ImageView imageView5, ImageView imageView6, ImageView imageView7,
                       ConstraintLayout gameStartContainer, TextView playTimeLeft, TextView playTimeLeftTxt) {
        this.rootView = rootView;
        this.buttonEasy = buttonEasy;
        this.buttonHard = buttonHard;
        this.buttonMedium = buttonMedium;
        this.buttonSettings = buttonSettings;
        this.playTimeLeft = playTimeLeft;
        this.playTimeLeftTxt = playTimeLeftTxt;
    }
}
