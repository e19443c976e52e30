/*
 * Holds a pattern's display settings as observable fields: a mode bit mask with three mode flags,
 * a scale with its unit and a size with its unit. applyCursor first lets the superclass read its
 * columns, then reads one cursor row using column names that subclasses supply, and posts each
 * value. observeEvents attaches StateObserver instances so the mode and the three flags keep each
 * other in step. The two unit dialogs write the chosen unit back through UnitSelectionListener.
 */
package app.pattern.viewmodel;

import app.fragments.PictureViewModel;

import android.app.Application;
import android.content.Context;
import android.database.Cursor;
import android.view.View;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.LifecycleOwner;

import de.mitalio.conligata.R;

import java.util.Arrays;

import app.widgets.FormatUtils;

import app.cursor.CursorReader;

import app.binding2.IntegerField;
import app.binding2.OwnedLiveData;

import com.afollestad.materialdialogs.MaterialDialog;

/**
 * Common code for pattern settings.
 */
public abstract class PatternSettingsViewModel extends PictureViewModel {

//region Columns
    public abstract String getCountColumn();
    public abstract String getScaleColumn();
    public abstract String getSuffixColumn();
    public abstract String getSizeColumn();
    public abstract String getUnitColumn();
//endregion

//region Method
    @Override
    public void applyCursor(Cursor cursor) {

        // superclass
        super.applyCursor(cursor);

        // mode
        final int iModeColumnIndex = cursor.getColumnIndex(getCountColumn());
        // The mode column is posted as the raw int, with 0 passed to readInt as the fallback;
        // StateObserver then maps it onto the three flags.
        this.mode.guard.postValue(
                CursorReader.readInt(cursor, iModeColumnIndex, 0));

        // scale
        final int iScaleColumnIndex = cursor.getColumnIndex(getScaleColumn());
        final int iScale = CursorReader.readInt(cursor, iScaleColumnIndex, 0);
        // Scale and size are posted as text made by formatInt, unlike the mode, which stays an
        // int.
        this.scalePercent.guard.postValue(FormatUtils.formatInt(iScale));

        // suffix
        final int iSuffixColumnIndex = cursor.getColumnIndex(getSuffixColumn());
        final String sSuffix = CursorReader.readString(cursor, iSuffixColumnIndex);
        this.percentSuffix.guard.postValue(sSuffix);

        // size
        final int iSizeColumnIndex = cursor.getColumnIndex(getSizeColumn());
        final int iSize = CursorReader.readInt(cursor, iSizeColumnIndex, 0);
        this.defaultSize.guard.postValue(FormatUtils.formatInt(iSize));

        // unit
        final int iUnitColumnIndex = cursor.getColumnIndex(getUnitColumn());
        final String sUnit = CursorReader.readString(cursor, iUnitColumnIndex);
        this.unitSuffix.guard.postValue(sUnit);
    }

    /**
     * Both dialogs offer the same unit array and differ only in which suffix is preselected and in
     * the unit type, 0 here and 1 below, that tells UnitSelectionListener which field to write.
     */
    public final void showPercentUnitDialog(View anyView) {
        final Context context = anyView.getContext();
        final String[] units = context.getResources().getStringArray(R.array.pic_width_units);

        MaterialDialog.Builder builder = new MaterialDialog.Builder(context);
        builder.title(R.string.lbl_select_unit);
        builder.items(R.array.pic_width_units);
        MaterialDialog.ListCallbackSingleChoice selectionListener = new UnitSelectionListener(this, units, 0);
        // indexOf gives -1 when the current suffix is not in the array, for example when it is
        // null, so no entry matches it.
        builder.itemsCallbackSingleChoice(Arrays.asList(units).indexOf(this.percentSuffix.getValue()), selectionListener);
        builder.show();
    }

    public final void showPointUnitDialog(View anyView) {
        final Context context = anyView.getContext();
        final String[] units = context.getResources().getStringArray(R.array.pic_width_units);

        MaterialDialog.Builder builder = new MaterialDialog.Builder(context);
        builder.title(R.string.lbl_select_unit);
        builder.items(R.array.pic_width_units);
        MaterialDialog.ListCallbackSingleChoice selectionListener = new UnitSelectionListener(this, units, 1);
        builder.itemsCallbackSingleChoice(Arrays.asList(units).indexOf(this.unitSuffix.getValue()), selectionListener);
        builder.show();
    }
//endregion

//region Properties
    public final OwnedLiveData mode = new OwnedLiveData(this.eventChannel, 1);                // bit mask

    // first mode flag
    public final MutableLiveData flagFirst = new MutableLiveData(Boolean.FALSE);

    // second mode flag
    public final MutableLiveData flagSecond = new MutableLiveData(Boolean.FALSE);

    // third mode flag
    public final MutableLiveData flagThird = new MutableLiveData(Boolean.FALSE);

    // scaling value
    public final IntegerField scalePercent = new IntegerField(this.eventChannel, 100);

    // unit of the scaling value
    public final OwnedLiveData percentSuffix = new OwnedLiveData(this.eventChannel, "%");

    // size value
    public final IntegerField defaultSize = new IntegerField(this.eventChannel, 24);

    // unit of the size value
    public final OwnedLiveData unitSuffix = new OwnedLiveData(this.eventChannel, "pt");
//endregion

//region Constructor
    public PatternSettingsViewModel(Application application) {
        super(application);
    }

    /**
     * Observer types 0 to 3 match the cases in StateObserver. The flags and the mode are kept in
     * step only after this has been called with an owner.
     */
    @Override
    public void observeEvents(LifecycleOwner owner) {
        super.observeEvents(owner);
        this.mode.observe(owner, new StateObserver(this, 0));
        this.flagFirst.observe(owner, new StateObserver(this, 1));
        this.flagSecond.observe(owner, new StateObserver(this, 2));
        this.flagThird.observe(owner, new StateObserver(this, 3));
    }
//endregion

}
