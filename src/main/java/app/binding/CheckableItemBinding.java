/*
 * Keeps a card's two check boxes and its label in step with a ShareViewModel. When an observed
 * LiveData field changes, a bit is set in dirtyFlags under the object's lock. executeBindings then
 * takes and clears those bits in one step, re-registers the observed fields, reads their values
 * and writes only the views whose bits are set. The constructor wires the check boxes back to the
 * view model and runs a full first pass before returning.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.LiveData;

import app.binding.adapters.BindingAdapters;
import app.binding.util.BindingUtils;
import app.share.ShareViewModel;
import de.mitalio.conligata.R;

/**
 * Binds ShareViewModel save state to a checkable card. Dirty bits: 1 isSaving, 2 status, 4
 * isSaved, 8 view model replaced, 16 full rebind. 31 is their union, and each field mask adds 24,
 * for example 25 = 1 + 8 + 16. Both check boxes are two-way: a tick sets isSaving or isSaved.
 */
public final class CheckableItemBinding extends CheckBindingBase {
    public final CheckBox checkBox13;
    /**
     * Holds all ones until the constructor's invalidateAll, so hasPendingBindings reports true in
     * between. Every read and write of this field happens while holding this object's monitor.
     */
    public long dirtyFlags = -1L;

    public CheckableItemBinding( final View rootView ) {
        // Asks for four views. The private constructor casts the slots as 0 card, 1 label, 2 first
        // check box and 3 second check box.
        this( rootView, BindingUtils.mapBindings( rootView, 4, null, null ) );
    }

    private CheckableItemBinding( final View rootView, final Object[] bindings ) {
        super(
                null, rootView,
                (CheckBox) bindings[2],
                (TextView) bindings[1]
        );
        this.checkBox.setTag( null );
        final CardView root = (CardView) bindings[0];
        root.setTag( null );
        this.checkBox13 = (CheckBox) bindings[3];
        this.checkBox13.setTag( null );
        this.label.setTag( null );
        // A tick goes back into the view model, where the dialog reads it when it applies.
        BindingAdapters.setCheckedListener( this.checkBox, () -> { if ( viewModel != null ) viewModel.isSaving.setValue( checkBox.isChecked() ); } );
        BindingAdapters.setCheckedListener( this.checkBox13, () -> { if ( viewModel != null ) viewModel.isSaved.setValue( checkBox13.isChecked() ); } );
        rootView.setTag( R.id.dataBinding, this );
        // Runs the first pass before construction ends, so the views already show the view model's
        // values, or the defaults if it is still null.
        this.invalidateAll();
    }

    /** Inflates dlg_import_artist_query, whose binding the mapper makes. */
    public static CheckableItemBinding inflate( final LayoutInflater inflater ) {
        // A null parent with attachToRoot false leaves the inflated root unattached, so the caller
        // must add it to a view hierarchy.
        return DataBindingUtil.inflate( inflater, R.layout.dlg_import_artist_query, null, false );
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized ( this ) {
            if ( this.dirtyFlags != 0L ) return true;
        }
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized ( this ) {
            // Assigning rather than or-ing drops bits already pending. Nothing is lost, because
            // every field mask contains 16, so the pass that follows re-reads all three fields and
            // rewrites all three views.
            this.dirtyFlags = 16L;
        }
        this.executePendingBindings();
    }

    @Override
    public final boolean onFieldChange( final int localFieldId, final Object object, final int fieldId ) {
        // Slots match the updateLiveDataRegistration calls: 0 isSaving, 1 status, 2 isSaved. An
        // object of another observable type makes the cast throw. Only fieldId 0 sets a bit.
        switch ( localFieldId ) {
            case 0: {
                final androidx.lifecycle.MutableLiveData field = (androidx.lifecycle.MutableLiveData) object;
                return onChangeField0( fieldId );
            }
            case 1: {
                final androidx.lifecycle.MutableLiveData field = (androidx.lifecycle.MutableLiveData) object;
                return onChangeField1( fieldId );
            }
            case 2: {
                final androidx.lifecycle.MutableLiveData field = (androidx.lifecycle.MutableLiveData) object;
                if ( fieldId == 0 ) {
                    synchronized ( this ) {
                        this.dirtyFlags |= 4L;
                    }
                    return true;
                }
                return false;
            }
        }
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        // Takes the bits and zeroes the field in one locked step. A change that arrives while
        // views are being written then sets a fresh bit for the next pass instead of being lost.
        synchronized ( this ) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        LiveData<?> isSavingLiveData = null;
        boolean isSaving = false;
        String status = null;
        LiveData<?> isSavedLiveData = null;
        ShareViewModel viewModel = this.viewModel;
        boolean isSaved = false;
        if ( ( dirtyFlags & 31L ) != 0L ) {
            if ( ( dirtyFlags & 25L ) != 0L ) {
                // With a null view model the registration is given null and the value keeps its
                // default, false for the check boxes and null for the label.
                if ( viewModel != null ) isSavingLiveData = viewModel.isSaving;
                this.updateLiveDataRegistration( 0, isSavingLiveData );
                isSaving = BindingUtils.safeUnbox( isSavingLiveData != null ? (Boolean) isSavingLiveData.getValue() : null );
            }
            if ( ( dirtyFlags & 26L ) != 0L ) {
                LiveData<?> statusLiveData = null;
                if ( viewModel != null ) statusLiveData = viewModel.status;
                this.updateLiveDataRegistration( 1, statusLiveData );
                if ( statusLiveData != null ) status = (String) statusLiveData.getValue();
            }
            if ( ( dirtyFlags & 28L ) != 0L ) {
                if ( viewModel != null ) isSavedLiveData = viewModel.isSaved;
                this.updateLiveDataRegistration( 2, isSavedLiveData );
                isSaved = BindingUtils.safeUnbox( isSavedLiveData != null ? (Boolean) isSavedLiveData.getValue() : null );
            }
        }
        // Writes are filtered by the same masks as the reads. Example: only status changed, so
        // dirtyFlags is 2. 2 & 26 is nonzero while 2 & 25 and 2 & 28 are zero, so only the label's
        // text is set and both check boxes keep their state.
        if ( ( dirtyFlags & 25L ) != 0L ) BindingAdapters.setChecked( this.checkBox, isSaving );
        if ( ( dirtyFlags & 28L ) != 0L ) BindingAdapters.setChecked( this.checkBox13, isSaved );
        if ( ( dirtyFlags & 26L ) != 0L ) BindingAdapters.setText( this.label, status );
    }

    /**
     * Marks isSaving dirty with bit 1 for fieldId 0 and returns true. Any other id leaves the
     * flags alone and returns false. onChangeField1 does the same with bit 2 for status.
     */
    public final boolean onChangeField0( final int fieldId ) {
        if ( fieldId == 0 ) {
            synchronized ( this ) {
                this.dirtyFlags |= 1L;
                return true;
            }
        }
        return false;
    }

    public final boolean onChangeField1( final int fieldId ) {
        if ( fieldId == 0 ) {
            synchronized ( this ) {
                this.dirtyFlags |= 2L;
                return true;
            }
        }
        return false;
    }
}
