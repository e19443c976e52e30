/*
 * Keeps two KptEditText inputs in step with a DocumentViewModel, observing its htmlField in slot 0
 * and nameField in slot 1. onFieldChange turns field changes into dirty bits, and executeBindings
 * clears the bits under the lock, then pushes text, per-field watchers and two callback adapters
 * into the inputs.
 */
package app.binding;

import app.binding.adapters.BindingAdapters;
import android.text.TextWatcher;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import app.binding2.TextField;
import app.core.DispatchAdapter;
import app.fragments.DocumentViewModel;
import app.listeners.CallbackAdapter;
import de.mitalio.conligata.R;
import de.mitalio.conligata.gui.controls.editor.KptEditText;

/**
 * Binds DocumentViewModel.htmlField to firstInput and nameField to secondInput. Bit 1 marks a
 * value change, bit 2 a name change, bit 8 a full rebind.
 */
public final class EditFieldBinding extends EditPairBinding {
   public static final SparseIntArray VIEW_IDS = new SparseIntArray();
   /**
    * Built once per binding and attached to firstInput on each pass that has bit 8; this binding
    * and the number 14 are passed to the adapter.
    */
   public final DispatchAdapter nameChangedCallback;
   /**
    * Attached to secondInput under the same bit-8 rule as the callback above, built with 18 and
    * this binding.
    */
   public final CallbackAdapter textCallback;
   /**
    * All bits are set until the constructor's invalidateAll() narrows them to 8.
    */
   public long dirtyFlags = -1L;

   static {
      // Puts tilName at index 3 of the four-slot array; the constructor reads only indexes 0 to 2.
      VIEW_IDS.put(R.id.tilName, 3);
   }

   public EditFieldBinding(View root) {
      this(root, mapBindings(root, 4, null, VIEW_IDS));
   }

   private EditFieldBinding(View root, Object[] bindings) {
      // Index 2 becomes firstInput and index 1 secondInput, following EditPairBinding's parameter
      // order.
      super(null, root, (KptEditText) bindings[2], (KptEditText) bindings[1]);
      this.nameChangedCallback = new DispatchAdapter(14, this);
      this.textCallback = new CallbackAdapter(18, this);
      this.firstInput.setTag(null);
      this.secondInput.setTag(null);
      LinearLayout layout = (LinearLayout) bindings[0];
      layout.setTag(null);
      root.setTag(R.id.dataBinding, this);
      // Runs last, so the first pass sees every view field set and attaches the callbacks.
      this.invalidateAll();
   }

   @Override
   public final boolean hasPendingBindings() {
      synchronized (this) {
         if (this.dirtyFlags == 0L) {
            return false;
         }
      }
      return true;
   }

   @Override
   public final void invalidateAll() {
      synchronized (this) {
         this.dirtyFlags = 8L;
      }
      this.requestRebind();
   }

   @Override
   public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
      switch (localFieldId) {
      case 0:
         return this.onValueChanged(fieldId);
      case 1:
         if (fieldId == 0) {
            synchronized (this) {
               this.dirtyFlags |= 2L;
            }
            return true;
         }
         return false;
      default:
         return false;
      }
   }

   public final boolean onValueChanged(int fieldId) {
      if (fieldId == 0) {
         synchronized (this) {
            this.dirtyFlags |= 1L;
            return true;
         }
      }
      return false;
   }

   @Override
   public final void executeBindings() {
      long dirtyFlags;
      synchronized (this) {
         dirtyFlags = this.dirtyFlags;
         // Copying and zeroing under the lock keeps a change that arrives mid-pass for the next
         // pass.
         this.dirtyFlags = 0L;
      }

      DocumentViewModel viewModel = (DocumentViewModel) this.viewModel;
      TextWatcher valueWatcher = null;
      TextWatcher nameWatcher = null;
      String value = null;
      String name = null;
      // 15 covers all four bits, so a pass with no flags touches nothing.
      if ((dirtyFlags & 15L) != 0L) {
         // 13 = 1 + 4 + 8: a value change or either broader bit rereads htmlField.
         if ((dirtyFlags & 13L) != 0L) {
            TextField field;
            if (viewModel != null) {
               field = viewModel.htmlField;
            } else {
               field = null;
            }

            this.updateLiveDataRegistration(0, field);
            if (field != null) {
               value = field.getValue();
            }
         }

         // Watchers are fetched only on bit 4 or 8, never on a plain value or name change, and
         // only when a view model exists.
         if ((dirtyFlags & 12L) != 0L && viewModel != null) {
            valueWatcher = viewModel.htmlField.getWatcher();
            nameWatcher = viewModel.nameField.getWatcher();
         }

         // 14 = 2 + 4 + 8: a name change or either broader bit rereads nameField.
         if ((dirtyFlags & 14L) != 0L) {
            TextField field;
            if (viewModel != null) {
               field = viewModel.nameField;
            } else {
               field = null;
            }

            this.updateLiveDataRegistration(1, field);
            if (field != null) {
               name = field.getValue();
            }
         }
      }

      // With a null view model, a full rebind hands both inputs null watchers.
      if ((dirtyFlags & 12L) != 0L) {
         BindingAdapters.setWatcher(this.firstInput, valueWatcher);
         BindingAdapters.setWatcher(this.secondInput, nameWatcher);
      }

      // On a full rebind, firstInput's text is set before nameChangedCallback is attached, while
      // secondInput's text below is set after textCallback is attached.
      if ((dirtyFlags & 13L) != 0L) {
         BindingAdapters.setText(this.firstInput, value);
      }

      // In this class only invalidateAll() sets bit 8, so the callbacks attach on the constructor's
      // rebind and on later invalidateAll() calls.
      if ((8L & dirtyFlags) != 0L) {
         BindingAdapters.setTextWatcher(this.firstInput, this.nameChangedCallback);
         BindingAdapters.setTextWatcher(this.secondInput, this.textCallback);
      }

      if ((dirtyFlags & 14L) != 0L) {
         BindingAdapters.setText(this.secondInput, name);
      }
   }
}
