package app.gameplay;

/**
 * Only store and callback are set by the constructor. The other fields start as false and 0 until
 * assigned, and callback can be replaced later.
 */
public final class PlayTimeState {
    public PlayTimeState(Clock playTimeStore, PlayTimeLimiter playTimeLimiter) {
        this.store = playTimeStore;
        this.callback = playTimeLimiter;
    }

    public final Clock store;
    public PlayTimeLimiter callback;
    public boolean isTimeLimited;
    public long startTime;
    public int remainingMinutes;
}
