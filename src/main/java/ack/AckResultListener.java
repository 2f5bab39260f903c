package ack;

import billing.BillingStatus;

/**
 * Told the billing service's answer to an acknowledgement.
 */
public interface AckResultListener {
    void onAcknowledged(BillingStatus result);
}
