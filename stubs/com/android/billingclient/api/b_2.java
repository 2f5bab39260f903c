// Stand-in for the Play billing client (not served here). This machine has no Play Store, so the
// client never gets a billing service and answers unpaid: no product details, no purchases, no
// billing flow. Only a test's own call hands a purchase to the listener.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.core.util.Pair;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import billing.BillingServiceConnection;
import billing.BillingStatus;
import billing.BillingStatuses;
import billing.UpdatesBroadcastReceiver;
import billing.purchase.PurchaseUpdateListener;

public class b_2 extends a_2 {
    /** Connection state: 0 disconnected, 1 connecting, 2 connected, 3 closed. */
    public int a;
    /** The library version that the bind intent names. */
    public final String b = "stand-in";
    /** The context that registers the purchases-updated receiver, and the receiver. */
    public final Pair<Context, UpdatesBroadcastReceiver> d;
    public final Context e;
    public BillingServiceConnection g;
    /** Whether the service acknowledges purchases. */
    public boolean k = true;
    public final PurchaseUpdateListener listener;
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    public b_2(boolean enablePendingPurchases, Context context, PurchaseUpdateListener listener) {
        this.e = context;
        this.listener = listener;
        UpdatesBroadcastReceiver receiver = new UpdatesBroadcastReceiver(listener);
        this.d = new Pair<>(context, receiver);
        receiver.holder = d;
    }

    @Override
    public boolean a() {
        return a == 2;
    }

    /** The handler that answers are posted to. */
    public Handler b() {
        return new Handler(Looper.getMainLooper());
    }

    /** The answer to a request that could not be sent to the service. */
    public BillingStatus d() {
        return BillingStatuses.SERVICE_DISCONNECTED;
    }

    /** Runs task in the background; onTimeout runs on handler if it has not finished in time. */
    public Future<?> f(Callable<?> task, long timeoutMillis, Runnable onTimeout, Handler handler) {
        Future<?> future = executor.submit(task);
        handler.postDelayed(() -> {
            if (!future.isDone()) {
                future.cancel(true);
                onTimeout.run();
            }
        }, timeoutMillis);
        return future;
    }

    public BillingStatus acknowledgePurchase(String purchaseToken) {
        return BillingStatuses.BILLING_UNAVAILABLE;
    }

    public void querySkuDetails(String productType, List<String> skuList, PurchaseUpdateListener answer) {
        b().post(() -> answer.onSkuDetailsResponse(BillingStatuses.BILLING_UNAVAILABLE, Collections.emptyList()));
    }

    public BillingStatus launchBillingFlow(Activity activity, SkuDetails skuDetails) {
        BillingStatus result = a() ? BillingStatuses.BILLING_UNAVAILABLE : BillingStatuses.SERVICE_DISCONNECTED;
        listener.onPurchasesUpdated(result, null);
        return result;
    }
}
