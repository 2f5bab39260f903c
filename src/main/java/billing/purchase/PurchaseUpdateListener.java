/*
 * Receives billing client callbacks for a PurchaseHelper: purchase updates and SKU details
 * responses. For each updated purchase it logs the state and notifies the helper's optional
 * listener for state 1. It then acknowledges any purchase whose JSON marks it unacknowledged,
 * reporting failures found before dispatch to the helper's AckResultListener. SKU details from a
 * successful response are stored on the helper's receiver.
 */
package billing.purchase;

import kotlin.jvm.internal.Intrinsics;

import android.text.TextUtils;
import android.util.Log;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;

import java.util.List;
import java.util.Objects;

import org.json.JSONObject;

import ack.AckResultListener;
import billing.AcknowledgeParams;
import billing.AcknowledgeTask;
import billing.BillingStatus;
import billing.BillingStatuses;
import billing.TimeoutCallback;
import app.gameplay.PurchaseReceiver;
import internal.BillingLog;

public final class PurchaseUpdateListener {
    public final PurchaseHelper helper;

    public PurchaseUpdateListener(PurchaseHelper helper, int variant) {
        this.helper = helper;
    }

    public void onPurchasesUpdated(BillingStatus status, List purchases) {
        PurchaseHelper owner = helper;
        Intrinsics.checkNotNullParameter(owner, "this$0");
        Intrinsics.checkNotNullParameter(status, "responseCode");
        int code = status.code;
        Log.i(Intrinsics.stringPlus(owner.tag, ".oPU"), Intrinsics.stringPlus("BillingResponseCode: ", code));
        // A null list with code 0 also lands here and is logged as unhandled; code 1 is logged as
        // a user cancellation.
        if (code != 0 || purchases == null) {
            String tag;
            String message;
            if (code == 1) {
                tag = Intrinsics.stringPlus(owner.tag, ".onPU");
                message = "User cancelled purchase!";
            } else {
                tag = Intrinsics.stringPlus(owner.tag, "onPU");
                message = "unhandled case!";
            }

            Log.i(tag, message);
        } else {
            for (Purchase purchase : (List<Purchase>) purchases) {
                Log.i(Intrinsics.stringPlus(owner.tag, ".onPU"),
                        new StringBuilder("Purchase, Name= ").append(purchase.a()).append(", State= ")
                        .append(purchase.b()).toString());
                // State 1 is treated as a completed purchase. Other states are only logged, but
                // every purchase still goes through the acknowledgement check below.
                if (purchase.b() == 1) {
                    Log.i(Intrinsics.stringPlus(owner.tag, ".hP"),
                            new StringBuilder("Pck:").append(purchase.a()).append(" Pstate:1").toString());
                    Log.i(Intrinsics.stringPlus(owner.tag, ".hP"), "PURCHASE SUCCESSFULL");
                    PurchaseHelper.Listener listener = owner.listener;
                    if (listener != null) {
                        listener.onServiceDisconnected();
                    }
                } else {
                    Log.i(Intrinsics.stringPlus(owner.tag, ".hP"), Intrinsics.stringPlus("purchase state:", purchase.b()));
                }

                // Unacknowledged purchases are acknowledged through the billing client.
                JSONObject json = purchase.c;
                // A missing acknowledged key defaults to true, so only an explicit false leads to
                // acknowledgement.
                if (!json.optBoolean("acknowledged", true)) {
                    Log.i(Intrinsics.stringPlus(owner.tag, "hP"), "send ack for purchase");
                    json = purchase.c;
                    // Reads token, falling back to purchaseToken. optString returns empty text
                    // rather than null for a missing key, so an absent token is caught by the
                    // empty check below, not by the null check.
                    String token = json.optString("token", json.optString("purchaseToken"));
                    com.android.billingclient.api.a_2 client = owner.billingClient;
                    // Without a billing client the acknowledgement is skipped without any report.
                    if (client != null) {
                        if (token == null) {
                            throw new IllegalArgumentException("Purchase token must be set");
                        }

                        AcknowledgeParams params = new AcknowledgeParams();
                        params.purchaseToken = token;
                        AckResultListener ackListener = owner.acknowledgeListener;
                        com.android.billingclient.api.b_2 impl = (com.android.billingclient.api.b_2) client;
                        BillingStatus result;
                        // Checks run in order: client ready, non-empty token, feature flag k, then
                        // submission through f with a 30000 ms timeout.
                        if (!impl.a()) {
                            result = BillingStatuses.SERVICE_DISCONNECTED;
                        } else if (TextUtils.isEmpty(params.purchaseToken)) {
                            BillingLog.warn("BillingClient", "Please provide a valid purchase token.");
                            result = BillingStatuses.EMPTY_PURCHASE_TOKEN;
                        } else if (!impl.k) {
                            result = BillingStatuses.FEATURE_UNSUPPORTED;
                        } else if (impl.f(new AcknowledgeTask(impl, params, ackListener), 30000L, new TimeoutCallback(ackListener), impl.b()) == null) {
                            result = impl.d();
                        } else {
                            // After a submission, continue moves to the next purchase and leaves
                            // the reply to the submitted task or TimeoutCallback; only the earlier
                            // failures call onAcknowledged here.
                            continue;
                        }

                        ackListener.onAcknowledged(result);
                    }
                } else {
                    Log.i(Intrinsics.stringPlus(owner.tag, "hP"), "purchase already acknowledged");
                }
            }
        }

    }

    /**
     * Only code 0 with a non-null list is handled: each title is logged and the receiver's
     * skuDetails is replaced by the whole list. Any other response leaves the stored list
     * unchanged.
     */
    public void onSkuDetailsResponse(BillingStatus billingResult, List skuDetails) {
        PurchaseHelper owner = helper;
        Intrinsics.checkNotNullParameter(owner, "this$0");
        Log.d(owner.tag, Intrinsics.stringPlus("getSkuDetails: ", billingResult));
        if (billingResult.code == 0 && skuDetails != null) {
            PurchaseReceiver receiver = owner.receiver;
            Objects.requireNonNull(receiver);
            for (SkuDetails details : (List<SkuDetails>) skuDetails) {
                Log.i(Intrinsics.stringPlus("PHReceiver", ".onSQR"), Intrinsics.stringPlus("Sku.title= ", details.b.optString("title")));
            }
            receiver.skuDetails = skuDetails;
        }
    }
}
