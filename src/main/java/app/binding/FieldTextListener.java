/*
 * Inverse-binding listener that writes a form's view state back into its ContextViewModel. Mode 0
 * stores noRadio's checked state in mode2Flag, and any other mode stores primaryInput's text, read
 * through BindingAdapters.getText, in widthValue.
 */
package app.binding;

import app.binding.adapters.BindingAdapters;
import app.context.viewmodel.ContextViewModel;
import androidx.databinding.InverseBindingListener;

/**
 * Mode 0 copies noRadio into noSelected; every other mode copies the primaryInput text into
 * widthValue. Either write is skipped while the view model or its LiveData is null.
 */
public final class FieldTextListener implements InverseBindingListener {
   public final int mode;
   public final UnitPickerBinding owner;

   public FieldTextListener(UnitPickerBinding owner, int mode) {
      this.mode = mode;
      this.owner = owner;
   }

   @Override
   public final void onChange() {
      int mode = this.mode;
      // Assigning the owner to an OptionsFormBinding variable requires UnitPickerBinding to be
      // one, and only the base class's fields are read here.
      OptionsFormBinding form = owner;
      switch (mode) {
      case 0: {
         boolean checked = form.noRadio.isChecked();
         ContextViewModel viewModel = form.viewModel;
         // The null checks skip the write rather than defer it, and setValue needs the main
         // thread.
         if (viewModel != null) {
            androidx.lifecycle.MutableLiveData liveData = viewModel.mode2Flag;
            if (liveData != null) {
               liveData.setValue(checked);
            }
         }
         return;
      }
      default: {
         String text = BindingAdapters.getText(form.primaryInput);
         ContextViewModel viewModel = form.viewModel;
         if (viewModel != null) {
            androidx.lifecycle.MutableLiveData liveData = viewModel.widthValue;
            if (liveData != null) {
               liveData.setValue(text);
            }
         }
         return;
      }
      }
   }
}
