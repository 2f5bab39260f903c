package com.dorvanor.talktalkmemory;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.fragment.app.b0_2;

import billing.purchase.PurchaseHelper;

import com.google.firebase.analytics.FirebaseAnalytics;

import d.h_2;

import f0.d0_2;

import app.gameplay.DelayedUiRunnable;
import app.gameplay.GamePlayFragment;
import gameplay.PlayTimeCallback;
import app.gameplay.PlayTimeLimiter;
import app.gameplay.PlayTimePrefs;
import app.gameplay.PlayTimeState;
import app.gameplay.PurchaseDialogObserver;
import app.gameplay.ScreenFragment;
import app.gameplay.SettingsFragment;
import app.gameplay.TouchWakeListener;
import app.gameplay.WaitTimerFragment;

import j2.z0_2;

import media.FlipListener;

import java.util.Objects;

public final class MainActivity extends h_2 {

    public final PurchaseManager purchaseManager;
    public final String tag = "MAIN";

    public final Handler handler;
    public PlayTimeLimiter game;
    public FlipListener binding;
    public FlipListener soundPlayer;
    public PlayTimePrefs settingsSync;
    public final Runnable stopRunnable;
    public final Runnable resumeRunnable;
    public final Runnable delayedStartRunnable;
    public final View.OnTouchListener touchListener;
    public PurchaseDialogObserver variantObserver;

    public MainActivity() {
        handler = new Handler(Looper.getMainLooper());

        game = new PlayTimeLimiter(new PlayTimeCallback());

        stopRunnable = new DelayedUiRunnable(this, 0);
        resumeRunnable = new DelayedUiRunnable(this, 1);
        delayedStartRunnable = new DelayedUiRunnable(this, 2);

        touchListener = new TouchWakeListener( this );
        purchaseManager = new PurchaseManager( this, game );
    }

    @Override public void onCreate( Bundle savedInstanceState ) {
        super.onCreate( savedInstanceState );

        Log.i( tag, "ONCREATE" );

        View view = getLayoutInflater().inflate( R.layout.activity_fullscreen, null, false );
        int missingViewId = R.id.fragment_holder;
        FrameLayout fragmentHolder = ( FrameLayout )z0_2.p( view, R.id.fragment_holder );
        if( fragmentHolder != null ) {
            ImageView homescreenView = ( ImageView )z0_2.p( view, R.id.homescreen_view );
            if( homescreenView != null ) {
                binding = new FlipListener( ( FrameLayout )view, fragmentHolder, homescreenView );
                FrameLayout frameLayout = ( FrameLayout )binding.root;
                setContentView( frameLayout );
                d.a_2 supportActionBar = r();
                if( supportActionBar != null ) {
                    supportActionBar.c( true );
                }

                soundPlayer = new FlipListener( this, 5 );

                Log.d( purchaseManager.logTag, "INIT AFTER CTOR" );
                MainActivity activity = purchaseManager.activity;
                Context applicationContext = activity.getApplicationContext();
                purchaseManager.billingClient = new PurchaseHelper( activity, applicationContext,
                        purchaseManager.billingState, purchaseManager.billingListener );
                purchaseManager.billingClient.listener = purchaseManager;

                // anything but a stored full version starts as demo version
                PurchaseManager.VariantState startVariant = PurchaseManager.VariantState.DEMOVERSION;
                VariantStore.StoredVariant storedVariant = purchaseManager.variantStore.loadVariant();
                if( storedVariant == VariantStore.StoredVariant.FULLVERSION ) {
                    startVariant = PurchaseManager.VariantState.FULLVERSION;
                }
                purchaseManager.setVariant( startVariant, false, false );

                settingsSync = new PlayTimePrefs( this, game );
                loadSettings();


                b0_2 fragmentManager = n();
                androidx.fragment.app.b_2 fragmentTransaction =
                        new androidx.fragment.app.b_2( fragmentManager );
                fragmentTransaction.e( R.id.fragment_holder, new ScreenFragment( this, 0 ) );
                fragmentTransaction.f = 4097;
                fragmentTransaction.g();


                if( soundPlayer != null ) {
                    soundPlayer.play( R.raw.talk_talk_memory );
                }

                applyFullscreen();

                variantObserver = new PurchaseDialogObserver( this );
                purchaseManager.observers.add( variantObserver );
                Log.i( purchaseManager.logTag, "ADDED OBSERVER" );

                FirebaseAnalytics.getInstance( this );
                return;
            }
            missingViewId = R.id.homescreen_view;
        }
        throw new NullPointerException( "Missing required view with ID: "
                .concat( view.getResources().getResourceName( missingViewId ) ) );
    } // onCreate

    @Override public void onPause() {
        super.onPause();

        Log.i( tag, "ONPAUSE" );

        if( settingsSync != null ) {
            SharedPreferences preferences = androidx.preference.e_2.a( settingsSync.context );
            preferences.unregisterOnSharedPreferenceChangeListener( settingsSync.preferenceListener );
        }

        if( settingsSync != null ) {
            settingsSync.writePrefs();
        }
    } // onPause

    @Override public void onPostCreate( Bundle savedInstanceState ) {
        super.onPostCreate( savedInstanceState );

        Log.i( tag, "ONPOSTCREATE" );

        handler.removeCallbacks( delayedStartRunnable );
        handler.postDelayed( delayedStartRunnable, 1000 );
    }

    @Override public void onResume() {
        super.onResume();

        Log.i( tag, "ONRESUME" );

        loadSettings();

        if( settingsSync != null ) {
            SharedPreferences preferences = androidx.preference.e_2.a( settingsSync.context );
            preferences.registerOnSharedPreferenceChangeListener( settingsSync.preferenceListener );
        }
    } // onResume

    @Override public void onStop() {
        super.onStop();
        PurchaseManager purchaseManager = this.purchaseManager;
        PurchaseDialogObserver purchaseDialogObserver = variantObserver;
        Objects.requireNonNull( purchaseDialogObserver );
        purchaseManager.observers.remove( purchaseDialogObserver );
        Log.i( purchaseManager.logTag, "REMOVED OBSERVER" );
    }

    public static final int DEFAULT_INDEX = 0;

    public final void startRound( int delayMillis )
    {
        VariantStore.StoredVariant variant = VariantStore.StoredVariant.FULLVERSION;
        purchaseManager.checkFullVersionPurchase();

        game.refreshDailyLimit();
        Log.i( tag, "remainingPlayTime = " + game.persistence.remainingMinutes );

        PlayTimeLimiter game = this.game;
        PlayTimeState persistence = game.persistence;
        boolean otherVersion = persistence.callback.limitEnabled
            && ( persistence.remainingMinutes <= DEFAULT_INDEX );

        if( otherVersion ) {
            b0_2 fragmentManager = n();
            androidx.fragment.app.b_2 fragmentTransaction =
                new androidx.fragment.app.b_2( fragmentManager );
            fragmentTransaction.e
                ( R.id.fragment_holder, new ScreenFragment( this, 1 ) );
            fragmentTransaction.f = 4097;
            fragmentTransaction.c( null );
            fragmentTransaction.g();

            if( soundPlayer != null ) {
                soundPlayer.play( R.raw.spielzeit_ist_abgelaufen );
            }

            return;
        }
        game.gamesPlayedToday += 1;
        VariantStore variantStore = purchaseManager.variantStore;
        boolean isFullVersion = variantStore.loadVariant() == variant;
        int gamesPlayedToday = game.gamesPlayedToday;
        if( ( ( isFullVersion ) || ( gamesPlayedToday <= 5 ) ) ) {
            showGameFragment( delayMillis );
            return;
        }
        b0_2 fragmentManager = n();
        androidx.fragment.app.b_2 fragmentTransaction =
            new androidx.fragment.app.b_2( fragmentManager );
        fragmentTransaction.e
            ( R.id.fragment_holder, new WaitTimerFragment( 10, this, delayMillis ) );
        fragmentTransaction.f = 4097;
        fragmentTransaction.c( null );
        fragmentTransaction.g();

        if( soundPlayer != null ) {
            soundPlayer.play( R.raw.bitte_warten );
        }
    } // startRound


    public final void loadSettings() {
        if( settingsSync != null ) {
            Log.i( settingsSync.logTag, "READING PREFS" );
            SharedPreferences preferences = androidx.preference.e_2.a( settingsSync.context );
            settingsSync.game.gamesPlayedToday = preferences.getInt( "GamesPlayedTodayCounter", 0 );
            settingsSync.game.lastPlayedDate = preferences.getLong( "GamesPlayedLastDate", 0L );
            PlayTimeLimiter limiter = settingsSync.game;
            limiter.setPlayTimeLimit( preferences.getInt( "PlayTimeLimitMinutes",
                limiter.defaultPlayTimeLimitMinutes ) * settingsSync.unitsPerMinute );
            PlayTimeLimiter limiter1 = settingsSync.game;
            limiter1.remainingPlayTimeToday = preferences.getInt( "RemainingPlayTimeToday",
                limiter1.playTimeLimitMinutes * settingsSync.unitsPerMinute );
            settingsSync.game.setLimitEnabled( preferences.getBoolean( "IsPlayTimeLimitedOn", true ) );
        }
        game.refreshDailyLimit();
    } // loadSettings

    @Override public void onWindowFocusChanged( boolean hasFocus ) {
        super.onWindowFocusChanged( hasFocus );
        applyFullscreen();
    } // onWindowFocusChanged

    public final void applyFullscreen() {
        Window window = getWindow();
        FlipListener flipListener = binding;
        ImageView view = ( ImageView )flipListener.homescreenView;

        d0_2 decorView =
            new d0_2( window, view );
        decorView.a.b( 2 );
        decorView.a.a( 7 );
        Window window1 = getWindow();
        f0.b0_2.a( window1, false );
    }

    public final void showGameFragment( int delayMillis ) {
        b0_2 fragmentManager = n();
        androidx.fragment.app.b_2 fragmentTransaction =
            new androidx.fragment.app.b_2( fragmentManager );

        FlipListener soundPlayer = this.soundPlayer;
        Objects.requireNonNull( soundPlayer );

        PlayTimeLimiter game = this.game;

        fragmentTransaction.e
            ( R.id.fragment_holder,
                new GamePlayFragment( delayMillis, this, soundPlayer, game, null, 0, 0, 112 ) );
        fragmentTransaction.f = 4097;
        fragmentTransaction.c( null );
        fragmentTransaction.g();

        if( this.soundPlayer != null ) {
            this.soundPlayer.play( R.raw.los_gehts );
        }
    } // showGameFragment


    public final void showPurchaseFragment() {
        purchaseManager.checkFullVersionPurchase();

        PurchaseHelper purchaseHelper = purchaseManager.billingClient;
        if( purchaseHelper != null ) {
            purchaseHelper.queryPurchases( "talk_talk_memory.animals.fullversion" );
        }

        b0_2 fragmentManager = n();
        androidx.fragment.app.b_2 fragmentTransaction =
            new androidx.fragment.app.b_2( fragmentManager );

        fragmentTransaction.e
            ( R.id.fragment_holder, new SettingsFragment( this ) );
        fragmentTransaction.f = 4097;
        fragmentTransaction.c( null );
        fragmentTransaction.g();
    }

} // MainActivity
