package app.gameplay;

import android.util.Log;

import androidx.fragment.app.b0_2;
import androidx.preference.Preference;

import billing.purchase.PurchaseHelper;

import com.android.billingclient.api.SkuDetails;
import com.dorvanor.talktalkmemory.MainActivity;

import flow.DelayedAction;

import java.util.List;
import java.util.Objects;

/**
 * One listener type serves several preferences, chosen by index. Index 0 takes the first branch;
 * every other index runs the full-version purchase flow.
 */
public final class SettingsClickListener implements Preference.e_2, Preference.d_2 {
    public SettingsClickListener(SettingsFragment settingsFragment, int i) {
        index = i;
        fragment = settingsFragment;
    }

    @Override
    public boolean a(Preference preference) {
        switch(index) {
            case 0: {
                b0_2 supportFragmentManager = fragment.p();
                supportFragmentManager.Q();
                return true;
            }
            default: {
                MainActivity mainActivity = fragment.mainActivity;
                Log.i(mainActivity.tag, "startPurchaseOfFullversion");
                PurchaseHelper billingManager = mainActivity.purchaseManager.billingClient;
                if(billingManager != null) {
                    com.android.billingclient.api.a_2 client = billingManager.client;
                    // Throws NullPointerException if the billing manager has no client, before the
                    // connection check runs.
                    Objects.requireNonNull(client);
                    if(client.a()) {
                        Log.i(billingManager.logTag + ".staPOFV", "service is connected");
                        billingManager.querySkuDetails("talk_talk_memory.animals.fullversion");
                        List skuDetailsList = billingManager.skuDetailsResult.skuDetailsList;
                        // Only the first SKU entry is launched. A null or empty list only logs,
                        // and no billing flow starts.
                        if(skuDetailsList != null && !skuDetailsList.isEmpty()) {
                            SkuDetails productDetails = (SkuDetails) skuDetailsList.get(0);
                            DelayedAction launchAction = new DelayedAction(productDetails, billingManager);
                            Log.i(billingManager.logTag + ".launchBF", "try to launch Billinglow");
                            billingManager.launchBillingFlow(launchAction);
                        }
                        else {
                            Log.i(billingManager.logTag + ".staPOFV", "SkuDetails empty!");
                        }
                    }
                    else {
                        // not connected: start a new connection to the billing service
                        Log.i(billingManager.logTag + ".staPOFV", "service not connected");
                        billingManager.startConnection(billingManager.stateListener);
                    }
                }
                // Every path returns true, including when there is no billing manager.
                return true;
            }
        }
    }

    public final int index;
    public final SettingsFragment fragment;
}
