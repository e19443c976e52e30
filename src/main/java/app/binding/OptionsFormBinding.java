/*
 * Abstract base for a form over a ContextViewModel, holding three radio buttons, a check box, two
 * KptEditText inputs and two TextInputEditText inputs, all fixed at construction. The inverse
 * listeners read these views through this type: yesRadio, noRadio and maybeRadio feed mode1Flag,
 * mode2Flag and mode3Flag, while primaryInput feeds widthValue, secondaryInput borderWidth and
 * noteInput htmlField.
 */
package app.binding;

import android.view.View;
import android.widget.RadioButton;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;

import app.context.viewmodel.ContextViewModel;
import de.mitalio.conligata.gui.controls.editor.KptEditText;

public abstract class OptionsFormBinding extends ViewDataBinding {
   /**
    * Starts null because the constructor does not set it, and the listeners store nothing while it
    * is null.
    */
   public ContextViewModel viewModel;
   public final RadioButton yesRadio;
   public final RadioButton noRadio;
   public final RadioButton maybeRadio;
   public final AppCompatCheckBox enabledCheck;
   public final KptEditText primaryInput;
   public final KptEditText secondaryInput;
   public final TextInputEditText titleInput;
   public final TextInputEditText noteInput;

   public OptionsFormBinding(Object _bindingComponent, View _root, RadioButton yesRadio, RadioButton noRadio,
           RadioButton maybeRadio, AppCompatCheckBox enabledCheck, KptEditText primaryInput, KptEditText secondaryInput,
           TextInputEditText titleInput, TextInputEditText noteInput) {

      super(11, _root, _bindingComponent);
      this.yesRadio = yesRadio;
      this.noRadio = noRadio;
      this.maybeRadio = maybeRadio;
      this.enabledCheck = enabledCheck;
      this.primaryInput = primaryInput;
      this.secondaryInput = secondaryInput;
      this.titleInput = titleInput;
      this.noteInput = noteInput;
   }
}
