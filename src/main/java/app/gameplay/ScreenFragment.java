/*
 * Serves two screens from one fragment class, chosen by variant: 0 is the start screen with
 * difficulty buttons, settings and a play-time label, and any other value is the time-out screen.
 * onCreateView inflates the layout and binds each view, throwing with the resource name of the
 * first view it cannot find. onViewCreated then wires click listeners, onResume fills the
 * play-time label from the activity's limiter, and onDestroyView drops the binding. The two Object
 * fields hold different types per variant, so the casts in other methods depend on the variant and
 * on the fragment's lifecycle stage.
 */
package app.gameplay;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import com.dorvanor.talktalkmemory.MainActivity;
import com.dorvanor.talktalkmemory.R;

import binding.GameBinding;
import kotlin.jvm.internal.Intrinsics;
import ui.TimeOutBinding;
import ui.ViewBinder;

public final class ScreenFragment extends Fragment {
    /**
     * 0 selects the start screen; every other value selects the time-out screen.
     */
    public final int variant;

    public final MainActivity activity;
    /**
     * Holds the GameBinding for variant 0 once onCreateView has run, and onDestroyView clears it
     * again.
     */
    public Object gameBinding;
    /**
     * In variant 0 it holds the start screen's playTimeLeft TextView, which onResume writes to; in
     * other variants it holds the TimeOutBinding.
     */
    public Object viewBinding;

    /**
     * The activity and variant come from the constructor rather than from fragment arguments.
     */
    public ScreenFragment(MainActivity mainActivity, int i) {
        super();
        variant = i;
        activity = mainActivity;
    }

    @Override
    public void onCreate(Bundle bundle) {
        // Both branches only call super, so creation is the same for every variant.
        switch (variant) {
            case 0:
                super.onCreate(bundle);
                return;
            default:
                super.onCreate(bundle);
                return;
        }
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // Variant 0 breaks out to the start-screen code after this switch. Every other variant
        // either returns the time-out root or throws from inside its branch.
        switch (variant) {
            case 0:
                break;
            default: {
                Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
                // attachToRoot is false because the fragment manager adds the returned view to the
                // container itself.
                View timeout = layoutInflater.inflate(R.layout.fragment_time_out, viewGroup, false);
                // i is reassigned before each lookup, so when one returns null the exception below
                // names exactly the id that was not found.
                int i = R.id.AdvertiseFullversion;
                TextView advertiseFullversion = (TextView) ViewBinder.findChildViewById(timeout, i);
                if (advertiseFullversion == null) {
                    ;
                } else {
                    i = R.id.InfoMessage;
                    TextView infoMessage = (TextView) ViewBinder.findChildViewById(timeout, i);
                    if (infoMessage == null) {
                        ;
                    } else {
                        i = R.id.buttonBuy;
                        Button buttonBuy = (Button) ViewBinder.findChildViewById(timeout, i);
                        if (buttonBuy == null) {
                            ;
                        } else {
                            // The root view must be a ConstraintLayout; any other root type fails
                            // this cast.
                            ConstraintLayout constraintLayout = (ConstraintLayout) timeout;
                            i = R.id.imageView5;
                            ImageView imageView5 = (ImageView) ViewBinder.findChildViewById(timeout, i);
                            if (imageView5 == null) {
                                ;
                            } else {
                                // The root is passed twice: once as the binding's root view and
                                // once as timeOutFragmentContainer, which onViewCreated makes
                                // clickable.
                                viewBinding = new TimeOutBinding(constraintLayout, advertiseFullversion, infoMessage, buttonBuy, constraintLayout, imageView5);
                                ConstraintLayout constraintLayout2 = requireTimeOutBinding().rootView;
                                Intrinsics.checkNotNullExpressionValue(constraintLayout2, "binding.root");
                                return constraintLayout2;
                            }
                        }
                    }
                }
                // Reached only through one of the empty branches above, when a child lookup found
                // nothing; i still holds that id.
                String resourceName = timeout.getResources().getResourceName(i);
                throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
            }
        }
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        // Binds the start-screen layout the same way as the time-out branch, with i2 carrying the
        // id being looked up.
        View gamestart = layoutInflater.inflate(R.layout.fragment_game_start, viewGroup, false);
        int i2 = R.id.GameName;
        TextView gameName = (TextView) ViewBinder.findChildViewById(gamestart, i2);
        if(gameName == null) {
            ;
        }
        else {
            i2 = R.id.buttonEasy;
            Button buttonEasy = (Button) ViewBinder.findChildViewById(gamestart, i2);
            if (buttonEasy == null) {
                ;
            }
            else {
                i2 = R.id.buttonHard;
                Button buttonHard = (Button) ViewBinder.findChildViewById(gamestart, i2);
                if (buttonHard == null) {
                    ;
                }
                else {
                    i2 = R.id.buttonMedium;
                    Button buttonMedium = (Button) ViewBinder.findChildViewById(gamestart, i2);
                    if (buttonMedium == null) {
                        ;
                    }
                    else {
                        i2 = R.id.buttonSettings;
                        Button buttonSettings = (Button) ViewBinder.findChildViewById(gamestart, i2);
                        if (buttonSettings == null) {
                            ;
                        }
                        else {
                            i2 = R.id.imageView3;
                            ImageView imageView3 = (ImageView) ViewBinder.findChildViewById(gamestart, i2);
                            if (imageView3 == null) {
                                ;
                            }
                            else {
                                i2 = R.id.imageView4;
                                ImageView imageView4 = (ImageView) ViewBinder.findChildViewById(gamestart, i2);
                                if (imageView4 == null) {
                                    ;
                                }
                                else {
                                    i2 = R.id.imageView5;
                                    ImageView imageView5 = (ImageView) ViewBinder.findChildViewById(gamestart, i2);
                                    if (imageView5 == null) {
                                        ;
                                    }
                                    else {
                                        i2 = R.id.imageView6;
                                        ImageView imageView6 = (ImageView) ViewBinder.findChildViewById(gamestart, i2);
                                        if (imageView6 == null) {
                                            ;
                                        }
                                        else {
                                            i2 = R.id.imageView7;
                                            ImageView imageView7 = (ImageView) ViewBinder.findChildViewById(gamestart, i2);
                                            if (imageView7 == null) {
                                                ;
                                            }
                                            else {
                                                // A root other than ConstraintLayout fails here with
                                                // a cast error, but only after all the lookups above
                                                // have succeeded.
                                                ConstraintLayout constraintLayout = (ConstraintLayout) gamestart;
                                                i2 = R.id.play_time_left;
                                                TextView playTimeLeft = (TextView) ViewBinder.findChildViewById(gamestart, i2);
                                                if (playTimeLeft == null) {
                                                    ;
                                                }
                                                else {
                                                    i2 = R.id.play_time_left_txt;
                                                    TextView playTimeLeftTxt = (TextView) ViewBinder.findChildViewById(gamestart, i2);
                                                    if (playTimeLeftTxt == null) {
                                                        ;
                                                    }
                                                    else {
                                                        // The binding takes fourteen arguments in this
                                                        // order, with the root in both the first and the
                                                        // twelfth place.
                                                        gameBinding = new GameBinding(constraintLayout, gameName, buttonEasy, buttonHard, buttonMedium, buttonSettings, imageView3, imageView4, imageView5, imageView6, imageView7, constraintLayout, playTimeLeft, playTimeLeftTxt);
                                                        ConstraintLayout constraintLayout2 = requireGameBinding().rootView;
                                                        Intrinsics.checkNotNullExpressionValue(constraintLayout2, "binding.root");
                                                        // The play-time label is also kept in viewBinding,
                                                        // so onResume can set its text without going through
                                                        // the GameBinding.
                                                        viewBinding = requireGameBinding().playTimeLeft;
                                                        return constraintLayout2;
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached from any empty branch in the chain. getResourceName turns the last id tried into
        // its package:type/name form for the message.
        String resourceName = gamestart.getResources().getResourceName(i2);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Drops the binding this variant filled, so the matching require method throws until
     * onCreateView runs again.
     */
    @Override
    public void onDestroyView() {
        switch (variant) {
            case 0:
                super.onDestroyView();
                gameBinding = null;
                return;
            default:
                super.onDestroyView();
                viewBinding = null;
                return;
        }
    }

    @Override
    public void onPause() {
        switch (this.variant) {
            // Only variant 1 does extra work here: it logs and, if gameBinding holds a timer,
            // cancels it. A null field skips the cancel.
            case 1: {
                super.onPause();
                Log.i("onPause()", "done");
                CountDownTimer countDownTimer = (CountDownTimer) gameBinding;
                if(countDownTimer != null) {
                    countDownTimer.cancel();
                }
                return;

            }
            default:
                super.onPause();
                return;
        }
    }

    @Override
    public void onResume() {
        switch (variant) {
            default:
                super.onResume();
                return;


            // Runs on each return to the start screen, so the label follows changes made to the
            // limiter while the screen was away.
            case 0:
                super.onResume();
                PlayTimeLimiter limiter = activity.limiter;
                if (limiter.limitEnabled) {
                    // The remaining time is read once, as it stands now; nothing here makes the
                    // label count down afterwards.
                    int playTimeLeftMs = limiter.remainingPlayTimeMs;
                    // convert to hours and minutes and seconds
                    int hours = playTimeLeftMs / (1000 * 60 * 60);
                    // For example, 3725000 ms gives 1 hour with 125000 ms left, so 2 minutes, then
                    // 5 seconds, shown as 1h 2min 5s. Milliseconds under a second are dropped.
                    int minutes = (playTimeLeftMs % (1000 * 60 * 60)) / (1000 * 60);
                    int seconds = (playTimeLeftMs % (1000 * 60)) / (1000);

                    String msg = "";
                    // Zero hours or minutes are left out, but seconds always appear. Each part
                    // after the first starts with a space, so 45000 ms shows as a leading space
                    // followed by 45s.
                    if (hours > 0) {
                        msg = hours + "h";
                    }
                    if (minutes > 0) {
                        msg = msg + " " + minutes + "min";
                    }
                    msg = msg + " " + seconds + "s";
                    // A null label, as before onCreateView has run, leaves the text unchanged.
                    TextView playTimeLabel = (TextView) viewBinding;
                    if (playTimeLabel != null) {
                        playTimeLabel.setText(msg);
                    }
                } else {
                    // With the limit off, the label shows the unlimited-play text from resources
                    // instead of a time.
                    TextView playTimeLabel = (TextView) viewBinding;
                    if (playTimeLabel != null) {
                        playTimeLabel.setText(getResources().getString(R.string.playtime_unlimited));
                    }
                }
                return;
        }
    }


    @Override
    public void onViewCreated(View view, Bundle bundle) {
        // Variant 0 falls through to the start-screen wiring after the switch.
        switch (variant) {
            case 0:
                break;
            default:
                // On the time-out screen the whole container takes taps. The buy button is made
                // invisible but keeps its layout space. The advert text view is
                // reused for the come-back-tomorrow message.
                Intrinsics.checkNotNullParameter(view, "view");
                // requireTimeOutBinding is called again on each line, and it throws if
                // onCreateView did not build the time-out binding.
                requireTimeOutBinding().timeOutFragmentContainer.setOnClickListener(new IndexedClickListener(this));
                requireTimeOutBinding().buttonBuy.setVisibility(View.INVISIBLE);
                requireTimeOutBinding().advertiseFullversion.setVisibility(View.VISIBLE);
                requireTimeOutBinding().advertiseFullversion.setText(R.string.come_back_tomorrow);
                return;
        }
        // Each start-screen control gets its own IndexedClickListener with an index from 0 to 5,
        // while the time-out container above uses the constructor without an index.
        Intrinsics.checkNotNullParameter(view, "view");
        requireGameBinding().playTimeLeftTxt.setOnClickListener(new IndexedClickListener(this, 0));
        requireGameBinding().playTimeLeft.setOnClickListener(new IndexedClickListener(this, 1));
        requireGameBinding().buttonSettings.setOnClickListener(new IndexedClickListener(this, 2));
        requireGameBinding().buttonEasy.setOnClickListener(new IndexedClickListener(this, 3));
        requireGameBinding().buttonMedium.setOnClickListener(new IndexedClickListener(this, 4));
        requireGameBinding().buttonHard.setOnClickListener(new IndexedClickListener(this, 5));
    }

    /**
     * Valid only for variants other than 0 after onCreateView has run. It throws on null, and in variant 0
     * the cast fails because viewBinding holds a TextView.
     */
    public final TimeOutBinding requireTimeOutBinding() {
        TimeOutBinding timeOutBinding = (TimeOutBinding) viewBinding;
        Intrinsics.checkNotNull(timeOutBinding);
        return timeOutBinding;
    }

    /**
     * Throws unless variant is 0 and the binding exists, that is, between onCreateView and
     * onDestroyView.
     */
    public final GameBinding requireGameBinding() {
        GameBinding binding = (GameBinding) gameBinding;
        Intrinsics.checkNotNull(binding);
        return binding;
    }
}
