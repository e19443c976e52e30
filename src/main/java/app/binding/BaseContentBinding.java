package app.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.databinding.ViewDataBinding;

import app.barcode.ui.CodeSettingsViewModel;
import de.mitalio.conligata.gui.controls.editor.KptEditText;
import de.mitalio.mdtoolslib.controls.picasso.PicassoImageView;

/**
 * Holds the check box, the two edit texts and the preview image of the legend text layout for a
 * CodeSettingsViewModel.
 */
public abstract class BaseContentBinding extends ViewDataBinding {
    public final AppCompatCheckBox checkBox;
    public final KptEditText firstEditText;
    public final KptEditText secondEditText;
    public final PicassoImageView pictureView;

    /**
     * not set by the constructor, so it starts null and readers must check for null before use
     */
    public CodeSettingsViewModel viewModel;

    public BaseContentBinding(Object holder, View view, AppCompatCheckBox checkBox, KptEditText firstEditText,
            KptEditText secondEditText, PicassoImageView pictureView) {
        super(4, view, holder);
        this.checkBox = checkBox;
        this.firstEditText = firstEditText;
        this.secondEditText = secondEditText;
        this.pictureView = pictureView;
    }

    public abstract void setViewModel(CodeSettingsViewModel viewModel);
}
