package purchase;

import android.util.Log;

import com.dorvanor.talktalkmemory.PurchaseManager;

import ack.AckResultListener;
import billing.BillingStatus;

/**
 * Logs the billing service's answer to the acknowledgement of a purchase.
 */
public final class PurchaseUpdateListener implements AckResultListener {
    public final PurchaseManager manager;

    public PurchaseUpdateListener(PurchaseManager manager) {
        this.manager = manager;
    }

    @Override
    public void onAcknowledged(BillingStatus result) {
        Log.i(manager.logTag + "onAck", "acknowledgement: " + result);
    }
}
