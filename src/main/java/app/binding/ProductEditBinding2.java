/*
 * Abstract binding base for a product editing form tied to an IntakeViewModel. It keeps nine
 * KptEditText inputs, a photo view and three TextInputLayouts. The constructor passes only the
 * integer 11 and the component reference to ViewDataBinding, then stores each view in the field
 * matching its parameter.
 */
package app.binding;

import android.view.View;

import com.google.android.material.textfield.TextInputLayout;

import androidx.databinding.ViewDataBinding;
import de.mitalio.conligata.gui.controls.editor.KptEditText;
import de.mitalio.mdtoolslib.controls.picasso.PicassoImageView;
import intake.IntakeViewModel;

public abstract class ProductEditBinding2 extends ViewDataBinding {
    /**
     * This field is not final and is not set by the constructor, so any binding code that reads it
     * must allow for null.
     */
    public IntakeViewModel viewModel;
    public final KptEditText numberInput;
    public final KptEditText codeInput;
    public final KptEditText nameInput;
    public final KptEditText descriptionInput;
    public final KptEditText priceInput;
    public final KptEditText quantityInput;
    public final KptEditText unitInput;
    public final KptEditText manufacturerInput;
    public final KptEditText remarkInput;
    public final PicassoImageView photoView;
    /**
     * Wrapping layouts are kept only for the manufacturer, number and code inputs.
     */
    public final TextInputLayout manufacturerLayout;
    public final TextInputLayout numberLayout;
    public final TextInputLayout codeLayout;

    public ProductEditBinding2(
            Object componentRef,
            View root,
            KptEditText numberInput,
            KptEditText codeInput,
            KptEditText nameInput,
            KptEditText descriptionInput,
            KptEditText priceInput,
            KptEditText quantityInput,
            KptEditText unitInput,
            KptEditText manufacturerInput,
            KptEditText remarkInput,
            PicassoImageView photoView,
            TextInputLayout manufacturerLayout,
            TextInputLayout numberLayout,
            TextInputLayout codeLayout) {
        super(11, root, componentRef);
        this.numberInput = numberInput;
        this.codeInput = codeInput;
        this.nameInput = nameInput;
        this.descriptionInput = descriptionInput;
        this.priceInput = priceInput;
        this.quantityInput = quantityInput;
        this.unitInput = unitInput;
        this.manufacturerInput = manufacturerInput;
        this.remarkInput = remarkInput;
        this.photoView = photoView;
        this.manufacturerLayout = manufacturerLayout;
        this.numberLayout = numberLayout;
        this.codeLayout = codeLayout;
    }
}
