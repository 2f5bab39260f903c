package billing;

/**
 * The answer of the billing service: a response code (0 is OK) and its message.
 */
public final class BillingStatus {
    public final int code;
    public final String message;

    public BillingStatus(int code, String message) {
        this.code = code;
        this.message = message;
    }

    @Override
    public String toString() {
        return code + ": " + message;
    }
}
