package billing;

/**
 * Told how the connection to the billing service went.
 */
public interface ConnectionListener {
    void onDisconnected();

    void onSetupFinished(BillingStatus billingResult);
}
