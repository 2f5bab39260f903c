/*
 * Applies edits of the two play-time preferences to the limiter of the owning PlayTimePrefs,
 * converting stored minutes to milliseconds; any other key is only logged.
 */
package app.gameplay;

import android.content.SharedPreferences;
import android.util.Log;

import com.dorvanor.talktalkmemory.R;

import kotlin.jvm.internal.Intrinsics;

public final class PrefsChangeListener implements SharedPreferences.OnSharedPreferenceChangeListener {
    public final PlayTimePrefs owner;

    public PrefsChangeListener(PlayTimePrefs prefs) {
        owner = prefs;
    }

    @Override
    public final void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        PlayTimePrefs prefs = owner;
        Intrinsics.checkNotNullParameter(sharedPreferences, "sharedPreferences");
        Intrinsics.checkNotNullParameter(key, "key");
        Log.i(Intrinsics.stringPlus(prefs.tag, ".OSPCL"), "SharedPrefs are modified!!");
        Log.i(Intrinsics.stringPlus(prefs.tag, ".OSPCL"), Intrinsics.stringPlus("key:", key));
        // Switching the limit on sets both the maximum and the remaining time to the stored
        // minutes, so time used today is given back. Switching it off refills to the current
        // maximum through setLimited.
        if (Intrinsics.areEqual(key, "IsPlayTimeLimitedOn")) {
            boolean playTimeLimitedOn = sharedPreferences.getBoolean(key, false);
            if (playTimeLimitedOn) {
                Log.i(Intrinsics.stringPlus(prefs.tag, ".OSPCL"), "Playtime now limited!");
                prefs.limiter.setLimited(true);
                // The resource value is used only when the preference holds no minute count.
                int defaultMinutes =
                        prefs.context.getResources().getInteger(R.integer.minimum_play_time_minutes);
                int minutes = sharedPreferences.getInt("PlayTimeLimitMinutes", defaultMinutes);
                // For example, 5 minutes give 300000 ms.
                prefs.limiter.setMaxPlaytime(minutes * prefs.msPerMinute);
                prefs.limiter.remainingPlayTimeMs = minutes * prefs.msPerMinute;
            } else {
                Log.i(Intrinsics.stringPlus(prefs.tag, ".OSPCL"), "Playtime now unlimited!");
                prefs.limiter.setLimited(false);
            }
        }
        // Checked on its own, so a new minute count resets both the maximum and the remaining time
        // whether or not the limit is on.
        if (Intrinsics.areEqual(key, "PlayTimeLimitMinutes")) {
            Log.i(Intrinsics.stringPlus(prefs.tag, ".OSPCL"), "PlayTimeLiMi");
            int defMinutes = prefs.context.getResources().getInteger(R.integer.minimum_play_time_minutes);
            int minutes = sharedPreferences.getInt(key, defMinutes);
            prefs.limiter.setMaxPlaytime(minutes * prefs.msPerMinute);
            prefs.limiter.remainingPlayTimeMs = minutes * prefs.msPerMinute;
        }
    }
}
