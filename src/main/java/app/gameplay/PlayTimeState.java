package app.gameplay;

/**
 * Only clock and limiter are set by the constructor. The other fields start as false and 0 until
 * assigned, and limiter can be replaced later.
 */
public final class PlayTimeState {
    public PlayTimeState(Clock clock, PlayTimeLimiter limiter) {
        this.clock = clock;
        this.limiter = limiter;
    }

    public final Clock clock;
    public PlayTimeLimiter limiter;
    public boolean timerRunning;
    public long startTime;
    public int remainingPlayTimeMs;
}
