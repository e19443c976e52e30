/*
 * Implements one Observer with three behaviours chosen by kind: 0 forwards each value to a
 * SourcedLiveData, 1 sets a fragment's title from a string, and any other kind clears a view
 * model's image path.
 */
package app.camera;

import androidx.lifecycle.Observer;

import app.brandinfo.BrandInfoFragment;
import app.productcode.ProductCodeViewModel;

public final class ObserverDispatcher implements Observer {

    /**
     * Kind fixes how target is cast; a mismatched pair throws ClassCastException on the first
     * change.
     */
    public final int kind;
    public final Object target;

    public ObserverDispatcher(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onChanged(final Object o) {
        switch (kind) {
            case 0:
                ((SourcedLiveData) target).setValue(o);
                break;
            case 1:
                ((BrandInfoFragment) target).setTitle((String) o);
                break;
            default:
                final ProductCodeViewModel productCodeViewModel = (ProductCodeViewModel) target;
                final String value = (String) o;
                productCodeViewModel.imagePath = null;
                break;
        }
    }
}
