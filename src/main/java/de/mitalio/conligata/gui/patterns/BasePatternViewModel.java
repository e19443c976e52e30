/*
 * Base for pattern view models that hold a mode, a width and a height, each size with a unit
 * string. Three observable flags mirror the mode's lowest two bits. Subclasses name the columns:
 * loadCutFromCursor reads them, the collect and restore methods move them through int and string
 * state, and commitState and hasChanges track edits against saved copies. Setting a flag to true
 * rewrites the mode's low bits, and updateModeFlags clears the flag that no longer matches. The
 * two unit pickers open a single-choice dialog over one unit array.
 */
package de.mitalio.conligata.gui.patterns;

import android.app.Application;
import android.database.Cursor;
import android.os.Parcel;
import android.view.View;

import kotlin.comparisons.ComparisonsKt;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.Observable;

import lists.IntList;

import de.mitalio.conligata.R;
import de.mitalio.conligata.gui.fragments.BaseTextEditPicCropBindingParentFragmentViewModel;

import java.util.Arrays;

import com.afollestad.materialdialogs.MaterialDialog;

import strings.ValueMap;

import cursors.CursorUtils;

import listeners.HeightUnitSelectListener;

import callbacks.WidthUnitSelectListener;

public abstract class BasePatternViewModel extends BaseTextEditPicCropBindingParentFragmentViewModel {

    /**
     * Each flag is tied to one value of mode & 3: 1, 2 and 3 select the first, second and third
     * flag, and 0 selects none.
     */
    public final ObservableBoolean mode1Flag = new ObservableBoolean();
    public final ObservableBoolean mode2Flag = new ObservableBoolean();
    public final ObservableBoolean mode3Flag = new ObservableBoolean();
    public int mode;
    public int savedMode;
    public int width;
    public String widthUnit;
    public int savedWidth;
    public String savedWidthUnit;
    public int height;
    public String heightUnit;
    public int savedHeight;
    public String savedHeightUnit;

    public abstract String modeColumn();
    public abstract String widthColumn();
    public abstract String widthUnitColumn();
    public abstract String heightColumn();
    public abstract String heightUnitColumn();

    public BasePatternViewModel(Application application) {
        super(application);
        // Both constructors register the listeners, so new and unparceled instances behave alike.
        // Registration ends by syncing the flags to the current mode.
        registerModeListeners();
    }

    public BasePatternViewModel(Parcel src) {
        super(src);
        registerModeListeners();
    }

    @Override
    public int restoreIntState(int[] src) {
        int i = super.restoreIntState(src);
        // The int slots follow the base class's in the order collectIntState writes them: mode,
        // saved mode, width, saved width, height, saved height. The flags are refreshed only when
        // the restored mode differs.
        var tempMode = src[i++];
        if (mode != tempMode) {
            mode = tempMode;
            updateModeFlags();
        }
        savedMode = src[i++];
        // The setters notify binding only on a real change; the saved copies are plain fields
        // assigned directly.
        setWidth(src[i++]);
        savedWidth = src[i++];
        setHeight(src[i++]);
        savedHeight = src[i++];
        return i;
    }

    @Override
    public int restoreStringState(String[] src) {
        int i = super.restoreStringState(src);
        // The width unit pair is restored before the height unit pair, matching
        // collectStringState. Each current unit notifies its own property only when it changes.
        var tempUnit = src[i++];
        if (ComparisonsKt.compareValues(widthUnit, tempUnit) != 0) {
            widthUnit = tempUnit;
            notifyPropertyChanged(85);
        }
        savedWidthUnit = src[i++];
        tempUnit = src[i++];
        if (ComparisonsKt.compareValues(heightUnit, tempUnit) != 0) {
            heightUnit = tempUnit;
            notifyPropertyChanged(83);
        }
        savedHeightUnit = src[i++];
        return i;
    }

    @Override
    public void commitState() {
        super.commitState();
        savedMode = mode;
        savedWidth = width;
        savedWidthUnit = widthUnit;
        savedHeight = height;
        savedHeightUnit = heightUnit;
    }

    @Override
    public void loadCutFromCursor(Cursor cur) {
        super.loadCutFromCursor(cur);
        // A missing mode reads as 0, and 0 & 3 is 0, so updateModeFlags sets no flag for it.
        var tempMode = CursorUtils.getInt(cur, cur.getColumnIndex(modeColumn()), 0);
        if (mode != tempMode) {
            mode = tempMode;
            updateModeFlags();
        }
        setWidth(CursorUtils.getInt(cur, cur.getColumnIndex(widthColumn()), 0));
        String tempUnit = CursorUtils.getString(cur, cur.getColumnIndex(widthUnitColumn()));
        if (ComparisonsKt.compareValues(widthUnit, tempUnit) != 0) {
            widthUnit = tempUnit;
            notifyPropertyChanged(85);
        }
        setHeight(CursorUtils.getInt(cur, cur.getColumnIndex(heightColumn()), 0));
        tempUnit = CursorUtils.getString(cur, cur.getColumnIndex(heightUnitColumn()));
        if (ComparisonsKt.compareValues(heightUnit, tempUnit) != 0) {
            heightUnit = tempUnit;
            notifyPropertyChanged(83);
        }
    }

    // the lowest two bits of mode select which one of the three flags is set
    public void updateModeFlags() {
        // First phase: only the first set flag is checked, in the order 1, 2, 3. If it already
        // matches mode & 3, nothing needs to change and the method returns; otherwise that flag is
        // cleared. For example, with mode 6 (6 & 3 = 2) and the first flag set, the first flag is
        // cleared here and the second is set below.
        if (mode1Flag != null && mode1Flag.get()) {
            if ((mode & 3) != 1) {
                mode1Flag.set(false);
            } else {
                return;
            }
        } else if (mode2Flag != null && mode2Flag.get()) {
            if ((mode & 3) != 2) {
                mode2Flag.set(false);
            } else {
                return;
            }
        } else if (mode3Flag != null && mode3Flag.get()) {
            if ((mode & 3) != 3) {
                mode3Flag.set(false);
            } else {
                return;
            }
        }
        // Second phase: the flag matching mode & 3 is set. When mode & 3 is 0, no flag is set.
        if (mode1Flag != null && (mode & 3) == 1) {
            mode1Flag.set(true);
        } else if (mode2Flag != null && (mode & 3) == 2) {
            mode2Flag.set(true);
        } else if (mode3Flag != null && (mode & 3) == 3) {
            mode3Flag.set(true);
        }
    }

    public void registerModeListeners() {
        // Only a flag turning true changes the mode; clearing a flag leaves the mode as it is. The
        // new mode keeps the upper bits and replaces the low two. For example, mode 5 with the
        // first flag chosen gives 5 & ~3 = 4, and 4 | 1 = 5, so nothing changes; with mode 6 it
        // becomes 4 | 1 = 5. suppressNotify stays true for the whole update and is reset in
        // finally even if an exception is thrown.
        mode1Flag.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                if (sender instanceof ObservableBoolean) {
                    suppressNotify = true;
                    try {
                        if (((ObservableBoolean) sender).get()) {
                            if ((mode & 3) != 1) {
                                var tempMode = mode & ~3 | 1;
                                if (mode != tempMode) {
                                    mode = tempMode;
                                    updateModeFlags();
                                }
                                if (!shouldNotify(false)) {
                                    mode1Flag.notifyChange();
                                }
                            }
                        }
                    } finally {
                        suppressNotify = false;
                    }
                }
            }
        });
        // Same as the first flag's callback, but it writes 2 into the low bits; for example, mode
        // 5 becomes 4 | 2 = 6.
        mode2Flag.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                if (sender instanceof ObservableBoolean) {
                    suppressNotify = true;
                    try {
                        if (((ObservableBoolean) sender).get()) {
                            if ((mode & 3) != 2) {
                                var tempMode = mode & ~3 | 2;
                                if (mode != tempMode) {
                                    mode = tempMode;
                                    updateModeFlags();
                                }
                                if (!shouldNotify(false)) {
                                    mode2Flag.notifyChange();
                                }
                            }
                        }
                    } finally {
                        suppressNotify = false;
                    }
                }
            }
        });
        // Same as the other callbacks, but it writes 3 into the low bits; for example, mode 4
        // becomes 4 | 3 = 7.
        mode3Flag.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                if (sender instanceof ObservableBoolean) {
                    suppressNotify = true;
                    try {
                        if (((ObservableBoolean) sender).get()) {
                            if ((mode & 3) != 3) {
                                var tempMode = mode & ~3 | 3;
                                if (mode != tempMode) {
                                    mode = tempMode;
                                    updateModeFlags();
                                }
                                if (!shouldNotify(false)) {
                                    mode3Flag.notifyChange();
                                }
                            }
                        }
                    } finally {
                        suppressNotify = false;
                    }
                }
            }
        });
        // Brings the flags in line with the mode the object already has.
        updateModeFlags();
    }

    @Override
    public void collectIntState(IntList dest) {
        super.collectIntState(dest);
        // This order must match restoreIntState exactly, because restore reads the slots by
        // position.
        dest.add(mode);
        dest.add(savedMode);
        dest.add(width);
        dest.add(savedWidth);
        dest.add(height);
        dest.add(savedHeight);
    }

    @Override
    public void collectStringState(ValueMap dest) {
        super.collectStringState(dest);
        dest.add(widthUnit);
        dest.add(savedWidthUnit);
        dest.add(heightUnit);
        dest.add(savedHeightUnit);
    }

    @Override
    public boolean hasChanges() {
        if (super.hasChanges()) return true;
        if (savedMode != mode) return true;
        if (ComparisonsKt.compareValues(savedWidth, width) != 0) return true;
        if (ComparisonsKt.compareValues(savedWidthUnit, widthUnit) != 0) return true;
        if (savedHeight != height) return true;
        if (ComparisonsKt.compareValues(savedHeightUnit, heightUnit) != 0) return true;
        return false;
    }

    public final void setWidth(int width) {
        if (this.width != width) {
            this.width = width;
            notifyPropertyChanged(84);
        }
    }

    public final void setHeight(int height) {
        if (this.height != height) {
            this.height = height;
            notifyPropertyChanged(82);
        }
    }

    @Override
    public void initDefaults() {
        super.initDefaults();
        // savedMode is 0 while mode is 1, so hasChanges reports a fresh record as changed even
        // though the size and unit defaults match their saved copies.
        savedMode = 0;
        mode = 1;
        savedWidth = width = 100;
        savedWidthUnit = widthUnit = "%";
        savedHeight = height = 24;
        savedHeightUnit = heightUnit = "pt";
    }

    public final void showWidthUnitPicker(View srcView) {
        var context = srcView.getContext();
        // indexOf gives -1 when the current unit is not in the array, and that is passed as the
        // preselected index. The listener receives the same array so it can map a chosen index
        // back to a unit.
        String[] units = context.getResources().getStringArray(R.array.pic_width_units);
        MaterialDialog.Builder builder = new MaterialDialog.Builder(context);
        builder.title(R.string.lbl_select_unit);
        builder.items(R.array.pic_width_units);
        int currentSelection = Arrays.asList(units).indexOf(widthUnit);
        WidthUnitSelectListener listener = new WidthUnitSelectListener(this, 1, units);
        builder.itemsCallbackSingleChoice(currentSelection, listener);
        builder.show();
    }

    public final void showHeightUnitPicker(View srcView) {
        var context = srcView.getContext();
        // The height picker offers the same unit array as the width picker.
        String[] units = context.getResources().getStringArray(R.array.pic_width_units);
        MaterialDialog.Builder builder = new MaterialDialog.Builder(context);
        builder.title(R.string.lbl_select_unit);
        builder.items(R.array.pic_width_units);
        int currentSelection = Arrays.asList(units).indexOf(heightUnit);
        HeightUnitSelectListener listener = new HeightUnitSelectListener(this, units);
        builder.itemsCallbackSingleChoice(currentSelection, listener);
        builder.show();
    }

}
