package listeners;

import android.view.View;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

/**
 * Leaves a hidden floating action button INVISIBLE rather than GONE, so that its behavior still gets
 * the scroll events that show it again.
 */
public final class VisibilityListener extends FloatingActionButton.OnVisibilityChangedListener {

    @Override
    public void onHidden(FloatingActionButton fab) {
        super.onHidden(fab);
        fab.setVisibility(View.INVISIBLE);
    }
}
