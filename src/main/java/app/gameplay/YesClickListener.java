/*
 * Handles the positive answer of a dialog over GamePlayFragment by closing the dialog and the game
 * screen, then starting a new round in the fragment's game mode.
 */
package app.gameplay;

import android.app.Dialog;
import android.util.Log;
import android.view.View;

import androidx.fragment.app.FragmentManager;

public final class YesClickListener implements View.OnClickListener {
    public YesClickListener(Dialog dialog, GamePlayFragment gamePlayFragment) {
        this.dialog = dialog;
        this.fragment = gamePlayFragment;
    }

    @Override  // android.view.View.OnClickListener
    public void onClick(View view) {
        Log.i("Yes button clicked", "ok");
        dialog.dismiss();
        FragmentManager lastFragment = fragment.getParentFragmentManager();
        // The back stack is popped before startRound, so the old game screen is already scheduled
        // to leave when the new round starts.
        lastFragment.popBackStack();
        fragment.mainActivity.startRound(fragment.gameMode);
    }

    public final Dialog dialog;
    public final GamePlayFragment fragment;
}
