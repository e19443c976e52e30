/*
 * Wraps the support-library Toolbar so that an Exception thrown while getting the menu, or getting
 * or setting the overflow icon, is printed and swallowed instead of reaching the caller.
 */
package de.mitalio.conligata.gui.controls.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Menu;

import androidx.appcompat.widget.Toolbar;

public final class KptToolbar extends Toolbar {
    public KptToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final Menu getMenu() {
        try {
            return super.getMenu();
        } catch (Exception e) {
            e.printStackTrace();
            // On failure getMenu and getOverflowIcon return null, so callers of this class must
            // handle a null result.
            return null;
        }
    }

    @Override
    public final Drawable getOverflowIcon() {
        try {
            return super.getOverflowIcon();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }


    @Override
    public final void setOverflowIcon(Drawable icon) {
        try {
            super.setOverflowIcon(icon);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
