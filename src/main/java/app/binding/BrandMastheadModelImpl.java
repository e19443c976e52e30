package app.binding;

import android.text.TextWatcher;
import android.view.View;

import androidx.cardview.widget.CardView;
import androidx.databinding.InverseBindingListener;

import de.mitalio.conligata.gui.controls.editor.KptEditText;

import app.binding2.TextField;
import app.binding.adapters.BindingAdapters;
import artist.export.ArtistViewModel;

/**
 * Binds the masthead edit text to ArtistViewModel.artistGroup. Bit 0x1 marks a masthead change
 * (slot 0), 0x2 a new view model. Bits 0x2 and 0x4 re-add the text watcher, and 0x4 alone, set by
 * invalidateAll(), also attaches textAttrChanged.
 */
public final class BrandMastheadModelImpl extends CardEditTextBinding {
    public InverseBindingListener textAttrChanged;
    public long dirtyFlags;

    public BrandMastheadModelImpl(Object obj, View view, CardView card, KptEditText editText) {
        super(obj, view, card, editText);
    }

    @Override
    public final void executeBindings() {
        TextWatcher textWatcher;
        long dirtyFlags;
        String masthead = null;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        ArtistViewModel viewModel = this.viewModel;
        long mastheadChanged = dirtyFlags & 7;
        if (mastheadChanged != 0) {
            if ((dirtyFlags & 6) != 0 && viewModel != null) {
                textWatcher = viewModel.artistGroup.getWatcher();
            } else {
                textWatcher = null;
            }
            TextField field = viewModel != null ? viewModel.artistGroup : null;
            this.updateLiveDataRegistration(0, field);
            if (field != null) {
                masthead = field.getValue();
            }
        } else {
            textWatcher = null;
        }
        if ((dirtyFlags & 6) != 0) {
            BindingAdapters.setWatcher(this.editText, textWatcher);
        }
        if (mastheadChanged != 0) {
            BindingAdapters.setText(this.editText, masthead);
        }
        if ((dirtyFlags & 4) != 0) {
            BindingAdapters.setTextWatcher(this.editText, textAttrChanged);
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 4;
        }
        this.requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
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
}
