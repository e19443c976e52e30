/*
 * Binds the inherited edit text to the artistNote TextField of the ArtistViewModel, using one
 * LiveData slot and a three-bit dirty mask. Bit 0x1 marks an artistNote change, 0x4 is the full
 * rebind from invalidateAll, and 0x2 also selects the model's watcher. executeBindings clears the
 * mask under the lock, then applies the watcher, the text and, on a full rebind, textListener.
 */
package app.binding;

import android.text.TextWatcher;
import android.view.View;

import androidx.cardview.widget.CardView;

import de.mitalio.conligata.gui.controls.editor.KptEditText;

import app.binding2.TextField;
import app.core.DispatchAdapter;
import app.binding.adapters.BindingAdapters;
import artist.export.ArtistViewModel;

public final class SearchBarBinding extends CardEditTextBinding {
    public DispatchAdapter textListener;
    /**
     * Starts at 0 because the constructor does not call invalidateAll, so executeBindings does
     * nothing until some bit is set.
     */
    public long dirtyFlags;

    @Override
    public final void executeBindings() {
        TextWatcher textWatcher;
        long dirtyFlags;
        String str = null;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        ArtistViewModel viewModel = this.viewModel;
        long queryChanged = dirtyFlags & 7;
        if (queryChanged != 0) {
            if ((dirtyFlags & 6) != 0 && viewModel != null) {
                textWatcher = viewModel.artistNote.getWatcher();
            } else {
                textWatcher = null;
            }
            TextField query = viewModel != null ? viewModel.artistNote : null;
            // Any of the three bits re-registers slot 0 and re-reads artistNote; an artistNote
            // change sets only 0x1, so the text is refreshed while the watcher and listener steps
            // are skipped.
            this.updateLiveDataRegistration(0, query);
            if (query != null) {
                str = query.getValue();
            }
        } else {
            textWatcher = null;
        }
        if ((dirtyFlags & 6) != 0) {
            BindingAdapters.setWatcher(this.editText, textWatcher);
        }
        if (queryChanged != 0) {
            BindingAdapters.setText(this.editText, str);
        }
        if ((dirtyFlags & 4) != 0) {
            // Applies whatever textListener holds, and only on a full rebind.
            BindingAdapters.setTextWatcher(this.editText, textListener);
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
        TextField artistNote = (TextField) object;
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 1L;
            }
            return true;
        }
        return false;
    }

    public SearchBarBinding(Object obj, View view, CardView card, KptEditText edtSearch) {
        super(obj, view, card, edtSearch);
    }
}
