package app.gameplay;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.XmlResourceParser;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.preference.EditTextPreference;
import androidx.preference.ListPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceCategory;
import androidx.preference.PreferenceGroup;
import androidx.preference.PreferenceScreen;
import androidx.preference.SeekBarPreference;
import androidx.preference.SwitchPreferenceCompat;
import androidx.preference.b_2;
import androidx.preference.e_2;

import collections.ArrayHelpers;

import com.dorvanor.talktalkmemory.MainActivity;
import com.dorvanor.talktalkmemory.PurchaseManager;
import com.dorvanor.talktalkmemory.PurchaseManager.VariantListener;
import com.dorvanor.talktalkmemory.PurchaseManager.VariantState;
import com.dorvanor.talktalkmemory.R;

import inflation.PreferenceXmlInflater;

import java.util.Objects;

import strings.StringConcat;

/**
 * Builds the settings screen and switches between demo and full-version preferences. It observes
 * PurchaseManager from b0 until L removes it.
 */
public final class SettingsFragment extends b_2 implements VariantListener {
    public SettingsFragment(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
        logTag = "GamPrefFrag";
        versionName = "2.9.1";
    }

    /**
     * Missing preferences are skipped. The two keys get the opposite values to the full-version
     * branch.
     */
    public final void applyDemoVersionPrefs() {
        Log.i(logTag, "apply DEMOVERSION PREFS");
        Preference preference = e("purchase_fullversion");
        if(preference != null) {
            preference.G(true);
        }

        preference = e("fullversion_indicator");
        if(preference != null) {
            preference.G(false);
        }
    }

    /**
     * With the limit on, the age label follows the seekbar minutes; with it off, the label is
     * fixed at "> 13".
     */
    public final void applyPlayTimeLimit(boolean isPlayTimeLimitedOn) {
        Integer seekBarValue;
        Preference preference = e("PlayTimeLimitMinutes");
        if(preference != null) {
            preference.C(isPlayTimeLimitedOn);
        }

        EditTextPreference ageRecommendedPreference = (EditTextPreference)e("AgeRecommendedForSetPlayTime");
        if(isPlayTimeLimitedOn) {
            SeekBarPreference playTimeLimitSeekbarPreference = (SeekBarPreference)e("PlayTimeLimitMinutes");
            if(playTimeLimitSeekbarPreference == null) {
                seekBarValue = null;
            }
            else {
                seekBarValue = playTimeLimitSeekbarPreference.Z;
            }
            if(ageRecommendedPreference != null) {
                // If the seekbar preference is missing but the age preference exists, this throws
                // NullPointerException.
                Objects.requireNonNull(seekBarValue);
                ageRecommendedPreference.J(this.playTimeRangeLabel(((int)seekBarValue)));
            }
        }
        else if(ageRecommendedPreference != null) {
            ageRecommendedPreference.J("> 13");
        }
    }

    @Override  // com.dorvanor.talktalkmemory.PurchaseManager.VariantListener
    public void onVariantChanged(VariantState variant) {
        // Only FULLVERSION counts as purchased. Any other state falls back to the demo
        // preferences.
        if(variant == VariantState.FULLVERSION) {
            Log.i(logTag, "Purchase performed");
            Log.i(logTag, "FULLVERSION PREFS");
            Preference preference = (PreferenceCategory)e("playtime_limitation_category");
            if(preference != null) {
                preference.F(R.string.playtime_limitation_fullvers);
            }

            preference = (SwitchPreferenceCompat)e("IsPlayTimeLimitedOn");
            if(preference != null) {
                preference.C(true);
            }

            SharedPreferences sharedPreferences = e_2.a(this.U());
            // An unset key counts as limited, the same default b0 uses.
            boolean isTimeLimited = sharedPreferences.getBoolean("IsPlayTimeLimitedOn", true);
            preference = (SeekBarPreference)e("PlayTimeLimitMinutes");
            if(preference != null) {
                preference.C(isTimeLimited);
            }

            // Runs after the seekbar update so the age label matches the stored switch value.
            this.applyPlayTimeLimit(isTimeLimited);
            preference = e("purchase_fullversion");
            if(preference != null) {
                preference.G(false);
            }

            preference = e("fullversion_indicator");
            if(preference != null) {
                preference.G(true);
            }

            preference = (ListPreference)e("language_settings_list_pref");
            if(preference != null) {
                preference.C(true);
            }
        }
        else {
            Log.i(logTag, "Purchase withdrawn");
            this.applyDemoVersionPrefs();
        }
    }

    /**
     * Maps a minute value to an age-range label. For example, 45 gives "6 - 9" and 105 gives "11".
     * Values below the minimum_play_time_minutes resource or above 120 give "> 13".
     */
    public final String playTimeRangeLabel(int minutes) {
        int minimumMinutes = this.s().getInteger(R.integer.minimum_play_time_minutes);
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
    public void b0(Bundle bundle, String rootKey) {
        Object preferenceRoot;
        e_2 preferenceManager1 = this.g0;
        if(preferenceManager1 == null) {
            // Requires the preference manager that super.onCreate sets up; calling this earlier
            // fails here.
            throw new RuntimeException("This should be called after super.onCreate.");
        }
        Context context = this.U();
        preferenceManager1.e = true;
        PreferenceXmlInflater inflater = new PreferenceXmlInflater(context, preferenceManager1);
        XmlResourceParser xml = context.getResources().getXml(R.xml.app_preferences);
        // The parser is closed on both success and failure, and the original throwable is
        // rethrown.
        try {
            preferenceRoot = inflater.inflate(xml, null);
        }
        catch(Throwable throwable) {
            xml.close();
            throw throwable;
        }
        xml.close();
        ((PreferenceScreen)preferenceRoot).s(preferenceManager1);
        SharedPreferences.Editor editor = preferenceManager1.d;
        // A pending editor is applied once, after inflation finishes.
        if(editor != null) {
            editor.apply();
        }

        preferenceManager1.e = false;
        // rootKey must name a nested PreferenceScreen; anything else throws
        // IllegalArgumentException.
        if(rootKey != null) {
            Preference preference = ((PreferenceScreen)preferenceRoot).J(rootKey);
            if(!(preference instanceof PreferenceScreen)) {
                throw new IllegalArgumentException(StringConcat.concat("Preference object with key ", rootKey, " is not a PreferenceScreen"));
            }

            preferenceRoot = ((PreferenceScreen)preference);
        }

        e_2 currentManager = this.g0;
        PreferenceGroup screenBeforeInflate = currentManager.g;
        boolean firstTime = false;
        // The current screen is replaced only when it differs. The same screen leaves firstTime
        // false, so no binding is scheduled.
        if(((PreferenceScreen)preferenceRoot) != screenBeforeInflate) {
            if(screenBeforeInflate != null) {
                screenBeforeInflate.v();
            }

            currentManager.g = ((PreferenceScreen)preferenceRoot);
            firstTime = true;
        }

        // a new screen was set: schedule binding it to the list
        if(firstTime && ((PreferenceScreen)preferenceRoot) != null) {
            i0 = true;
            // Message 1 is posted only when j0 is set and none is already queued, so repeated
            // calls queue at most one.
            if(j0 && !l0.hasMessages(1)) {
                l0.obtainMessage(1).sendToTarget();
            }
        }

        SharedPreferences preferences = e_2.a(this.U());
        boolean isDemoVersion = false;
        Preference preference = null;
        // Any variant other than FULLVERSION is treated as the demo.
        if(this.mainActivity.purchaseManager.variant != VariantState.FULLVERSION) {
            isDemoVersion = true;
        }

        if(isDemoVersion) {
            Log.i(this.logTag, "DEMOVERSION!");
            this.applyDemoVersionPrefs();
        }
        else {
            Log.i(this.logTag, "FULLVERSION!");
            preference = (PreferenceCategory)e("playtime_limitation_category");
            if(preference != null) {
                preference.F(R.string.playtime_limitation_fullvers);
            }

            // An unset key defaults to limited, matching onVariantChanged.
            boolean isPlayTimeLimited = preferences.getBoolean("IsPlayTimeLimitedOn", true);
            preference = (SeekBarPreference)e("PlayTimeLimitMinutes");
            if(preference != null) {
                preference.C(isPlayTimeLimited);
            }

            preference = e("purchase_fullversion");
            if(preference != null) {
                preference.G(false);
            }

            preference = e("fullversion_indicator");
            if(preference != null) {
                preference.G(true);
            }
        }

        ListPreference languagePreference = (ListPreference)e("language_settings_list_pref");
        SharedPreferences sharedPreferences = this.U().getSharedPreferences("com.dorvanor.talktalkmemory.stringpreferences", 0);
        // The default is "de" when no language has been stored.
        String language = "de";
        if(sharedPreferences.contains("language")) {
            language = sharedPreferences.getString("language", "de");
        }

        Objects.requireNonNull(language);
        String[] stringArray = this.U().getResources().getStringArray(R.array.lang_values);
        int index = ArrayHelpers.indexOf(stringArray, language);
        // Any index that is not positive, including a match on the first entry, selects entry 0.
        if(index > 0) {
            if(languagePreference != null) {
                languagePreference.M(index);
            }
        }
        else if(languagePreference != null) {
            languagePreference.M(0);
        }

        Preference versionPreference = this.e("version_name");
        if(versionPreference != null) {
            String version_name = this.versionName;
            // The preference is updated and notified only when the text actually differs;
            // TextUtils.equals also accepts nulls.
            if(!TextUtils.equals(version_name, versionPreference.t)) {
                versionPreference.t = version_name;
                versionPreference.p();
            }
        }

        PurchaseManager purchaseManager = this.mainActivity.purchaseManager;
        // Registered on every b0 call and removed again in L.
        purchaseManager.observers.add(this);
        Log.i(purchaseManager.logTag, "ADDED OBSERVER");
    }

    @Override
    public void L() {
        O = true;
        this.g0.h = null;
        this.g0.i = null;
        PurchaseManager purchaseManager = this.mainActivity.purchaseManager;
        purchaseManager.observers.remove(this);
        Log.i(purchaseManager.logTag, "REMOVED OBSERVER");
    }

    @Override
    public void M(View view, Bundle savedInstanceState) {
        super.M(view, savedInstanceState);
        Log.i(this.logTag, "onViewCreated");
        Preference preference = this.e("back_to_game_button");
        if(preference != null) {
            preference.r = new SettingsClickListener(this, 0);
        }

        preference = this.e("IsPlayTimeLimitedOn");
        if(preference != null) {
            preference.q = new SettingsClickListener(this, 1);
        }

        preference = (SeekBarPreference)this.e("PlayTimeLimitMinutes");
        if(preference != null) {
            preference.q = new SettingsClickListener(this, 2);
        }

        preference = this.e("purchase_fullversion");
        if(preference != null) {
            preference.r = new SettingsClickListener(this, 3);
        }

        preference = (ListPreference)this.e("language_settings_list_pref");
        if(preference != null) {
            preference.q = new SettingsClickListener(this, 4);
        }
    }

    public final MainActivity mainActivity;
    public final String logTag;
    public String versionName;
}
