/*
 * Routes clicks and value changes from the settings screen back into SettingsFragment, with one
 * instance per preference and a fixed index telling them apart. Clicks either leave the screen or
 * start buying the full version through the billing helper held by MainActivity's PurchaseManager.
 * Value changes update the play-time summaries or store the chosen language.
 */
package app.gameplay;

import android.util.Log;

import androidx.fragment.app.FragmentManager;
import androidx.preference.EditTextPreference;
import androidx.preference.Preference;

import billing.purchase.PurchaseHelper;

import com.android.billingclient.api.SkuDetails;
import com.dorvanor.talktalkmemory.MainActivity;

import flow.DelayedAction;

import java.util.List;
import java.util.Objects;

public final class SettingsClickListener implements Preference.OnPreferenceClickListener, Preference.OnPreferenceChangeListener {
    public SettingsClickListener(SettingsFragment settingsFragment, int i) {
        index = i;
        fragment = settingsFragment;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        // Index 0 is the back button; every other index, such as 3 for the purchase entry, takes
        // the purchase path.
        switch(index) {
            case 0: {
                FragmentManager supportFragmentManager = fragment.getParentFragmentManager();
                supportFragmentManager.popBackStack();
                return true;
            }
            default: {
                MainActivity mainActivity = fragment.mainActivity;
                Log.i(mainActivity.tag, "startPurchaseOfFullversion");
                PurchaseHelper billingManager = mainActivity.purchaseManager.billingClient;
                // Without a billing helper nothing happens, yet the click still counts as handled.
                if(billingManager != null) {
                    com.android.billingclient.api.a_2 client = billingManager.billingClient;
                    Objects.requireNonNull(client);
                    if(client.a()) {
                        Log.i(billingManager.tag + ".staPOFV", "service is connected");
                        billingManager.queryPurchases("talk_talk_memory.animals.fullversion");
                        List skuDetailsList = billingManager.receiver.skuDetails;
                        // Only the first product details entry is used; a null or empty list skips
                        // the launch and only writes a log line.
                        if(skuDetailsList != null && !skuDetailsList.isEmpty()) {
                            SkuDetails productDetails = (SkuDetails) skuDetailsList.get(0);
                            // The launch is wrapped in a DelayedAction and handed to
                            // runWhenConnected instead of being started here.
                            DelayedAction launchAction = new DelayedAction(productDetails, billingManager);
                            Log.i(billingManager.tag + ".launchBF", "try to launch Billinglow");
                            billingManager.runWhenConnected(launchAction);
                        }
                        else {
                            Log.i(billingManager.tag + ".staPOFV", "SkuDetails empty!");
                        }
                    }
                    else {
                        // not connected: start a new connection to the billing service
                        Log.i(billingManager.tag + ".staPOFV", "service not connected");
                        // The helper's fetchPurchasesTask is passed as the work for this
                        // connection; no purchase flow is launched on this click.
                        billingManager.startConnection(billingManager.fetchPurchasesTask);
                    }
                }
                return true;
            }
        }
    }

    /**
     * Index 1 is the limit switch, 2 the minutes seekbar and any other index the language list.
     * Every path returns true, so the preference stores the new value.
     */
    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        switch(index) {
            case 1: {
                // The switch's new Boolean enables or disables the minutes seekbar and rewrites
                // the age summary.
                fragment.applyPlayTimeLimit((Boolean) newValue);
                return true;
            }
            case 2: {
                EditTextPreference ageRecommendedPreference = fragment.findPreference("AgeRecommendedForSetPlayTime");
                if(ageRecommendedPreference != null) {
                    // Example: moving the seekbar to 45 sets the age summary to "6 - 9" through
                    // playTimeRangeLabel.
                    ageRecommendedPreference.setSummary(fragment.playTimeRangeLabel((Integer) newValue));
                }
                return true;
            }
            default: {
                // The language goes to a separate named preferences file, not the default one, and
                // SettingsFragment reads it back from there when it builds the screen.
                fragment.requireContext().getSharedPreferences("com.dorvanor.talktalkmemory.stringpreferences", 0)
                        .edit().putString("language", (String) newValue).apply();
                return true;
            }
        }
    }

    public final int index;
    public final SettingsFragment fragment;
}
