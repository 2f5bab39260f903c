/*
 * Turns a button click into one of three screen actions chosen by a fixed index: opening the
 * purchase screen, starting a round with a given number, or leaving the screen by popping the
 * parent fragment manager's back stack. The owning ScreenFragment supplies both the MainActivity
 * and the fragment manager, so it must be attached when a click arrives.
 */
package app.gameplay;

import android.view.View;

import androidx.fragment.app.FragmentManager;

import com.dorvanor.talktalkmemory.MainActivity;

public final class IndexedClickListener implements View.OnClickListener {
    public IndexedClickListener(ScreenFragment object) {
        // Index 6 matches no case in onClick, so this constructor gives a listener that only pops
        // the back stack.
        index = 6;
        owner = object;
    }

    public IndexedClickListener(ScreenFragment object, int i) {
        index = i;
        owner = object;
    }

    @Override  // android.view.View$OnClickListener
    public final void onClick(View v) {
        FragmentManager supportFragmentManager;
        // Indices 0 to 2 all open the purchase screen, 3 to 5 start rounds 1 to 3, and any other
        // value falls to the default branch.
        switch(index) {
            case 0: {
                MainActivity activity = owner.activity;
                activity.showPurchaseFragment();
                return;
            }
            case 1: {
                MainActivity activity1 = owner.activity;
                activity1.showPurchaseFragment();
                return;
            }
            case 2: {
                MainActivity activity2 = owner.activity;
                activity2.showPurchaseFragment();
                return;
            }
            case 3: {
                owner.activity.startRound(1);
                return;
            }
            case 4: {
                owner.activity.startRound(2);
                return;
            }
            case 5: {
                owner.activity.startRound(3);
                return;
            }
            default: {
                supportFragmentManager = owner.getParentFragmentManager();
                supportFragmentManager.popBackStack();
            }
        }
    }

    public final int index;
    public final ScreenFragment owner;
}
