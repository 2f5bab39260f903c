/*
 * Keeps a daily play-time budget in milliseconds and a count of today's games, refilling the
 * budget and clearing the count when the clock reaches a new day. Its fields are public and are
 * set directly by other classes. Each refresh copies the remaining time into its PlayTimeState,
 * and a full-version purchase resets everything.
 */
package app.gameplay;

import android.util.Log;

import com.dorvanor.talktalkmemory.PurchaseManager.VariantListener;
import com.dorvanor.talktalkmemory.PurchaseManager.VariantState;

import java.util.concurrent.TimeUnit;

import kotlin.jvm.internal.Intrinsics;

public final class PlayTimeLimiter implements VariantListener {
    public final Clock clock;
    public final PlayTimeState playTimeState;
    public final int dailyGameLimit;
    /**
     * Starts at 0, so a refresh before any markPlayDate counts as a new day once the clock is past
     * its first day.
     */
    public long lastPlayDate;
    public boolean limitEnabled;
    public final String logTag;
    public int gamesPlayedToday;
    public int maxPlayTimeMs;
    public int remainingPlayTimeMs;

    public PlayTimeLimiter(Clock clock) {
        this.clock = clock;
        this.logTag = "PlayTL";
        this.playTimeState = new PlayTimeState(clock, this);
        this.limitEnabled = true;
        this.maxPlayTimeMs = 60000;
        this.dailyGameLimit = 10;
    }

    // Refills the play time and clears the game counter once a new day has started.
    public final void refreshDailyLimit() {
        long lastPlayDate = this.lastPlayDate;
        long now = this.clock.now();
        TimeUnit timeUnit = TimeUnit.DAYS;
        // Compares whole days counted from the clock's zero point. With now at 1.5 days and
        // lastPlayDate at 0.9 days, 1 > 0 and the budget refills; two times within the same day
        // leave it alone.
        if (now / timeUnit.toMillis(1L) > lastPlayDate / timeUnit.toMillis(1L)) {
            this.remainingPlayTimeMs = this.maxPlayTimeMs;
            this.gamesPlayedToday = 0;
        }
        this.playTimeState.remainingPlayTimeMs = this.remainingPlayTimeMs;
    }


    public final void markPlayDate() {
        this.lastPlayDate = this.clock.now();
    }

    public final void setLimited(boolean z) {
        this.limitEnabled = z;
        // Switching the limit off refills the budget to the maximum, while switching it on leaves
        // the remaining time as it is.
        if (!z) {
            this.remainingPlayTimeMs = this.maxPlayTimeMs;
        }
    }

    public void onFullVersionPurchased() {
        Log.i(this.logTag, "justPurchasedFullVersion ;-)");
        this.gamesPlayedToday = 0;
        // Stamping today keeps a later refreshDailyLimit on the same day from resetting again.
        markPlayDate();
        this.remainingPlayTimeMs = this.maxPlayTimeMs;
        setLimited(true);
    }

    public final void setMaxPlaytime(int max) {
        Log.i(this.logTag, Intrinsics.stringPlus("SET MaxPlaytime: ", Integer.valueOf(max)));
        this.maxPlayTimeMs = max;
    }


    @Override
    public void onVariantChanged(VariantState variant) {
        Intrinsics.checkNotNullParameter(variant, "variant");
        if (variant == VariantState.FULLVERSION) {
            onFullVersionPurchased();
        }
    }

}
