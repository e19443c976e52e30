/*
 * Sets a floating action button to INVISIBLE once its hide finishes, so it still takes up layout
 * space.
 */
package app.ui.fab;

import android.view.View;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

/**
 * Makes the {@link FloatingActionButton} invisible.
 */
public final class FabHider extends FloatingActionButton.OnVisibilityChangedListener
{
    /** {@inheritDoc} */
    @Override
    public final void onHidden(FloatingActionButton fab)
    {
        // A null button is skipped instead of throwing.
        if (fab != null)
            fab.setVisibility(View.INVISIBLE);
    }
}
