/*
 * Writes the limiter's counters and limit settings to the default shared preferences, and builds
 * the listener that maps preference edits back onto the limiter. The limiter keeps milliseconds,
 * while the preferences keep whole minutes.
 */
package app.gameplay;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import androidx.preference.PreferenceManager;

import kotlin.jvm.internal.Intrinsics;

public final class PlayTimePrefs {
    public final SharedPreferences.OnSharedPreferenceChangeListener listener;
    public final int msPerMinute;
    public PlayTimeLimiter limiter;
    public final String tag;
    public Context context;

    public PlayTimePrefs(Context context, PlayTimeLimiter playTimeLimiter) {
        Intrinsics.checkNotNullParameter(playTimeLimiter, "mPlayTimeLimiter");
        this.context = context;
        this.limiter = playTimeLimiter;
        this.tag = "PrefModl";
        this.msPerMinute = 1000 * 60;
        this.listener = new PrefsChangeListener(this);
    }

    public final void writePrefs() {
        Log.i(this.tag, "WRITING PREFS");
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this.context);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt("GamesPlayedTodayCounter", this.limiter.gamesPlayedToday);
        editor.putLong("GamesPlayedLastDate", this.limiter.lastPlayDate);
        // Integer division drops any part of a minute, so 90000 ms is saved as 1.
        editor.putInt("PlayTimeLimitMinutes",
                this.limiter.maxPlayTimeMs / this.msPerMinute);
        Log.i(this.tag, Intrinsics.stringPlus("RemainingPlayTimeToday=", Integer.valueOf(this.limiter.remainingPlayTimeMs)));
        editor.putInt("RemainingPlayTimeToday", this.limiter.remainingPlayTimeMs);
        editor.putBoolean("IsPlayTimeLimitedOn", this.limiter.limitEnabled);
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // this returns without waiting.
        editor.apply();
    }

}
