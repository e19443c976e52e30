/*
 * Inverse-binding listener that writes a form's state into its ContextViewModel. Mode 0 stores
 * maybeRadio's checked state in mode3Flag, and any other mode stores noteInput's text, read
 * through BindingAdapters.getText, in htmlField.
 */
package app.binding;

import app.binding.adapters.BindingAdapters;
import app.context.viewmodel.ContextViewModel;
import androidx.databinding.InverseBindingListener;

public final class NoteTextListener implements InverseBindingListener {
   public final int mode;
   public final UnitPickerBinding owner;

   public NoteTextListener(UnitPickerBinding owner, int mode) {
      this.mode = mode;
      this.owner = owner;
   }

   @Override
   public final void onChange() {
      int mode = this.mode;
      // The form's base class fields are read here, and nothing is stored while the view model or
      // the LiveData is null; setValue needs the main thread.
      OptionsFormBinding form = owner;
      switch (mode) {
      case 0: {
         boolean checked = form.maybeRadio.isChecked();
         ContextViewModel viewModel = form.viewModel;
         if (viewModel != null) {
            androidx.lifecycle.MutableLiveData liveData = viewModel.mode3Flag;
            if (liveData != null) {
               liveData.setValue(checked);
            }
         }
         return;
      }
      default: {
         String text = BindingAdapters.getText(form.noteInput);
         ContextViewModel viewModel = form.viewModel;
         if (viewModel != null) {
            androidx.lifecycle.MutableLiveData liveData = viewModel.htmlField;
            if (liveData != null) {
               liveData.setValue(text);
            }
         }
         return;
      }
      }
   }
}
