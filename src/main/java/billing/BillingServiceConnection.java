/*
 * Keeps client.a in step with the binding and reports each change to the listener. On connect, the
 * state is set before onSetupFinished receives CONNECTION_VALID. On disconnect, it is cleared
 * before onDisconnected. A listener that reads client.a from its callback therefore already sees
 * the new state.
 */
package billing;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

/**
 * The connection to the billing service: state 2 while it is bound, 0 once it is lost.
 */
public final class BillingServiceConnection implements ServiceConnection {
    public final com.android.billingclient.api.b_2 client;
    public final ConnectionListener listener;

    public BillingServiceConnection(com.android.billingclient.api.b_2 client, ConnectionListener listener) {
        this.client = client;
        this.listener = listener;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        // Set before the listener runs, so that a setup callback can rely on the state being
        // connected.
        client.a = 2;
        listener.onSetupFinished(BillingStatuses.CONNECTION_VALID);
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        client.a = 0;
        listener.onDisconnected();
    }
}
