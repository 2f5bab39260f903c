package app.gameplay;

import android.media.MediaPlayer;

import kotlin.jvm.internal.Intrinsics;
import media.SoundPlayer;

/**
 * Hands the finished player back to the sound player.
 */
public final class PlaybackCompletionListener implements MediaPlayer.OnCompletionListener {

    public final SoundPlayer soundPlayer;

    public PlaybackCompletionListener(SoundPlayer soundPlayer) {
        this.soundPlayer = soundPlayer;
    }

    /**
     * Throws before reaching the sound player if the player passed in is null. The sound player is
     * always the one given at construction.
     */
    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        Intrinsics.checkNotNullExpressionValue(mediaPlayer, "it");
        soundPlayer.onPlaybackCompleted(mediaPlayer);
    }
}
