package de.mitalio.conligata.gui.activities;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;


import compat.CompatDelegate;
import compat.DecorActionBar;
import compat.ToolbarDecorBar;

import de.mitalio.conligata.R;


import androidx.appcompat.app.ActionBar;

public abstract class BaseGuiToolbarActivity extends de.mitalio.conligata.gui.activities.BaseGuiActivity {

    public static final int NONE = 0;
    public androidx.appcompat.widget.Toolbar toolbar;

    /**
     * Replaces the fragment in R.id.container. Returns false if the commit throws
     * IllegalStateException; other exceptions still propagate.
     */
    public final boolean showFragment(
            Fragment newFragment,
            String newTag,
            boolean addToBackStack) {

        FragmentManager fragmentManager = getSupportFragmentManager();

        FragmentTransaction transactionImpl = fragmentManager.beginTransaction();

        // The commit runs in finally, so it is attempted even when building the transaction
        // throws.
        boolean success = true;
        try {
            int containerViewId;
            containerViewId = R.id.container;
            transactionImpl.replace(containerViewId, newFragment, newTag);

            if (addToBackStack) {
                // skip the back stack entry when the topmost one already has this tag
                int size = fragmentManager.getBackStackEntryCount();
                if (size <= 0 || !TextUtils.equals(newTag,
                        fragmentManager.getBackStackEntryAt(size - 1).getName())) {
                    transactionImpl.addToBackStack(newTag);
                }
            }
        } finally {
            try {
                transactionImpl.commitAllowingStateLoss();
            } catch (IllegalStateException e) {
                e.printStackTrace();
                success = false;
            }
        }

        return success;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // Replaces any existing action bar with this toolbar. This only happens when the
        // delegate's host is an Activity.
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        this.toolbar = toolbar;
        CompatDelegate delegate = (CompatDelegate) getDelegate();
        // installs the toolbar as the support action bar
        if (delegate.host instanceof Activity) {
            delegate.ensureSubDecor();
            ActionBar actionBar = delegate.actionBar;
            // A window-decor action bar cannot coexist with a toolbar, so this fails fast instead
            // of showing two bars.
            if (actionBar instanceof DecorActionBar) {
                throw new IllegalStateException("This Activity already has an action bar supplied by the window decor. Do not request Window.FEATURE_SUPPORT_ACTION_BAR and set windowActionBar to false in your theme to use a Toolbar instead.");
            }
            delegate.menuInflater = null;
            // The old bar is destroyed before it is dropped, so its callbacks stop before the
            // toolbar takes over.
            if (actionBar != null) {
                actionBar.onDestroy();
            }
            delegate.actionBar = null;
            if (toolbar != null) {
                Object host = delegate.host;
                ToolbarDecorBar toolbarBar = new ToolbarDecorBar(toolbar,
                        host instanceof Activity ? ((Activity) host).getTitle() : delegate.title,
                        delegate.windowCallback);
                delegate.actionBar = toolbarBar;
                delegate.windowCallback.actionBarCallback = toolbarBar.menuCallback;
                toolbar.setBackInvokedCallbackEnabled(true);
            } else {
                delegate.windowCallback.actionBarCallback = null;
            }
            // Rebuilds the options menu against the newly installed bar.
            delegate.invalidateOptionsMenu();
        }
    }
}
