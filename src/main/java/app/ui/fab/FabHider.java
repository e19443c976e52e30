package app.ui.fab;

import android.view.View;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import app.ads2.ViewNode;

/**
 * Makes the {@link FloatingActionButton} invisible.
 */
public final class FabHider extends ViewNode
{
    /** {@inheritDoc} */
    @Override
    public final void hide(FloatingActionButton fab)
    {
        // A null button is ignored. INVISIBLE keeps the button's layout space, unlike GONE.
        if (fab != null)
            fab.setVisibility(View.INVISIBLE);
    }
}
