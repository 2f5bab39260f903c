/*
 * Checks the daily play-time budget end to end through the UI and the default shared preferences.
 * Each test starts the app fresh, and play fakes a round by moving the game's start time back. The
 * tests cover deduction down to zero, the time-out screen, a new day's refill, writing the figures
 * on pause and reading them back on resume, and resetting the limit when the minutes or the switch
 * change.
 */
package com.dorvanor.talktalkmemory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.gameplay.GamePlayFragment;
import app.gameplay.PlayTimeLimiter;
import app.gameplay.ScreenFragment;

@RunWith(RobolectricTestRunner.class)
public class PlayTimeTest {
    private static String timeLeft(App app) {
        // The remaining time as the start screen shows it.
        return ((TextView) app.screen().requireView().findViewById(R.id.play_time_left)).getText().toString();
    }

    /** Plays a round of the given length (and the few real milliseconds it takes) and goes back. */
    private static void play(App app, long millis) {
        app.click(R.id.buttonEasy);
        ((GamePlayFragment) app.screen()).mPlayTimeLimiter.playTimeState.startTime -= millis;
        // Going back to the start screen is what takes the played time from the budget and
        // refreshes the text.
        app.activity.getSupportFragmentManager().popBackStack();
        app.idle(0);
    }

    @Test
    public void playedTimeIsTakenFromTheBudgetDownToZero() {
        App app = new App();
        // 60000 − 20100 − a few real ms is just under 39900 ms, and whole seconds are truncated,
        // so the screen shows " 39s".
        play(app, 20100);
        assertEquals(" 39s", timeLeft(app));
        // 100000 ms is more than the 39.9 s left, and the display stops at " 0s" rather than going
        // negative.
        play(app, 100000);
        assertEquals(" 0s", timeLeft(app));

        // With nothing left, Easy opens the time-out variant (1) of ScreenFragment instead of a
        // game.
        app.click(R.id.buttonEasy);
        assertEquals(1, ((ScreenFragment) app.screen()).variant);
    }

    @Test
    public void aNewDayRefillsTheBudgetAndClearsTheGameCounter() {
        // The last play date was a day ago with an empty budget and 7 games, so the start-up check
        // must see a new day.
        App.preferences().edit().putInt("RemainingPlayTimeToday", 0).putInt("GamesPlayedTodayCounter", 7)
                .putLong("GamesPlayedLastDate", System.currentTimeMillis() - 24 * 60 * 60 * 1000L).apply();
        App app = new App();
        assertEquals(" 1min 0s", timeLeft(app));
        assertEquals(0, app.activity.limiter.gamesPlayedToday);
    }

    @Test
    public void figuresAreWrittenOnPauseAndReadBackOnResume() {
        App app = new App();
        play(app, 15000);
        app.controller.pause();
        // 60000 − 15000 = 45000, less the real milliseconds. The 500 ms delta accepts anything
        // from 44000 to 45000.
        assertEquals(44500, App.preferences().getInt("RemainingPlayTimeToday", -1), 500);
        assertEquals(1, App.preferences().getInt("GamesPlayedTodayCounter", -1));
        assertEquals(1, App.preferences().getInt("PlayTimeLimitMinutes", -1));
        assertTrue(App.preferences().getBoolean("IsPlayTimeLimitedOn", false));

        // A value written while the app is paused is read back on resume and shown as " 30s".
        App.preferences().edit().putInt("RemainingPlayTimeToday", 30000).apply();
        app.controller.resume();
        app.idle(0);
        assertEquals(" 30s", timeLeft(app));
        assertEquals(1, app.activity.limiter.gamesPlayedToday);
    }

    @Test
    public void changedMinutesOrSwitchResetTheLimit() {
        App app = new App();
        PlayTimeLimiter limiter = app.activity.limiter;
        play(app, 15000);

        // Only the preference edit happens here, yet both the maximum and the remaining time
        // become 1200000 ms, so the 15 s played are gone.
        App.preferences().edit().putInt("PlayTimeLimitMinutes", 20).apply();
        assertEquals(20 * 60000, limiter.maxPlayTimeMs);
        assertEquals(20 * 60000, limiter.remainingPlayTimeMs);

        // Switching the limit off clears limitEnabled at once. After a pause and resume, the
        // screen reads "unlimited".
        App.preferences().edit().putBoolean("IsPlayTimeLimitedOn", false).apply();
        assertFalse(limiter.limitEnabled);
        app.controller.pause().resume();
        assertEquals("unlimited", timeLeft(app));
    }
}
