/*
 * Abstract data-binding base for a layout whose only exposed view is one CropImageView; subclasses
 * add the binding logic.
 */
package app.binding;

import android.view.View;

import com.theartofdev.edmodo.cropper.CropImageView;

import androidx.databinding.ViewDataBinding;

public abstract class BaseCropBinding extends ViewDataBinding {

  public final CropImageView cropImageView;

  public BaseCropBinding(final Object component, final View rootView,
      final CropImageView cropImageView) {
    super(0, rootView, component);
    this.cropImageView = cropImageView;
  }
}
