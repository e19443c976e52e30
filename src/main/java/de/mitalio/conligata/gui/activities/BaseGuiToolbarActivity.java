package de.mitalio.conligata.gui.activities;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.b_2;
import androidx.fragment.app.d_2;

import app.fragments2.FragmentTransactionImpl;

import de.mitalio.conligata.R;

import java.util.ArrayList;

public abstract class BaseGuiToolbarActivity extends de.mitalio.conligata.gui.activities.BaseGuiActivity {

    public static final int NONE = 0;
    public androidx.appcompat.widget.Toolbar toolbar;

    /**
     * Replaces the fragment in R.id.container. Returns false if the commit throws
     * IllegalStateException; other exceptions still propagate.
     */
    public final boolean showFragment(
            b_2 newFragment,
            String newTag,
            boolean addToBackStack) {

        d_2 fragmentManager = H0.d();

        FragmentTransactionImpl transactionImpl =
                new FragmentTransactionImpl(fragmentManager);

        // The commit runs in finally, so it is attempted even when building the transaction
        // throws.
        boolean success = true;
        try {
            int containerViewId;
            containerViewId = R.id.container;
            transactionImpl.replace(containerViewId, newFragment, newTag);

            if (addToBackStack) {
                // skip the back stack entry when the topmost one already has this tag
                ArrayList backStack = fragmentManager.d;
                int size;
                if (backStack != null) {
                    size = backStack.size();
                } else {
                    size = 0;
                }
                if (size <= 0 || !TextUtils.equals(newTag,
                        ((FragmentTransactionImpl) fragmentManager.d.get(size - 1)).name)) {
                    boolean allowed = transactionImpl.allowAddToBackStack;
                    if (allowed) {
                        if (!allowed) {
                            throw new IllegalStateException("This FragmentTransaction is not allowed to be added to the back stack.");
                        }
                        transactionImpl.addToBackStack = true;
                        transactionImpl.name = newTag;
                    }
                }
            }
        } finally {
            try {
                transactionImpl.commitInternal(true);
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
        // installs the toolbar as the support action bar
        setSupportActionBar(toolbar);
    }
}
