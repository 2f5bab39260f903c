package app.gameplay;

import android.media.MediaPlayer;

import kotlin.jvm.internal.Intrinsics;
import media.FlipListener;

/**
 * Hands the finished player back to the sound player.
 */
public final class PlaybackCompletionListener implements MediaPlayer.OnCompletionListener {

    public final FlipListener screen;

    public PlaybackCompletionListener(FlipListener flipListener) {
        this.screen = flipListener;
    }

    /**
     * Throws before reaching the screen if the player passed in is null. The screen is always the
     * one given at construction.
     */
    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        FlipListener screen = this.screen;
        Intrinsics.checkNotNullParameter(screen, "this$0");
        Intrinsics.checkNotNullExpressionValue(mediaPlayer, "it");
        screen.onPlaybackCompleted(mediaPlayer);
    }
}
