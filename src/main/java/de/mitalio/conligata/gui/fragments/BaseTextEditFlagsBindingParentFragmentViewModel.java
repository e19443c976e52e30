/*
 * Adds a checkbox flag and a selected index, each with a saved copy, to the text-editing view
 * model. It keeps the flag in sync with an ObservableBoolean bound to the checkbox. Checkbox
 * changes reach setFlag through a callback that sets suppressNotify, so setFlag does not write
 * back to the observable; programmatic setFlag calls update the observable themselves. The index
 * pair uses int slots 1 and 2 and the flag pair boolean slots 1 and 2, after each base placeholder
 * at slot 0.
 */
package de.mitalio.conligata.gui.fragments;

import android.app.Application;
import android.os.Parcel;
import android.view.View;
import android.widget.CheckBox;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.Observable;

import lists.IntList;
import lists.ValueList;

public abstract class BaseTextEditFlagsBindingParentFragmentViewModel extends BaseTextEditBindingParentFragmentViewModel {

    public boolean savedFlag;

    public int savedIndex;

    /**
     * Initialised only after the superclass constructor returns, so it is still null while
     * initDefaults and the restore methods run.
     */
    public final ObservableBoolean checkedState = new ObservableBoolean();

    public boolean flag;

    public int selectedIndex;

    public BaseTextEditFlagsBindingParentFragmentViewModel(Application application) {
        super(application);
        // Runs after field initialisers, so checkedState exists and picks up the default or
        // restored flag.
        bindCheckBox();
    }

    public BaseTextEditFlagsBindingParentFragmentViewModel(Parcel parcel) {
        super(parcel);
        bindCheckBox();
    }

    @Override
    public void initDefaults() {
        super.initDefaults();
        // Flag on and no selection (-1), with saved copies equal so no change is reported
        // initially.
        this.savedFlag = true;
        this.flag = true;
        this.savedIndex = -1;
        this.selectedIndex = -1;
    }

    @Override
    public void collectIntState(IntList intList) {
        super.collectIntState(intList);
        intList.add(this.selectedIndex);
        intList.add(this.savedIndex);
    }

    @Override
    public int restoreIntState(int[] intState) {
        super.restoreIntState(intState);
        // Slot 1 goes through setSelectedIndex, which notifies field 95 if it differs from -1;
        // slot 2 is savedIndex; 3 is returned.
        int i = 1;
        setSelectedIndex(intState[i++]);
        this.savedIndex = intState[i++];
        return i;
    }

    @Override
    public final void collectBooleanState(ValueList booleanList) {
        super.collectBooleanState(booleanList);
        booleanList.add(this.flag);
        booleanList.add(this.savedFlag);
    }

    @Override
    public final void restoreBooleanState(boolean[] booleanState) {
        // Assigns the field directly, because setFlag would reach checkedState while it is still
        // null at this point of construction.
        this.flag = booleanState[1];
        this.savedFlag = booleanState[2];
    }

    @Override
    public void commitState() {
        super.commitState();
        this.savedFlag = this.flag;
        this.savedIndex = this.selectedIndex;
    }

    @Override
    public boolean hasChanges() {
        return super.hasChanges() || this.savedFlag != this.flag
                || this.savedIndex != this.selectedIndex;
    }

    public void bindCheckBox() {
        this.checkedState.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public final void onPropertyChanged(Observable sender, int propertyId) {
                if (ObservableBoolean.class.isInstance(sender)) {
                    // Suppression covers only the setFlag call and is reset in finally even if it
                    // throws; any notifyFieldChanged calls in between are silenced too.
                    suppressNotify = true;
                    try {
                        setFlag(((ObservableBoolean) sender).get());
                    } finally {
                        suppressNotify = false;
                    }
                }
            }
        });
        // Pushes the current flag into the observable; if the callback fires, it calls setFlag
        // with the same value, which does nothing.
        this.checkedState.set(this.flag);
    }

    public final void onCheckBoxClick(View view) {
        // notifyChange after set fires the callback even when set saw no change in value.
        this.checkedState.set(((CheckBox) view).isChecked());
        this.checkedState.notifyChange();
    }

    public final void setFlag(boolean value) {
        if (this.flag != value) {
            this.flag = value;
            // Skipped while the checkbox callback is running, so a checkbox-driven change does not
            // set the observable again.
            if (!shouldNotify(false)) {
                this.checkedState.set(this.flag);
                this.checkedState.notifyChange();
            }
        }
    }

    public final void setSelectedIndex(final int value) {
        if (this.selectedIndex != value) {
            this.selectedIndex = value;
            notifyFieldChanged(95);
        }

    }
}
