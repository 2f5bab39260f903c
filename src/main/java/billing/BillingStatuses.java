/*
 * Shared BillingStatus constants with final fields. The response codes are not unique: CONNECTING,
 * EMPTY_PRODUCT_TYPE and EMPTY_PURCHASE_TOKEN all carry 5, so code alone cannot tell them apart.
 */
package billing;

/**
 * The answers that the billing code gives itself, with the billing service's response codes.
 */
public final class BillingStatuses {
    public static final BillingStatus CONNECTION_VALID = new BillingStatus(0, "Service connection is valid.");
    public static final BillingStatus CONNECTING = new BillingStatus(5, "Client is already connecting.");
    /**
     * The negative codes -1, -2 and -3 are kept apart from the 0 that means OK.
     */
    public static final BillingStatus SERVICE_DISCONNECTED = new BillingStatus(-1, "Service is disconnected.");
    public static final BillingStatus BILLING_UNAVAILABLE = new BillingStatus(3, "Billing service unavailable on device.");
    public static final BillingStatus EMPTY_PRODUCT_TYPE = new BillingStatus(5, "Product type must be set.");
    public static final BillingStatus EMPTY_PURCHASE_TOKEN = new BillingStatus(5, "Purchase token must be set.");
    public static final BillingStatus FEATURE_UNSUPPORTED = new BillingStatus(-2, "Feature is not supported.");
    public static final BillingStatus SERVICE_TIMEOUT = new BillingStatus(-3, "Billing service did not answer in time.");
}
