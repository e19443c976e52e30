/*
 * Binds a picture settings form to a PatternViewModel: three radio buttons, two text inputs, two
 * unit labels and a chart thumbnail. When observed LiveData fields change, bits are set in
 * dirtyFlags. executeBindings takes and clears those bits, re-registers the fields it needs, reads
 * their values and writes only the matching views, attaching all listeners only on a full rebind.
 * Clicks on the two unit labels come back through onAction, which opens a unit chooser dialog for
 * the view model. The constructor builds every listener before its invalidateAll runs the first
 * pass.
 */
package app.binding;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.lifecycle.LiveData;

import com.google.android.material.textfield.TextInputEditText;

import app.binding.adapters.BindingAdapters;
import app.binding.util.BindingUtils;
import app.binding2.IntegerField;
import app.binding2.OwnedLiveData;
import app.factories.AndroidContextFactory;
import app.core.DispatchAdapter;
import app.widgets.ChartUtils;
import app.listeners.CallbackAdapter;
import app.pattern3.PatternViewModel;
import app.pattern3.UnitSelectListener;
import app.watchers.TextChangeListener;
import com.afollestad.materialdialogs.MaterialDialog;
import app.ui.listeners.ChangeHandler;
import app.ui.listeners.ChartRemoveListener;
import app.ui.listeners.ClickDispatcher;
import app.ui.listeners.ViewActionListener;
import app.util.StandardUtils;
import appbar.TypedDispatcher;
import de.mitalio.conligata.R;
import de.mitalio.mdtoolslib.controls.picasso.PicassoImageView;

import runnables.ChartTask;

import java.io.File;
import java.util.Arrays;
import java.util.List;

public final class PictureSettingsBinding extends ContentBindingBase implements ViewActionListener, ChangeHandler {

    /**
     * Each listener is created once here, with this binding as its callback target. It is attached
     * to its view only when executeBindings sees the full-rebind bit 256.
     */
    public final CallbackAdapter onCheckedListener = new CallbackAdapter( 16, this );
    public final DispatchAdapter onTouchListener = new DispatchAdapter( 20, this );
    public final AndroidContextFactory onTextListener = new AndroidContextFactory( 17, this );
    public final TextChangeListener onEditorListener = new TextChangeListener( 20, this );
    public final TypedDispatcher onFocusListener = new TypedDispatcher( 14, this );
    public final TextView heightUnitView;
    public final ClickDispatcher firstUnitClick;
    public final TextView widthUnitView;
    public final ClickDispatcher secondUnitClick;
    public final PicassoImageView imageView;
    public final ChartRemoveListener imageLongClick;
    /**
     * Starts as all ones, so bindings count as pending until the constructor's invalidateAll sets
     * exactly 256.
     */
    public long dirtyFlags = -1L;

    public PictureSettingsBinding( final View rootView ) {
        // Nine views are mapped. Slot 0 is the root layout, 5 and 7 are the unit labels and 8 is
        // the image; the remaining slots go to the base class.
        this( rootView, BindingUtils.mapBindings( rootView, 9, null, null ) );
    }

    private PictureSettingsBinding( final View rootView, final Object[] bindings ) {
        super(
                null, rootView,
                (RadioButton) bindings[2],
                (RadioButton) bindings[1],
                (RadioButton) bindings[3],
                (TextInputEditText) bindings[6],
                (TextInputEditText) bindings[4]
        );
        this.radioFirst.setTag( null );
        this.radioSecond.setTag( null );
        this.radioThird.setTag( null );
        final LinearLayout root = (LinearLayout) bindings[0];
        root.setTag( null );
        this.widthUnitView = (TextView) bindings[5];
        this.widthUnitView.setTag( null );
        this.heightUnitView = (TextView) bindings[7];
        this.heightUnitView.setTag( null );
        this.imageView = (PicassoImageView) bindings[8];
        this.imageView.setTag( null );
        this.editFirst.setTag( null );
        this.editSecond.setTag( null );
        rootView.setTag( R.id.dataBinding, this );
        // The dispatchers must exist before invalidateAll, because the first pass attaches them to
        // the unit labels and the image. The second argument, 2 here and 1 below, matches a case
        // in onAction.
        this.secondUnitClick = new ClickDispatcher( this, 2, 0 );
        this.imageLongClick = new ChartRemoveListener( this );
        this.firstUnitClick = new ClickDispatcher( this, 1, 0 );
        this.invalidateAll();
    }

    @Override
    public final void onAction( final View view, final int i ) {
        // Case 1 comes from the width unit label and reads widthUnit, and case 2 comes from the
        // height unit label and reads borderUnit. Any other value does nothing, and so does a null
        // view model.
        switch ( i ) {
            case 1: {
                final PatternViewModel viewModel = this.viewModel;
                if ( viewModel != null ) {
                    final Context context = view.getContext();
                    // The same array resource feeds both the dialog's items and the list given to
                    // UnitSelectListener, so a chosen position indexes the same string in both.
                    final String[] widthUnits = context.getResources().getStringArray( R.array.pic_width_units );
                    final MaterialDialog.Builder builder = new MaterialDialog.Builder( context );
                    builder.title( R.string.lbl_select_unit );
                    builder.items( R.array.pic_width_units );
                    final Object currentUnit = viewModel.widthUnit.getValue();
                    final List<String> list = Arrays.asList( widthUnits );
                    // List.indexOf gives -1 when the current unit is null or not in the array, and
                    // that -1 is the preselected index handed to the dialog.
                    final int selectedIndex = list.indexOf( currentUnit );
                    final UnitSelectListener unitSelectListener = new UnitSelectListener( viewModel, widthUnits, 1 );
                    builder.itemsCallbackSingleChoice( selectedIndex, unitSelectListener );
                    // show displays the dialog and returns at once. The user's pick is handled
                    // later by UnitSelectListener, not by this method.
                    builder.show();
                }
                break;
            }
            case 2: {
                final PatternViewModel viewModel = this.viewModel;
                if ( viewModel != null ) {
                    final Context context = view.getContext();
                    final String[] widthUnits = context.getResources().getStringArray( R.array.pic_width_units );
                    final MaterialDialog.Builder builder = new MaterialDialog.Builder( context );
                    builder.title( R.string.lbl_select_unit );
                    builder.items( R.array.pic_width_units );
                    // Case 2 differs from case 1 only in reading borderUnit for the preselection
                    // and passing 0 to UnitSelectListener. Both dialogs list pic_width_units.
                    final Object currentUnit = viewModel.borderUnit.getValue();
                    final List<String> list = Arrays.asList( widthUnits );
                    final int selectedIndex = list.indexOf( currentUnit );
                    final UnitSelectListener unitSelectListener = new UnitSelectListener( viewModel, widthUnits, 0 );
                    builder.itemsCallbackSingleChoice( selectedIndex, unitSelectListener );
                    builder.show();
                }
                break;
            }
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized ( this ) {
            // Any nonzero value, including the all-ones start value, means a pass is still owed.
            if ( this.dirtyFlags != 0L ) return true;
        }
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized ( this ) {
            // 256 is the full-rebind bit and is part of every mask used by executeBindings (385
            // through 448, and 511). This alone makes the next pass read every field, reload the
            // image and reattach all listeners. Assigning drops any other pending bits, which that
            // pass covers anyway.
            this.dirtyFlags = 256L;
        }
        this.executePendingBindings();
    }

    @Override
    public final boolean onFieldChange( final int localFieldId, final Object object, final int fieldId ) {
        // Slots match the updateLiveDataRegistration calls: 0 rightSelected, 1 leftSelected, 2
        // borderWidth, 3 widthUnit, 4 centerSelected, 5 borderUnit, 6 widthValue. A cast throws
        // ClassCastException if a slot holds another observable type. Only fieldId 0 sets a bit.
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
                final IntegerField field = (IntegerField) object;
                return onChangeField2( fieldId );
            }
            case 3: {
                final OwnedLiveData field = (OwnedLiveData) object;
                return onChangeField3( fieldId );
            }
            case 4: {
                final androidx.lifecycle.MutableLiveData field = (androidx.lifecycle.MutableLiveData) object;
                return onChangeField4( fieldId );
            }
            case 5: {
                final OwnedLiveData field = (OwnedLiveData) object;
                return onChangeField5( fieldId );
            }
            case 6: {
                final IntegerField field = (IntegerField) object;
                boolean changed = false;
                // widthValue's slot is handled inline: fieldId 0 sets bit 64, and any other id
                // returns false.
                if ( fieldId == 0 ) {
                    synchronized ( this ) {
                        this.dirtyFlags |= 64L;
                        changed = true;
                    }
                }
                return changed;
            }
        }
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        // Reading and zeroing the flags in one locked step means a change that lands during the
        // view writes sets a new bit for the following pass.
        synchronized ( this ) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        LiveData<?> rightSelectedLiveData = null;
        boolean rightSelected = false;
        LiveData<?> leftSelectedLiveData = null;
        boolean leftSelected = false;
        String thumbUUID = null;
        LiveData<?> centerSelectedLiveData = null;
        boolean centerSelected = false;
        String imagePath = null;
        String borderWidth = null;
        String border = null;
        PatternViewModel viewModel = this.viewModel;
        String width = null;
        String widthValue = null;
        // Each slot mask is that slot's own bit plus 384 (128 + 256). Example: only borderWidth
        // changes, so dirtyFlags is 4. 4 & 388 is nonzero and every other slot mask gives zero, so
        // only slot 2 is re-registered and only editFirst gets new text.
        if ( ( dirtyFlags & 511L ) != 0L ) {
            // With a null view model each registration is given null and the value keeps its
            // default, false or null.
            if ( ( dirtyFlags & 385L ) != 0L ) {
                if ( viewModel != null ) rightSelectedLiveData = viewModel.rightSelected;
                this.updateLiveDataRegistration( 0, rightSelectedLiveData );
                rightSelected = BindingUtils.safeUnbox( rightSelectedLiveData != null ? (Boolean) rightSelectedLiveData.getValue() : null );
            }
            if ( ( dirtyFlags & 386L ) != 0L ) {
                if ( viewModel != null ) leftSelectedLiveData = viewModel.leftSelected;
                this.updateLiveDataRegistration( 1, leftSelectedLiveData );
                leftSelected = BindingUtils.safeUnbox( leftSelectedLiveData != null ? (Boolean) leftSelectedLiveData.getValue() : null );
            }
            if ( ( dirtyFlags & 388L ) != 0L ) {
                LiveData<?> borderWidthLiveData = null;
                if ( viewModel != null ) borderWidthLiveData = viewModel.borderWidth;
                this.updateLiveDataRegistration( 2, borderWidthLiveData );
                if ( borderWidthLiveData != null ) borderWidth = (String) borderWidthLiveData.getValue();
            }
            // Whatever the local names say, slot 3 holds viewModel.widthUnit and its value goes to
            // widthUnitView. Slot 5 likewise holds borderUnit, shown on heightUnitView.
            if ( ( dirtyFlags & 392L ) != 0L ) {
                LiveData<?> borderUnitLiveData = null;
                if ( viewModel != null ) borderUnitLiveData = viewModel.widthUnit;
                this.updateLiveDataRegistration( 3, borderUnitLiveData );
                if ( borderUnitLiveData != null ) border = (String) borderUnitLiveData.getValue();
            }
            if ( ( dirtyFlags & 400L ) != 0L ) {
                if ( viewModel != null ) centerSelectedLiveData = viewModel.centerSelected;
                this.updateLiveDataRegistration( 4, centerSelectedLiveData );
                centerSelected = BindingUtils.safeUnbox( centerSelectedLiveData != null ? (Boolean) centerSelectedLiveData.getValue() : null );
            }
            if ( ( dirtyFlags & 416L ) != 0L ) {
                LiveData<?> widthUnitLiveData = null;
                if ( viewModel != null ) widthUnitLiveData = viewModel.borderUnit;
                this.updateLiveDataRegistration( 5, widthUnitLiveData );
                if ( widthUnitLiveData != null ) width = (String) widthUnitLiveData.getValue();
            }
            // chartUuid and chartThumbnail are read but never registered, so a change to them
            // alone does not refresh the image. Only a new view model or a full rebind does.
            if ( ( dirtyFlags & 384L ) != 0L )
                if ( viewModel != null ) {
                    thumbUUID = (String) viewModel.chartUuid.getValue();
                    final String filePath = (String) viewModel.chartThumbnail.getValue();
                    // A null chartUuid becomes an empty string before formatting.
                    final String fileName = StandardUtils.formatUnderscore( thumbUUID != null ? thumbUUID : "", "large" );
                    // If chartThumbnail is null, File(String, String) treats the name alone as the
                    // path, resolved against the working directory.
                    final File file = new File( filePath, StandardUtils.concatIfNotEmpty( fileName, ".png" ) );
                    // A name that is not an existing file gives an empty imagePath, which the
                    // write stage below turns into a cleared image.
                    imagePath = file.isFile() ? file.getAbsolutePath() : "";
                }
            if ( ( dirtyFlags & 448L ) != 0L ) {
                LiveData<?> widthLiveData = null;
                if ( viewModel != null ) widthLiveData = viewModel.widthValue;
                this.updateLiveDataRegistration( 6, widthLiveData );
                if ( widthLiveData != null ) widthValue = (String) widthLiveData.getValue();
            }
        }
        // View writes use the same masks as the reads, so a view whose source did not change keeps
        // its current state.
        if ( ( dirtyFlags & 400L ) != 0L ) BindingAdapters.setChecked( this.radioFirst, centerSelected );
        // Listeners are attached only when the full-rebind bit is set, for example on the
        // constructor's first pass, and not on ordinary value changes.
        if ( ( dirtyFlags & 256L ) != 0L ) {
            BindingAdapters.setCheckedListener( this.radioFirst, this.onCheckedListener );
            BindingAdapters.setCheckedListener( this.radioSecond, this.onTouchListener );
            BindingAdapters.setCheckedListener( this.radioThird, this.onTextListener );
            this.widthUnitView.setOnClickListener( this.firstUnitClick );
            this.heightUnitView.setOnClickListener( this.secondUnitClick );
            this.imageView.setOnLongClickListener( this.imageLongClick );
            BindingAdapters.setTextWatcher( this.editFirst, this.onEditorListener );
            BindingAdapters.setTextWatcher( this.editSecond, this.onFocusListener );
        }
        if ( ( dirtyFlags & 386L ) != 0L ) BindingAdapters.setChecked( this.radioSecond, leftSelected );
        if ( ( dirtyFlags & 385L ) != 0L ) BindingAdapters.setChecked( this.radioThird, rightSelected );
        if ( ( dirtyFlags & 392L ) != 0L ) BindingAdapters.setText( this.widthUnitView, border );
        if ( ( dirtyFlags & 416L ) != 0L ) BindingAdapters.setText( this.heightUnitView, width );
        // A null imagePath (no view model) or an empty one clears the image with resource 0. The
        // file is checked again here, and a path that is no longer a file also clears it.
        if ( ( dirtyFlags & 384L ) != 0L ) {
            final PicassoImageView imageView = this.imageView;
            if ( !TextUtils.isEmpty( imagePath ) ) {
                final File file = new File( imagePath );
                if ( file.isFile() ) {
                    final BitmapFactory.Options options = ChartUtils.readImageBounds( imagePath );
                    // View.post puts the ChartTask on the view's message queue, so it runs after
                    // this pass has returned rather than during it.
                    imageView.post( new ChartTask( imageView, options, file, new String[] { imagePath }, 23 ) );
                } else {
                    imageView.setImageResource( 0 );
                }
            } else {
                imageView.setImageResource( 0 );
            }
        }
        if ( ( dirtyFlags & 388L ) != 0L ) BindingAdapters.setText( this.editFirst, borderWidth );
        if ( ( dirtyFlags & 448L ) != 0L ) BindingAdapters.setText( this.editSecond, widthValue );
    }

    /**
     * Slot change handlers: each sets its own bit (1, 2, 4, 8, 16 and 32 for slots 0 to 5) under
     * the lock and returns true only for fieldId 0. Other ids leave the flags untouched.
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

    public final boolean onChangeField2( final int fieldId ) {
        if ( fieldId == 0 ) {
            synchronized ( this ) {
                this.dirtyFlags |= 4L;
                return true;
            }
        }
        return false;
    }

    public final boolean onChangeField3( final int fieldId ) {
        if ( fieldId == 0 ) {
            synchronized ( this ) {
                this.dirtyFlags |= 8L;
                return true;
            }
        }
        return false;
    }

    public final boolean onChangeField4( final int fieldId ) {
        if ( fieldId == 0 ) {
            synchronized ( this ) {
                this.dirtyFlags |= 16L;
                return true;
            }
        }
        return false;
    }

    public final boolean onChangeField5( final int fieldId ) {
        if ( fieldId == 0 ) {
            synchronized ( this ) {
                this.dirtyFlags |= 32L;
                return true;
            }
        }
        return false;
    }
}
