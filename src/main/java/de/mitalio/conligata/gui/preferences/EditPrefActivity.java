/*
 * Hosts the settings screen inside the toolbar editor activity. On state restore it creates and
 * shows a settings fragment if none exists yet, tagging it with the same id that getEntityId
 * reports. On each resume it schedules two delayed action bar updates, one with the app name and
 * one with the settings label.
 */
package de.mitalio.conligata.gui.preferences;

import android.os.Bundle;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import de.mitalio.conligata.R;
import de.mitalio.conligata.gui.activities.BaseGuiToolbarEditorSaveActivity;

import app.ui2.ActivityRunnable;
import app.viewmodel.BaseViewModel;
import de.mitalio.conligata.gui.preferences.SettingsActivity.SettingsFragment;

/**
 * Activity hosting the settings screen.
 */
public final class EditPrefActivity extends BaseGuiToolbarEditorSaveActivity {

    @Override
    public final void restoreState(Bundle savedInstanceState) {
        super.restoreState(savedInstanceState);

        // A fragment is built only while currentFragment is still null after the superclass
        // restore, so repeated restores show no second settings fragment.
        if (null == currentFragment) {
            final Fragment fragment = new SettingsFragment();
            fragment.setArguments(new Bundle());
            currentFragment = fragment;
            // The tag is the nav_settings id as text, the same id getEntityId returns.
            showFragment(fragment, String.valueOf(R.id.nav_settings), false);
        }
    }

    /** The settings keep no view model: their values live in the shared preferences. */
    @Override
    public final BaseViewModel getAppInitializer() {
        return null;
    }

    @Override
    public final int getEntityId() {
        return R.id.nav_settings;
    }

    @Override
    public final String getTitleText() {
        return getString(R.string.action_nav_settings);
    }

    @Override
    public final void onResume() {
        super.onResume();
        final String title = getString(R.string.app_name);
        final androidx.appcompat.app.ActionBar K = getSupportActionBar();
        if (K != null) {
            final ViewGroup view = contentView;
            if (view != null) {
                // Both updates are posted on the content view with a 100 ms delay, and each is
                // skipped when there is no action bar or no content view.
                view.postDelayed(new ActivityRunnable(K, title, 1), 100);
            }
        }
        // The subtitle uses the same string as getTitleText.
        final String subtitle = getString(R.string.action_nav_settings);
        final androidx.appcompat.app.ActionBar K2 = getSupportActionBar();
        if (K2 != null) {
            final ViewGroup view = contentView;
            if (view != null) {
                view.postDelayed(new ActivityRunnable(K2, subtitle, 0), 100);
            }
        }
    }

}
