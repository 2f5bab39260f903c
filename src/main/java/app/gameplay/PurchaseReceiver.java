/*
 * Marks that a purchases response arrived, logs three values of each purchased item, and keeps the
 * list in purchases for later reads.
 */
package app.gameplay;

import android.util.Log;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;

import java.util.Iterator;
import java.util.List;

import billing.BillingStatus;
import kotlin.jvm.internal.Intrinsics;

/**
 * Receives and logs the list of purchased items.
 */
public final class PurchaseReceiver {
    public List<? extends SkuDetails> skuDetails;
    public List<? extends Purchase> purchases;
    public boolean purchaseReceived;

    public PurchaseReceiver() {

    }

    public void onPurchasesResponse(BillingStatus billingResult, List<Purchase> purchasedItems) {
        // The billing result is only null-checked; its status is not read.
        Intrinsics.checkNotNullParameter(billingResult, "p0");

        Intrinsics.checkNotNullParameter(purchasedItems, "p1");
        Intrinsics.checkNotNullParameter(purchasedItems, "purchasedItems");
        // Set before logging and not cleared in this class, so it stays true after the first
        // response, even an empty one.
        this.purchaseReceived = true;
        Log.i(Intrinsics.stringPlus("PHReceiver", ".onPHR"), "List of purchased items:");
        Iterator<Purchase> it = purchasedItems.iterator();
        while (it.hasNext()) {
            // An empty list logs only the heading and still replaces purchases.
            Purchase poch = it.next();
            Log.i("PHReceiver", Intrinsics.stringPlus("Pckg: ", poch.a()));
            Log.i("PHReceiver", Intrinsics.stringPlus("State: ", Integer.valueOf(poch.b())));
            Log.i("PHReceiver", Intrinsics.stringPlus("ProdId: ", poch.c().get(0)));
        }
        this.purchases = purchasedItems;
    }
}
