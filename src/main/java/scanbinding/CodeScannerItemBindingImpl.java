package scanbinding;

import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.LiveData;

import app.barcode.ResultViewModel;
import app.binding.adapters.BindingAdapters;
import app.binding.util.BindingUtils;
import de.mitalio.conligata.R;

/**
 * Binds a ResultViewModel to the row of mdb_code_scanner_activity_item. Bits 0x1 text
 * (selectedItems), 0x2 format (isLoading) and 0x4 hit count (errorMessage) match slots 0 to 2;
 * 0x8 marks a new view model and 0x10, set by invalidateAll(), a full bind. 0x8 and 0x10 are in
 * every mask, so either one rereads all three values.
 */
public final class CodeScannerItemBindingImpl extends CodeScannerItemBinding {
    public long dirtyFlags = -1L;

    public CodeScannerItemBindingImpl(View root) {
        // Four slots: 0 the card (root), 1 the text, 2 the format, 3 the hit count.
        this(root, BindingUtils.mapBindings(root, 4, null, null));
    }

    private CodeScannerItemBindingImpl(View root, Object[] bindings) {
        super(null, root, 3, (TextView) bindings[1], (TextView) bindings[2], (TextView) bindings[3]);
        ((View) bindings[0]).setTag(null);
        textView.setTag(null);
        formatView.setTag(null);
        hitsView.setTag(null);
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        ResultViewModel viewModel = this.viewModel;
        String text = null;
        String format = null;
        String hits = null;
        if ((dirtyFlags & 0x19L) != 0L) {
            LiveData data = viewModel != null ? viewModel.selectedItems : null;
            updateLiveDataRegistration(0, data);
            Object value = data != null ? data.getValue() : null;
            text = value != null ? value.toString() : null;
        }
        if ((dirtyFlags & 0x1aL) != 0L) {
            LiveData data = viewModel != null ? viewModel.isLoading : null;
            updateLiveDataRegistration(1, data);
            Object value = data != null ? data.getValue() : null;
            format = value != null ? value.toString() : null;
        }
        if ((dirtyFlags & 0x1cL) != 0L) {
            LiveData data = viewModel != null ? viewModel.errorMessage : null;
            updateLiveDataRegistration(2, data);
            Object value = data != null ? data.getValue() : null;
            hits = value != null ? value.toString() : null;
        }
        if ((dirtyFlags & 0x19L) != 0L) {
            BindingAdapters.setText(textView, text);
        }
        if ((dirtyFlags & 0x1aL) != 0L) {
            BindingAdapters.setText(formatView, format);
        }
        if ((dirtyFlags & 0x1cL) != 0L) {
            BindingAdapters.setText(hitsView, hits);
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0L;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x10L;
        }
        requestRebind();
    }

    /**
     * Only fieldId 0 marks a slot dirty; slot n sets bit 1 << n.
     */
    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        if (localFieldId < 0 || localFieldId > 2 || fieldId != 0) {
            return false;
        }
        synchronized (this) {
            dirtyFlags |= 1L << localFieldId;
        }
        return true;
    }
}
