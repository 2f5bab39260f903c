/*
 * Robolectric tests of the settings screen: which entries the demo and the full version show, and
 * how the play-time switch and minutes slider feed the limiter and the age label. They also check
 * the label's minute ranges and that a chosen language is kept. Value changes go through
 * callChangeListener before setValue, the order a user's change takes, so the fragment's listeners
 * run.
 */
package com.dorvanor.talktalkmemory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.preference.ListPreference;
import androidx.preference.Preference;
import androidx.preference.SeekBarPreference;
import androidx.preference.SwitchPreferenceCompat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.gameplay.ScreenFragment;
import app.gameplay.SettingsFragment;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    /**
     * Opens settings from the start screen and casts the current screen.
     */
    private static SettingsFragment open(App app) {
        app.click(R.id.buttonSettings);
        return (SettingsFragment) app.screen();
    }

    private static boolean visible(SettingsFragment settings, String key) {
        return settings.findPreference(key).isVisible();
    }

    @Test
    public void demoShowsThePurchaseEntryAndBackReturns() {
        App app = new App();
        SettingsFragment settings = open(app);
        assertTrue(visible(settings, "purchase_fullversion"));
        assertFalse(visible(settings, "fullversion_indicator"));
        assertEquals("Play time limit", settings.findPreference("playtime_limitation_category").getTitle());
        // A new App shows this version name and German as its default language.
        assertEquals("2.9.1", settings.findPreference("version_name").getSummary());
        assertEquals("de", ((ListPreference) settings.findPreference("language_settings_list_pref")).getValue());

        // The back entry returns to variant 0 of ScreenFragment.
        settings.findPreference("back_to_game_button").performClick();
        app.idle(0);
        assertEquals(0, ((ScreenFragment) app.screen()).variant);
    }

    @Test
    public void fullVersionShowsItsMarkInsteadOfThePurchaseEntry() {
        // Saved before the App is built, so settings open already in the full version.
        new VariantStore(RuntimeEnvironment.getApplication()).saveVariant(VariantStore.StoredVariant.FULLVERSION);
        SettingsFragment settings = open(new App());
        assertFalse(visible(settings, "purchase_fullversion"));
        assertTrue(visible(settings, "fullversion_indicator"));
        assertEquals("Play time limit (full version)", settings.findPreference("playtime_limitation_category").getTitle());
        // In the full version the limit switch and the minutes slider are both enabled.
        assertTrue(settings.findPreference("IsPlayTimeLimitedOn").isEnabled());
        assertTrue(settings.findPreference("PlayTimeLimitMinutes").isEnabled());
    }

    @Test
    public void switchAndMinutesReachTheSeekbarTheAgeLabelAndTheLimit() {
        App app = new App();
        SettingsFragment settings = open(app);
        SwitchPreferenceCompat limitSwitch = settings.findPreference("IsPlayTimeLimitedOn");
        SeekBarPreference minutes = settings.findPreference("PlayTimeLimitMinutes");
        Preference age = settings.findPreference("AgeRecommendedForSetPlayTime");

        // The first click turns the limit off: the slider is disabled, the age label becomes > 13
        // and the limiter stops limiting; the second click turns it back on.
        limitSwitch.performClick();
        assertFalse(minutes.isEnabled());
        assertEquals("> 13", age.getSummary());
        assertFalse(app.activity.limiter.limitEnabled);

        limitSwitch.performClick();
        assertTrue(minutes.isEnabled());
        assertTrue(app.activity.limiter.limitEnabled);
        // setValue runs only if the listener accepts 45; 45 minutes gives the 6 - 9 label and 45 *
        // 60000 = 2,700,000 ms as the maximum.
        if (minutes.callChangeListener(45)) {
            minutes.setValue(45);
        }
        assertEquals("6 - 9", age.getSummary());
        assertEquals(45 * 60000, app.activity.limiter.maxPlayTimeMs);
    }

    @Test
    public void ageLabelFollowsTheMinuteRanges() {
        SettingsFragment settings = open(new App());
        // Each minute sits at an edge of a range: 0 gives > 13, 1 to 30 gives 2 - 5, 31 to 60
        // gives 6 - 9, 61 to 100 gives 10, 101 to 110 gives 11, 111 to 120 gives 12, and 121 gives
        // > 13 again.
        int[] minutes = {0, 1, 30, 31, 60, 61, 100, 101, 110, 111, 120, 121};
        String[] labels = {"> 13", "2 - 5", "2 - 5", "6 - 9", "6 - 9", "10", "10", "11", "11", "12", "12", "> 13"};
        for (int i = 0; i < minutes.length; i++) {
            assertEquals(labels[i], settings.playTimeRangeLabel(minutes[i]));
        }
    }

    @Test
    public void languageChoiceIsKeptForTheNextVisit() {
        App app = new App();
        ListPreference language = open(app).findPreference("language_settings_list_pref");
        if (language.callChangeListener("en")) {
            language.setValue("en");
        }
        // Leaves settings and opens them again, so the kept value is read by a new fragment.
        app.activity.getSupportFragmentManager().popBackStack();
        app.idle(0);
        assertEquals("en", ((ListPreference) open(app).findPreference("language_settings_list_pref")).getValue());
    }
}
