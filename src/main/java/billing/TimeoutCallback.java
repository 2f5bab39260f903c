package billing;

import ack.AckResultListener;
import app.gameplay.PurchaseReceiver;
import internal.SharedLists;

/**
 * Answers a request that the billing service left unanswered with SERVICE_TIMEOUT: a purchases
 * query with no purchases, or an acknowledgement.
 */
public final class TimeoutCallback implements Runnable {
    public final PurchaseReceiver receiver;
    public final AckResultListener ackListener;

    public TimeoutCallback(PurchaseReceiver receiver) {
        this.receiver = receiver;
        this.ackListener = null;
    }

    public TimeoutCallback(AckResultListener ackListener) {
        this.receiver = null;
        this.ackListener = ackListener;
    }

    @Override
    public void run() {
        if (receiver != null) {
            receiver.onPurchasesResponse(BillingStatuses.SERVICE_TIMEOUT, SharedLists.EMPTY);
        } else {
            ackListener.onAcknowledged(BillingStatuses.SERVICE_TIMEOUT);
        }
    }
}
