package billing;

import java.util.concurrent.Callable;

import ack.AckResultListener;

/**
 * Acknowledges a purchase with the billing service and hands the answer to the listener on the
 * client's handler.
 */
public final class AcknowledgeTask implements Callable<Void> {
    public final com.android.billingclient.api.b_2 client;
    public final AcknowledgeParams params;
    public final AckResultListener listener;

    public AcknowledgeTask(com.android.billingclient.api.b_2 client, AcknowledgeParams params, AckResultListener listener) {
        this.client = client;
        this.params = params;
        this.listener = listener;
    }

    @Override
    public Void call() {
        BillingStatus result = client.acknowledgePurchase(params.purchaseToken);
        client.b().post(() -> listener.onAcknowledged(result));
        return null;
    }
}
