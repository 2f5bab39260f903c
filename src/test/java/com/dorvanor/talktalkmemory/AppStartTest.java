/*
 * Launches the app once and prints the shown screen and the sounds that were started. It then
 * checks that the start screen comes up with the full one-minute daily budget, that exactly one
 * sound has played, and that the action bar is hidden.
 */
package com.dorvanor.talktalkmemory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.gameplay.ScreenFragment;

/**
 * Starts the app as its launcher does and prints the screen that shows (the README's start command).
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    @Test
    public void startsOnTheStartScreen() {
        App app = new App();
        System.out.println("Screen: " + app.describe());
        System.out.println("Sounds: " + app.sounds);

        assertEquals(0, ((ScreenFragment) app.screen()).variant);
        // Texts follow layout order. The budget reads " 1min 0s" before any play.
        assertEquals("ScreenFragment [Talk Talk Memory] [Easy] [Medium] [Hard] [Settings]"
                + " [Play time left today:] [ 1min 0s]", app.describe());
        // Only the talk_talk_memory sound has started by the time start-up is idle.
        assertEquals("[talk_talk_memory]", app.sounds.toString());
        assertFalse(app.activity.getSupportActionBar().isShowing());
    }
}
