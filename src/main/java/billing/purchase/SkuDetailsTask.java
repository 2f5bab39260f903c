/*
 * Runs one product-details query on the helper's billing client. It takes the client from the
 * helper, requires it to be non-null and casts it to b_2. It then passes productType and skuList
 * with a new PurchaseUpdateListener bound to the same helper, which receives the answer.
 */
package billing.purchase;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

/**
 * Queries the details of the products in skuList; the answer goes to
 * PurchaseUpdateListener.onSkuDetailsResponse.
 */
public final class SkuDetailsTask implements Runnable {
    public final String productType;
    public final List<String> skuList;
    public final PurchaseHelper helper;

    public SkuDetailsTask(String productType, List<String> skuList, PurchaseHelper helper) {
        this.productType = productType;
        this.skuList = skuList;
        this.helper = helper;
    }

    @Override
    public final void run() {
        PurchaseHelper owner = this.helper;
        // Throws at once if the task was built without a helper.
        Intrinsics.checkNotNullParameter(owner, "this$0");
        com.android.billingclient.api.a_2 client = owner.billingClient;
        // A helper whose billingClient is still null fails here with an exception rather than at
        // the query.
        Intrinsics.checkNotNull(client);
        // Throws ClassCastException if the client is some other kind of a_2.
        com.android.billingclient.api.b_2 impl = (com.android.billingclient.api.b_2) client;
        impl.querySkuDetails(productType, skuList, new PurchaseUpdateListener(owner, 1));
    }
}
