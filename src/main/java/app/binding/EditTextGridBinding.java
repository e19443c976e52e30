/*
 * Abstract base for a layout with eleven KptEditText fields and one PicassoImageView, tied to a
 * MaterialViewModel. The constructor only stores the views it receives, so a subclass must map
 * them from its layout and pass them in. The viewModel field is left unset here.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import app.material.MaterialViewModel;
import de.mitalio.conligata.gui.controls.editor.KptEditText;
import de.mitalio.mdtoolslib.controls.picasso.PicassoImageView;

public abstract class EditTextGridBinding extends ViewDataBinding {

    /**
     * Not set by this constructor; it stays null until a subclass or caller assigns it, so code
     * reading it must allow for null.
     */
    public MaterialViewModel viewModel;
    public final KptEditText nameEdit;
    public final KptEditText emailEdit;
    public final KptEditText streetEdit;
    public final KptEditText cityEdit;
    public final KptEditText zipEdit;
    public final KptEditText phoneEdit;
    public final KptEditText countryEdit;
    public final KptEditText noteEdit;
    public final KptEditText remarkEdit;
    public final KptEditText extraEdit;
    public final KptEditText extraEdit2;
    public final PicassoImageView photoView;

    public EditTextGridBinding(
            Object dataBindingComponent,
            View root,
            final KptEditText nameEdit,
            final KptEditText emailEdit,
            final KptEditText streetEdit,
            final KptEditText cityEdit,
            final KptEditText zipEdit,
            final KptEditText phoneEdit,
            final KptEditText countryEdit,
            final KptEditText noteEdit,
            final KptEditText remarkEdit,
            final KptEditText extraEdit,
            final KptEditText extraEdit2,
            final PicassoImageView photoView) {
        super(
                15,
                root, dataBindingComponent);
        this.nameEdit = nameEdit;
        this.emailEdit = emailEdit;
        this.streetEdit = streetEdit;
        this.cityEdit = cityEdit;
        this.zipEdit = zipEdit;
        this.phoneEdit = phoneEdit;
        this.countryEdit = countryEdit;
        this.noteEdit = noteEdit;
        this.remarkEdit = remarkEdit;
        this.extraEdit = extraEdit;
        this.extraEdit2 = extraEdit2;
        this.photoView = photoView;
    }
}
