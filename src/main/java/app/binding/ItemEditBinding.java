package app.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.databinding.ViewDataBinding;

import app.pattern3.PatternViewModel;
import de.mitalio.conligata.gui.controls.editor.KptEditText;

/**
 * Holds a check box and the name and value inputs of one layout for a PatternViewModel.
 */
public abstract class ItemEditBinding extends ViewDataBinding {
    public final AppCompatCheckBox checkBox;

    public final KptEditText nameEdit;
    public final KptEditText valueEdit;

    /**
     * not set by the constructor, so it starts null and readers must check for null before use
     */
    public PatternViewModel viewModel;

    public ItemEditBinding(Object holder, View view, AppCompatCheckBox checkBox, KptEditText nameEdit, KptEditText valueEdit) {
        super(3, view, holder);
        this.checkBox = checkBox;
        this.nameEdit = nameEdit;
        this.valueEdit = valueEdit;
    }
}
