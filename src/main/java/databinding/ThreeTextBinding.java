/*
 * Abstract binding holding three text views and reserving three local observed-field slots. The
 * constructor stores the views in parameter order, and each subclass decides which layout view
 * goes into which position.
 */
package databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import de.mitalio.mdtoolslib.controls.views.VMTextView;

public abstract class ThreeTextBinding extends ViewDataBinding {
    public ThreeTextBinding(Object component, View view, VMTextView firstText, VMTextView secondText, VMTextView thirdText) {
        super(3, view, component);
        this.firstText = firstText;
        this.secondText = secondText;
        this.thirdText = thirdText;
    }

    public final VMTextView firstText;
    public final VMTextView secondText;
    public final VMTextView thirdText;
}
