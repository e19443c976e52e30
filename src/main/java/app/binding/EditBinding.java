/*
 * Abstract binding base holding a mutable PatternPictureViewModel reference and two KptEditText
 * fields, name and code. The constructor fills only the two views and leaves viewModel null until
 * something assigns it.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import de.mitalio.conligata.gui.controls.editor.KptEditText;
import app.pattern.viewmodel.PatternPictureViewModel;

public abstract class EditBinding extends ViewDataBinding {
    public PatternPictureViewModel viewModel;
    public final KptEditText nameInput;
    public final KptEditText codeInput;

    public EditBinding(
            Object componentRef,
            View root,
            KptEditText nameInput,
            KptEditText codeInput) {
        super(2, root, componentRef);
        this.nameInput = nameInput;
        this.codeInput = codeInput;
    }
}
