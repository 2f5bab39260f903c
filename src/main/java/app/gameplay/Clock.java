package app.gameplay;

/**
 * The wall clock of the play-time budget: PlayTimeLimiter compares its days and PlayTimeState
 * measures the time played with it.
 */
public class Clock {
    public long now() {
        return System.currentTimeMillis();
    }
}
