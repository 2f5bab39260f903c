/*
 * A single empty SharedList that all callers share, such as TimeoutCallback.
 */
package internal;

public final class SharedLists {
    public static final SharedList EMPTY = new SharedList<>();
}
