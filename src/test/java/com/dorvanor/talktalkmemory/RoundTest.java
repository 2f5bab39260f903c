/*
 * Robolectric tests of a memory round: playing a whole board to the play-again dialog and
 * answering it, a mismatched pair turning back over while taps are refused, and how Board deals
 * tiles. Tiles are matched by comparing their displayObject references, and the timed effects are
 * driven by idle waits of set lengths between taps.
 */
package com.dorvanor.talktalkmemory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.List;

import app.gameplay.GamePlayFragment;
import app.gameplay.MemoryTile;
import app.gameplay.ScreenFragment;

@RunWith(RobolectricTestRunner.class)
public class RoundTest {
    /**
     * The round's last sound must be one of these; the test does not fix which.
     */
    private static final List<String> CONGRATULATIONS =
            Arrays.asList("trumpet_fanfare", "bikehorn", "clapping", "success_jingle", "whistle", "yay");

    /**
     * Touches a tile, then waits the given milliseconds so its flip and any turn-back can run
     * before the next tap.
     */
    private static void tap(App app, MemoryTile tile, long millis) {
        app.touch(tile);
        app.idle(millis);
    }

    /** Taps every pair open, then waits for the play-again dialog and returns it. */
    private static Dialog playToTheEnd(App app, GamePlayFragment game) {
        // Pairs are found by checking each later tile for the same displayObject; since each
        // animal is dealt twice, every pair is tapped once, so 6 tiles take 15 comparisons and 3
        // pairs of taps.
        for (int i = 0; i < game.tiles.size(); i++) {
            for (int j = i + 1; j < game.tiles.size(); j++) {
                if (game.tiles.get(i).displayObject == game.tiles.get(j).displayObject) {
                    tap(app, game.tiles.get(i), 700);
                    tap(app, game.tiles.get(j), 900);
                }
            }
        }
        // A further 1200 ms after the last pair lets the match finish and the dialog appear before
        // it is fetched.
        app.idle(1200);
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void roundIsPlayedToTheDialogThenYesPlaysAgainAndNoReturns() {
        App app = new App();
        app.click(R.id.buttonEasy);
        GamePlayFragment game = (GamePlayFragment) app.screen();
        Dialog dialog = playToTheEnd(app, game);
        for (MemoryTile tile : game.tiles) {
            assertTrue(tile.showingFront);
        }
        assertTrue(app.sounds.contains("success1"));
        assertTrue(CONGRATULATIONS.contains(app.sounds.get(app.sounds.size() - 1)));
        assertTrue(dialog.isShowing());

        dialog.findViewById(R.id.btn_yes).performClick();
        app.idle(0);
        GamePlayFragment next = (GamePlayFragment) app.screen();
        assertNotSame(game, next);
        // Six tiles again means yes restarted the Easy mode in a new fragment.
        assertEquals(6, next.tiles.size());

        dialog = playToTheEnd(app, next);
        dialog.findViewById(R.id.btn_no).performClick();
        app.idle(0);
        assertFalse(dialog.isShowing());
        // Variant 0 is the ScreenFragment that the time-out screen and the settings back entry
        // also return to.
        assertEquals(0, ((ScreenFragment) app.screen()).variant);
        assertEquals("bis_bald", app.sounds.get(app.sounds.size() - 1));
    }

    @Test
    public void mismatchTurnsBothBackAndRefusedTapsChangeNothing() {
        App app = new App();
        app.click(R.id.buttonMedium);
        GamePlayFragment game = (GamePlayFragment) app.screen();
        MemoryTile first = game.tiles.get(0);
        // Starts at tile 1 and is replaced by the last tile whose animal differs from the first,
        // so other never matches first even if tile 1 does.
        MemoryTile other = game.tiles.get(1);
        for (MemoryTile tile : game.tiles) {
            if (tile.displayObject != first.displayObject) {
                other = tile;
            }
        }
        // The second tap comes with no wait and is refused: other stays face down.
        tap(app, first, 0);
        tap(app, other, 0);
        assertFalse(other.showingFront);

        // After 700 ms a tap on the already open first tile is refused with the wrong1 sound, and
        // other is still closed.
        app.idle(700);
        tap(app, first, 0);
        assertEquals("wrong1", app.sounds.get(app.sounds.size() - 1));
        assertFalse(other.showingFront);

        // Now other opens and plays its own sound; the expected name is read from its sound
        // resource id.
        tap(app, other, 0);
        assertTrue(other.showingFront);
        assertEquals(app.activity.getResources().getResourceEntryName(other.soundResId), app.sounds.get(app.sounds.size() - 1));
        // A mismatch: 1000 ms later both tiles are face down again and no dialog is up.
        app.idle(1000);
        assertFalse(first.showingFront);
        assertFalse(other.showingFront);
        assertFalse(game.dialogShowing);

        // Once both have turned back, taps are accepted again.
        tap(app, other, 0);
        assertTrue(other.showingFront);
    }

    @Test
    public void boardDealsEachAnimalOfThePairsTwice() {
        // Board(12) deals 12 animals twice each: 24 tiles, each with exactly one other tile of the
        // same displayObject and state 1, leaving 12 fewer animals unused.
        Board board = new Board(12);
        assertEquals(24, board.tileCount);
        assertEquals(24, board.tiles.size());
        for (app.gameplay.ModeToggle tile : board.tiles) {
            assertEquals(1, board.tiles.stream().filter(t -> t != tile && t.displayObject == tile.displayObject).count());
            assertEquals(1, tile.state);
        }
        assertEquals(Animal.values().length - 12, board.remainingAnimals.size());
    }
}
