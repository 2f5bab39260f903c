package app.gameplay;

import android.content.SharedPreferences;
import android.util.Log;

import com.dorvanor.talktalkmemory.R;

import kotlin.jvm.internal.Intrinsics;

public final class PrefsChangeListener implements SharedPreferences.OnSharedPreferenceChangeListener {
    public final PlayTimePrefs owner;

    public PrefsChangeListener(PlayTimePrefs ptp) {
        owner = ptp;
    }

    /**
     * Only the two play-time keys change anything; other keys are just logged. Both paths set a
     * new maximum and reset the remaining time to it, so time already used today is discarded.
     */
    @Override
    public final void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        PlayTimePrefs ptp = owner;
        Intrinsics.checkNotNullParameter(ptp, "this$0");
        Intrinsics.checkNotNullParameter(sharedPreferences, "sharedPreferences");
        Intrinsics.checkNotNullParameter(key, "key");
        Log.i(Intrinsics.stringPlus(ptp.tag, ".OSPCL"), "SharedPrefs are modified!!");
        Log.i(Intrinsics.stringPlus(ptp.tag, ".OSPCL"), Intrinsics.stringPlus("key:", key));
        if (Intrinsics.areEqual(key, "IsPlayTimeLimitedOn")) {
            boolean playTimeLimitedOn = sharedPreferences.getBoolean(key, false);
            if (playTimeLimitedOn) {
                Log.i(Intrinsics.stringPlus(ptp.tag, ".OSPCL"), "Playtime now limited!");
                ptp.limiter.setLimited(true);
                // An absent minutes key falls back to the minimum_play_time_minutes resource. For
                // example, 15 minutes becomes 15 × 60,000 = 900,000 ms. Values above 35,791
                // minutes overflow int.
                int defaultMinutes =
                        ptp.context.getResources().getInteger(R.integer.minimum_play_time_minutes);
                int minutes = sharedPreferences.getInt("PlayTimeLimitMinutes", defaultMinutes);
                ptp.limiter.setMaxPlaytime(minutes * ptp.msPerMinute);
                ptp.limiter.remainingPlayTimeMs = minutes * ptp.msPerMinute;
            } else {
                Log.i(Intrinsics.stringPlus(ptp.tag, ".OSPCL"), "Playtime now unlimited!");
                ptp.limiter.setLimited(false);
            }
        }
        if (Intrinsics.areEqual(key, "PlayTimeLimitMinutes")) {
            Log.i(Intrinsics.stringPlus(ptp.tag, ".OSPCL"), "PlayTimeLiMi");
            int defMinutes = ptp.context.getResources().getInteger(R.integer.minimum_play_time_minutes);
            int minutes = sharedPreferences.getInt(key, defMinutes);
            ptp.limiter.setMaxPlaytime(minutes * ptp.msPerMinute);
            ptp.limiter.remainingPlayTimeMs = minutes * ptp.msPerMinute;
        }
    }
}
