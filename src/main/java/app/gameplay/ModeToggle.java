package app.gameplay;

import com.dorvanor.talktalkmemory.Animal;

/**
 * state starts at 1, and toggle alternates it with 2, the state of a tile that shows its face.
 */
public final class ModeToggle {
    public final Animal displayObject;
    public int state;
    public ModeToggle(Animal animal) {
        this.displayObject = animal;
        this.state = 1;
    }


    public final void toggle() {
        if (this.state == 2) {
            this.state = 1;
        } else {
            this.state = 2;
        }
    }


}
