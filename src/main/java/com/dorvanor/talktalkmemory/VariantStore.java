/*
 * Persists the demo or full variant as one boolean in a private SharedPreferences file.
 * loadVariant distinguishes three states: a missing key, a stored true and a stored false.
 * saveVariant writes only true for FULLVERSION and false for every other value.
 */
package com.dorvanor.talktalkmemory;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

public final class VariantStore {

    public Context context;
    public final String logTag;
    public final String prefsName;
    public final String prefsKey;

    public enum StoredVariant {
        NOT_STORED,
        DEMOVERSION,
        FULLVERSION;
    }

    public VariantStore( final Context context ) {
        this.context = context;
        logTag = "VAR_STRG";
        prefsName = "com.dorvanor.talktalkmemory.variant";
        prefsKey = "isFullversion";
    }

    public final void saveVariant( StoredVariant variant )
    {
        // NOT_STORED is written as false, so saving it cannot restore the missing-key state. It
        // reads back as DEMOVERSION.
        boolean z = ( variant == StoredVariant.FULLVERSION );

        SharedPreferences reader = context.getSharedPreferences( prefsName, 0 );
        SharedPreferences.Editor writer = reader.edit();

        String key = prefsKey;

        writer.putBoolean( key, z );
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // a loadVariant call right after this sees the new value.
        writer.apply();
    } // saveVariant

    public final StoredVariant loadVariant() {
        SharedPreferences sharedPreferences =
            context.getSharedPreferences( prefsName, 0 );

        String prefsKey = this.prefsKey;

        // The key's presence is checked first, so that a missing key yields NOT_STORED instead of
        // the getBoolean default of false, which would read as DEMOVERSION.
        Boolean isFullversion = sharedPreferences.contains( prefsKey );

        if( ( isFullversion ) ) {
            boolean hasFullversion =
                sharedPreferences.getBoolean( prefsKey, false );

            if( hasFullversion ) {
                Log.i( logTag, "FULLVERSION" );
                return( StoredVariant.FULLVERSION );
            } else {
                Log.i( logTag, "DEMOVERSION" );
                return( StoredVariant.DEMOVERSION );
            }
        } else {
            Log.i( logTag, "NOT_STORED" );
            return( StoredVariant.NOT_STORED );
        }
    } // loadVariant

 } // VariantStore
