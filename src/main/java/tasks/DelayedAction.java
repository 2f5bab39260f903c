package tasks;

import com.dorvanor.talktalkmemory.Board;

import java.util.List;
import java.util.Random;

import app.gameplay.MemoryTile;

/**
 * Runs after a tile tap. With a Board.Tile (a mismatch) it turns this tile and the first tile of
 * the pair back and lets the board take taps again; with a list of sounds it plays one of them at
 * random.
 */
public final class DelayedAction implements Runnable {
    public final MemoryTile tile;
    public final Board.Tile result;
    public final List<Integer> sounds;

    public DelayedAction(MemoryTile tile, Board.Tile result) {
        this.tile = tile;
        this.result = result;
        this.sounds = null;
    }

    public DelayedAction(MemoryTile tile, List<Integer> sounds) {
        this.tile = tile;
        this.result = null;
        this.sounds = sounds;
    }

    @Override
    public void run() {
        if (sounds != null) {
            tile.playSound(sounds.get(new Random().nextInt(sounds.size())));
            return;
        }
        tile.flipBackTile(tile.index);
        tile.flipBackTile(result.pairId);
        if (tile.screen != null) {
            tile.screen.dialogShowing = false;
        }
    }
}
