/*
 * Base for activities with a toolbar: on creation it installs the toolbar as the action bar.
 * showFragment swaps fragments into one container view, optionally recording a back stack entry
 * unless the topmost entry already has the same tag.
 */
package de.mitalio.conligata.gui.activities;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;


import de.mitalio.conligata.R;


public abstract class BaseGuiToolbarActivity extends de.mitalio.conligata.gui.activities.BaseGuiActivity {

    public static final int NONE = 0;
    public androidx.appcompat.widget.Toolbar toolbar;

    /**
     * Returns false only when the commit throws IllegalStateException. The commit sits in finally,
     * so it is attempted even if building the transaction throws; that exception still propagates
     * after the commit.
     */
    public final boolean showFragment(
            Fragment newFragment,
            String newTag,
            boolean addToBackStack) {

        FragmentManager fragmentManager = getSupportFragmentManager();

        FragmentTransaction transactionImpl = fragmentManager.beginTransaction();

        boolean success = true;
        try {
            int containerViewId;
            containerViewId = R.id.container;
            transactionImpl.replace(containerViewId, newFragment, newTag);

            if (addToBackStack) {
                // skip the back stack entry when the topmost one already has this tag
                int size = fragmentManager.getBackStackEntryCount();
                // Example: with the top entry named "42" and newTag "42", nothing is added;
                // TextUtils.equals also treats two null names as equal.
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

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        this.toolbar = toolbar;
        // installs the toolbar as the support action bar
        setSupportActionBar(toolbar);
    }
}
