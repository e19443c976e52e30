/*
 * Binds one file-detail card's views to the LiveData fields of a CounterViewModel and keeps them
 * current as those fields change. A change to an observed field arrives in onFieldChange, which
 * sets one bit of dirtyFlags per field; executeBindings later takes and clears those bits under
 * the object lock, re-reads and re-registers only the LiveData whose bit is set, and pushes the
 * values into text, visibility, image and checked-state setters. invalidateAll sets a full-rebind
 * bit that every field mask includes, so the next pass refreshes everything and also installs the
 * checkbox and card listeners. The card's click listener is a dispatcher built around this
 * binding, whose onAction flips the view model's selection mode.
 */
package app.binding;

import android.graphics.drawable.BitmapDrawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.counter.CounterViewModel;
import app.binding.util.BindingUtils;
import app.listeners.CallbackAdapter;
import app.binding.adapters.BindingAdapters;
import app.ui.listeners.ClickDispatcher;
import app.ui.listeners.ViewActionListener;
import app.util.StandardUtils;

/**
 * Holds the bound views through BaseBinding's fields and acts as its own ViewActionListener. All
 * mutable state is dirtyFlags, which is read and written only while holding this object's monitor.
 */
public final class FileDetailItemBinding extends BaseBinding implements ViewActionListener {
    /**
     * Maps layout view ids to slots in the array built by mapBindings; shared by every instance
     * and filled once in the static block.
     */
    public static final SparseIntArray viewIdToIndex;
    
    /**
     * Handed to the checkbox by BindingAdapters.setCheckedListener during a full rebind; the
     * number 19 and this binding are its only inputs.
     */
    public final CallbackAdapter rebindCallback = new CallbackAdapter(19, this);
    static {
        // Assigns the twelve listed view ids to slots 34 to 45 of the 46-slot bindings array,
        // after the slots 0 to 33 that the private constructor passes to BaseBinding and keeps as
        // cardView.
        viewIdToIndex = new SparseIntArray();
        
        viewIdToIndex.put(de.mitalio.conligata.R.id.txtFileSizeCap, 34);
        
        viewIdToIndex.put(de.mitalio.conligata.R.id.txtFileSizeCol, 35);
        
        viewIdToIndex.put(de.mitalio.conligata.R.id.txtThumbnailFileSizeCap, 36);
        
        viewIdToIndex.put(de.mitalio.conligata.R.id.txtThumbnailFileSizeCol, 37);
        
        viewIdToIndex.put(de.mitalio.conligata.R.id.barFileSizeUnit, 38);
        
        viewIdToIndex.put(de.mitalio.conligata.R.id.barFileSize, 39);
        
        viewIdToIndex.put(de.mitalio.conligata.R.id.barPatCount, 40);
        
        viewIdToIndex.put(de.mitalio.conligata.R.id.barPtsCount, 41);
        
        viewIdToIndex.put(de.mitalio.conligata.R.id.barMatCount, 42);
        
        viewIdToIndex.put(de.mitalio.conligata.R.id.barMctCount, 43);
        
        viewIdToIndex.put(de.mitalio.conligata.R.id.barKpcCount, 44);
        
        viewIdToIndex.put(de.mitalio.conligata.R.id.barNpcCount, 45);
        
    }
    
    /**
     * Taken from slot 0 of the bindings array; it receives the click dispatcher during a full
     * rebind.
     */
    public final CardView cardView;
    /**
     * Built once per binding with this object as target; it is attached to cardView only in the
     * pass that follows invalidateAll.
     */
    public final ClickDispatcher clickListener;
    
    // Bits 0-34 mark the observed view model fields dirty; the higher bits force a full rebind.
    public long dirtyFlags = -1L;
    
    /**
     * Collects the layout's views into a 46-slot array via mapBindings, using viewIdToIndex for
     * ids that have no other slot, then delegates to the private constructor.
     */
    public FileDetailItemBinding(View root) {
        this(root, BindingUtils.mapBindings(root, 46, null, viewIdToIndex));
    }
    /**
     * The cast order passes the array slots to BaseBinding in its parameter order, so a slot
     * number here must match the position mapBindings gave that view; a wrong slot fails with a
     * ClassCastException or binds the wrong view.
     */
    private FileDetailItemBinding(View root, Object[] bindings) {
        super(null, root, (CheckBox) bindings[1], (View) bindings[11], (ImageView) bindings[2], (TextView) bindings[12], (TextView) bindings[4], (TextView) bindings[3], (TextView) bindings[25], (TextView) bindings[26], (TextView) bindings[27], (TextView) bindings[19], (TextView) bindings[20], (TextView) bindings[21], (TextView) bindings[22], (TextView) bindings[23], (TextView) bindings[24], (TextView) bindings[28], (TextView) bindings[29], (TextView) bindings[30], (TextView) bindings[31], (TextView) bindings[32], (TextView) bindings[33], (TextView) bindings[13], (TextView) bindings[14], (TextView) bindings[15], (TextView) bindings[6], (TextView) bindings[5], (TextView) bindings[16], (TextView) bindings[17], (TextView) bindings[18], (TextView) bindings[8], (TextView) bindings[7], (TextView) bindings[10], (TextView) bindings[9]);
        // Clears the plain tag on each bound view; the binding itself is stored on the root under
        // a separate keyed tag below, so this does not remove it.
        checkBox.setTag(null);
        indicatorView.setTag(null);
        thumbnailView.setTag(null);
        // The card is the only view this class stores itself, since BaseBinding's constructor does
        // not take slot 0.
        this.cardView = (CardView) bindings[0]; 
        this.cardView.setTag(null);
        noteText.setTag(null);
        subheaderText.setTag(null);
        headerText.setTag(null);
        fifthRowCaptionText.setTag(null);
        fifthRowColonText.setTag(null);
        fifthRowValueText.setTag(null);
        thirdRowCaptionText.setTag(null);
        thirdRowColonText.setTag(null);
        thirdRowValueText.setTag(null);
        fourthRowCaptionText.setTag(null);
        fourthRowColonText.setTag(null);
        fourthRowValueText.setTag(null);
        sixthRowCaptionText.setTag(null);
        sixthRowColonText.setTag(null);
        sixthRowValueText.setTag(null);
        seventhRowCaptionText.setTag(null);
        seventhRowColonText.setTag(null);
        seventhRowValueText.setTag(null);
        firstRowCaptionText.setTag(null);
        firstRowColonText.setTag(null);
        firstRowValueText.setTag(null);
        firstTrailText.setTag(null);
        firstLeadText.setTag(null);
        secondRowCaptionText.setTag(null);
        secondRowColonText.setTag(null);
        secondRowValueText.setTag(null);
        secondTrailText.setTag(null);
        secondLeadText.setTag(null);
        thirdTrailText.setTag(null);
        thirdLeadText.setTag(null);
        // Stores this binding on the root under the dataBinding key so code holding only the root
        // view can get the binding back.
        root.setTag(de.mitalio.conligata.R.id.dataBinding, this);
        // Created before invalidateAll so the first pass, which attaches click listeners, finds it
        // non-null.
        this.clickListener = new ClickDispatcher(this, 1, 0);
        // Schedules the first full pass; until it runs, dirtyFlags is non-zero and
        // hasPendingBindings reports true.
        invalidateAll();
    }
    
    /**
     * True while any dirty bit is set; dirtyFlags starts at -1, so a new binding reports pending
     * work until its first executeBindings clears the flags to 0.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    
    /**
     * Marks the whole card for refresh and asks for a rebind; safe to call repeatedly, since
     * repeated calls leave the same single bit set.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
                // Plain assignment rather than OR: any per-field bits already set are discarded,
                // but nothing is lost because bit 36 (0x1000000000) is part of every field mask in
                // executeBindings and so re-reads every field.
                dirtyFlags = 0x1000000000L;
        }
        // Runs after the lock is released so the rebind request is not made while holding this
        // monitor.
        requestRebind();
    }
    
    /**
     * Routes a change notice to the handler for the observer registered under the same number in
     * executeBindings; localFieldId n always marks dirty bit n. Returns whether a bit was set, and
     * any id outside 0 to 34 returns false without touching the flags.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onHeaderChanged(fieldId);
            case 1 :
                return onSeventhRowCaptionChanged(fieldId);
            case 2 :
                return onThirdRowValueChanged(fieldId);
            case 3 :
                return onNoteChanged(fieldId);
            case 4 :
                return onThirdRowCaptionChanged(fieldId);
            case 5 :
                return onIndicatorVisibilityChanged(fieldId);
            case 6 :
                return onThumbnailChanged(fieldId);
            case 7 :
                return onNoteVisibilityChanged(fieldId);
            case 8 :
                return onSelectedChanged(fieldId);
            case 9 :
                return onThirdTrailChanged(fieldId);
            case 10 :
                return onSecondRowCaptionChanged(fieldId);
            case 11 :
                return onFirstLeadChanged(fieldId);
            case 12 :
                return onSecondLeadChanged(fieldId);
            case 13 :
                return onFifthRowVisibilityChanged(fieldId);
            case 14 :
                return onFirstTrailChanged(fieldId);
            case 15 :
                return onSeventhRowVisibilityChanged(fieldId);
            case 16 :
                return onFourthRowCaptionChanged(fieldId);
            case 17 :
                return onFourthRowVisibilityChanged(fieldId);
            case 18 :
                return onTitleChanged(fieldId);
            case 19 :
                return onThirdRowVisibilityChanged(fieldId);
            case 20 :
                return onSecondRowValueChanged(fieldId);
            case 21 :
                return onFirstRowCaptionChanged(fieldId);
            case 22 :
                return onSubheaderChanged(fieldId);
            case 23 :
                return onThirdLeadChanged(fieldId);
            case 24 :
                return onFifthRowCaptionChanged(fieldId);
            case 25 :
                return onSeventhRowValueChanged(fieldId);
            case 26 :
                return onSixthRowCaptionChanged(fieldId);
            case 27 :
                return onSecondTrailChanged(fieldId);
            case 28 :
                return onSixthRowVisibilityChanged(fieldId);
            case 29 :
                return onFirstRowVisibilityChanged(fieldId);
            case 30 :
                return onFirstRowValueChanged(fieldId);
            case 31 :
                return onSecondRowVisibilityChanged(fieldId);
            case 32 :
                return onFifthRowValueChanged(fieldId);
            case 33 :
                return onSixthRowValueChanged(fieldId);
            // Id 34, the patternStepCountLabel field feeding fourthRowValueText, is handled inline
            // with the same rule as the helpers: only fieldId 0 sets its bit (0x400000000, bit
            // 34).
            case 34 : {
                boolean changed = false;
                if (fieldId == 0) {
                    synchronized(this) {
                        dirtyFlags |= 0x400000000L;
                        changed = true;
                    }
                }
                return changed;
            }
        }
        // Unknown ids fall through here and report no change.
        return false;
    }
    /**
     * Sets bit 0 (0x1), which makes the next pass re-read imageToken into headerText; any fieldId
     * other than 0 leaves the flags alone and returns false.
     */
    public final boolean onHeaderChanged(int fieldId) {
        switch (fieldId) {
            case 0 : {
                synchronized(this) {
                    dirtyFlags |= 0x1L;
                    
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Bit 1 (0x2): re-read materialLabel into seventhRowCaptionText. Only fieldId 0 counts as a
     * change.
     */
    public final boolean onSeventhRowCaptionChanged(int fieldId) {
        switch (fieldId) {
            case 0 : {
                synchronized(this) {
                    dirtyFlags |= 0x2L;
                    
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Bit 2 (0x4): re-read stepCountLabel into thirdRowValueText. Other fieldIds return false.
     */
    public final boolean onThirdRowValueChanged(int fieldId) {
        switch (fieldId) {
            case 0 : {
                synchronized(this) {
                    dirtyFlags |= 0x4L;
                    
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Bit 3 (0x8): re-read imagePath as the text of noteText; noteText's visibility has its own
     * bit 7.
     */
    public final boolean onNoteChanged(int fieldId) {
        switch (fieldId) {
            case 0 : {
                synchronized(this) {
                    dirtyFlags |= 0x8L;
                    
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Bit 4 (0x10): re-read stepLabel into thirdRowCaptionText.
     */
    public final boolean onThirdRowCaptionChanged(int fieldId) {
        switch (fieldId) {
            case 0 : {
                synchronized(this) {
                    dirtyFlags |= 0x10L;
                    
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Bit 5 (0x20): re-read totalCount, which is passed straight to indicatorView.setVisibility.
     */
    public final boolean onIndicatorVisibilityChanged(int fieldId) {
        switch (fieldId) {
            case 0 : {
                synchronized(this) {
                    dirtyFlags |= 0x20L;
                    
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Bit 6 (0x40): re-read imageLoader and set it as thumbnailView's drawable.
     */
    public final boolean onThumbnailChanged(int fieldId) {
        switch (fieldId) {
            case 0 : {
                synchronized(this) {
                    dirtyFlags |= 0x40L;
                    
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Bit 7 (0x80): re-read filteredTotalCount as the visibility of noteText.
     */
    public final boolean onNoteVisibilityChanged(int fieldId) {
        switch (fieldId) {
            case 0 : {
                synchronized(this) {
                    dirtyFlags |= 0x80L;
                    
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Bit 8 (0x100): re-read isSelectionMode into the checkbox's checked state; onAction writes
     * this same LiveData, so a toggle comes back through here.
     */
    public final boolean onSelectedChanged(int fieldId) {
        switch (fieldId) {
            case 0 : {
                synchronized(this) {
                    dirtyFlags |= 0x100L;
                    
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Bit 9 (0x200): re-read durationDisplay into thirdTrailText.
     */
    public final boolean onThirdTrailChanged(int fieldId) {
        switch (fieldId) {
            case 0 : {
                synchronized(this) {
                    dirtyFlags |= 0x200L;
                    
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Bit 10 (0x400): re-read landanoLabel into secondRowCaptionText.
     */
    public final boolean onSecondRowCaptionChanged(int fieldId) {
        switch (fieldId) {
            case 0 : {
                synchronized(this) {
                    dirtyFlags |= 0x400L;
                    
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Bit 11 (0x800): re-read elapsedLabel into firstLeadText.
     */
    public final boolean onFirstLeadChanged(int fieldId) {
        switch (fieldId) {
            case 0 : {
                synchronized(this) {
                    dirtyFlags |= 0x800L;
                    
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Bit 12 (0x1000): re-read widthLabel into secondLeadText.
     */
    public final boolean onSecondLeadChanged(int fieldId) {
        switch (fieldId) {
            case 0 : {
                synchronized(this) {
                    dirtyFlags |= 0x1000L;
                    
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Bit 13 (0x2000): re-read stockTotal, applied as visibility to all three views of the fifth
     * row.
     */
    public final boolean onFifthRowVisibilityChanged(int fieldId) {
        switch (fieldId) {
            case 0 : {
                synchronized(this) {
                    dirtyFlags |= 0x2000L;
                    
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Bit 14 (0x4000): re-read elapsedDisplay into firstTrailText.
     */
    public final boolean onFirstTrailChanged(int fieldId) {
        switch (fieldId) {
            case 0 : {
                synchronized(this) {
                    dirtyFlags |= 0x4000L;
                    
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Bit 15 (0x8000): re-read materialTotal as the seventh row's visibility.
     */
    public final boolean onSeventhRowVisibilityChanged(int fieldId) {
        switch (fieldId) {
            case 0 : {
                synchronized(this) {
                    dirtyFlags |= 0x8000L;
                    
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Bit 16 (0x10000): re-read patternStepLabel into fourthRowCaptionText.
     */
    public final boolean onFourthRowCaptionChanged(int fieldId) {
        switch (fieldId) {
            case 0 : {
                synchronized(this) {
                    dirtyFlags |= 0x10000L;
                    
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Bit 17 (0x20000): re-read patternStepTotal as the fourth row's visibility.
     */
    public final boolean onFourthRowVisibilityChanged(int fieldId) {
        switch (fieldId) {
            case 0 : {
                synchronized(this) {
                    dirtyFlags |= 0x20000L;
                    
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Bit 18 (0x40000): re-read imageTitle, which becomes the checkbox's text.
     */
    public final boolean onTitleChanged(int fieldId) {
        switch (fieldId) {
            case 0 : {
                synchronized(this) {
                    dirtyFlags |= 0x40000L;
                    
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Bit 19 (0x80000): re-read stepTotal as the third row's visibility.
     */
    public final boolean onThirdRowVisibilityChanged(int fieldId) {
        switch (fieldId) {
            case 0 : {
                synchronized(this) {
                    dirtyFlags |= 0x80000L;
                    
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Bit 20 (0x100000): re-read landanoCountLabel into secondRowValueText.
     */
    public final boolean onSecondRowValueChanged(int fieldId) {
        switch (fieldId) {
            case 0 : {
                synchronized(this) {
                    dirtyFlags |= 0x100000L;
                    
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Bit 21 (0x200000): re-read patternLabel into firstRowCaptionText.
     */
    public final boolean onFirstRowCaptionChanged(int fieldId) {
        switch (fieldId) {
            case 0 : {
                synchronized(this) {
                    dirtyFlags |= 0x200000L;
                    
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Bit 22 (0x400000): re-read imageUrl into subheaderText.
     */
    public final boolean onSubheaderChanged(int fieldId) {
        switch (fieldId) {
            case 0 : {
                synchronized(this) {
                    dirtyFlags |= 0x400000L;
                    
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Bit 23 (0x800000): re-read durationLabel into thirdLeadText.
     */
    public final boolean onThirdLeadChanged(int fieldId) {
        switch (fieldId) {
            case 0 : {
                synchronized(this) {
                    dirtyFlags |= 0x800000L;
                    
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Bit 24 (0x1000000): re-read stockLabel into fifthRowCaptionText.
     */
    public final boolean onFifthRowCaptionChanged(int fieldId) {
        switch (fieldId) {
            case 0 : {
                synchronized(this) {
                    dirtyFlags |= 0x1000000L;
                    
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Bit 25 (0x2000000): re-read materialCountLabel into seventhRowValueText.
     */
    public final boolean onSeventhRowValueChanged(int fieldId) {
        switch (fieldId) {
            case 0 : {
                synchronized(this) {
                    dirtyFlags |= 0x2000000L;
                    
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Bit 26 (0x4000000): re-read sampleLabel into sixthRowCaptionText.
     */
    public final boolean onSixthRowCaptionChanged(int fieldId) {
        switch (fieldId) {
            case 0 : {
                synchronized(this) {
                    dirtyFlags |= 0x4000000L;
                    
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Bit 27 (0x8000000): re-read heightLabel into secondTrailText.
     */
    public final boolean onSecondTrailChanged(int fieldId) {
        switch (fieldId) {
            case 0 : {
                synchronized(this) {
                    dirtyFlags |= 0x8000000L;
                    
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Bit 28 (0x10000000): re-read sampleTotal as the sixth row's visibility.
     */
    public final boolean onSixthRowVisibilityChanged(int fieldId) {
        switch (fieldId) {
            case 0 : {
                synchronized(this) {
                    dirtyFlags |= 0x10000000L;
                    
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Bit 29 (0x20000000): re-read patternTotal as the first row's visibility.
     */
    public final boolean onFirstRowVisibilityChanged(int fieldId) {
        switch (fieldId) {
            case 0 : {
                synchronized(this) {
                    dirtyFlags |= 0x20000000L;
                    
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Bit 30 (0x40000000): re-read patternCountLabel into firstRowValueText.
     */
    public final boolean onFirstRowValueChanged(int fieldId) {
        switch (fieldId) {
            case 0 : {
                synchronized(this) {
                    dirtyFlags |= 0x40000000L;
                    
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Bit 31 (0x80000000L): the L suffix is required, because as an int literal this value is
     * negative and would sign-extend to set bits 31 to 63 when ORed into the long. Re-reads
     * landanoTotal as the second row's visibility.
     */
    public final boolean onSecondRowVisibilityChanged(int fieldId) {
        switch (fieldId) {
            case 0 : {
                synchronized(this) {
                    dirtyFlags |= 0x80000000L;
                    
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Bit 32 (0x100000000): re-read stockCountLabel into fifthRowValueText; bits from 32 up exist
     * only as long literals.
     */
    public final boolean onFifthRowValueChanged(int fieldId) {
        switch (fieldId) {
            case 0 : {
                synchronized(this) {
                    dirtyFlags |= 0x100000000L;
                    
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Bit 33 (0x200000000): re-read sampleCountLabel into sixthRowValueText.
     */
    public final boolean onSixthRowValueChanged(int fieldId) {
        switch (fieldId) {
            case 0 : {
                synchronized(this) {
                    dirtyFlags |= 0x200000000L;
                    
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Click callback: flips the view model's isSelectionMode. Does nothing when no view model is
     * set.
     */
    @Override
    public void onAction(View view, int action) {  
        // Read once into a local so the null check and the use see the same view model.
        CounterViewModel counterViewModel = viewModel;
        if (counterViewModel != null) {
            
            // Written through setValue, which LiveData only allows on the main thread.
            MutableLiveData<Boolean> isSelectionMode = counterViewModel.isSelectionMode;
            
            // Sets false only when the current value equals true; a current false or null becomes
            // true. The new value reaches the checkbox through the observer registered under id 8
            // and bit 0x100.
            isSelectionMode.setValue(!StandardUtils.safeEquals(isSelectionMode.getValue(), true));
            
        }
    }
    /**
     * Applies pending changes: takes the dirty bits, fetches and re-observes each dirty field,
     * then writes only the views whose masks match. Each field's mask is its own bit plus bits 35
     * and 36, so a full rebind touches every view. Example: only imageTitle changed, flags are
     * 0x40000; mask 0x1800040000 matches, titleData is re-registered and read, and only the
     * checkbox text is set.
     */
    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and clear in one locked step: a change that arrives during the rest of this
        // method sets a fresh bit and triggers another pass instead of being wiped by a later
        // clear.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // The view model is read once; if it is null every field below is registered as null and
        // its view gets the default value.
        CounterViewModel counterViewModel = viewModel;
        // These defaults are what views receive for a dirty field when the view model or its
        // LiveData is absent: null text and drawable, 0 for visibility, false for checked.
        String header = null;
        String seventhRowCaption = null;
        String thirdRowValue = null;
        String note = null;
        String thirdRowCaption = null;
        int indicatorVisibility = 0;
        BitmapDrawable thumbnail = null;
        int noteVisibility = 0;
        boolean selected = false;
        String thirdTrail = null;
        String secondRowCaption = null;
        String firstLead = null;
        String secondLead = null;
        int fifthRowVisibility = 0;
        String firstTrail = null;
        int seventhRowVisibility = 0;
        String fourthRowCaption = null;
        int fourthRowVisibility = 0;
        String title = null;
        int thirdRowVisibility = 0;
        String secondRowValue = null;
        String firstRowCaption = null;
        String subheader = null;
        String thirdLead = null;
        String fifthRowCaption = null;
        String seventhRowValue = null;
        String sixthRowCaption = null;
        String secondTrail = null;
        int sixthRowVisibility = 0;
        int firstRowVisibility = 0;
        String firstRowValue = null;
        int secondRowVisibility = 0;
        String fifthRowValue = null;
        String sixthRowValue = null;
        String fourthRowValue = null;

        // Bits 0 to 36; when none is set, no LiveData is fetched or re-registered.
        if ((dirtyFlags & 0x1fffffffffL) != 0) {
            // Each block uses the registration id equal to its dirty bit, so the id passed to
            // updateLiveDataRegistration must match the case number in onFieldChange and the bit
            // its helper sets; a mismatch makes changes refresh the wrong view.
            if ((dirtyFlags & 0x1800000001L) != 0) {
                LiveData<?> headerData = null;
                if (counterViewModel != null) {
                    // headerData comes from imageToken; the String cast below throws if that
                    // LiveData holds any other type.
                    headerData = counterViewModel.imageToken;
                }
                // Re-registers even when the LiveData object is unchanged, and passes null when
                // there is no view model.
                updateLiveDataRegistration(0, headerData);
                if (headerData != null) {
                    header = (String) headerData.getValue();
                }
            }
            if ((dirtyFlags & 0x1800000002L) != 0) {
                LiveData<?> seventhRowCaptionData = null;
                if (counterViewModel != null) {
                    seventhRowCaptionData = counterViewModel.materialLabel;
                }
                updateLiveDataRegistration(1, seventhRowCaptionData);
                if (seventhRowCaptionData != null) {
                    seventhRowCaption = (String) seventhRowCaptionData.getValue();
                }
            }
            if ((dirtyFlags & 0x1800000004L) != 0) {
                LiveData<?> thirdRowValueData = null;
                if (counterViewModel != null) {
                    thirdRowValueData = counterViewModel.stepCountLabel;
                }
                updateLiveDataRegistration(2, thirdRowValueData);
                if (thirdRowValueData != null) {
                    thirdRowValue = (String) thirdRowValueData.getValue();
                }
            }
            if ((dirtyFlags & 0x1800000008L) != 0) {
                LiveData<?> noteData = null;
                if (counterViewModel != null) {
                    noteData = counterViewModel.imagePath;
                }
                updateLiveDataRegistration(3, noteData);
                if (noteData != null) {
                    note = (String) noteData.getValue();
                }
            }
            if ((dirtyFlags & 0x1800000010L) != 0) {
                LiveData<?> thirdRowCaptionData = null;
                if (counterViewModel != null) {
                    thirdRowCaptionData = counterViewModel.stepLabel;
                }
                updateLiveDataRegistration(4, thirdRowCaptionData);
                if (thirdRowCaptionData != null) {
                    thirdRowCaption = (String) thirdRowCaptionData.getValue();
                }
            }
            if ((dirtyFlags & 0x1800000020L) != 0) {
                LiveData<?> indicatorVisibilityData = null;
                if (counterViewModel != null) {
                    indicatorVisibilityData = counterViewModel.totalCount;
                }
                updateLiveDataRegistration(5, indicatorVisibilityData);
                // The visibility fields hold Integers that go straight to setVisibility, so the
                // view model must store View visibility constants there; safeUnbox turns the
                // possibly null Integer into a primitive.
                indicatorVisibility = BindingUtils.safeUnbox(indicatorVisibilityData != null ? (Integer) indicatorVisibilityData.getValue() : null);
            }
            if ((dirtyFlags & 0x1800000040L) != 0) {
                LiveData<?> thumbnailData = null;
                if (counterViewModel != null) {
                    thumbnailData = counterViewModel.imageLoader;
                }
                updateLiveDataRegistration(6, thumbnailData);
                if (thumbnailData != null) {
                    // imageLoader must hold a BitmapDrawable, or this cast throws a
                    // ClassCastException.
                    thumbnail = (BitmapDrawable) thumbnailData.getValue();
                }
            }
            if ((dirtyFlags & 0x1800000080L) != 0) {
                LiveData<?> noteVisibilityData = null;
                if (counterViewModel != null) {
                    noteVisibilityData = counterViewModel.filteredTotalCount;
                }
                updateLiveDataRegistration(7, noteVisibilityData);
                noteVisibility = BindingUtils.safeUnbox(noteVisibilityData != null ? (Integer) noteVisibilityData.getValue() : null);
            }
            if ((dirtyFlags & 0x1800000100L) != 0) {
                LiveData<?> selectedData = null;
                if (counterViewModel != null) {
                    selectedData = counterViewModel.isSelectionMode;
                }
                updateLiveDataRegistration(8, selectedData);
                // The Boolean unboxed here drives the checkbox's checked state further below.
                selected = BindingUtils.safeUnbox(selectedData != null ? (Boolean) selectedData.getValue() : null);
            }
            if ((dirtyFlags & 0x1800000200L) != 0) {
                LiveData<?> thirdTrailData = null;
                if (counterViewModel != null) {
                    thirdTrailData = counterViewModel.durationDisplay;
                }
                updateLiveDataRegistration(9, thirdTrailData);
                if (thirdTrailData != null) {
                    thirdTrail = (String) thirdTrailData.getValue();
                }
            }
            if ((dirtyFlags & 0x1800000400L) != 0) {
                LiveData<?> secondRowCaptionData = null;
                if (counterViewModel != null) {
                    secondRowCaptionData = counterViewModel.landanoLabel;
                }
                updateLiveDataRegistration(10, secondRowCaptionData);
                if (secondRowCaptionData != null) {
                    secondRowCaption = (String) secondRowCaptionData.getValue();
                }
            }
            if ((dirtyFlags & 0x1800000800L) != 0) {
                LiveData<?> firstLeadData = null;
                if (counterViewModel != null) {
                    firstLeadData = counterViewModel.elapsedLabel;
                }
                updateLiveDataRegistration(11, firstLeadData);
                if (firstLeadData != null) {
                    firstLead = (String) firstLeadData.getValue();
                }
            }
            if ((dirtyFlags & 0x1800001000L) != 0) {
                LiveData<?> secondLeadData = null;
                if (counterViewModel != null) {
                    secondLeadData = counterViewModel.widthLabel;
                }
                updateLiveDataRegistration(12, secondLeadData);
                if (secondLeadData != null) {
                    secondLead = (String) secondLeadData.getValue();
                }
            }
            if ((dirtyFlags & 0x1800002000L) != 0) {
                LiveData<?> fifthRowVisibilityData = null;
                if (counterViewModel != null) {
                    fifthRowVisibilityData = counterViewModel.stockTotal;
                }
                updateLiveDataRegistration(13, fifthRowVisibilityData);
                fifthRowVisibility = BindingUtils.safeUnbox(fifthRowVisibilityData != null ? (Integer) fifthRowVisibilityData.getValue() : null);
            }
            if ((dirtyFlags & 0x1800004000L) != 0) {
                LiveData<?> firstTrailData = null;
                if (counterViewModel != null) {
                    firstTrailData = counterViewModel.elapsedDisplay;
                }
                updateLiveDataRegistration(14, firstTrailData);
                if (firstTrailData != null) {
                    firstTrail = (String) firstTrailData.getValue();
                }
            }
            if ((dirtyFlags & 0x1800008000L) != 0) {
                LiveData<?> seventhRowVisibilityData = null;
                if (counterViewModel != null) {
                    seventhRowVisibilityData = counterViewModel.materialTotal;
                }
                updateLiveDataRegistration(15, seventhRowVisibilityData);
                seventhRowVisibility = BindingUtils.safeUnbox(seventhRowVisibilityData != null ? (Integer) seventhRowVisibilityData.getValue() : null);
            }
            if ((dirtyFlags & 0x1800010000L) != 0) {
                LiveData<?> fourthRowCaptionData = null;
                if (counterViewModel != null) {
                    fourthRowCaptionData = counterViewModel.patternStepLabel;
                }
                updateLiveDataRegistration(16, fourthRowCaptionData);
                if (fourthRowCaptionData != null) {
                    fourthRowCaption = (String) fourthRowCaptionData.getValue();
                }
            }
            if ((dirtyFlags & 0x1800020000L) != 0) {
                LiveData<?> fourthRowVisibilityData = null;
                if (counterViewModel != null) {
                    fourthRowVisibilityData = counterViewModel.patternStepTotal;
                }
                updateLiveDataRegistration(17, fourthRowVisibilityData);
                fourthRowVisibility = BindingUtils.safeUnbox(fourthRowVisibilityData != null ? (Integer) fourthRowVisibilityData.getValue() : null);
            }
            if ((dirtyFlags & 0x1800040000L) != 0) {
                LiveData<?> titleData = null;
                if (counterViewModel != null) {
                    titleData = counterViewModel.imageTitle;
                }
                updateLiveDataRegistration(18, titleData);
                if (titleData != null) {
                    title = (String) titleData.getValue();
                }
            }
            if ((dirtyFlags & 0x1800080000L) != 0) {
                LiveData<?> thirdRowVisibilityData = null;
                if (counterViewModel != null) {
                    thirdRowVisibilityData = counterViewModel.stepTotal;
                }
                updateLiveDataRegistration(19, thirdRowVisibilityData);
                thirdRowVisibility = BindingUtils.safeUnbox(thirdRowVisibilityData != null ? (Integer) thirdRowVisibilityData.getValue() : null);
            }
            if ((dirtyFlags & 0x1800100000L) != 0) {
                LiveData<?> secondRowValueData = null;
                if (counterViewModel != null) {
                    secondRowValueData = counterViewModel.landanoCountLabel;
                }
                updateLiveDataRegistration(20, secondRowValueData);
                if (secondRowValueData != null) {
                    secondRowValue = (String) secondRowValueData.getValue();
                }
            }
            if ((dirtyFlags & 0x1800200000L) != 0) {
                LiveData<?> firstRowCaptionData = null;
                if (counterViewModel != null) {
                    firstRowCaptionData = counterViewModel.patternLabel;
                }
                updateLiveDataRegistration(21, firstRowCaptionData);
                if (firstRowCaptionData != null) {
                    firstRowCaption = (String) firstRowCaptionData.getValue();
                }
            }
            if ((dirtyFlags & 0x1800400000L) != 0) {
                LiveData<?> subheaderData = null;
                if (counterViewModel != null) {
                    subheaderData = counterViewModel.imageUrl;
                }
                updateLiveDataRegistration(22, subheaderData);
                if (subheaderData != null) {
                    subheader = (String) subheaderData.getValue();
                }
            }
            if ((dirtyFlags & 0x1800800000L) != 0) {
                LiveData<?> thirdLeadData = null;
                if (counterViewModel != null) {
                    thirdLeadData = counterViewModel.durationLabel;
                }
                updateLiveDataRegistration(23, thirdLeadData);
                if (thirdLeadData != null) {
                    thirdLead = (String) thirdLeadData.getValue();
                }
            }
            if ((dirtyFlags & 0x1801000000L) != 0) {
                LiveData<?> fifthRowCaptionData = null;
                if (counterViewModel != null) {
                    fifthRowCaptionData = counterViewModel.stockLabel;
                }
                updateLiveDataRegistration(24, fifthRowCaptionData);
                if (fifthRowCaptionData != null) {
                    fifthRowCaption = (String) fifthRowCaptionData.getValue();
                }
            }
            if ((dirtyFlags & 0x1802000000L) != 0) {
                LiveData<?> seventhRowValueData = null;
                if (counterViewModel != null) {
                    seventhRowValueData = counterViewModel.materialCountLabel;
                }
                updateLiveDataRegistration(25, seventhRowValueData);
                if (seventhRowValueData != null) {
                    seventhRowValue = (String) seventhRowValueData.getValue();
                }
            }
            if ((dirtyFlags & 0x1804000000L) != 0) {
                LiveData<?> sixthRowCaptionData = null;
                if (counterViewModel != null) {
                    sixthRowCaptionData = counterViewModel.sampleLabel;
                }
                updateLiveDataRegistration(26, sixthRowCaptionData);
                if (sixthRowCaptionData != null) {
                    sixthRowCaption = (String) sixthRowCaptionData.getValue();
                }
            }
            if ((dirtyFlags & 0x1808000000L) != 0) {
                LiveData<?> secondTrailData = null;
                if (counterViewModel != null) {
                    secondTrailData = counterViewModel.heightLabel;
                }
                updateLiveDataRegistration(27, secondTrailData);
                if (secondTrailData != null) {
                    secondTrail = (String) secondTrailData.getValue();
                }
            }
            if ((dirtyFlags & 0x1810000000L) != 0) {
                LiveData<?> sixthRowVisibilityData = null;
                if (counterViewModel != null) {
                    sixthRowVisibilityData = counterViewModel.sampleTotal;
                }
                updateLiveDataRegistration(28, sixthRowVisibilityData);
                sixthRowVisibility = BindingUtils.safeUnbox(sixthRowVisibilityData != null ? (Integer) sixthRowVisibilityData.getValue() : null);
            }
            if ((dirtyFlags & 0x1820000000L) != 0) {
                LiveData<?> firstRowVisibilityData = null;
                if (counterViewModel != null) {
                    firstRowVisibilityData = counterViewModel.patternTotal;
                }
                updateLiveDataRegistration(29, firstRowVisibilityData);
                firstRowVisibility = BindingUtils.safeUnbox(firstRowVisibilityData != null ? (Integer) firstRowVisibilityData.getValue() : null);
            }
            if ((dirtyFlags & 0x1840000000L) != 0) {
                LiveData<?> firstRowValueData = null;
                if (counterViewModel != null) {
                    firstRowValueData = counterViewModel.patternCountLabel;
                }
                updateLiveDataRegistration(30, firstRowValueData);
                if (firstRowValueData != null) {
                    firstRowValue = (String) firstRowValueData.getValue();
                }
            }
            if ((dirtyFlags & 0x1880000000L) != 0) {
                LiveData<?> secondRowVisibilityData = null;
                if (counterViewModel != null) {
                    secondRowVisibilityData = counterViewModel.landanoTotal;
                }
                updateLiveDataRegistration(31, secondRowVisibilityData);
                secondRowVisibility = BindingUtils.safeUnbox(secondRowVisibilityData != null ? (Integer) secondRowVisibilityData.getValue() : null);
            }
            if ((dirtyFlags & 0x1900000000L) != 0) {
                LiveData<?> fifthRowValueData = null;
                if (counterViewModel != null) {
                    fifthRowValueData = counterViewModel.stockCountLabel;
                }
                updateLiveDataRegistration(32, fifthRowValueData);
                if (fifthRowValueData != null) {
                    fifthRowValue = (String) fifthRowValueData.getValue();
                }
            }
            if ((dirtyFlags & 0x1a00000000L) != 0) {
                LiveData<?> sixthRowValueData = null;
                if (counterViewModel != null) {
                    sixthRowValueData = counterViewModel.sampleCountLabel;
                }
                updateLiveDataRegistration(33, sixthRowValueData);
                if (sixthRowValueData != null) {
                    sixthRowValue = (String) sixthRowValueData.getValue();
                }
            }
            // Mask 0x1c00000000 is bits 34, 35 and 36; bit 34 comes from the inline case 34 in
            // onFieldChange.
            if ((dirtyFlags & 0x1c00000000L) != 0) {
                LiveData<?> fourthRowValueData = null;
                if (counterViewModel != null) {
                    fourthRowValueData = counterViewModel.patternStepCountLabel;
                }
                updateLiveDataRegistration(34, fourthRowValueData);
                if (fourthRowValueData != null) {
                    fourthRowValue = (String) fourthRowValueData.getValue();
                }
            }
        }
        // View writes follow all reads, each guarded by the same mask as the read that produced
        // its value, so a view is written only when its value was fetched in this pass.
        if ((dirtyFlags & 0x1800000100L) != 0) {
                BindingAdapters.setChecked(this.checkBox, selected);
            }
        // The checkbox shows imageTitle as its label while isSelectionMode drives its checked
        // state.
        if ((dirtyFlags & 0x1800040000L) != 0) {
                BindingAdapters.setText(this.checkBox, title);
            }
        // Listeners depend on no data, so they are attached only on the full-rebind bit set by
        // invalidateAll and not on per-field changes.
        if ((dirtyFlags & 0x1000000000L) != 0) {
                BindingAdapters.setCheckedListener(this.checkBox, this.rebindCallback);
                this.cardView.setOnClickListener(this.clickListener);
            }
        // indicatorView has no text; only its visibility follows totalCount.
        if ((dirtyFlags & 0x1800000020L) != 0) {
                this.indicatorView.setVisibility(indicatorVisibility);
            }
        // A null thumbnail clears the image.
        if ((dirtyFlags & 0x1800000040L) != 0) {
                this.thumbnailView.setImageDrawable(thumbnail);
            }
        if ((dirtyFlags & 0x1800000008L) != 0) {
                BindingAdapters.setText(this.noteText, note);
            }
        // noteText's text and visibility have separate bits, so one can change without rewriting
        // the other.
        if ((dirtyFlags & 0x1800000080L) != 0) {
                this.noteText.setVisibility(noteVisibility);
            }
        if ((dirtyFlags & 0x1800400000L) != 0) {
                BindingAdapters.setText(this.subheaderText, subheader);
            }
        if ((dirtyFlags & 0x1800000001L) != 0) {
                BindingAdapters.setText(this.headerText, header);
            }
        if ((dirtyFlags & 0x1801000000L) != 0) {
                BindingAdapters.setText(this.fifthRowCaptionText, fifthRowCaption);
            }
        // One visibility value hides or shows the caption, colon and value of a row together; the
        // colon views have no text binding of their own.
        if ((dirtyFlags & 0x1800002000L) != 0) {
                this.fifthRowCaptionText.setVisibility(fifthRowVisibility);
                this.fifthRowColonText.setVisibility(fifthRowVisibility);
                this.fifthRowValueText.setVisibility(fifthRowVisibility);
            }
        // The fifth row's value text follows stockCountLabel on bit 32, separately from its
        // caption and visibility.
        if ((dirtyFlags & 0x1900000000L) != 0) {
                BindingAdapters.setText(this.fifthRowValueText, fifthRowValue);
            }
        if ((dirtyFlags & 0x1800000010L) != 0) {
                BindingAdapters.setText(this.thirdRowCaptionText, thirdRowCaption);
            }
        // Third row visibility from stepTotal; caption and value have their own bits 4 and 2.
        if ((dirtyFlags & 0x1800080000L) != 0) {
                this.thirdRowCaptionText.setVisibility(thirdRowVisibility);
                this.thirdRowColonText.setVisibility(thirdRowVisibility);
                this.thirdRowValueText.setVisibility(thirdRowVisibility);
            }
        if ((dirtyFlags & 0x1800000004L) != 0) {
                BindingAdapters.setText(this.thirdRowValueText, thirdRowValue);
            }
        if ((dirtyFlags & 0x1800010000L) != 0) {
                BindingAdapters.setText(this.fourthRowCaptionText, fourthRowCaption);
            }
        // Fourth row visibility from patternStepTotal, bit 17.
        if ((dirtyFlags & 0x1800020000L) != 0) {
                this.fourthRowCaptionText.setVisibility(fourthRowVisibility);
                this.fourthRowColonText.setVisibility(fourthRowVisibility);
                this.fourthRowValueText.setVisibility(fourthRowVisibility);
            }
        // Uses the same mask as the patternStepCountLabel read above, bits 34 to 36.
        if ((dirtyFlags & 0x1c00000000L) != 0) {
                BindingAdapters.setText(this.fourthRowValueText, fourthRowValue);
            }
        if ((dirtyFlags & 0x1804000000L) != 0) {
                BindingAdapters.setText(this.sixthRowCaptionText, sixthRowCaption);
            }
        // Sixth row visibility from sampleTotal, bit 28.
        if ((dirtyFlags & 0x1810000000L) != 0) {
                this.sixthRowCaptionText.setVisibility(sixthRowVisibility);
                this.sixthRowColonText.setVisibility(sixthRowVisibility);
                this.sixthRowValueText.setVisibility(sixthRowVisibility);
            }
        if ((dirtyFlags & 0x1a00000000L) != 0) {
                BindingAdapters.setText(this.sixthRowValueText, sixthRowValue);
            }
        if ((dirtyFlags & 0x1800000002L) != 0) {
                BindingAdapters.setText(this.seventhRowCaptionText, seventhRowCaption);
            }
        // Seventh row visibility from materialTotal, bit 15.
        if ((dirtyFlags & 0x1800008000L) != 0) {
                this.seventhRowCaptionText.setVisibility(seventhRowVisibility);
                this.seventhRowColonText.setVisibility(seventhRowVisibility);
                this.seventhRowValueText.setVisibility(seventhRowVisibility);
            }
        if ((dirtyFlags & 0x1802000000L) != 0) {
                BindingAdapters.setText(this.seventhRowValueText, seventhRowValue);
            }
        if ((dirtyFlags & 0x1800200000L) != 0) {
                BindingAdapters.setText(this.firstRowCaptionText, firstRowCaption);
            }
        // First row visibility from patternTotal, bit 29.
        if ((dirtyFlags & 0x1820000000L) != 0) {
                this.firstRowCaptionText.setVisibility(firstRowVisibility);
                this.firstRowColonText.setVisibility(firstRowVisibility);
                this.firstRowValueText.setVisibility(firstRowVisibility);
            }
        if ((dirtyFlags & 0x1840000000L) != 0) {
                BindingAdapters.setText(this.firstRowValueText, firstRowValue);
            }
        // The lead and trail texts have no visibility binding; only their text changes.
        if ((dirtyFlags & 0x1800004000L) != 0) {
                BindingAdapters.setText(this.firstTrailText, firstTrail);
            }
        if ((dirtyFlags & 0x1800000800L) != 0) {
                BindingAdapters.setText(this.firstLeadText, firstLead);
            }
        if ((dirtyFlags & 0x1800000400L) != 0) {
                BindingAdapters.setText(this.secondRowCaptionText, secondRowCaption);
            }
        // Second row visibility from landanoTotal, whose mask relies on the long literal for bit
        // 31.
        if ((dirtyFlags & 0x1880000000L) != 0) {
                this.secondRowCaptionText.setVisibility(secondRowVisibility);
                this.secondRowColonText.setVisibility(secondRowVisibility);
                this.secondRowValueText.setVisibility(secondRowVisibility);
            }
        if ((dirtyFlags & 0x1800100000L) != 0) {
                BindingAdapters.setText(this.secondRowValueText, secondRowValue);
            }
        // secondTrailText shows heightLabel and secondLeadText shows widthLabel.
        if ((dirtyFlags & 0x1808000000L) != 0) {
                BindingAdapters.setText(this.secondTrailText, secondTrail);
            }
        if ((dirtyFlags & 0x1800001000L) != 0) {
                BindingAdapters.setText(this.secondLeadText, secondLead);
            }
        // thirdTrailText shows durationDisplay and thirdLeadText shows durationLabel; these are
        // the last views written in a pass.
        if ((dirtyFlags & 0x1800000200L) != 0) {
                BindingAdapters.setText(this.thirdTrailText, thirdTrail);
            }
        if ((dirtyFlags & 0x1800800000L) != 0) {
                BindingAdapters.setText(this.thirdLeadText, thirdLead);
            }
        }
}
