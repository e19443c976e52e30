/*
 * Drawer listener that swaps the image view's drawable to one of the ChartUtils.ROBOT_ICONS frames
 * as the drawer slides; the opened, closed and state-change callbacks do nothing.
 */
package app.ui.handlers;

import android.graphics.drawable.Drawable;
import android.view.View;

import de.mitalio.conligata.MainActivity;
import de.mitalio.conligata.R;
import de.mitalio.mdtoolslib.controls.picasso.PicassoImageView;

import app.widgets.ChartUtils;

import androidx.drawerlayout.widget.DrawerLayout;

import androidx.core.content.ContextCompat;

public final class SpinnerImageController implements DrawerLayout.DrawerListener {

    public final MainActivity activity;
    public final PicassoImageView imageView;
    /**
     * Starts as ic_robot_rotate_01 and tracks the resource last shown, so a drawable is loaded
     * only when the frame changes.
     */
    public int currentIconRes;

    public SpinnerImageController(final MainActivity activity, final PicassoImageView img) {
        this.activity = activity;
        this.imageView = img;
        this.currentIconRes = R.drawable.ic_robot_rotate_01;
    }

    @Override
    public final void onDrawerSlide(final View drawerView, final float value) {

        int[] hues = ChartUtils.ROBOT_ICONS;

        // map the progress onto one of the rotation frames
        int newHueIdx = (int) Math.ceil(value * (hues.length - 1));
        // The slide offset runs from 0 when closed to 1 when open; with 8 frames, 0.5 gives
        // ceil(3.5) = 4 and 1 gives the last frame, while any offset above 0 skips frame 0, since
        // 0.01 already gives ceil(0.07) = 1.
        int newHue = hues[newHueIdx];

        // No drawable is reloaded while the slide stays within the same frame.
        if (newHue != this.currentIconRes) {
            final PicassoImageView iv = imageView;
            final Drawable robotDrawable =
                    ContextCompat.getDrawable(activity, newHue);
            iv.setImageDrawable(
                    robotDrawable
            );
            this.currentIconRes = newHue;
        }
    }

    @Override
    public final void onDrawerStateChanged(final int newState) {
    }

    @Override
    public final void onDrawerOpened(final View view) {
    }

    @Override
    public final void onDrawerClosed(final View view) {
    }
}
