/*
 * Base view model for a single-entry editing screen. It tracks an entry id as a current and a
 * saved value, reports whether they differ, forwards field-change notifications to data-binding
 * callbacks and persists its state through a Parcel. Saving writes six arrays in a fixed order
 * (long, int, string, double, float, boolean), each filled by an overridable collect method. The
 * Parcel constructor reads them back in the same order and hands each non-empty array to the
 * matching restore method. Subclasses extend collect and restore together, appending after the
 * slots their superclass uses. They also extend commitState, which copies current values to saved
 * ones, and hasChanges, which compares them.
 */
package de.mitalio.conligata.gui.fragments;

import android.app.Application;
import android.database.sqlite.SQLiteDatabase;
import android.os.Parcel;
import android.os.Parcelable;

import kotlin.comparisons.ComparisonsKt;
import androidx.databinding.PropertyChangeRegistry;

import app.ads2.StringUtils;

import common.FragmentHost;
import common.Host;
import common.ObservableViewModel;

import de.mitalio.conligata.App;
import de.mitalio.conligata.gui.activities.BaseActivity;

import helpers.ParcelHelper;

import java.util.Iterator;

import lists.DoubleList;
import lists.FloatList;
import lists.IntList;
import lists.LongList;
import lists.ValueList;

import notifications.Notifier;

import strings.ValueMap;

import tracking.DependentState;

/**
 * Basic functions for viewModels of views for data-entry and editing single entries.
 *
 */

public abstract class BaseBindingFragmentViewModel extends ObservableViewModel implements Parcelable {


    /**
     * Simple name of the runtime subclass, not of this base class.
     */
    public final String className = this.getClass().getSimpleName();

    /**
     * Baseline id from the last commitState; hasChanges compares it with currentId.
     */
    public Long savedId;

    public Long currentId;

    /**
     * When true, notifyFieldChanged drops every notification, whatever argument shouldNotify
     * receives.
     */
    public boolean suppressNotify;

    /**
     * Also silences notifyFieldChanged when true, because that method passes true to shouldNotify;
     * callers passing false ignore it.
     */
    public boolean notifyOnChange;

    public Host host;

    /**
     * A null host gives null, but a non-null host that is not a FragmentHost throws
     * ClassCastException on the cast.
     */
    public final FragmentHost getHost() {
        if (host != null) {
            return (FragmentHost) host;
        }
        return null;
    }

    /**
     * initDefaults runs inside this constructor, so subclass overrides run before subclass field
     * initialisers and constructor bodies.
     */
    public BaseBindingFragmentViewModel(Application application) {
        super(application);
        suppressNotify = false;
        notifyOnChange = false;
        initDefaults();
    }

    /**
     * Hook called from both constructors before any restore, so parceled values overwrite these
     * defaults.
     */
    public void initDefaults() {
        // to be overridden
    }

    /**
     * Creates the viewModel from a saved instance state
     *
     * @param parcel
     */

    public BaseBindingFragmentViewModel(Parcel parcel) {
        super(App.instance);
        suppressNotify = false;
        notifyOnChange = false;
        initDefaults();
        // Arrays must be read in exactly the order writeToParcel wrote them, since one skipped
        // read shifts every later array; a null or empty array leaves the defaults in place.
        long[] longState = parcel.createLongArray();
        if (longState != null && longState.length > 0) {
            restoreLongState(longState);
        }
        int[] intState = parcel.createIntArray();
        if (intState != null && intState.length > 0) {
            restoreIntState(intState);
        }
        String[] stringState = parcel.createStringArray();
        if (stringState != null && stringState.length > 0) {
            restoreStringState(stringState);
        }
        // stored doubles are not used
        parcel.createDoubleArray();
        float[] floatState = parcel.createFloatArray();
        if (floatState != null && floatState.length > 0) {
            restoreFloatState(floatState);
        }
        boolean[] booleanState = parcel.createBooleanArray();
        if (booleanState != null && booleanState.length > 0) {
            restoreBooleanState(booleanState);
        }
    }

    /**
     * Default does nothing; boolean slot 0 holds only the placeholder false from
     * collectBooleanState.
     */
    public void restoreBooleanState(boolean[] booleanState) {
    }

    public void restoreFloatState(float[] floatState) {
    }

    /**
     * Returns the index of the first slot not consumed; the base uses only the placeholder at slot
     * 0, so it returns 1.
     */
    public int restoreStringState(String[] stringState) {
        return 1;
    }

    public int restoreIntState(int[] intState) {
        return 1;
    }

    /**
     * Slot 0 is currentId and slot 1 is savedId, matching collectLongState; each is converted back
     * with StringUtils.longOrNull, and 2 is returned as the next free slot.
     */
    public int restoreLongState(long[] longState) {
        this.currentId = StringUtils.longOrNull(longState[0]);
        this.savedId = StringUtils.longOrNull(longState[1]);
        return 2;
    }

    public void collectIntState(IntList intList) {
        // Placeholder at int slot 0, so subclass ints start at slot 1.
        intList.add(0);
    }

    public void collectLongState(LongList longList) {
        ParcelHelper.addLong(currentId, longList);
        ParcelHelper.addLong(savedId, longList);
    }

    public void collectFloatState(FloatList floatList) {
        floatList.add(0f);
    }

    public void collectStringState(ValueMap stringList) {
        // Placeholder at string slot 0, so subclass strings start at slot 1.
        stringList.add("");
    }

    public void collectBooleanState(ValueList booleanList) {
        booleanList.add(false);
    }

    @Override
    public final int describeContents() {
        // 0 declares no special contents such as file descriptors.
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        // Each list is written only if it has elements, in the order the Parcel constructor reads
        // them.
        LongList longList = new LongList();
        collectLongState(longList);
        if (longList.size() > 0) {
            dest.writeLongArray(longList.d());
        }
        IntList intList = new IntList();
        collectIntState(intList);
        if (intList.size() > 0) {
            dest.writeIntArray(intList.d());
        }
        ValueMap stringList = new ValueMap();
        collectStringState(stringList);
        if (stringList.size() > 0) {
            dest.writeStringArray(stringList.d());
        }
        DoubleList doubleList = new DoubleList();
        // A single 0.0 is always written for the double slot, which the Parcel constructor reads
        // and discards, keeping the later arrays aligned.
        doubleList.add(0.0);
        if (doubleList.size() > 0) {
            dest.writeDoubleArray(doubleList.d());
        }
        FloatList floatList = new FloatList();
        collectFloatState(floatList);
        if (floatList.size() > 0) {
            dest.writeFloatArray(floatList.d());
        }
        ValueList booleanList = new ValueList();
        collectBooleanState(booleanList);
        if (booleanList.size() > 0) {
            dest.writeBooleanArray(booleanList.d());
        }
    }

    /**
     * Binding only commits, so hasChanges starts from the values present at bind time.
     */
    public void bindActivity(BaseActivity activity, Notifier notifier) {
        commitState();
    }

    public void rebindActivity(BaseActivity activity, Notifier notifier) {
        commitState();
    }

    public abstract void saveToDatabase(BaseActivity activity, Notifier notifier, SQLiteDatabase db);

    public abstract void loadFromDatabase(BaseActivity activity, Notifier notifier, SQLiteDatabase db);

    public void commitState() {
        // any registered dependent state fails with a NullPointerException
        Iterator iterator = dependentStates.iterator();
        if (iterator.hasNext()) {
            ((DependentState) iterator.next()).getClass();
            throw null;
        }
        // After this, no id change is reported until currentId is edited again.
        this.savedId = currentId;
    }

    public boolean hasChanges() {
        Long current = currentId;
        if (!dependentStates.isEmpty()) {
            // any registered dependent state fails with a NullPointerException
            Iterator iterator = dependentStates.iterator();
            if (iterator.hasNext()) {
                ((DependentState) iterator.next()).getClass();
                throw null;
            }
        }
        // compareValues treats two nulls as equal and null as less than any value, so a change
        // from null to 5 counts. Saved 5 against current 7 gives -1, which is not 0, so the result
        // is true.
        return ComparisonsKt.compareValues(savedId, current) != 0;
    }

    /**
     * Returns early when shouldNotify(true) is true. Otherwise it reads the callbacks registry
     * under the object lock and fires notifyChange with the given binding field id; if no registry
     * exists, nothing happens.
     */
    public final void notifyFieldChanged(int fieldId) {
        if (shouldNotify(true)) return;
        PropertyChangeRegistry notifyRegistry;
        synchronized (this) {
            notifyRegistry = callbacks;
        }
        if (notifyRegistry != null) {
            notifyRegistry.notifyChange(this, fieldId);
        }
    }

    public final boolean shouldNotify(boolean ifNotifyOnChange) {
        // True means skip: suppressNotify always skips, while notifyOnChange skips only when the
        // caller passes true. With suppressNotify false and notifyOnChange true,
        // shouldNotify(true) is true and shouldNotify(false) is false.
        return suppressNotify || (ifNotifyOnChange && notifyOnChange);
    }
}
