/*
 * Abstract binding base with two shapes: a check-box layout that passes 1 to the base constructor,
 * and a pager with a tab strip that passes 0.
 */
package app.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.tabs.TabLayout;

import de.mitalio.conligata.gui.controls.AppViewPager;

public abstract class ScreenBinding extends ViewDataBinding {
    /**
     * Typed View because it holds either an AppCompatCheckBox or an AppViewPager, depending on the
     * constructor used.
     */
    public final View checkBox;
    /**
     * Null when built through the check-box constructor.
     */
    public TabLayout tabLayout;

    public ScreenBinding(Object holder, View view, AppCompatCheckBox checkBox) {
        super(1, view, holder);
        this.checkBox = checkBox;
    }

    public ScreenBinding(Object holder, View view, AppViewPager checkBox, TabLayout tabLayout) {
        super(0, view, holder);
        this.checkBox = checkBox;
        this.tabLayout = tabLayout;
    }
}
