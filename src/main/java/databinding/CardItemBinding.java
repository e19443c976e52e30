/*
 * Binds a CardView holding three text views. Each of three observed LiveData slots has one dirty
 * bit: slot 0 uses 1, slot 1 uses 2 and slot 2 uses 4. onFieldChange sets that bit for field id 0,
 * and invalidateAll sets 16 for a full rebind. executeBindings takes and clears the bits under the
 * lock, then updates only the views whose masks match, and installs the click listener only on a
 * full rebind.
 */
package databinding;

import android.view.View;

import androidx.cardview.widget.CardView;
import androidx.lifecycle.LiveData;

import app.binding.util.BindingUtils;
import changes.ChangeListener;
import app.ui.listeners.ClickDispatcher;
import app.binding.adapters.BindingAdapters;

import de.mitalio.conligata.R;
import de.mitalio.mdtoolslib.controls.views.VMTextView;

public final class CardItemBinding extends ThreeTextBinding implements ChangeListener {

    public long dirtyFlags;
    public final CardView cardView;
    /**
     * Click listener created once with this binding and the ints 1 and 2. Every full rebind
     * reattaches this same instance to the card.
     */
    public final ClickDispatcher clickHandler;

    public CardItemBinding(View view) {
        // Four slots: 0 is the card and 1 to 3 are the text views. No view-id table is passed.
        this(view, BindingUtils.mapBindings(view, 4, null, null));
    }

    private CardItemBinding(View view, Object[] bindings) {
        // Slot 2 becomes firstText and slot 1 becomes secondText, so slot order and field order
        // differ.
        super(null, view, (VMTextView) bindings[2], (VMTextView) bindings[1], (VMTextView) bindings[3]);
        this.dirtyFlags = -1L;
        CardView binding = (CardView) bindings[0];
        this.cardView = binding;
        binding.setTag(null);
        this.firstText.setTag(null);
        this.secondText.setTag(null);
        this.thirdText.setTag(null);
        view.setTag(R.id.dataBinding, this);
        this.clickHandler = new ClickDispatcher(this, 1, 2);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // 16 is contained in each of the masks 25, 26 and 28, so the next pass touches all
            // three texts as well as the click listener.
            this.dirtyFlags = 16L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0L;
        }
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        LiveData field;
        switch (localFieldId) {
            case 0:
                field = (LiveData) object;
                return onChangePrimary(fieldId);
            case 1:
                field = (LiveData) object;
                return onChangeSecondary(fieldId);
            case 2:
                field = (LiveData) object;
                // Only field id 0 marks the binding dirty. Any other id breaks out and returns
                // false, so no rebind is requested.
                if (fieldId == 0) {
                    synchronized (this) {
                        this.dirtyFlags |= 4L;
                    }
                    return true;
                }
                break;
        }
        return false;
    }

    public final boolean onChangeSecondary(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 2L;
            }
            return true;
        }
        return false;
    }

    public final boolean onChangePrimary(int fieldId) {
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
        long dirty = 0;
        synchronized (this) {
            // The bits are read and cleared under the same lock. A change arriving during the pass
            // therefore sets fresh bits for another pass instead of being lost.
            dirty = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        String value2 = null;
        long flags = dirty & 31;
        String value1 = null;
        if (flags != 0) {
            // 25 is 16 | 8 | 1, so this runs on a full rebind, on bit 8, or on a change in slot 0.
            if ((dirty & 25) != 0) {
                // Registering null leaves the slot observing no LiveData after this pass.
                updateLiveDataRegistration(0, null);
            }
            if ((dirty & 26) != 0) {
                updateLiveDataRegistration(1, null);
            }
            if ((dirty & 28) != 0) {
                updateLiveDataRegistration(2, null);
            }
        }
        if ((dirty & 16) != 0) {
            this.cardView.setOnClickListener(this.clickHandler);
        }
        // Example: a change in slot 2 sets only bit 4. 4 & 28 is nonzero while 4 & 26 and 4 & 25
        // are zero, so only firstText is updated.
        if ((dirty & 28) != 0) {
            BindingAdapters.setText(this.firstText, value2);
        }
        if ((dirty & 26) != 0) {
            BindingAdapters.setText(this.secondText, value1);
        }
        if ((dirty & 25) != 0) {
            BindingAdapters.setText(this.thirdText, value1);
        }
    }
}
