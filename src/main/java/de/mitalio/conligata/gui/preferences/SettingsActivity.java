package de.mitalio.conligata.gui.preferences;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.XmlResourceParser;
import android.os.Bundle;
import android.os.Handler;

import androidx.appcompat.app.AppCompatActivity;
import androidx.preference.Preference;
import androidx.preference.PreferenceGroup;
import androidx.preference.PreferenceScreen;

import androidx.appcompat.app.ActionBar;
import fragments.FragmentTransaction;
import app.parcel.AppHelpers;

import de.mitalio.conligata.R;

import prefs.PreferenceFragment;
import prefs.PreferenceInflater;
import androidx.preference.PreferenceManager;

public final class SettingsActivity extends AppCompatActivity {

    @Override
    public final void onCreate( Bundle savedInstanceState ) {
        super.onCreate( savedInstanceState );
        this.setContentView( R.layout.settings_activity );
        // On recreation the framework restores the fragment itself. Adding it again here would
        // create a second settings fragment.
        if ( savedInstanceState == null ) {

            FragmentTransaction fragmentTransaction = new FragmentTransaction(
                    getSupportFragmentManager() );
            fragmentTransaction.replace(
                    R.id.settings,
                    new SettingsFragment(),
                    null );
            fragmentTransaction.commit( false );
        }
        final ActionBar actionBar = this.D();
        // The action bar can be absent, so the up arrow is enabled only when it exists.
        if ( actionBar != null ) {
            actionBar.setDisplayHomeAsUpEnabled( true );
        }
    }

    public static final class SettingsFragment extends PreferenceFragment {

        @Override
        public final void onCreatePreferences( String rootKey ) {
            final PreferenceManager preferenceManager =
                    this.preferenceManager;
            // The preference manager is set during super.onCreate. Before that there is nothing to
            // inflate into.
            if ( preferenceManager == null ) {
                throw new RuntimeException(
                        "This should be called after super.onCreate." );
            }
            Context context = this.x0();
            // isInflating stays true from inflation until any editor gathered along the way has
            // been applied.
            preferenceManager.isInflating = true;
            PreferenceInflater inflater = new PreferenceInflater( context,
                    preferenceManager );
            XmlResourceParser parser = context.getResources()
                    .getXml( R.xml.conligata_preferences );
            PreferenceGroup inflated;
            try {
                inflated = inflater.inflate( parser );
            } finally {
                parser.close();
            }
            // This cast assumes the root element of the preferences XML is a PreferenceScreen.
            final PreferenceScreen screen = (PreferenceScreen) inflated;
            screen.k( preferenceManager );
            SharedPreferences.Editor editor = preferenceManager.editor;
            if ( editor != null ) {
                editor.apply();
            }
            preferenceManager.isInflating = false;
            Preference preference = screen;
            // A null rootKey shows the whole screen. A key that finds nothing, or finds a
            // non-screen preference, fails the instanceof test and throws.
            if ( rootKey != null ) {
                preference = screen.z( rootKey );
                if ( !( preference instanceof PreferenceScreen ) ) {
                    throw new IllegalArgumentException(
                            AppHelpers.concatThree(
                                    "Preference object with key ",
                                    rootKey,
                                    " is not a PreferenceScreen" ) );
                }
            }
            final PreferenceScreen targetPreferenceScreen =
                    ( PreferenceScreen ) preference;
            final PreferenceManager mPreferenceManager =
                    this.preferenceManager;
            final PreferenceGroup currentScreen =
                    mPreferenceManager.preferenceScreen;
            // The screen is swapped only if it differs. The current screen is handled before the
            // new one replaces it.
            if ( targetPreferenceScreen != currentScreen ) {
                if ( currentScreen != null ) {
                    currentScreen.n();
                }
                mPreferenceManager.preferenceScreen = targetPreferenceScreen;
                if ( targetPreferenceScreen != null ) {
                    this.hasScreen = true;
                    if ( this.isPendingBind ) {
                        final Handler handler = this.mHandler;
                        // A message is sent only when none is queued, so at most one such message
                        // is ever pending.
                        if ( !handler.hasMessages( 1 ) ) {
                            handler.obtainMessage( 1 ).sendToTarget();
                        }
                    }
                }
            }
        }
    }
}
