/*
 * Holds one material row for a list: plain text fields plus seven raw source strings, from which
 * setValues derives parallel per-entry arrays. collectStrings appends seventeen strings after the
 * base class's strings. readStrings reads them back in the same order, starting at the index the
 * base returns, and passes the seven sources through setValues so the derived arrays are rebuilt
 * instead of being read. The comment field and the derived arrays are not among the collected
 * strings.
 */
package de.mitalio.conligata.gui.materials.list;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import de.mitalio.conligata.gui.lists.BaseListPicCropAdapterItem;

import app.chart.editor.CheckBoxList;

import java.util.Collections;
import java.util.Locale;

import parcel.ListItemCreator;

import app.widgets.ChartUtils;
import app.widgets.FormatUtils;

public final class MaterialListAdapterItem extends BaseListPicCropAdapterItem {

    public String name;
    public String description;
    public String manufacturer;
    public String colorName;
    public String articleNumber;
    public String storageLocation;
    public String supplier;
    /** the material's description (mat_description), set by the list loader; not parcelled */
    public String comment;

    /**
     * Raw source strings that setValues turns into one entry per index; they are kept so
     * collectStrings can hand them on as given.
     */
    public String sizeSource;
    public String quantitySource;
    public String unitSource;
    public String priceSource;
    public String noteSource;
    public String currencySource;

    public String unitSuffix;

    public String sortKey;
    public String sortKeyDisplay;
    public String sortKeyExtra;

    /**
     * Filled only by setValues; these five arrays and unitSuffixes always have the same length,
     * and index i of each belongs to the same entry.
     */
    public String[] sizeValues;
    public String[] quantityValues;
    public String[] unitValues;
    public String[] priceValues;
    public String[] noteValues;

    public String[] unitSuffixes;


    public MaterialListAdapterItem(Context context, long l_linkId) {
        super(context, l_linkId);
    }

    public MaterialListAdapterItem(Parcel parcel) {
        super(parcel);
    }

    @Override
    public final void collectStrings(CheckBoxList checkBoxList) {
        super.collectStrings(checkBoxList);
        // This order is the order readStrings expects, so adding or moving a field means changing
        // both methods the same way.
        Collections.addAll(checkBoxList, name, description, manufacturer, colorName, articleNumber, storageLocation, supplier, sizeSource, quantitySource, unitSource, priceSource, noteSource, currencySource, unitSuffix, sortKey, sortKeyDisplay, sortKeyExtra);
    }

    @Override
    public final int readStrings(String[] att) {
        int count = super.readStrings(att);
        name = att[count++];
        description = att[count++];
        manufacturer = att[count++];
        colorName = att[count++];
        articleNumber = att[count++];
        storageLocation = att[count++];
        supplier = att[count++];

        // Java evaluates arguments left to right, so the seven increments read the sources in the
        // order setValues declares them: size, quantity, unit, price, note, currency, unit suffix.
        setValues(att[count++], att[count++], att[count++], att[count++], att[count++], att[count++], att[count++]);

        String sortKey1 = att[count++];
        String sortKeyDisplay1 = att[count++];
        String sortKeyExtra1 = att[count++];
        sortKey = sortKey1;
        sortKeyDisplay = sortKeyDisplay1;
        sortKeyExtra = sortKeyExtra1;
        // Returns the index after the last string read, which is 17 past where the base class
        // stopped.
        return count;
    }

    public final void setValues(String sizeSource, String quantitySource, String unitSource, String priceSource, String noteSource, String currencySource, String unitSuffix) {
        this.sizeSource = sizeSource;


        this.quantitySource = quantitySource;
        this.unitSource = unitSource;
        this.priceSource = priceSource;
        this.noteSource = noteSource;
        this.currencySource = currencySource;
        this.unitSuffix = unitSuffix;

        // Each source is turned into an array independently, so the arrays may differ in length.
        String[] sizeNames = ChartUtils.splitOrDefault(sizeSource);
        String[] quantities = ChartUtils.splitOrDefault(quantitySource);
        String[] units = ChartUtils.splitOrDefault(unitSource);
        String[] prices = ChartUtils.splitOrDefault(priceSource);
        String[] notes = ChartUtils.splitOrDefault(noteSource);
        String[] split5 = ChartUtils.splitOrDefault(currencySource);
        String[] split6 = ChartUtils.splitOrDefault(unitSuffix);

        // only as many entries as every source list provides
        int minLength = Math.min(Math.min(sizeNames.length, quantities.length), Math.min(prices.length, notes.length));
        // For example, three sizes but only two currencies give minLength 2, and the third size is
        // dropped; if any one array is empty, every derived array is empty.
        minLength = Math.min(minLength, Math.min(split5.length, Math.min(units.length, split6.length)));

        // Fresh arrays replace the previous ones on each call, so no entry from an earlier set of
        // sources survives.
        sizeValues = new String[minLength];
        quantityValues = new String[minLength];
        unitValues = new String[minLength];
        priceValues = new String[minLength];
        noteValues = new String[minLength];

        unitSuffixes = new String[minLength];

        for (int i = 0; i < minLength; i++) {
            // The currency is taken from the same index as the values, so each entry can carry its
            // own currency.
            String currency1 = split5[i];

            // Size, quantity, unit and note are handled exactly like the price: parsed with
            // English number rules and formatted with this entry's currency.
            sizeValues[i] = FormatUtils.formatCurrency(FormatUtils.parseFloat(Locale.ENGLISH, sizeNames[i]), currency1);
            quantityValues[i] = FormatUtils.formatCurrency(FormatUtils.parseFloat(Locale.ENGLISH, quantities[i]), currency1);
            unitValues[i] = FormatUtils.formatCurrency(FormatUtils.parseFloat(Locale.ENGLISH, units[i]), currency1);
            priceValues[i] = FormatUtils.formatCurrency(FormatUtils.parseFloat(Locale.ENGLISH, prices[i]), currency1);
            noteValues[i] = FormatUtils.formatCurrency(FormatUtils.parseFloat(Locale.ENGLISH, notes[i]), currency1);

            // Unit suffixes are copied as they come from the source, without parsing.
            unitSuffixes[i] = split6[i];
        }
    }

    /**
     * Each adapter item class passes its own number here: 26 for this one, 27 and 28 for the
     * landano items.
     */
    public static final Parcelable.Creator<MaterialListAdapterItem> CREATOR = new ListItemCreator(26);
}
