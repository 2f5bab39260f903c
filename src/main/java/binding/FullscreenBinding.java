/*
 * Holds three views in final fields that the constructor sets once. fragmentHolder sits beside the
 * root it belongs to.
 */
package binding;

import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * The views of activity_fullscreen that MainActivity uses.
 */
public final class FullscreenBinding {
    public final FrameLayout root;
    public final FrameLayout fragmentHolder;
    public final ImageView homescreenView;

    public FullscreenBinding(FrameLayout root, FrameLayout fragmentHolder, ImageView homescreenView) {
        this.root = root;
        this.fragmentHolder = fragmentHolder;
        this.homescreenView = homescreenView;
    }
}
