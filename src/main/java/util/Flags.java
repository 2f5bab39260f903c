package util;

/**
 * The state test of a tile: ModeToggle's state 2 is a tile that shows its face.
 */
public final class Flags {
    public static boolean isSame(int state, int flag) {
        return state == flag;
    }
}
