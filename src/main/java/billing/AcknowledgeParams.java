/*
 * Carries the purchase token that AcknowledgeTask sends with its acknowledgement.
 */
package billing;

public final class AcknowledgeParams {
    public String purchaseToken;
}
