/*
 * Fills the preference screen from app_preferences and keeps it in step with the purchase state:
 * the demo path shows the purchase entry, while the full path enables the play-time controls and
 * shows the indicator instead. onCreatePreferences reads the current variant, restores the stored
 * language and the version summary, and registers for variant changes. onViewCreated then attaches
 * one SettingsClickListener per preference, whose index picks its behaviour. applyPlayTimeLimit
 * and playTimeRangeLabel are shared with those listeners, so toggling the limit or moving the
 * seekbar rewrites the age summary.
 */
package app.gameplay;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.preference.EditTextPreference;
import androidx.preference.ListPreference;
import androidx.preference.Preference;
import androidx.preference.SeekBarPreference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceManager;

import com.dorvanor.talktalkmemory.MainActivity;
import com.dorvanor.talktalkmemory.PurchaseManager;
import com.dorvanor.talktalkmemory.PurchaseManager.VariantListener;
import com.dorvanor.talktalkmemory.PurchaseManager.VariantState;
import com.dorvanor.talktalkmemory.R;

import java.util.Arrays;
import java.util.Objects;

/**
 * Builds the settings screen and switches between demo and full-version preferences. It observes
 * PurchaseManager from onCreatePreferences until onStop removes it.
 */
public final class SettingsFragment extends PreferenceFragmentCompat implements VariantListener {
    public SettingsFragment(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
        logTag = "GamPrefFrag";
        // The version summary is taken from this literal; onCreatePreferences copies it into the
        // version_name preference.
        versionName = "2.9.1";
    }

    /**
     * Only toggles visibility: the purchase entry is shown and the full-version indicator hidden.
     * Play-time and language preferences keep whatever state they already had.
     */
    public final void applyDemoVersionPrefs() {
        Log.i(logTag, "apply DEMOVERSION PREFS");
        Preference preference = findPreference("purchase_fullversion");
        if(preference != null) {
            preference.setVisible(true);
        }

        preference = findPreference("fullversion_indicator");
        if(preference != null) {
            preference.setVisible(false);
        }
    }

    /**
     * Enables the minutes seekbar only while the limit is on and sets the age summary: from the
     * seekbar's current minutes when on, and the fixed "> 13" when off.
     */
    public final void applyPlayTimeLimit(boolean isPlayTimeLimitedOn) {
        Integer seekBarValue;
        Preference preference = findPreference("PlayTimeLimitMinutes");
        if(preference != null) {
            preference.setEnabled(isPlayTimeLimitedOn);
        }

        EditTextPreference ageRecommendedPreference = (EditTextPreference)findPreference("AgeRecommendedForSetPlayTime");
        if(isPlayTimeLimitedOn) {
            SeekBarPreference playTimeLimitSeekbarPreference = (SeekBarPreference)findPreference("PlayTimeLimitMinutes");
            if(playTimeLimitSeekbarPreference == null) {
                seekBarValue = null;
            }
            else {
                seekBarValue = playTimeLimitSeekbarPreference.getValue();
            }
            if(ageRecommendedPreference != null) {
                // If the age preference exists but the seekbar does not, this throws
                // NullPointerException instead of unboxing null.
                Objects.requireNonNull(seekBarValue);
                ageRecommendedPreference.setSummary(this.playTimeRangeLabel(((int)seekBarValue)));
            }
        }
        else if(ageRecommendedPreference != null) {
            ageRecommendedPreference.setSummary("> 13");
        }
    }

    @Override  // com.dorvanor.talktalkmemory.PurchaseManager.VariantListener
    public void onVariantChanged(VariantState variant) {
        // Any variant other than FULLVERSION is handled as a withdrawn purchase and restores the
        // demo layout.
        if(variant == VariantState.FULLVERSION) {
            Log.i(logTag, "Purchase performed");
            Log.i(logTag, "FULLVERSION PREFS");
            Preference preference = findPreference("playtime_limitation_category");
            if(preference != null) {
                preference.setTitle(R.string.playtime_limitation_fullvers);
            }

            preference = findPreference("IsPlayTimeLimitedOn");
            if(preference != null) {
                preference.setEnabled(true);
            }

            SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this.requireContext());
            // An unset key counts as limited, the same default onCreatePreferences uses.
            boolean isTimeLimited = sharedPreferences.getBoolean("IsPlayTimeLimitedOn", true);
            preference = findPreference("PlayTimeLimitMinutes");
            if(preference != null) {
                // This enable step repeats the first part of applyPlayTimeLimit, which is called
                // next and also fills the age summary.
                preference.setEnabled(isTimeLimited);
            }

            this.applyPlayTimeLimit(isTimeLimited);
            preference = findPreference("purchase_fullversion");
            if(preference != null) {
                preference.setVisible(false);
            }

            preference = findPreference("fullversion_indicator");
            if(preference != null) {
                preference.setVisible(true);
            }

            // Only this full-version path enables the language list; applyDemoVersionPrefs never
            // disables it again.
            preference = findPreference("language_settings_list_pref");
            if(preference != null) {
                preference.setEnabled(true);
            }
        }
        else {
            Log.i(logTag, "Purchase withdrawn");
            this.applyDemoVersionPrefs();
        }
    }

    /**
     * Maps a play-time limit in minutes to an age label by range: from the minimum resource up to
     * 30 gives "2 - 5", 31 to 60 gives "6 - 9", 61 to 100 gives "10", 101 to 110 gives "11" and
     * 111 to 120 gives "12". Anything below the minimum or above 120 falls through to "> 13"; for
     * example, 45 gives "6 - 9" and 150 gives "> 13".
     */
    public final String playTimeRangeLabel(int minutes) {
        int minimumMinutes = this.getResources().getInteger(R.integer.minimum_play_time_minutes);
        if(minimumMinutes <= minutes && minutes <= 30) {
            return "2 - 5";
        }
        else if(31 <= minutes && minutes <= 60) {
            return "6 - 9";
        }
        else if(61 <= minutes && minutes <= 100) {
            return "10";
        }
        else if(101 <= minutes && minutes <= 110) {
            return "11";
        }
        else if(111 <= minutes && minutes <= 120) {
            return "12";
        }
        return "> 13";
    }

    @Override
    public void onCreatePreferences(Bundle bundle, String rootKey) {
        setPreferencesFromResource(R.xml.app_preferences, rootKey);

        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this.requireContext());
        boolean isDemoVersion = false;
        Preference preference = null;
        // Every variant except FULLVERSION, including a null one, is treated as the demo.
        if(this.mainActivity.purchaseManager.variant != VariantState.FULLVERSION) {
            isDemoVersion = true;
        }

        if(isDemoVersion) {
            Log.i(this.logTag, "DEMOVERSION!");
            this.applyDemoVersionPrefs();
        }
        else {
            Log.i(this.logTag, "FULLVERSION!");
            preference = findPreference("playtime_limitation_category");
            if(preference != null) {
                preference.setTitle(R.string.playtime_limitation_fullvers);
            }

            // Unlike onVariantChanged, this path does not call applyPlayTimeLimit, so the age
            // summary is not rewritten here.
            boolean isPlayTimeLimited = preferences.getBoolean("IsPlayTimeLimitedOn", true);
            preference = findPreference("PlayTimeLimitMinutes");
            if(preference != null) {
                preference.setEnabled(isPlayTimeLimited);
            }

            preference = findPreference("purchase_fullversion");
            if(preference != null) {
                preference.setVisible(false);
            }

            preference = findPreference("fullversion_indicator");
            if(preference != null) {
                preference.setVisible(true);
            }
        }

        ListPreference languagePreference = (ListPreference)findPreference("language_settings_list_pref");
        // Mode 0 is Context.MODE_PRIVATE; this named file is where SettingsClickListener stores
        // the language.
        SharedPreferences sharedPreferences = this.requireContext().getSharedPreferences("com.dorvanor.talktalkmemory.stringpreferences", 0);
        // Falls back to "de" when no language has been stored yet.
        String language = "de";
        if(sharedPreferences.contains("language")) {
            language = sharedPreferences.getString("language", "de");
        }

        Objects.requireNonNull(language);
        String[] stringArray = this.requireContext().getResources().getStringArray(R.array.lang_values);
        int index = Arrays.asList(stringArray).indexOf(language);
        // Because the check is index > 0, both the first entry and a language missing from
        // lang_values (indexOf returns -1) end up selecting entry 0.
        if(index > 0) {
            if(languagePreference != null) {
                languagePreference.setValueIndex(index);
            }
        }
        else if(languagePreference != null) {
            languagePreference.setValueIndex(0);
        }

        Preference versionPreference = this.findPreference("version_name");
        if(versionPreference != null) {
            String version_name = this.versionName;
            // Skips setSummary when the text already matches, so an unchanged summary is not set
            // again.
            if(!TextUtils.equals(version_name, versionPreference.getSummary())) {
                versionPreference.setSummary(version_name);
            }
        }

        PurchaseManager purchaseManager = this.mainActivity.purchaseManager;
        // Registered on every onCreatePreferences call and removed again in onStop.
        purchaseManager.observers.add(this);
        Log.i(purchaseManager.logTag, "ADDED OBSERVER");
    }

    @Override
    public void onStop() {
        super.onStop();
        PurchaseManager purchaseManager = this.mainActivity.purchaseManager;
        // Removing here balances the add in onCreatePreferences, so a stopped fragment gets no
        // variant callbacks.
        purchaseManager.observers.remove(this);
        Log.i(purchaseManager.logTag, "REMOVED OBSERVER");
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Log.i(this.logTag, "onViewCreated");
        // Each listener's index selects its branch in SettingsClickListener: 0 is back, 1 the
        // limit switch, 2 the seekbar, 3 the purchase entry and 4 the language list. Indices 3 and
        // 4 rely on the default branches there.
        Preference preference = this.findPreference("back_to_game_button");
        if(preference != null) {
            preference.setOnPreferenceClickListener(new SettingsClickListener(this, 0));
        }

        preference = this.findPreference("IsPlayTimeLimitedOn");
        if(preference != null) {
            preference.setOnPreferenceChangeListener(new SettingsClickListener(this, 1));
        }

        preference = this.findPreference("PlayTimeLimitMinutes");
        if(preference != null) {
            preference.setOnPreferenceChangeListener(new SettingsClickListener(this, 2));
        }

        preference = this.findPreference("purchase_fullversion");
        if(preference != null) {
            preference.setOnPreferenceClickListener(new SettingsClickListener(this, 3));
        }

        preference = this.findPreference("language_settings_list_pref");
        if(preference != null) {
            preference.setOnPreferenceChangeListener(new SettingsClickListener(this, 4));
        }
    }

    /**
     * Used throughout for the PurchaseManager, its variant and its observer list.
     */
    public final MainActivity mainActivity;
    public final String logTag;
    public String versionName;
}
