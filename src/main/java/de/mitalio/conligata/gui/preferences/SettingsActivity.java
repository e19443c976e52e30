/*
 * Activity that shows the app's preference screen, built from an XML resource by a nested
 * PreferenceFragmentCompat, with an up button in the action bar.
 */
package de.mitalio.conligata.gui.preferences;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentTransaction;
import androidx.preference.PreferenceFragmentCompat;

import androidx.appcompat.app.ActionBar;

import de.mitalio.conligata.R;


public final class SettingsActivity extends AppCompatActivity {

    @Override
    public final void onCreate( Bundle savedInstanceState ) {
        super.onCreate( savedInstanceState );
        this.setContentView( R.layout.settings_activity );
        // Runs only on first creation. After recreation the fragment manager restores the existing
        // fragment, and replacing it again would discard that fragment's state.
        if ( savedInstanceState == null ) {

            FragmentTransaction fragmentTransaction =
                    getSupportFragmentManager().beginTransaction();
            fragmentTransaction.replace(
                    R.id.settings,
                    new SettingsFragment(),
                    null );
            fragmentTransaction.commit();
        }
        final ActionBar actionBar = getSupportActionBar();
        // getSupportActionBar returns null when the theme provides no action bar.
        if ( actionBar != null ) {
            actionBar.setDisplayHomeAsUpEnabled( true );
        }
    }

    /**
     * A public static nested class, so the framework can recreate the fragment through its
     * no-argument constructor.
     */
    public static final class SettingsFragment extends PreferenceFragmentCompat {

        @Override
        public final void onCreatePreferences( Bundle savedInstanceState, String rootKey ) {
            // A null rootKey shows the whole screen; a key that names no PreferenceScreen throws.
            setPreferencesFromResource( R.xml.conligata_preferences, rootKey );
        }
    }
}
