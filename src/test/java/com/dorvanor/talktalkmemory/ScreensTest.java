/*
 * Robolectric tests of the start screen's navigation and of the two daily limits: each button
 * opening its screen, used-up play time opening the time-out screen, and the demo's wait timer
 * before the sixth game of a day. Limits are set by writing preferences before the App is built,
 * and describe() gives the visible texts of the current screen as one string.
 */
package com.dorvanor.talktalkmemory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.gameplay.GamePlayFragment;
import app.gameplay.MemoryTile;
import app.gameplay.ScreenFragment;
import app.gameplay.SettingsFragment;
import app.gameplay.WaitTimerFragment;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
    @Test
    public void startScreenButtonsOpenTheirScreens() {
        App app = new App();
        // All three views open settings; the back stack is popped after each to return to the
        // start screen.
        int[] settingsViews = {R.id.play_time_left_txt, R.id.play_time_left, R.id.buttonSettings};
        for (int id : settingsViews) {
            app.click(id);
            assertTrue(app.screen() instanceof SettingsFragment);
            app.activity.getSupportFragmentManager().popBackStack();
            app.idle(0);
        }
        int[] rounds = {R.id.buttonEasy, R.id.buttonMedium, R.id.buttonHard};
        // round runs 1 to 3, matches gameMode, and indexes both the buttons and the expected tile
        // counts 6, 12 and 24.
        for (int round = 1; round <= 3; round++) {
            app.click(rounds[round - 1]);
            GamePlayFragment game = (GamePlayFragment) app.screen();
            assertEquals(round, game.gameMode);
            assertEquals(new int[] {6, 12, 24}[round - 1], game.tiles.size());
            app.activity.getSupportFragmentManager().popBackStack();
            app.idle(0);
        }
        // One start sound, then one los_gehts per round; opening settings adds none.
        assertEquals("[talk_talk_memory, los_gehts, los_gehts, los_gehts]", app.sounds.toString());

        // Shows the action bar first, so the touch on the home screen view has something to hide.
        app.activity.getSupportActionBar().show();
        app.touch(app.activity.findViewById(R.id.homescreen_view));
        assertFalse(app.activity.getSupportActionBar().isShowing());
    }

    @Test
    public void usedUpPlayTimeOpensTheTimeOutScreenUntilATap() {
        App.preferences().edit().putInt("RemainingPlayTimeToday", 0)
                .putLong("GamesPlayedLastDate", System.currentTimeMillis()).apply();
        App app = new App();
        assertEquals("ScreenFragment [Talk Talk Memory] [Easy] [Medium] [Hard] [Settings]"
                + " [Play time left today:] [ 0s]", app.describe());

        // Easy is refused: the screen switches to variant 1 with the time-out text, and the
        // announcement plays.
        app.click(R.id.buttonEasy);
        assertEquals(1, ((ScreenFragment) app.screen()).variant);
        assertEquals("ScreenFragment [Play time is over.] [Come back tomorrow!]", app.describe());
        assertTrue(app.sounds.contains("spielzeit_ist_abgelaufen"));

        // A tap anywhere on the time-out view returns to variant 0.
        app.screen().requireView().performClick();
        app.idle(0);
        assertEquals(0, ((ScreenFragment) app.screen()).variant);
    }

    @Test
    public void demoWaitsBeforeTheSixthGameOfADayAndPlaysItSilently() {
        // Five games already played today make the next one the sixth, which the demo delays.
        App.preferences().edit().putInt("GamesPlayedTodayCounter", 5)
                .putLong("GamesPlayedLastDate", System.currentTimeMillis()).apply();
        App app = new App();
        app.click(R.id.buttonMedium);
        assertTrue(app.screen() instanceof WaitTimerFragment);
        assertTrue(app.sounds.contains("bitte_warten"));
        // The timer shows 9 at once and 4 after 5000 ms, one step per second.
        assertEquals("WaitTimerFragment [9]", app.describe());
        app.idle(5000);
        assertEquals("WaitTimerFragment [4]", app.describe());
        // Pausing and resuming the activity restarts the countdown at 9 rather than continuing
        // from 4.
        app.controller.pause().resume();
        app.idle(0);
        assertEquals("WaitTimerFragment [9]", app.describe());
        app.idle(5000);
        assertEquals("WaitTimerFragment [4]", app.describe());

        // Another 5000 ms after the second 4 ends the countdown and opens the Medium board of 12
        // tiles.
        app.idle(5000);
        GamePlayFragment game = (GamePlayFragment) app.screen();
        assertEquals(12, game.tiles.size());
        // Opening a tile in this round must add no sound.
        int soundsBefore = app.sounds.size();
        MemoryTile tile = game.tiles.get(0);
        app.touch(tile);
        assertTrue(tile.showingFront);
        assertEquals(soundsBefore, app.sounds.size());
    }
}
