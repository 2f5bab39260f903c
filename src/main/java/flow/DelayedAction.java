/*
 * Starts the purchase screen for one product through the helper's billing client and logs the
 * result under the helper's tag with ".launchBF" appended.
 */
package flow;

import android.util.Log;

import com.android.billingclient.api.SkuDetails;

import billing.purchase.PurchaseHelper;

/**
 * Launches the billing flow for the product in skuDetails.
 */
public final class DelayedAction implements Runnable {
    public final SkuDetails skuDetails;
    public final PurchaseHelper helper;

    public DelayedAction(SkuDetails skuDetails, PurchaseHelper helper) {
        this.skuDetails = skuDetails;
        this.helper = helper;
    }

    @Override
    public void run() {
        // The cast throws ClassCastException if billingClient is another kind of client. A null
        // client only fails at the launchBillingFlow call.
        com.android.billingclient.api.b_2 impl = (com.android.billingclient.api.b_2) helper.billingClient;
        Log.i(helper.tag + ".launchBF", "billing flow: " + impl.launchBillingFlow(helper.activity, skuDetails));
    }
}
