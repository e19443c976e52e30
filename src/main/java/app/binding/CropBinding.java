/*
 * Concrete crop binding that observes nothing and binds no values; it only tracks whether a rebind
 * is pending through a dirty-flag word guarded by the instance lock.
 */
package app.binding;

import android.view.View;

import com.theartofdev.edmodo.cropper.CropImageView;

public final class CropBinding extends BaseCropBinding {

  public long dirtyFlags;

  public CropBinding(final Object dataBindingComponent, final View root,
      final CropImageView cropImageView) {
    super(
        dataBindingComponent, root, cropImageView);
  }

  @Override
  public final boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
    return false;
  }

  @Override
  public final void executeBindings() {
    synchronized(this) {
        this.dirtyFlags = 0L;
    }
  }

  @Override
  public final void invalidateAll() {
    synchronized(this) {
        // Any nonzero value makes hasPendingBindings true until the next executeBindings resets
        // the word to zero.
        dirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public final boolean hasPendingBindings() {
    synchronized(this) {
        if (dirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }
}
