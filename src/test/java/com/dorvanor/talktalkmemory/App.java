/*
 * Drives the app under Robolectric for the tests. The constructor maps every R.raw resource's data
 * source to its field name and installs a media info provider that appends that name to sounds
 * each time a MediaPlayer is given a source. It then launches MainActivity from the package's
 * launch intent. The helpers advance the main looper, send touches and clicks to the fragment in
 * fragment_holder, and turn its visible texts into one string for comparison.
 */
package com.dorvanor.talktalkmemory;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * The app started in Robolectric as its launcher starts it, with the names of the sounds it plays.
 */
final class App {
    /**
     * The names of the played sounds, in the order their sources were set. A source that is not an
     * R.raw resource adds null.
     */
    final List<String> sounds = new ArrayList<>();
    final ActivityController<MainActivity> controller;
    final MainActivity activity;

    App() {
        Context context = RuntimeEnvironment.getApplication();
        // Keyed by DataSource so the provider can map the source it receives back to a resource
        // name.
        Map<DataSource, String> names = new HashMap<>();
        for (Field field : R.raw.class.getFields()) {
            try {
                // This builds the same android.resource URI that SoundPlayer builds, so the keys
                // match the sources it sets.
                Uri uri = Uri.parse("android.resource://" + context.getPackageName() + "/" + field.getInt(null));
                names.put(DataSource.toDataSource(context, uri), field.getName());
            } catch (IllegalAccessException exception) {
                throw new AssertionError(exception);
            }
        }
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            sounds.add(names.get(source));
            // Every sound is given a 100 ms duration and no preparation delay, so idling the
            // looper finishes it quickly.
            return new ShadowMediaPlayer.MediaInfo(100, 0);
        });
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // setup() carries the activity through create, start and resume until it is visible.
        controller = Robolectric.buildActivity(MainActivity.class, launch).setup();
        activity = controller.get();
        // Moves the looper clock 1500 ms ahead so that start-up work posted with a delay up to
        // that time has run before any test looks.
        idle(1500);
    }

    /** The default shared preferences, where the play-time figures are kept. */
    static SharedPreferences preferences() {
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    void idle(long millis) {
        // Advances the main looper's clock by millis and runs every task that has become due. With
        // 0, it runs only the tasks already due.
        ShadowLooper.idleMainLooper(millis, TimeUnit.MILLISECONDS);
    }

    /** A finger put down on the view. */
    void touch(View view) {
        // A single ACTION_DOWN at (0, 0) with no matching ACTION_UP.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        idle(0);
    }

    Fragment screen() {
        // Whatever fragment currently fills fragment_holder, so it changes after navigation.
        return activity.getSupportFragmentManager().findFragmentById(R.id.fragment_holder);
    }

    void click(int id) {
        // The view is looked up in the current screen, so the id must exist there. idle(0) then
        // runs what the click posted.
        screen().requireView().findViewById(id).performClick();
        idle(0);
    }

    /** The shown fragment with the texts of its visible views. */
    String describe() {
        StringBuilder text = new StringBuilder(screen().getClass().getSimpleName());
        describe(screen().requireView(), text);
        return text.toString();
    }

    private static void describe(View view, StringBuilder text) {
        // A view that is INVISIBLE or GONE is skipped together with all its children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Buttons are TextViews, so their labels appear too. The start screen gives
        // "ScreenFragment [Talk Talk Memory] [Easy] …".
        if (view instanceof TextView) {
            text.append(" [").append(((TextView) view).getText()).append(']');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                describe(((ViewGroup) view).getChildAt(i), text);
            }
        }
    }
}
