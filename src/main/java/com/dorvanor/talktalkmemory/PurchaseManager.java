/*
 * Tracks whether the app runs as demo or full version and keeps that state in step with billing
 * results. checkFullVersionPurchase reads the first purchase the billing helper has received. It
 * switches the variant through onServiceDisconnected or setVariant. setVariant stores the result
 * in VariantStore and notifies the registered VariantListeners. MainActivity creates billingClient
 * after construction, so billing reads rely on that order.
 */
package com.dorvanor.talktalkmemory;

import android.util.Log;

import billing.purchase.PurchaseHelper;

import com.android.billingclient.api.Purchase;

import app.gameplay.PlayTimeLimiter;
import app.gameplay.PlayTimePrefs;
import app.gameplay.PurchaseReceiver;

import purchase.PurchaseUpdateListener;

import java.util.ArrayList;
import java.util.List;

public final class PurchaseManager implements PurchaseHelper.Listener {

    public PurchaseHelper billingClient;
    public final MainActivity activity;
    public final PlayTimeLimiter game;
    public final VariantStore variantStore;
    public final List<VariantListener> observers;
    public final String logTag;
    public VariantState variant;
    public final PurchaseReceiver billingState;
    public final PurchaseUpdateListener billingListener;


    public PurchaseManager( MainActivity activity, PlayTimeLimiter game ) {
        this.activity = activity;
        this.game = game;
        variantStore = new VariantStore( activity );
        observers = new ArrayList<>();
        logTag = "VAR_MGR.";
        variant = VariantState.NOT_YET_KNOWN;
        billingState = new PurchaseReceiver();
        billingListener = new PurchaseUpdateListener(this);
    }

    /**
     * Applies the full version. It persists and broadcasts FULLVERSION, tells the shared limiter,
     * and writes the play-time preferences when settingsSync exists. checkFullVersionPurchase also
     * calls this directly.
     */
    @Override
    public void onServiceDisconnected() {
        String str = "APPLY FULLVERSION";
        String tag = logTag + "oPHSucc";
        Log.i( tag, str );
        setVariant( VariantState.FULLVERSION, true, true );
        game.onFullVersionPurchased();
        PlayTimePrefs settingsSync = activity.settingsSync;
        if( settingsSync != null ) {
            settingsSync.writePrefs();
        }
    }

    public final void checkFullVersionPurchase( ) {
        String message;
        final VariantState fullVersion = VariantState.FULLVERSION;
        String tag = logTag + "chckFulVerFroPH";
        // Until the helper has received a purchase answer, nothing changes and the current variant
        // stands. Once an answer exists, billingClient must be non-null because it is
        // dereferenced.
        if( ! ( billingState.purchaseReceived ) ) {
            message = "NO ANSWER 4 PURCH YET";
            Log.i( tag, message );
        } else {
            PurchaseHelper purchaseHelper = billingClient;
            List purchases = purchaseHelper.receiver.purchases;
            boolean purchased = false;
            if( purchases != null && !purchases.isEmpty() ) {
                Log.i( purchaseHelper.tag, "purchased items" );
                // Only the first purchase and its first product ID are inspected. The item counts
                // as purchased only when that ID matches the full-version product and b() returns
                // 1.
                Purchase purchase = ( Purchase )purchases.get( 0 );
                Log.i( purchaseHelper.tag, "purchased item:" + purchase.c() );
                if( ( ( String )purchase.c().get( 0 ) ).equals( "talk_talk_memory.animals.fullversion" ) ) {
                    if( purchase.b() == 1 ) {
                        purchased = true;
                    } else {
                        Log.i( purchaseHelper.tag, "item NOT PURCHASED yet" );
                    }
                } else {
                    Log.i( purchaseHelper.tag, "productId mismatch!" );
                }
            } else {
                Log.i( purchaseHelper.tag, "purchased items empty" );
            }
            if( ( purchased ) ) {
                Log.d( logTag + "chckFulVerFroPH", "FULLVERSION" );
                // Acts only on a change. A purchase confirmed while already FULLVERSION, or a
                // missing purchase while not FULLVERSION, falls through to the NOOP log.
                if( variant != fullVersion ) {
                    onServiceDisconnected();
                    return;
                }
            } else {
                Log.d( logTag + "chckFulVerFroPH", "DEMOVERSION" );
                if( variant == fullVersion ) {
                    // Downgrades a stored full version when the answer holds no valid purchase,
                    // and also calls game.onFullVersionPurchased so the limiter reacts to the
                    // change.
                    setVariant( VariantState.DEMOVERSION, true, true );
                    game.onFullVersionPurchased();
                    return;
                }
            }
            Log.i( logTag + "chckFulVerFroPH", "NOOP" );
        } // else
    } // checkFullVersionPurchase
    /**
     * persist maps any value other than FULLVERSION, including NOT_YET_KNOWN, to a stored
     * DEMOVERSION. propagate notifies observers in insertion order with the new value. Adding or
     * removing an observer from inside the callback would break the ArrayList iteration.
     */
    public final void setVariant( VariantState value, boolean persist, boolean propagate ) {
        variant = value;

        if( persist ) {
            VariantStore.StoredVariant storedVariant = VariantStore.StoredVariant.DEMOVERSION;
            if( value == VariantState.FULLVERSION ) {
                storedVariant = VariantStore.StoredVariant.FULLVERSION;
            }
            variantStore.saveVariant( storedVariant );
        } // if ( persist )

        if( propagate ) {
            for( VariantListener observer: observers ) {
                observer.onVariantChanged( variant );
            }
        }
    } // setVariant

    public interface VariantListener {
        void onVariantChanged( VariantState variant );
    }

    public enum VariantState {
        NOT_YET_KNOWN,
        DEMOVERSION,
        FULLVERSION
    }

}
