/*
 * Binds a product code editor to a ProductCodeViewModel: four text fields, a photo view and the
 * card that holds it. When any of four observed LiveData fields changes, a bit is set in
 * dirtyFlags, and setViewModel sets a bit for a new model. executeBindings takes and clears the
 * bits, re-registers what it needs, reads the values and writes only the affected views. Two click
 * listeners are created lazily and pointed at the current view model, and the photo card shows
 * only when the cached image path names an existing file.
 */
package app.binding;

import android.inputmethodservice.KeyboardView;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.cardview.widget.CardView;
import androidx.lifecycle.LiveData;

import com.google.android.material.textfield.TextInputLayout;

import app.binding.adapters.BindingAdapters;
import app.fragments.StateViewModel;
import app.binding.util.BindingUtils;
import app.binding2.IntegerField;
import app.binding2.OwnedLiveData;
import app.core.DispatchAdapter;
import app.listeners.CallbackAdapter;
import app.productcode.ProductCodeViewModel;
import de.mitalio.conligata.R;
import de.mitalio.conligata.gui.controls.editor.KptEditText;
import de.mitalio.mdtoolslib.controls.picasso.PicassoImageView;

import java.io.File;

public final class ProductEditBinding extends ProductItemBinding {

    /**
     * Maps view ids to slots 7 to 11 of the array filled by mapBindings, which is how the keyboard
     * view and the four input layouts are located.
     */
    public static final SparseIntArray viewIds;

    static {
        viewIds = new SparseIntArray();
        viewIds.put( R.id.tilManufacturer, 7 );
        viewIds.put( R.id.tilNumber, 8 );
        viewIds.put( R.id.tilProductCode, 9 );
        viewIds.put( R.id.tilCodeType, 10 );
        viewIds.put( R.id.kbdViewInt, 11 );
    }

    public final CardView cardView;
    public final CallbackAdapter pressListener = new CallbackAdapter( 11, this );
    public final DispatchAdapter focusListener = new DispatchAdapter( 15, this );
    /**
     * Created on the first pass that has a view model and reused afterwards. Each such pass points
     * the listener's target at the current model.
     */
    public ClickDispatcher pickFileListener;
    public ClickDispatcher clearFileListener;
    /**
     * Starts as all ones, so hasPendingBindings reports true before the first pass. The
     * constructor's invalidateAll then replaces it with 32.
     */
    public long dirtyFlags = -1L;

    public ProductEditBinding( final View rootView ) {
        // Twelve slots: 0 is the root, 1 to 4 the edit fields, 5 the card, 6 the image, and 7 to
        // 11 come from viewIds.
        this( rootView, BindingUtils.mapBindings( rootView, 12, null, viewIds ) );
    }

    private ProductEditBinding( final View rootView, final Object[] bindings ) {
        super(
                null, rootView,
                (KptEditText) bindings[2],
                (KptEditText) bindings[4],
                (KptEditText) bindings[1],
                (KptEditText) bindings[3],
                (PicassoImageView) bindings[6]
        );
        final KeyboardView kbdViewInt = (KeyboardView) bindings[11];
        final TextInputLayout tilCodeType = (TextInputLayout) bindings[10];
        final TextInputLayout tilManufacturer = (TextInputLayout) bindings[7];
        final TextInputLayout tilNumber = (TextInputLayout) bindings[8];
        final TextInputLayout tilProductCode = (TextInputLayout) bindings[9];
        this.nameEdit.setTag( null );
        this.lineEdit.setTag( null );
        this.colorEdit.setTag( null );
        this.numberEdit.setTag( null );
        this.imageView.setTag( null );
        final LinearLayout root = (LinearLayout) bindings[0];
        root.setTag( null );
        this.cardView = (CardView) bindings[5];
        this.cardView.setTag( null );
        rootView.setTag( R.id.dataBinding, this );
        // The first pass runs before the constructor returns. It attaches the text watchers
        // through bit 32 and fills every field view from the current view model, if any.
        this.invalidateAll();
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
            // 32 is the full-rebind bit and is part of every mask below (48, 49, 50, 52, 56 and
            // 63), so the pass that follows redoes everything. Any other pending bits are dropped
            // because that pass covers them.
            this.dirtyFlags = 32L;
        }
        this.executePendingBindings();
    }

    @Override
    public final boolean onFieldChange( final int localFieldId, final Object object, final int fieldId ) {
        // localFieldId is the slot passed to updateLiveDataRegistration in executeBindings. A cast
        // throws ClassCastException if a slot was registered with a different observable type. Only
        // fieldId 0 marks a slot dirty; other ids return false.
        switch ( localFieldId ) {
            case 0: {
                final OwnedLiveData field = (OwnedLiveData) object;
                return onValueChange0( fieldId );
            }
            case 1: {
                final IntegerField field = (IntegerField) object;
                return onValueChange1( fieldId );
            }
            case 2: {
                final OwnedLiveData field = (OwnedLiveData) object;
                return onValueChange2( fieldId );
            }
            case 3: {
                final LiveData<?> field = (LiveData<?>) object;
                // Slot 3 (tokenField) is handled inline, setting bit 8 for fieldId 0.
                if ( fieldId == 0 ) {
                    synchronized ( this ) {
                        this.dirtyFlags |= 8L;
                    }
                    return true;
                }
                return false;
            }
        }
        return false;
    }

    @Override
    public final void setViewModel( final ProductCodeViewModel Model ) {
        // The model is stored before bit 16 is set, so the pass started here already reads the new
        // model. Bit 16 is in every slot mask, so all four LiveData registrations move to the new
        // model's fields, and the listeners and photo are refreshed too.
        this.viewModel = Model;
        synchronized ( this ) {
            this.dirtyFlags |= 16L;
        }
        this.notifyPropertyChanged( 5 );
        this.executePendingBindings();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        // Taking and clearing the flags together means a change arriving during the view writes
        // sets a fresh bit for the next pass.
        synchronized ( this ) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        String imagePath = null;
        int imageVisible = 0;
        String productCode = null;
        String matchCount = null;
        String manufacturer = null;
        String number = null;
        ClickDispatcher pickFileListener = null;
        ClickDispatcher clearFileListener = null;
        ProductCodeViewModel viewModel = this.viewModel;
        if ( ( dirtyFlags & 63L ) != 0L ) {
            if ( ( dirtyFlags & 48L ) != 0L ) {
                boolean photoExists = false;
                if ( viewModel != null ) {
                    // The listener objects are kept across passes and only their target changes,
                    // so a later model replaces the earlier one inside the same objects.
                    this.pickFileListener = this.pickFileListener == null ? new ClickDispatcher( 1 ) : this.pickFileListener;
                    pickFileListener = this.pickFileListener;
                    pickFileListener.target = viewModel;
                    this.clearFileListener = this.clearFileListener == null ? new ClickDispatcher( 0 ) : this.clearFileListener;
                    clearFileListener = this.clearFileListener;
                    clearFileListener.target = viewModel;
                    final String imageFilePath = viewModel.getCachedImagePath();
                    // The photo counts as present only for a non-empty path naming an existing
                    // file. A null view model leaves photoExists false, both listeners null and
                    // the card GONE.
                    photoExists = !TextUtils.isEmpty( imageFilePath ) && new File( imageFilePath ).isFile();
                    imagePath = viewModel.getCachedImagePath();
                }
                if ( ( dirtyFlags & 48L ) != 0L ) {
                    dirtyFlags |= photoExists ? 128L : 64L;
                }
                imageVisible = photoExists ? View.VISIBLE : View.GONE;
            }
            // Example: only manufacturer changes, so the flags are 4. 4 & 52 is nonzero while 48,
            // 49, 50 and 56 give zero, so only slot 2 is re-registered and only colorEdit gets new
            // text; the photo and listeners are untouched.
            if ( ( dirtyFlags & 49L ) != 0L ) {
                LiveData<?> productCodeLiveData = null;
                if ( viewModel != null ) productCodeLiveData = viewModel.productCode;
                this.updateLiveDataRegistration( 0, productCodeLiveData );
                if ( productCodeLiveData != null ) productCode = (String) productCodeLiveData.getValue();
            }
            if ( ( dirtyFlags & 50L ) != 0L ) {
                LiveData<?> matchCountLiveData = null;
                if ( viewModel != null ) matchCountLiveData = viewModel.matchCount;
                this.updateLiveDataRegistration( 1, matchCountLiveData );
                if ( matchCountLiveData != null ) matchCount = (String) matchCountLiveData.getValue();
            }
            if ( ( dirtyFlags & 52L ) != 0L ) {
                LiveData<?> manufacturerLiveData = null;
                if ( viewModel != null ) manufacturerLiveData = viewModel.manufacturer;
                this.updateLiveDataRegistration( 2, manufacturerLiveData );
                if ( manufacturerLiveData != null ) manufacturer = (String) manufacturerLiveData.getValue();
            }
            if ( ( dirtyFlags & 56L ) != 0L ) {
                LiveData<?> numberLiveData = null;
                if ( viewModel != null ) numberLiveData = viewModel.tokenField;
                this.updateLiveDataRegistration( 3, numberLiveData );
                if ( numberLiveData != null ) number = (String) numberLiveData.getValue();
            }
        }
        // Go by these lines, not the names, for where each value lands: matchCount goes to
        // nameEdit, tokenField to lineEdit, manufacturer to colorEdit and productCode to
        // numberEdit.
        if ( ( dirtyFlags & 50L ) != 0L ) BindingAdapters.setText( this.nameEdit, matchCount );
        if ( ( dirtyFlags & 32L ) != 0L ) {
            BindingAdapters.setTextWatcher( this.nameEdit, this.pressListener );
            BindingAdapters.setTextWatcher( this.numberEdit, this.focusListener );
        }
        if ( ( dirtyFlags & 48L ) != 0L ) {
            // When the view model was null these listeners are null, which removes any click
            // listener set by an earlier pass.
            this.lineEdit.setOnClickListener( pickFileListener );
            this.colorEdit.setOnClickListener( clearFileListener );
            StateViewModel.showImages( this.imageView, imagePath );
            this.cardView.setVisibility( imageVisible );
        }
        if ( ( dirtyFlags & 56L ) != 0L ) BindingAdapters.setText( this.lineEdit, number );
        if ( ( dirtyFlags & 52L ) != 0L ) BindingAdapters.setText( this.colorEdit, manufacturer );
        if ( ( dirtyFlags & 49L ) != 0L ) BindingAdapters.setText( this.numberEdit, productCode );
    }

    /**
     * Slots 0 to 2 set bits 1, 2 and 4 for fieldId 0. The lock covers only the write, and any
     * other id returns false.
     */
    public final boolean onValueChange0( final int fieldId ) {
        if ( fieldId == 0 ) {
            synchronized ( this ) {
                this.dirtyFlags |= 1L;
            }
            return true;
        }
        return false;
    }

    public final boolean onValueChange1( final int fieldId ) {
        if ( fieldId == 0 ) {
            synchronized ( this ) {
                this.dirtyFlags |= 2L;
            }
            return true;
        }
        return false;
    }

    public final boolean onValueChange2( final int fieldId ) {
        if ( fieldId == 0 ) {
            synchronized ( this ) {
                this.dirtyFlags |= 4L;
            }
            return true;
        }
        return false;
    }
}
