/*
 * Shows the images named by a StateViewModel's serializedState string in a PicassoImageView inside
 * a scroll view. The LiveData is observed in slot 0, where a change sets bit 1, and invalidateAll
 * sets bit 4. executeBindings clears the bits under the lock, rereads the string and passes it
 * with the view to StateViewModel.showImages.
 */
package app.binding;

import android.view.View;
import android.widget.ScrollView;

import app.fragments.StateViewModel;
import de.mitalio.conligata.R;
import de.mitalio.mdtoolslib.controls.picasso.PicassoImageView;

public final class ImageScrollBinding extends ImageBinding {
   /**
    * All bits are set until the constructor's invalidateAll() narrows them to 4.
    */
   public long dirtyFlags = -1L;

   public ImageScrollBinding(View root) {
      // Two binding slots and no extra view ids: index 0 is the ScrollView and index 1 the
      // picture.
      this(root, mapBindings(root, 2, null, null));
   }

   private ImageScrollBinding(View root, Object[] bindings) {
      super(null, root, (PicassoImageView) bindings[1]);
      this.picture.setTag(null);
      ScrollView scrollView = (ScrollView) bindings[0];
      scrollView.setTag(null);
      root.setTag(R.id.dataBinding, this);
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
         this.dirtyFlags = 4L;
      }
      this.requestRebind();
   }

   @Override
   public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
      // Only slot 0 with fieldId 0 marks bit 1; anything else returns false and requests nothing.
      if (localFieldId != 0) {
         return false;
      }
      if (fieldId == 0) {
         synchronized (this) {
            this.dirtyFlags |= 1L;
         }
         return true;
      }
      return false;
   }

   @Override
   public final void executeBindings() {
      long dirtyFlags;
      synchronized (this) {
         dirtyFlags = this.dirtyFlags;
         this.dirtyFlags = 0L;
      }

      StateViewModel viewModel = (StateViewModel) this.viewModel;
      String imagePath = null;
      // 7 covers bits 1, 2 and 4, so a value change or a full rebind rereads the string, moves the
      // observer to the current view model's LiveData and redisplays.
      long changed = dirtyFlags & 7L;
      if (changed != 0L) {
         androidx.lifecycle.LiveData liveData;
         if (viewModel != null) {
            liveData = viewModel.serializedState;
         } else {
            liveData = null;
         }

         this.updateLiveDataRegistration(0, liveData);
         if (liveData != null) {
            imagePath = (String) liveData.getValue();
         }
      }

      // showImages receives null when the view model or its LiveData is null.
      if (changed != 0L) {
         StateViewModel.showImages(this.picture, imagePath);
      }
   }
}
