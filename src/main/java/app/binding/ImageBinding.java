/*
 * Abstract base holding a PicassoImageView, fixed at construction, and an assignable view model
 * reference that ImageScrollBinding casts to StateViewModel.
 */
package app.binding;

import android.view.View;

import pelvilor.PelviLorViewModel;
import de.mitalio.mdtoolslib.controls.picasso.PicassoImageView;
import androidx.databinding.ViewDataBinding;

public abstract class ImageBinding extends ViewDataBinding {
   public PelviLorViewModel viewModel;
   public final PicassoImageView picture;

   public ImageBinding(Object _bindingComponent, View _root, PicassoImageView picture) {
      super(1, _root, _bindingComponent);
      this.picture = picture;
   }
}
