/*
 * Inverse-binding listener that copies one MirrorSymbolsBinding check box's checked state into a
 * ChartCopyViewModel flag. Mode 0 links checkBox12 to flagYS22PCLive, mode 1 links checkBox3 to
 * flagLine4Live, and any other mode links checkBox8 to flagTrunkLive.
 */
package app.binding;

import app.chart.copy.ChartCopyViewModel;
import androidx.databinding.InverseBindingListener;

public final class FlagListener implements InverseBindingListener {
   /**
    * Fixed at construction; modes other than 0 and 1 all fall to the default case.
    */
   public final int mode;
   public final MirrorSymbolsBinding owner;

   public FlagListener(MirrorSymbolsBinding owner, int mode) {
      this.mode = mode;
      this.owner = owner;
   }

   @Override
   public final void onChange() {
      // A null view model or LiveData means the checked state is not stored; setValue is
      // synchronous and needs the main thread.
      int mode = this.mode;
      MirrorSymbolsBinding binding = owner;
      switch (mode) {
      case 0: {
         boolean checked = binding.checkBox12.isChecked();
         ChartCopyViewModel viewModel = binding.viewModel;
         if (viewModel != null) {
            androidx.lifecycle.MutableLiveData liveData = viewModel.flagYS22PCLive;
            if (liveData != null) {
               liveData.setValue(checked);
            }
         }
         return;
      }
      case 1: {
         boolean checked = binding.checkBox3.isChecked();
         ChartCopyViewModel viewModel = binding.viewModel;
         if (viewModel != null) {
            androidx.lifecycle.MutableLiveData liveData = viewModel.flagLine4Live;
            if (liveData != null) {
               liveData.setValue(checked);
            }
         }
         return;
      }
      default: {
         boolean checked = binding.checkBox8.isChecked();
         ChartCopyViewModel viewModel = binding.viewModel;
         if (viewModel != null) {
            androidx.lifecycle.MutableLiveData liveData = viewModel.flagTrunkLive;
            if (liveData != null) {
               liveData.setValue(checked);
            }
         }
         return;
      }
      }
   }
}
