package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import app.productcode.ProductCodeViewModel;
import de.mitalio.conligata.gui.controls.editor.KptEditText;
import de.mitalio.mdtoolslib.controls.picasso.PicassoImageView;

/**
 * Holds the four inputs and the photo of the product code layout for a ProductCodeViewModel.
 */
public abstract class ProductItemBinding extends ViewDataBinding {
    public final KptEditText nameEdit;
    public final KptEditText lineEdit;
    public final KptEditText colorEdit;
    public final KptEditText numberEdit;
    public final PicassoImageView imageView;

    /**
     * not set by the constructor, so it starts null and readers must check for null before use
     */
    public ProductCodeViewModel viewModel;

    public ProductItemBinding(Object holder, View view, KptEditText nameEdit, KptEditText lineEdit,
            KptEditText colorEdit, KptEditText numberEdit, PicassoImageView imageView) {
        super(4, view, holder);
        this.nameEdit = nameEdit;
        this.lineEdit = lineEdit;
        this.colorEdit = colorEdit;
        this.numberEdit = numberEdit;
        this.imageView = imageView;
    }

    public abstract void setViewModel(ProductCodeViewModel viewModel);
}
