package app.gameplay;

import com.dorvanor.talktalkmemory.Animal;

import java.util.Locale;

import kotlin.jvm.internal.Intrinsics;
import util.Flags;

/**
 * state starts at 1, and toggleState alternates it with 2, using Flags.isSame for the test.
 */
public final class ModeToggle {
    public final Animal displayObject;
    public int state;
    public ModeToggle(Animal animal) {
        super();
        Intrinsics.checkNotNullParameter(animal, "inDisplayObject");
        this.displayObject = animal;
        String str = animal.toString();
        Locale locale = Locale.getDefault();
        Intrinsics.checkNotNullExpressionValue(locale, "getDefault()");
        String str2 = str.toLowerCase(locale);
        Intrinsics.checkNotNullExpressionValue(str2, "this as java.lang.String).toLowerCase(locale)");
        this.state = 1;
    }


    public final void toggle() {
        if (Flags.isSame(this.state, 2)) {
            this.state = 1;
        } else {
            this.state = 2;
        }
    }


}
