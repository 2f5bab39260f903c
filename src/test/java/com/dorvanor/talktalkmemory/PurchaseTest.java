/*
 * Robolectric tests of the full-version purchase path: clicking the purchase entry in settings, a
 * purchase list handed straight to the billing client's listener, and purchase lists fed to the
 * billing state before each round. Each test builds an App and drives it with clicks and idle
 * waits. It then checks the PurchaseManager variant, the variant kept by VariantStore and the
 * settings entries.
 */
package com.dorvanor.talktalkmemory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.b_2;

import org.json.JSONException;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;

import app.gameplay.SettingsFragment;
import billing.BillingStatus;

@RunWith(RobolectricTestRunner.class)
public class PurchaseTest {
    /**
     * Product id that counts as the full version; a purchased item under any other id leaves the
     * stored variant at the demo, as the last test checks.
     */
    private static final String FULL_VERSION = "talk_talk_memory.animals.fullversion";

    /**
     * Builds a purchase from JSON with the given product id and purchase state; the asserts show
     * state 1 unlocks the full version and state 2 does not, while the token and acknowledged
     * fields stay fixed.
     */
    private static Purchase purchase(String productId, int state) throws JSONException {
        return new Purchase("{\"productId\":\"" + productId + "\",\"purchaseState\":" + state
                + ",\"purchaseToken\":\"token\",\"acknowledged\":false}");
    }

    /**
     * Reads the variant back through a fresh VariantStore on the application context, so asserts
     * check what was saved rather than only the manager's field.
     */
    private static VariantStore.StoredVariant stored() {
        return new VariantStore(RuntimeEnvironment.getApplication()).loadVariant();
    }

    @Test
    public void purchaseEntryWithoutBillingServiceStaysUnpaid() {
        App app = new App();
        SettingsFragment settings = (SettingsFragment) openSettings(app);
        // Counts connect attempts before the click, so the assert can demand exactly one more
        // whatever start-up already tried.
        int attempts = app.activity.purchaseManager.billingClient.connectAttempts;
        settings.findPreference("purchase_fullversion").performClick();
        app.idle(0);

        assertEquals(attempts + 1, app.activity.purchaseManager.billingClient.connectAttempts);
        // The client's a() is true only when its field a equals 2; it stays false here, and the
        // asserts expect no dialog and no change of variant.
        assertFalse(app.activity.purchaseManager.billingClient.billingClient.a());
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(PurchaseManager.VariantState.DEMOVERSION, app.activity.purchaseManager.variant);
        assertNotEquals(VariantStore.StoredVariant.FULLVERSION, stored());
    }

    @Test
    public void purchaseHandedInAppliesTheFullVersion() throws JSONException {
        App app = new App();
        SettingsFragment settings = (SettingsFragment) openSettings(app);
        // Zero remaining play time makes the refill visible: after the purchase the remaining time
        // must equal the maximum.
        app.activity.limiter.remainingPlayTimeMs = 0;
        b_2 client = (b_2) app.activity.purchaseManager.billingClient.billingClient;
        // Calls the client's listener directly with status code 0 and one purchased full-version
        // item, the same listener call that launchBillingFlow makes with its own result.
        client.listener.onPurchasesUpdated(new BillingStatus(0, ""), Collections.singletonList(purchase(FULL_VERSION, 1)));
        app.idle(0);

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The thank-you text is the first child of the dialog's content view.
        TextView thanks = (TextView) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("Thank you! The full version is yours.", thanks.getText().toString());
        assertEquals("vielen_dank", app.sounds.get(app.sounds.size() - 1));
        assertEquals(VariantStore.StoredVariant.FULLVERSION, stored());
        assertTrue(settings.findPreference("fullversion_indicator").isVisible());
        assertFalse(settings.findPreference("purchase_fullversion").isVisible());
        assertEquals(app.activity.limiter.maxPlayTimeMs, app.activity.limiter.remainingPlayTimeMs);

        // A second App built from the saved preference must start as full version, so the purchase
        // outlives the first instance.
        assertEquals(PurchaseManager.VariantState.FULLVERSION, new App().activity.purchaseManager.variant);
    }

    @Test
    public void purchaseListIsCheckedOnTheNextRound() throws JSONException {
        // Starts from a saved full version, so the first check confirms it and the later ones must
        // downgrade and restore it.
        new VariantStore(RuntimeEnvironment.getApplication()).saveVariant(VariantStore.StoredVariant.FULLVERSION);
        App app = new App();
        PurchaseManager manager = app.activity.purchaseManager;
        BillingStatus ok = new BillingStatus(0, "");

        // The variant is asserted only after a round starts, through the Easy button here and
        // startRound(1) below, which is when this test expects the handed-in list to take effect.
        manager.billingState.onPurchasesResponse(ok, Collections.singletonList(purchase(FULL_VERSION, 1)));
        app.click(R.id.buttonEasy);
        assertEquals(PurchaseManager.VariantState.FULLVERSION, manager.variant);

        // A purchase in state 2 is not counted as paid: both the manager and the store fall back
        // to the demo.
        manager.billingState.onPurchasesResponse(ok, Collections.singletonList(purchase(FULL_VERSION, 2)));
        app.activity.startRound(1);
        assertEquals(PurchaseManager.VariantState.DEMOVERSION, manager.variant);
        assertEquals(VariantStore.StoredVariant.DEMOVERSION, stored());

        manager.billingState.onPurchasesResponse(ok, Collections.singletonList(purchase(FULL_VERSION, 1)));
        app.activity.startRound(1);
        assertEquals(VariantStore.StoredVariant.FULLVERSION, stored());

        // A purchased item under another product id does not count either.
        manager.billingState.onPurchasesResponse(ok, Collections.singletonList(purchase("other.product", 1)));
        app.activity.startRound(1);
        assertEquals(VariantStore.StoredVariant.DEMOVERSION, stored());
    }

    /**
     * Clicks the settings button and returns the current screen as Object; callers cast it to
     * SettingsFragment.
     */
    private static Object openSettings(App app) {
        app.click(R.id.buttonSettings);
        return app.screen();
    }
}
