package parcel;

import android.os.Parcel;
import android.os.Parcelable;

import java.lang.reflect.Array;
import java.lang.reflect.InvocationTargetException;

/**
 * One Creator serves the parcelable list items, and typeIndex decides which item type it produces;
 * each item restores itself in its constructor that takes a Parcel. The item classes are named, not
 * linked, so this creator does not depend on the screens that hold them. An index without an item
 * type throws IllegalArgumentException.
 */
public final class ListItemCreator implements Parcelable.Creator {
    /**
     * This is fixed at construction, so one instance always produces a single type.
     */
    public final int typeIndex;

    private Class itemType;

    public ListItemCreator(int typeIndex) {
        this.typeIndex = typeIndex;
    }

    public static String itemTypeName(int typeIndex) {
        switch (typeIndex) {
            case 0:
                return "de.mitalio.conligata.gui.patterns.list.PatternListAdapterItem";
            case 11:
                return "de.mitalio.conligata.gui.charts.data.texts.list.ChartTextsListAdapterItem";
            case 12:
                return "de.mitalio.conligata.gui.charts.list.ChartsListAdapterItem";
            case 13:
                return "de.mitalio.conligata.gui.charts.symbols.groups.SymbolGroupsListAdapterItem";
            case 14:
                return "de.mitalio.conligata.gui.dialogs.backups.SelectBackupDialogAdapterItem";
            case 15:
                return "de.mitalio.conligata.gui.dialogs.charts.select.SelectChartDialogAdapterItem";
            case 16:
                return "de.mitalio.conligata.gui.dialogs.items.SelectItemDialogAdapterItem";
            case 17:
                return "de.mitalio.conligata.gui.dialogs.legends.SearchLegendTextsDialogAdapterItem";
            case 18:
                return "de.mitalio.conligata.gui.dialogs.locations.SelectLocationDialogAdapterItem";
            case 19:
                return "de.mitalio.conligata.gui.dialogs.matCounts.SelectMatCountDialogAdapterItem";
            case 20:
                return "de.mitalio.conligata.gui.dialogs.materials.SelectMaterialDialogAdapterItem";
            case 21:
                return "de.mitalio.conligata.gui.dialogs.needleworks.SelectLandanoDialogAdapterItem";
            case 22:
                return "de.mitalio.conligata.gui.dialogs.pictures.SelectPictureDialogAdapterItem";
            case 23:
                return "de.mitalio.conligata.gui.materials.data.codes.list.MaterialCodeListAdapterItem";
            case 24:
                return "de.mitalio.conligata.gui.materials.data.intakes.list.MaterialIntakeListAdapterItem";
            case 25:
                return "de.mitalio.conligata.gui.materials.data.uses.list.MaterialUsingListAdapterItem";
            case 26:
                return "de.mitalio.conligata.gui.materials.list.MaterialListAdapterItem";
            case 27:
                return "de.mitalio.conligata.gui.needleworks.data.pictures.list.PelviLorListAdapterItem";
            case 28:
                return "de.mitalio.conligata.gui.needleworks.list.LandanoListAdapterItem";
            case 29:
                return "de.mitalio.conligata.gui.patterns.data.steps.list.SoltaNoListAdapterItem";
            default:
                throw new IllegalArgumentException("No list item type for index " + typeIndex);
        }
    }

    private Class getItemType() {
        if (this.itemType == null) {
            try {
                this.itemType = Class.forName(itemTypeName(this.typeIndex));
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
        }
        return this.itemType;
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        try {
            return getItemType().getConstructor(Parcel.class).newInstance(parcel);
        } catch (InvocationTargetException e) {
            // A failure inside the item's constructor reaches the caller as it was thrown.
            Throwable cause = e.getCause();
            if (cause instanceof RuntimeException) {
                throw (RuntimeException) cause;
            }
            if (cause instanceof Error) {
                throw (Error) cause;
            }
            throw new IllegalStateException(cause);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The array's runtime type follows typeIndex, so callers can cast the result to that type's
     * array.
     */
    @Override
    public final Object[] newArray(int size) {
        return (Object[]) Array.newInstance(getItemType(), size);
    }
}
