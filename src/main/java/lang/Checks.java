package lang;

import kotlin.jvm.internal.Intrinsics;

/**
 * Kotlin's null checks and string joining under the names that the billing code calls.
 */
public final class Checks {
    public static void checkParameter(Object value, String name) {
        Intrinsics.checkNotNullParameter(value, name);
    }

    public static String concat(String first, Object second) {
        return Intrinsics.stringPlus(first, second);
    }

    public static void checkNotNull(Object value) {
        Intrinsics.checkNotNull(value);
    }
}
