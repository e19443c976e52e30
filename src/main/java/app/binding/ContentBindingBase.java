/*
 * Abstract data binding base holding three radio buttons, two Material text inputs and a
 * PatternViewModel field for a subclass to bind. The constructor stores the views in parameter
 * order, so b2 becomes radioSecond and b3 becomes radioThird.
 */
package app.binding;

import android.view.View;
import android.widget.RadioButton;

import app.pattern3.PatternViewModel;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;

public abstract class ContentBindingBase extends ViewDataBinding {
    public final RadioButton radioFirst;
    public final RadioButton radioThird;
    public final RadioButton radioSecond;
    public final TextInputEditText editFirst;
    public final TextInputEditText editSecond;
    public PatternViewModel viewModel;

    public ContentBindingBase(Object gObject, View root,
                              RadioButton b1, RadioButton b2, RadioButton b3,
                              TextInputEditText t1, TextInputEditText t2) {
        super(7, root, gObject);
        radioFirst = b1;
        radioSecond = b2;
        radioThird = b3;
        editFirst = t1;
        editSecond = t2;
    }
}
