/*
 * Runnable holding a PurchaseHelper and reading its client, receiver and stored response code only
 * when run, so it sees the helper's state at that moment rather than at construction. The purchase
 * query reports failures found before dispatch straight to the receiver with an empty list. A
 * successful submission leaves the reply to the submitted work.
 */
package billing.purchase;

import kotlin.jvm.internal.Intrinsics;

import android.text.TextUtils;
import android.util.Log;

import com.android.billingclient.api.e_2;

import internal.BillingLog;
import internal.SharedList;
import internal.SharedLists;

import java.util.Objects;

import app.gameplay.PurchaseReceiver;

import billing.BillingStatus;
import billing.BillingStatuses;
import billing.TimeoutCallback;

public final class BillingTask implements Runnable {
    public final int mode;
    public final PurchaseHelper helper;

    public BillingTask(PurchaseHelper helper, int mode) {
        this.mode = mode;
        this.helper = helper;
    }

    // Mode 0 logs the last setup result code; any other mode queries in-app purchases.
    @Override
    public final void run() {
        switch (mode) {
            case 0: {
                PurchaseHelper owner = this.helper;
                Intrinsics.checkNotNullParameter(owner, "this$0");
                PurchaseReceiver receiver = owner.receiver;
                int responseCode = owner.billingResponseCode;
                // The receiver must be non-null even though only a log line uses this branch.
                Objects.requireNonNull(receiver);
                Log.i(Intrinsics.stringPlus("PHReceiver", ".onSC"), Intrinsics.stringPlus("ResultCode= ", responseCode));
                return;
            }
            default: {
                PurchaseHelper owner = this.helper;
                Intrinsics.checkNotNullParameter(owner, "this$0");
                com.android.billingclient.api.a_2 client = owner.billingClient;
                Intrinsics.checkNotNull(client);
                PurchaseReceiver receiver = owner.receiver;
                com.android.billingclient.api.b_2 impl = (com.android.billingclient.api.b_2) client;
                String productType = "inapp";
                BillingStatus result;
                // Checks run in order: the client must be ready, the product type non-empty, and
                // then the query is submitted through f.
                if (!impl.a()) {
                    result = BillingStatuses.SERVICE_DISCONNECTED;
                } else if (TextUtils.isEmpty(productType)) {
                    BillingLog.warn("BillingClient", "Please provide a valid product type.");
                    result = BillingStatuses.EMPTY_PRODUCT_TYPE;
                } else if (impl.f(new e_2(impl, productType, receiver), 30000L, new TimeoutCallback(receiver), impl.b()) == null) {
                    result = impl.d();
                } else {
                    return;
                }

                // Every early failure delivers an empty shared list, so the receiver never gets
                // null purchases from this path.
                SharedList emptyList = SharedLists.EMPTY;
                receiver.onPurchasesResponse(result, emptyList);
                return;
            }
        }
    }
}
