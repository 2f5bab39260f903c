/*
 * Drives a billing client for one activity. Construction builds the client with a
 * PurchaseUpdateListener and immediately starts a connection whose successful setup runs the
 * in-app purchases fetch. startConnection performs the client's setup inline, tracking state in
 * the client's field a (1 while connecting, 3 once closed, reset to 0 when binding fails),
 * registering the purchases-updated broadcast receiver once, and binding to the Play Store billing
 * service. Outcomes decided synchronously go through the same ConnectionListener as the
 * asynchronous bind result, so onSetupFinished is the single place that records success and runs
 * the follow-up. Later work goes through runWhenConnected.
 */
package billing.purchase;

import kotlin.jvm.internal.Intrinsics;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.util.Log;

import androidx.core.util.Pair;

import internal.BillingLog;

import java.util.ArrayList;
import java.util.List;

import ack.AckResultListener;
import app.gameplay.PurchaseReceiver;

import billing.BillingServiceConnection;
import billing.BillingStatus;
import billing.BillingStatuses;
import billing.ConnectionListener;
import billing.UpdatesBroadcastReceiver;

public final class PurchaseHelper {
    /**
     * Incremented on each startConnection call and only logged; nothing here resets it.
     */
    public int connectAttempts;
    public final Runnable resultLogTask;
    public final Runnable fetchPurchasesTask;
    public Context context;
    /**
     * Starts at 6; the setup callback writes only 0 into it, so a non-zero value means no setup
     * has succeeded yet.
     */
    public int billingResponseCode;
    public final String tag;
    public Activity activity;
    public com.android.billingclient.api.a_2 billingClient;
    public AckResultListener acknowledgeListener;
    public PurchaseReceiver receiver;
    /**
     * Optional; PurchaseUpdateListener calls its onServiceDisconnected for each purchase in state
     * 1, and a null value skips that call.
     */
    public PurchaseHelper.Listener listener;


    /**
     * activity, receiver and acknowledge listener must be non-null. A null context is rejected
     * with IllegalArgumentException only after both tasks are built. The connection attempt begins
     * here, so fetchPurchasesTask runs as soon as setup reports code 0.
     */
    public PurchaseHelper(Activity activity, Context context, PurchaseReceiver mPurchaseHelperReceiver, AckResultListener mAcknowledgePurchaseResponseListener) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(mPurchaseHelperReceiver, "mPurchaseHelperReceiver");
        Intrinsics.checkNotNullParameter(mAcknowledgePurchaseResponseListener, "mAcknowledgePurchaseResponseListener");
        this.activity = activity;
        this.context = context;
        this.receiver = mPurchaseHelperReceiver;
        this.acknowledgeListener = mAcknowledgePurchaseResponseListener;
        this.tag = "PUR_HLP";
        this.billingResponseCode = 6;
        // The variant argument 0 is not stored by PurchaseUpdateListener.
        PurchaseUpdateListener updateListener = new PurchaseUpdateListener(this, 0);
        this.resultLogTask = new BillingTask(this, 0);
        this.fetchPurchasesTask = new BillingTask(this, 1);
        Log.d("PUR_HLP", "INIT");
        Context clientContext = this.context;
        if (clientContext == null) {
            throw new IllegalArgumentException("Please provide a valid Context.");
        } else {
            this.billingClient = new com.android.billingclient.api.b_2(true, clientContext, updateListener);
            this.startConnection(this.fetchPurchasesTask);
        }
    }

    /**
     * Runs the task on the calling thread only when the client reports ready; otherwise the task
     * is dropped, not queued or retried.
     */
    public final void runWhenConnected(Runnable runnable) {
        com.android.billingclient.api.a_2 client = this.billingClient;
        Intrinsics.checkNotNull(client);
        if (client.a()) {
            Log.i(Intrinsics.stringPlus(this.tag, ".ESR"), "svc OK, run now");
            runnable.run();
        } else {
            Log.i(Intrinsics.stringPlus(this.tag, ".ESR"), "svc NOK, noop");
        }

    }

    /**
     * Wraps the single id in a list and, only if connected, runs a SkuDetailsTask for the inapp
     * type.
     */
    public final void queryPurchases(String productId) {
        ArrayList list = new ArrayList<>();
        list.add(productId);
        this.runWhenConnected(new SkuDetailsTask("inapp", list, this));
    }

    public final void startConnection(Runnable onConnected) {
        Log.i(this.tag, "BilCli: START CONNECTION");
        int attempt = ++this.connectAttempts;
        Log.d(this.tag, Intrinsics.stringPlus("CONNECT ATTEMPT: ", attempt));
        com.android.billingclient.api.a_2 client = this.billingClient;
        Intrinsics.checkNotNull(client);
        ConnectionListener stateListener = new ConnectionListener() {
            @Override
            public void onDisconnected() {
                Log.d(PurchaseHelper.this.tag, "onBillingServiceDisconnected: ");
            }

            @Override
            public void onSetupFinished(BillingStatus billingResult) {
                Intrinsics.checkNotNullParameter(billingResult, "billingResult");
                Log.i(Intrinsics.stringPlus(PurchaseHelper.this.tag, ".oBSF"), Intrinsics.stringPlus("BillRespCode: ", billingResult.code));
                int code = billingResult.code;
                // Only code 0 stores the code and runs the follow-up; any other code is just
                // logged, and no retry is attempted.
                if (code == 0) {
                    PurchaseHelper.this.billingResponseCode = code;
                    Runnable runnable = onConnected;
                    // onConnected may be null, in which case a successful setup only records the
                    // code.
                    if (runnable != null) {
                        runnable.run();
                    }
                } else {
                    Log.i(Intrinsics.stringPlus(PurchaseHelper.this.tag, ".oBSF"), billingResult.message);
                }
            }
        };
        com.android.billingclient.api.b_2 impl = (com.android.billingclient.api.b_2) client;
        boolean ready = impl.a();
        BillingStatus result;
        // A ready client skips setup but still reports through onSetupFinished below, so the
        // follow-up runs if that status carries code 0.
        if (ready) {
            BillingLog.info("BillingClient", "Service connection is valid. No need to re-initialize.");
            result = BillingStatuses.CONNECTION_VALID;
        } else {
            int state = impl.a;
            if (state == 1) {
                BillingLog.warn("BillingClient", "Client is already in the process of connecting to billing service.");
                result = BillingStatuses.CONNECTING;
            } else if (state == 3) {
                BillingLog.warn("BillingClient", "Client was already closed and can't be reused. Please create another instance.");
                result = BillingStatuses.SERVICE_DISCONNECTED;
            } else {
                // Marked as connecting before binding, so a repeated call meanwhile takes the
                // state 1 branch instead of binding twice.
                impl.a = 1;
                Pair registration = impl.d;
                UpdatesBroadcastReceiver updatesReceiver = (UpdatesBroadcastReceiver) registration.second;
                Context receiverContext = (Context) registration.first;
                IntentFilter filter = new IntentFilter("com.android.vending.billing.PURCHASES_UPDATED");
                // The registered flag keeps the PURCHASES_UPDATED receiver from being registered
                // again on later connection attempts.
                if (!updatesReceiver.registered) {
                    receiverContext.registerReceiver((UpdatesBroadcastReceiver) updatesReceiver.holder.second, filter);
                    updatesReceiver.registered = true;
                }

                BillingLog.info("BillingClient", "Starting in-app billing setup.");
                // The service connection carries stateListener, so the asynchronous bind outcome
                // reaches the same onSetupFinished.
                impl.g = new BillingServiceConnection(impl, stateListener);
                Intent bindIntent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
                bindIntent.setPackage("com.android.vending");
                List<ResolveInfo> services = impl.e.getPackageManager().queryIntentServices(bindIntent, 0);
                // Only the first resolved service is considered, and it must belong to the Play
                // Store package and have a class name.
                if (services != null && !services.isEmpty()) {
                    ServiceInfo serviceInfo = services.get(0).serviceInfo;
                    if (serviceInfo != null) {
                        String packageName = serviceInfo.packageName;
                        String serviceName = serviceInfo.name;
                        String message;
                        if ("com.android.vending".equals(packageName) && serviceName != null) {
                            ComponentName component = new ComponentName(packageName, serviceName);
                            Intent explicitIntent = new Intent(bindIntent);
                            explicitIntent.setComponent(component);
                            explicitIntent.putExtra("playBillingLibraryVersion", impl.b);
                            // Flag 1 is BIND_AUTO_CREATE. A successful bind returns without
                            // calling onSetupFinished; the result arrives later through the
                            // service connection.
                            if (impl.e.bindService(explicitIntent, impl.g, 1)) {
                                BillingLog.info("BillingClient", "Service was bonded successfully.");
                                return;
                            }

                            message = "Connection to Billing service is blocked.";
                        } else {
                            message = "The device doesn't have valid Play Store.";
                        }

                        BillingLog.warn("BillingClient", message);
                    }
                }

                // Every path that does not bind (no service, no service info, wrong package,
                // blocked bind) resets the state to 0 so a later startConnection can try again.
                impl.a = 0;
                BillingLog.info("BillingClient", "Billing service unavailable on device.");
                result = BillingStatuses.BILLING_UNAVAILABLE;
            }
        }

        // Reached only for outcomes decided without binding, so synchronous and asynchronous
        // results are handled alike.
        stateListener.onSetupFinished(result);
    }

    public interface Listener {
        void onServiceDisconnected();
    }
}
