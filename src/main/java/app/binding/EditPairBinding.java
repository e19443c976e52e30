/*
 * Abstract base holding two KptEditText inputs, fixed at construction, and an assignable view
 * model reference, which EditFieldBinding casts to DocumentViewModel when it binds.
 */
package app.binding;

import android.view.View;

import pelvilor.PelviLorViewModel;
import de.mitalio.conligata.gui.controls.editor.KptEditText;
import androidx.databinding.ViewDataBinding;

public abstract class EditPairBinding extends ViewDataBinding {
   public PelviLorViewModel viewModel;
   public final KptEditText firstInput;
   public final KptEditText secondInput;

   public EditPairBinding(Object _bindingComponent, View _root, KptEditText firstInput, KptEditText secondInput) {
      super(2, _root, _bindingComponent);
      this.firstInput = firstInput;
      this.secondInput = secondInput;
   }
}
