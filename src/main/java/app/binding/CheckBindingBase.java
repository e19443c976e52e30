/*
 * Abstract data binding base that holds a check box and a label view passed in by a subclass, plus
 * a ShareViewModel field that subclasses set and read.
 */
package app.binding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import app.share.ShareViewModel;
import androidx.databinding.ViewDataBinding;

public abstract class CheckBindingBase extends ViewDataBinding {
    public static final int DEFAULT_ID = 0;
    public final CheckBox checkBox;
    public final TextView label;
    public ShareViewModel viewModel;

    public CheckBindingBase(Object gObject, View root,
                            CheckBox checkBox, TextView label) {
        super(3, root, gObject);
        this.checkBox = checkBox;
        this.label = label;
    }
}
