/*
 * Abstract base holding a photo view, two TextInputEditText fields and a PatternPictureViewModel.
 * RadioGroupBinding extends it, passing slots 8, 6 and 4 of its mapped views as photoView,
 * firstEdit and secondEdit, and reads viewModel during executeBindings.
 */
package app.binding;

import android.view.View;

import com.google.android.material.textfield.TextInputEditText;

import androidx.databinding.ViewDataBinding;
import app.pattern.viewmodel.PatternPictureViewModel;
import de.mitalio.mdtoolslib.controls.picasso.PicassoImageView;

public abstract class ImageEditBinding extends ViewDataBinding {

    public PatternPictureViewModel viewModel;
    public final PicassoImageView photoView;
    public final TextInputEditText firstEdit;
    public final TextInputEditText secondEdit;

    public ImageEditBinding(
            Object dataBindingComponent,
            View root,
            final PicassoImageView photoView,
            final TextInputEditText firstEdit,
            final TextInputEditText secondEdit) {
        super(
                8,
                root,
                dataBindingComponent);
        this.photoView = photoView;
        this.firstEdit = firstEdit;
        this.secondEdit = secondEdit;
    }
}
