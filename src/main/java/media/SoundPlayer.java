package media;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.Log;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import app.gameplay.PlaybackCompletionListener;
import app.gameplay.PlayerPreparedListener;

/**
 * The app's sound player: plays R.raw sounds with at most maxPlayers players at once and releases
 * each player when its sound has finished.
 */
public final class SoundPlayer {
    public final Context context;
    public final int maxPlayers;
    public final List<MediaPlayer> players = new ArrayList<>();

    public SoundPlayer(Context context, int maxPlayers) {
        this.context = context;
        this.maxPlayers = maxPlayers;
    }

    /**
     * Starts the sound once it is prepared. With maxPlayers sounds playing, the oldest one stops.
     */
    public void play(int resId) {
        MediaPlayer player = new MediaPlayer();
        try {
            player.setDataSource(context, Uri.parse("android.resource://" + context.getPackageName() + "/" + resId));
        } catch (IOException exception) {
            Log.e("SoundPlayer", "sound " + resId + " not playable", exception);
            player.release();
            return;
        }
        if (players.size() >= maxPlayers) {
            onPlaybackCompleted(players.get(0));
        }
        players.add(player);
        player.setOnPreparedListener(new PlayerPreparedListener(player));
        player.setOnCompletionListener(new PlaybackCompletionListener(this));
        player.prepareAsync();
    }

    public void onPlaybackCompleted(MediaPlayer player) {
        players.remove(player);
        player.release();
    }
}
