package ui;

import android.view.View;
import android.view.ViewGroup;

public final class ViewBinder {
    /**
     * Looks the id up below the children of rootView, not in rootView itself; null when none has
     * it.
     */
    public static <T extends View> T findChildViewById(View rootView, int id) {
        if (!(rootView instanceof ViewGroup)) {
            return null;
        }
        ViewGroup group = (ViewGroup) rootView;
        for (int i = 0; i < group.getChildCount(); i++) {
            T view = group.getChildAt(i).findViewById(id);
            if (view != null) {
                return view;
            }
        }
        return null;
    }
}
