/*
 * Hosts the game's UI, where each screen is a fragment swapped into fragment_holder. onCreate
 * builds the view binding, the billing helper, the start variant and the play-time settings, then
 * shows the first ScreenFragment. startRound chooses between a time-over screen, a wait timer and
 * the game itself, based on the PlayTimeLimiter counters and the stored variant. One limiter
 * instance is shared with PurchaseManager, PlayTimePrefs and GamePlayFragment, so they all see the
 * same counters. Settings are read in onResume and written in onPause, and the preference listener
 * is registered only between those two calls.
 */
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

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import billing.purchase.PurchaseHelper;

import com.google.firebase.analytics.FirebaseAnalytics;

import androidx.appcompat.app.AppCompatActivity;

import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import app.gameplay.DelayedUiRunnable;
import app.gameplay.GamePlayFragment;
import app.gameplay.Clock;
import app.gameplay.PlayTimeLimiter;
import app.gameplay.PlayTimePrefs;
import app.gameplay.PlayTimeState;
import app.gameplay.PurchaseDialogObserver;
import app.gameplay.ScreenFragment;
import app.gameplay.SettingsFragment;
import app.gameplay.TouchWakeListener;
import app.gameplay.WaitTimerFragment;

import binding.FullscreenBinding;
import ui.ViewBinder;

import media.SoundPlayer;

import java.util.Objects;

public final class MainActivity extends AppCompatActivity {

    public final PurchaseManager purchaseManager;
    public final String tag = "MAIN";

    public final Handler handler;
    public PlayTimeLimiter limiter;
    public FullscreenBinding binding;
    public SoundPlayer soundPlayer;
    public PlayTimePrefs settingsSync;
    public final Runnable hideSystemBarsRunnable;
    public final Runnable showActionBarRunnable;
    public final Runnable hideRunnable;
    public final View.OnTouchListener touchListener;
    public PurchaseDialogObserver variantObserver;

    /**
     * Only objects that need no view or context setup are built here. The billing helper and
     * settings sync wait for onCreate. PurchaseManager gets the same limiter instance, so purchase
     * changes act on the counters this activity checks.
     */
    public MainActivity() {
        handler = new Handler(Looper.getMainLooper());

        limiter = new PlayTimeLimiter(new Clock());

        hideSystemBarsRunnable = new DelayedUiRunnable(this, 0);
        showActionBarRunnable = new DelayedUiRunnable(this, 1);
        hideRunnable = new DelayedUiRunnable(this, 2);

        touchListener = new TouchWakeListener( this );
        purchaseManager = new PurchaseManager( this, limiter );
    }

    /**
     * Both required child views must be found before anything else is set up. Otherwise the method
     * skips all setup and throws at its end, naming the view that was missing.
     */
    @Override public void onCreate( Bundle savedInstanceState ) {
        super.onCreate( savedInstanceState );

        Log.i( tag, "ONCREATE" );

        View view = getLayoutInflater().inflate( R.layout.activity_fullscreen, null, false );
        // Starts as the holder's ID and is switched to homescreen_view only when the holder exists
        // but the image view does not, so the exception always names the first missing view.
        int missingViewId = R.id.fragment_holder;
        FrameLayout fragmentHolder = ( FrameLayout )ViewBinder.findChildViewById( view, R.id.fragment_holder );
        if( fragmentHolder != null ) {
            ImageView homescreenView = ( ImageView )ViewBinder.findChildViewById( view, R.id.homescreen_view );
            if( homescreenView != null ) {
                binding = new FullscreenBinding( ( FrameLayout )view, fragmentHolder, homescreenView );
                FrameLayout frameLayout = binding.root;
                setContentView( frameLayout );
                androidx.appcompat.app.ActionBar supportActionBar = getSupportActionBar();
                if( supportActionBar != null ) {
                    supportActionBar.setDisplayHomeAsUpEnabled( true );
                }

                soundPlayer = new SoundPlayer( this, 5 );

                Log.d( purchaseManager.logTag, "INIT AFTER CTOR" );
                MainActivity activity = purchaseManager.activity;
                Context applicationContext = activity.getApplicationContext();
                // The billing helper is created here rather than in PurchaseManager's constructor
                // because it needs the application context. Setting its listener to
                // purchaseManager routes billing callbacks such as onServiceDisconnected back to
                // it.
                purchaseManager.billingClient = new PurchaseHelper( activity, applicationContext,
                        purchaseManager.billingState, purchaseManager.billingListener );
                purchaseManager.billingClient.listener = purchaseManager;

                // anything but a stored full version starts as demo version
                PurchaseManager.VariantState startVariant = PurchaseManager.VariantState.DEMOVERSION;
                VariantStore.StoredVariant storedVariant = purchaseManager.variantStore.loadVariant();
                if( storedVariant == VariantStore.StoredVariant.FULLVERSION ) {
                    startVariant = PurchaseManager.VariantState.FULLVERSION;
                }
                // Neither persists nor notifies. Nothing would change on disk, and variantObserver
                // is not added until the end of onCreate, so there are no observers to tell yet.
                purchaseManager.setVariant( startVariant, false, false );

                // Must exist before loadSettings, which does nothing while settingsSync is null
                // except refresh the daily limit.
                settingsSync = new PlayTimePrefs( this, limiter );
                loadSettings();


                FragmentManager fragmentManager = getSupportFragmentManager();
                FragmentTransaction fragmentTransaction =
                        fragmentManager.beginTransaction();
                // The start screen is not added to the back stack, unlike the screens opened
                // later, so it is the bottom of the stack.
                fragmentTransaction.replace( R.id.fragment_holder, new ScreenFragment( this, 0 ) );
                fragmentTransaction.setTransition( FragmentTransaction.TRANSIT_FRAGMENT_OPEN );
                fragmentTransaction.commit();


                if( soundPlayer != null ) {
                    soundPlayer.play( R.raw.talk_talk_memory );
                }

                // Needs binding, which is assigned above. onWindowFocusChanged calls this again,
                // so the bars are hidden once more whenever the window regains focus.
                applyFullscreen();

                // Added only here and removed in onStop, so the observer list holds it only from
                // creation until the first stop.
                variantObserver = new PurchaseDialogObserver( this );
                purchaseManager.observers.add( variantObserver );
                Log.i( purchaseManager.logTag, "ADDED OBSERVER" );

                FirebaseAnalytics.getInstance( this );
                return;
            }
            missingViewId = R.id.homescreen_view;
        }
        // The concatenated name is the full resource name of missingViewId, for example the
        // fragment_holder entry when inflation produced no holder.
        throw new NullPointerException( "Missing required view with ID: "
                .concat( view.getResources().getResourceName( missingViewId ) ) );
    } // onCreate

    @Override public void onPause() {
        super.onPause();

        Log.i( tag, "ONPAUSE" );

        // The listener is unregistered before writePrefs runs, so this activity's own writes do
        // not reach settingsSync.listener.
        if( settingsSync != null ) {
            SharedPreferences preferences = androidx.preference.PreferenceManager.getDefaultSharedPreferences( settingsSync.context );
            preferences.unregisterOnSharedPreferenceChangeListener( settingsSync.listener );
        }

        if( settingsSync != null ) {
            settingsSync.writePrefs();
        }
    } // onPause

    @Override public void onPostCreate( Bundle savedInstanceState ) {
        super.onPostCreate( savedInstanceState );

        Log.i( tag, "ONPOSTCREATE" );

        // Removing any pending hideRunnable first ensures only one delayed hide is queued. It then
        // runs one second after creation completes.
        handler.removeCallbacks( hideRunnable );
        handler.postDelayed( hideRunnable, 1000 );
    }

    @Override public void onResume() {
        super.onResume();

        Log.i( tag, "ONRESUME" );

        // Counters are read from preferences before the change listener is registered again.
        loadSettings();

        if( settingsSync != null ) {
            SharedPreferences preferences = androidx.preference.PreferenceManager.getDefaultSharedPreferences( settingsSync.context );
            preferences.registerOnSharedPreferenceChangeListener( settingsSync.listener );
        }
    } // onResume

    @Override public void onStop() {
        super.onStop();
        PurchaseManager purchaseManager = this.purchaseManager;
        PurchaseDialogObserver purchaseDialogObserver = variantObserver;
        // Throws NullPointerException if onCreate ended before creating the observer.
        Objects.requireNonNull( purchaseDialogObserver );
        purchaseManager.observers.remove( purchaseDialogObserver );
        Log.i( purchaseManager.logTag, "REMOVED OBSERVER" );
    }

    /**
     * Plays one round or blocks it. The cached purchase state is checked first, so a variant
     * change is persisted before the stored variant is read below. The time-over check comes
     * before the game counter, so a blocked round does not count.
     */
    public final void startRound( int gameMode )
    {
        VariantStore.StoredVariant variant = VariantStore.StoredVariant.FULLVERSION;
        purchaseManager.checkFullVersionPurchase();

        limiter.refreshDailyLimit();
        Log.i( tag, "remainingPlayTime = " + limiter.playTimeState.remainingPlayTimeMs );

        PlayTimeState playTimeState = limiter.playTimeState;
        // Time is over only when the limit is enabled and no time remains. With the limit
        // disabled, even a remaining time of 0 lets the round continue.
        boolean playTimeOver = playTimeState.limiter.limitEnabled
            && ( playTimeState.remainingPlayTimeMs <= 0 );

        if( playTimeOver ) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction =
                fragmentManager.beginTransaction();
            fragmentTransaction.replace
                ( R.id.fragment_holder, new ScreenFragment( this, 1 ) );
            fragmentTransaction.setTransition( FragmentTransaction.TRANSIT_FRAGMENT_OPEN );
            fragmentTransaction.addToBackStack( null );
            fragmentTransaction.commit();

            if( soundPlayer != null ) {
                soundPlayer.play( R.raw.spielzeit_ist_abgelaufen );
            }

            return;
        }
        // Incremented before the comparison, so the current round is included in the count, and it
        // stays incremented even when the wait timer is shown. In the demo, rounds 1 to 5 start
        // directly. If 5 were played before this call, the count becomes 6 and the wait timer
        // appears.
        limiter.gamesPlayedToday += 1;
        VariantStore variantStore = purchaseManager.variantStore;
        boolean isFullVersion = variantStore.loadVariant() == variant;
        int gamesPlayedToday = limiter.gamesPlayedToday;
        if( ( ( isFullVersion ) || ( gamesPlayedToday <= 5 ) ) ) {
            showGameFragment( gameMode );
            return;
        }
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction =
            fragmentManager.beginTransaction();
        fragmentTransaction.replace
            ( R.id.fragment_holder, new WaitTimerFragment( 10, this, gameMode ) );
        fragmentTransaction.setTransition( FragmentTransaction.TRANSIT_FRAGMENT_OPEN );
        fragmentTransaction.addToBackStack( null );
        fragmentTransaction.commit();

        if( soundPlayer != null ) {
            soundPlayer.play( R.raw.bitte_warten );
        }
    } // startRound


    /**
     * Copies persisted counters and limits into the shared limiter. Each default falls back to the
     * limiter's current value, so a missing key keeps what is already there.
     */
    public final void loadSettings() {
        if( settingsSync != null ) {
            Log.i( settingsSync.tag, "READING PREFS" );
            SharedPreferences preferences = androidx.preference.PreferenceManager.getDefaultSharedPreferences( settingsSync.context );
            settingsSync.limiter.gamesPlayedToday = preferences.getInt( "GamesPlayedTodayCounter", 0 );
            settingsSync.limiter.lastPlayDate = preferences.getLong( "GamesPlayedLastDate", 0L );
            PlayTimeLimiter limiter = settingsSync.limiter;
            // The preference holds minutes. The default converts the current millisecond limit to
            // minutes with integer division, and the result is multiplied back to milliseconds. A
            // stored 20 becomes 20 * msPerMinute.
            limiter.setMaxPlaytime( preferences.getInt( "PlayTimeLimitMinutes",
                limiter.maxPlayTimeMs / settingsSync.msPerMinute ) * settingsSync.msPerMinute );
            PlayTimeLimiter limiter1 = settingsSync.limiter;
            // Read after setMaxPlaytime, so when no remaining time is stored, the newly set
            // maximum becomes the default.
            limiter1.remainingPlayTimeMs = preferences.getInt( "RemainingPlayTimeToday",
                limiter1.maxPlayTimeMs );
            settingsSync.limiter.setLimited( preferences.getBoolean( "IsPlayTimeLimitedOn", true ) );
        }
        // Runs even when settingsSync is null. settingsSync was built with this same limiter, so
        // the values just read are the ones refreshed.
        limiter.refreshDailyLimit();
    } // loadSettings

    @Override public void onWindowFocusChanged( boolean hasFocus ) {
        super.onWindowFocusChanged( hasFocus );
        applyFullscreen();
    } // onWindowFocusChanged

    public final void applyFullscreen() {
        Window window = getWindow();
        ImageView view = binding.homescreenView;

        WindowInsetsControllerCompat insetsController =
            new WindowInsetsControllerCompat( window, view );
        insetsController.setSystemBarsBehavior( WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE );
        insetsController.hide( WindowInsetsCompat.Type.systemBars() );
        // Together with hiding the system bars, this lets the content draw behind the bar areas. A
        // swipe shows the bars only transiently.
        WindowCompat.setDecorFitsSystemWindows( window, false );
    }

    public final void showGameFragment( int gameMode ) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction =
            fragmentManager.beginTransaction();

        SoundPlayer soundPlayer = this.soundPlayer;
        // GamePlayFragment needs the player, so this throws NullPointerException rather than
        // starting a game without sound.
        Objects.requireNonNull( soundPlayer );

        fragmentTransaction.replace
            ( R.id.fragment_holder,
                new GamePlayFragment( gameMode, this, soundPlayer, limiter ) );
        fragmentTransaction.setTransition( FragmentTransaction.TRANSIT_FRAGMENT_OPEN );
        fragmentTransaction.addToBackStack( null );
        fragmentTransaction.commit();

        if( this.soundPlayer != null ) {
            this.soundPlayer.play( R.raw.los_gehts );
        }
    } // showGameFragment


    /**
     * checkFullVersionPurchase runs first and evaluates the last purchase answer the helper
     * already received. The query for the full-version product is then requested, and its result
     * is evaluated on a later check.
     */
    public final void showPurchaseFragment() {
        purchaseManager.checkFullVersionPurchase();

        PurchaseHelper purchaseHelper = purchaseManager.billingClient;
        if( purchaseHelper != null ) {
            purchaseHelper.queryPurchases( "talk_talk_memory.animals.fullversion" );
        }

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction =
            fragmentManager.beginTransaction();

        fragmentTransaction.replace
            ( R.id.fragment_holder, new SettingsFragment( this ) );
        fragmentTransaction.setTransition( FragmentTransaction.TRANSIT_FRAGMENT_OPEN );
        fragmentTransaction.addToBackStack( null );
        fragmentTransaction.commit();
    }

} // MainActivity
