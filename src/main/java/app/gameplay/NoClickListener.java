/*
 * Handles the negative answer of a dialog shown over GamePlayFragment: it closes the dialog, plays
 * a sound clip when the activity has a sound player, and leaves the game screen by popping the
 * parent back stack.
 */
package app.gameplay;

import android.app.Dialog;
import android.util.Log;
import android.view.View;

import androidx.fragment.app.FragmentManager;

import com.dorvanor.talktalkmemory.R;

import media.SoundPlayer;

public final class NoClickListener implements View.OnClickListener {
    public NoClickListener(Dialog dialog, GamePlayFragment gamePlayFragment) {
        this.dialog = dialog;
        this.fragment = gamePlayFragment;
    }

    @Override  // android.view.View.OnClickListener
    public void onClick(View view) {
        Log.i("No button clicked", "ok");
        dialog.dismiss();
        FragmentManager lastFragment = fragment.getParentFragmentManager();
        SoundPlayer soundPlayer = fragment.mainActivity.soundPlayer;
        // Without a sound player the clip is skipped, but the screen still closes.
        if(soundPlayer != null) {
            soundPlayer.play(R.raw.bis_bald);
        }

        lastFragment.popBackStack();
    }

    public final Dialog dialog;
    public final GamePlayFragment fragment;
}
