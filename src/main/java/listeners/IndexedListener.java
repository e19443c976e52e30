package listeners;

import androidx.databinding.InverseBindingListener;
import androidx.lifecycle.MutableLiveData;

import app.binding.BrandMastheadModelImpl;
import app.binding.adapters.BindingAdapters;
import artist.export.ArtistViewModel;

/**
 * Copies an edit text's current text back into its view model. kind 7 takes a
 * BrandMastheadModelImpl and writes its edit text into artistGroup. Nothing is written when the
 * view model or the field is null.
 */
public final class IndexedListener implements InverseBindingListener {
    public final int kind;
    public final Object payload;

    public IndexedListener(int kind, Object payload) {
        this.kind = kind;
        this.payload = payload;
    }

    @Override
    public final void onChange() {
        BrandMastheadModelImpl binding = (BrandMastheadModelImpl) payload;
        String value = BindingAdapters.getText(binding.editText);
        ArtistViewModel viewModel = binding.viewModel;
        if (viewModel != null) {
            MutableLiveData data = viewModel.artistGroup;
            if (data != null) {
                data.setValue(value);
            }
        }
    }
}
