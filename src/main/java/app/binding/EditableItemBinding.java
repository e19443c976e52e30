/*
 * Abstract binding base for an editable pattern item. It stores the image view and the name and
 * code inputs it is given, plus a PatternViewModel reference that stays null until assigned.
 */
package app.binding;

import android.view.View;

import com.google.android.material.textfield.TextInputEditText;

import androidx.databinding.ViewDataBinding;
import de.mitalio.mdtoolslib.controls.picasso.PicassoImageView;
import app.pattern3.PatternViewModel;

public abstract class EditableItemBinding extends ViewDataBinding {
    public PatternViewModel viewModel;
    public final PicassoImageView imageView;
    public final TextInputEditText nameInput;
    public final TextInputEditText codeInput;

    public EditableItemBinding(
            Object componentRef,
            View root,
            PicassoImageView imageView,
            TextInputEditText nameInput,
            TextInputEditText codeInput) {
        // The views are assigned only after the base constructor returns, so that constructor
        // cannot see them.
        super(8, root, componentRef);
        this.imageView = imageView;
        this.nameInput = nameInput;
        this.codeInput = codeInput;
    }
}
