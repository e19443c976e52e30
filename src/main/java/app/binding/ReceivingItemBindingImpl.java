package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.lifecycle.LiveData;

import app.binding.adapters.BindingAdapters;
import app.binding.util.BindingUtils;
import app.nearby.NearbyItemViewModel;
import bindings.ListItemNearbyReceivingBinding;
import de.mitalio.conligata.R;

/**
 * Binding of list_item_nearby_receiving (slot 0 the card, 1 the icon, 2 and 3 the texts, 4 the
 * progress bar) for one received transfer, mRxed. Bits 0x1 to 0x10 stand for slots 0 to 4 (name,
 * status, progress, max, progress visibility), and 0x100 is a full refresh.
 */
public final class ReceivingItemBindingImpl extends ListItemNearbyReceivingBinding {

    public ReceivingItemBindingImpl(final View view) {
        this(view, BindingUtils.mapBindings(view, 5, null, null));
    }

    private ReceivingItemBindingImpl(final View view, final Object[] bindings) {
        super(null, view, 5, (ImageView) bindings[1], (TextView) bindings[2], (TextView) bindings[3],
                (ProgressBar) bindings[4]);
        this.mDirtyFlags = -1L;
        ((View) bindings[0]).setTag(null);
        this.imgIcon.setTag(null);
        this.txtTitle.setTag(null);
        this.txtSubtitle.setTag(null);
        this.prgTransfer.setTag(null);
        view.setTag(R.id.dataBinding, this);
        this.invalidateAll();
    }

    @Override
    protected final void executeBindings() {
        final long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        final NearbyItemViewModel model = this.mRxed;
        String name = null;
        String status = null;
        int progress = 0;
        int max = 0;
        int visibility = 0;
        if ((dirtyFlags & 0x101L) != 0L) {
            final LiveData data = model != null ? model.nameLiveData : null;
            updateLiveDataRegistration(0, data);
            name = data != null ? (String) data.getValue() : null;
        }
        if ((dirtyFlags & 0x102L) != 0L) {
            final LiveData data = model != null ? model.statusLiveData : null;
            updateLiveDataRegistration(1, data);
            status = data != null ? (String) data.getValue() : null;
        }
        if ((dirtyFlags & 0x104L) != 0L) {
            final LiveData data = model != null ? model.progressState : null;
            updateLiveDataRegistration(2, data);
            progress = BindingUtils.safeUnbox(data != null ? (Integer) data.getValue() : null);
        }
        if ((dirtyFlags & 0x108L) != 0L) {
            final LiveData data = model != null ? model.maxChunkSize : null;
            updateLiveDataRegistration(3, data);
            max = BindingUtils.safeUnbox(data != null ? (Integer) data.getValue() : null);
        }
        if ((dirtyFlags & 0x110L) != 0L) {
            final LiveData data = model != null ? model.isActive : null;
            updateLiveDataRegistration(4, data);
            visibility = BindingUtils.safeUnbox(data != null ? (Boolean) data.getValue() : null) ? View.VISIBLE : View.GONE;
        }
        if ((dirtyFlags & 0x101L) != 0L) {
            BindingAdapters.setText(this.txtTitle, name);
        }
        if ((dirtyFlags & 0x102L) != 0L) {
            BindingAdapters.setText(this.txtSubtitle, status);
        }
        // Max is set before progress, as in ItemBinding, so the new progress is not clamped
        // against the old max.
        if ((dirtyFlags & 0x108L) != 0L) {
            this.prgTransfer.setMax(max);
        }
        if ((dirtyFlags & 0x104L) != 0L) {
            this.prgTransfer.setProgress(progress);
        }
        if ((dirtyFlags & 0x110L) != 0L) {
            this.prgTransfer.setVisibility(visibility);
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0L;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 0x100L;
        }
        this.requestRebind();
    }

    /** Only fieldId 0 marks a slot dirty; slot N sets bit 1 << N. */
    @Override
    protected final boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        if (localFieldId < 0 || localFieldId > 4 || fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 1L << localFieldId;
        }
        return true;
    }
}
