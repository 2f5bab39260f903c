/*
 * Starts the player given at construction when a prepare finishes; the player passed to onPrepared
 * is not used.
 */
package app.gameplay;

import android.media.MediaPlayer;

public final class PlayerPreparedListener implements MediaPlayer.OnPreparedListener {
    public final MediaPlayer player;

    public PlayerPreparedListener(MediaPlayer mediaPlayer) {
        this.player = mediaPlayer;
    }

    @Override // android.media.MediaPlayer.OnPreparedListener
    public final void onPrepared(MediaPlayer mediaPlayer) {
        player.start();
    }
}
