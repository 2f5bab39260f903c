// Stand-in for the Play billing client's purchases query (not served here): with no billing
// service on this machine it answers that billing is unavailable, with no purchases.
package com.android.billingclient.api;

import java.util.Collections;
import java.util.concurrent.Callable;

import app.gameplay.PurchaseReceiver;
import billing.BillingStatuses;

public final class e_2 implements Callable<Void> {
    public final b_2 client;
    public final String productType;
    public final PurchaseReceiver receiver;

    public e_2(b_2 client, String productType, PurchaseReceiver receiver) {
        this.client = client;
        this.productType = productType;
        this.receiver = receiver;
    }

    @Override
    public Void call() {
        client.b().post(() -> receiver.onPurchasesResponse(BillingStatuses.BILLING_UNAVAILABLE, Collections.emptyList()));
        return null;
    }
}
