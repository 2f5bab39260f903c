/*
 * Static helpers. One appends an object's short class name and identity hash to a builder. One
 * reports whether the app runs as an instant app. One merges two strings character by character.
 * Instant app detection keeps its answer in two shared static fields: the application context the
 * answer was computed for, and the cached Boolean. Both fields are read and written only inside
 * the class-locked isInstantApp.
 */
package app.util;

import android.content.Context;

import compat.SdkVersion;

public class InstantApps {
    public static Context appContext;
    public static Boolean instantAppCache;

    /**
     * Appends the class name, an opening brace and the identity hash in hex, such as Foo{ followed
     * by hex digits; no closing brace is written. A null object appends only the text null.
     */
    public static void appendIdentity(Object object, StringBuilder builder) {
        String text;
        if (object == null) {
            text = "null";
        } else {
            String name = object.getClass().getSimpleName();
            // Anonymous classes have an empty simple name, so the part of the binary name after
            // the last dot is used, e.g. a.b.Outer$1 becomes Outer$1.
            if (name.length() <= 0) {
                name = object.getClass().getName();
                int lastDot = name.lastIndexOf('.');
                if (lastDot > 0) {
                    name = name.substring(lastDot + 1);
                }
            }

            builder.append(name);
            builder.append('{');
            text = Integer.toHexString(System.identityHashCode(object));
        }

        builder.append(text);
    }

    // The result is cached per application context; before O the instant apps runtime class is probed.
    public static synchronized boolean isInstantApp(Context context) {
        Boolean cached;
        Context applicationContext = context.getApplicationContext();
        if (appContext != null && instantAppCache != null) {
            cached = instantAppCache;
            // A different application context skips the cached value and falls through to
            // recompute it for the new context.
            if (applicationContext == appContext) {
                return cached;
            }
        }

        // The cache is cleared first, so if the lookup throws, the old answer is not returned for
        // the new context on the next call.
        instantAppCache = null;
        if (!SdkVersion.isAtLeastO()) {
            try {
                context.getClassLoader().loadClass("com.google.android.instantapps.supervisor.InstantAppsRuntime");
                instantAppCache = Boolean.TRUE;
            } catch (ClassNotFoundException e) {
                instantAppCache = false;
            }
        } else {
            instantAppCache = applicationContext.getPackageManager().isInstantApp();
        }
        appContext = applicationContext;
        return instantAppCache;
    }

    /**
     * Alternates characters, starting with first. first must be as long as second or exactly one
     * longer, otherwise IllegalArgumentException is thrown; for example "ace" and "bd" give
     * "abcde".
     */
    public static String interleave(String first, String second) {
        int firstLength = first.length();
        int secondLength = second.length();
        if (firstLength - secondLength >= 0 && firstLength - secondLength <= 1) {
            StringBuilder builder = new StringBuilder(firstLength + secondLength);
            int index = 0;

            while (index < first.length()) {
                builder.append(first.charAt(index));
                // Guards the final step when first is one character longer than second.
                if (second.length() > index) {
                    builder.append(second.charAt(index));
                }

                ++index;
            }

            return builder.toString();
        } else {
            throw new IllegalArgumentException("Invalid input received");
        }
    }
}
