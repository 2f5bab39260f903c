package billing;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.core.util.Pair;

import billing.purchase.PurchaseUpdateListener;

/**
 * Receives the billing service's purchases-updated broadcast and hands its response code to the
 * listener. holder pairs the context that registers it with this receiver.
 */
public final class UpdatesBroadcastReceiver extends BroadcastReceiver {
    public final PurchaseUpdateListener listener;
    public Pair<Context, UpdatesBroadcastReceiver> holder;
    public boolean registered;

    public UpdatesBroadcastReceiver(PurchaseUpdateListener listener) {
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String message = intent.getStringExtra("DEBUG_MESSAGE");
        listener.onPurchasesUpdated(new BillingStatus(intent.getIntExtra("RESPONSE_CODE", 6), message), null);
    }
}
