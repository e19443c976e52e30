/*
 * Abstract binding base that keeps a check box, two KptEditText fields and a ContextViewModel
 * reference, passing 4 as the first base-constructor argument.
 */
package app.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.databinding.ViewDataBinding;

import app.context.viewmodel.ContextViewModel;
import de.mitalio.conligata.gui.controls.editor.KptEditText;

public abstract class FormBinding extends ViewDataBinding {
    public final AppCompatCheckBox checkBox;

    public final KptEditText firstField;
    public final KptEditText secondField;

    /**
     * Not final and not set in the constructor, so it stays null until other code assigns it.
     */
    public ContextViewModel viewModel;

    public FormBinding(Object holder, View view, AppCompatCheckBox checkBox, KptEditText firstField, KptEditText secondField) {
        super(4, view, holder);
        this.checkBox = checkBox;
        this.firstField = firstField;
        this.secondField = secondField;
    }
}
