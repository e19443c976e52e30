/*
 * Inverse-binding listener that writes a form's state into its ContextViewModel. Mode 0 stores
 * yesRadio's checked state in mode1Flag, and any other mode stores secondaryInput's text, read
 * through BindingAdapters.getText, in borderWidth.
 */
package app.binding;

import app.binding.adapters.BindingAdapters;
import app.context.viewmodel.ContextViewModel;
import androidx.databinding.InverseBindingListener;

public final class OptionsTextListener implements InverseBindingListener {
   public final int mode;
   public final UnitPickerBinding owner;

   public OptionsTextListener(UnitPickerBinding owner, int mode) {
      this.mode = mode;
      this.owner = owner;
   }

   @Override
   public final void onChange() {
      int mode = this.mode;
      // Reads through the OptionsFormBinding base; a null view model or LiveData skips the write,
      // and setValue needs the main thread.
      OptionsFormBinding form = owner;
      switch (mode) {
      case 0: {
         boolean checked = form.yesRadio.isChecked();
         ContextViewModel viewModel = form.viewModel;
         if (viewModel != null) {
            androidx.lifecycle.MutableLiveData liveData = viewModel.mode1Flag;
            if (liveData != null) {
               liveData.setValue(checked);
            }
         }
         return;
      }
      default: {
         String text = BindingAdapters.getText(form.secondaryInput);
         ContextViewModel viewModel = form.viewModel;
         if (viewModel != null) {
            androidx.lifecycle.MutableLiveData liveData = viewModel.borderWidth;
            if (liveData != null) {
               liveData.setValue(text);
            }
         }
         return;
      }
      }
   }
}
