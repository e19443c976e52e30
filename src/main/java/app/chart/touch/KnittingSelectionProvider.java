/*
 * Turns the tool settings of a knitting chart into one edit operation for touches on a
 * ChartKnittingView. createOperation reads the chart's controller, which must be a
 * KnittingChartFragment. It takes the line radio buttons and checkboxes, the cell radio buttons
 * and the color options, and packs a change mode plus parallel arrays of border actions and colors
 * into a TaggedHolder.
 */
package app.chart.touch;

import android.widget.CompoundButton;

import app.chart.editor.CheckBoxEntry;
import app.chart.editor.ChartToolsFragment;
import app.chart.editor.KnittingChartFragment;

import de.mitalio.conligata.gui.controls.ChartKnittingView;

import java.util.AbstractCollection;
import java.util.ArrayList;
import java.util.Iterator;

import app.tagged.TaggedHolder;

import app.widgets.BorderAction;
import app.widgets.ChangeMode;
import app.widgets.ChartUtils;

public final class KnittingSelectionProvider extends ChartTouchHandler {

    /**
     * Same object as the one passed to the superclass, kept with its ChartKnittingView type so
     * chartController can be reached.
     */
    public final ChartKnittingView chartView2;

    public KnittingSelectionProvider(ChartKnittingView chartKnittingView) {
        super(chartKnittingView);
        chartView2 = chartKnittingView;
    }

    @Override
    public final TaggedHolder createOperation() {
        int selectedColor;
        int size;
        // Removing with the default-color option checked paints the default color instead of the pen color
        KnittingChartFragment colorFragment = (KnittingChartFragment) chartView2.chartController;
        CompoundButton removeButton = colorFragment.removeRadio;
        CompoundButton defaultColorButton;
        // Both the remove radio and the default-color check must exist and be checked, and a null
        // button counts as unchecked. The assignment inside the condition only runs once
        // removeRadio is known to be checked.
        boolean isChecked = removeButton != null && removeButton.isChecked()
                && (defaultColorButton = colorFragment.toolColorCheck) != null && defaultColorButton.isChecked();
        ChartKnittingView chartKnittingView = chartView2;
        int penColor = ((KnittingChartFragment) chartKnittingView.chartController).penColor;
        KnittingChartFragment knittingChartFragment = (KnittingChartFragment) chartKnittingView.chartController;
        ArrayList arrayList = new ArrayList();
        CompoundButton compoundButton = knittingChartFragment.addRadio;
        AbstractCollection collection = knittingChartFragment.lineCheckBoxes;
        // Add is tested before remove, so if both radios were checked only add lines are
        // collected. With neither checked the list stays empty and the holder gets zero entries.
        if (compoundButton != null && compoundButton.isChecked()) {
            Iterator it = collection.iterator();
            while (it.hasNext()) {
                CheckBoxEntry checkBoxEntry = (CheckBoxEntry) it.next();
                // Each checked entry adds one action, in the order of lineCheckBoxes. For example,
                // with add selected and the first and third of three boxes checked, the list holds
                // those two entries' addLine values.
                if (checkBoxEntry.checkBox.isChecked()) {
                    arrayList.add(checkBoxEntry.addLine);
                }
            }
        } else {
            CompoundButton compoundButton2 = knittingChartFragment.removeRadio;
            if (compoundButton2 != null && compoundButton2.isChecked()) {
                Iterator it2 = collection.iterator();
                while (it2.hasNext()) {
                    CheckBoxEntry checkBoxEntry2 = (CheckBoxEntry) it2.next();
                    if (checkBoxEntry2.checkBox.isChecked()) {
                        arrayList.add(checkBoxEntry2.removeLine);
                    }
                }
            }
        }
        if (isChecked) {
            selectedColor = ChartUtils.defaultColor;
        } else {
            selectedColor = penColor;
        }
        size = arrayList.size();
        ChartToolsFragment chartToolsFragment = (KnittingChartFragment) chartKnittingView.chartController;
        // The cell radios are separate from the line radios and set only the mode. The mode stays
        // None when neither is checked or both are null.
        ChangeMode mode = ChangeMode.None;
        CompoundButton radioButton = chartToolsFragment.cellAddRadio;
        if (radioButton != null && radioButton.isChecked()) {
            mode = ChangeMode.Add;
        } else {
            CompoundButton radioButton2 = chartToolsFragment.cellRemoveRadio;
            if (radioButton2 != null && radioButton2.isChecked()) {
                mode = ChangeMode.Remove;
            }
        }
        TaggedHolder taggedHolder = new TaggedHolder(mode, size);
        // Every action gets the same color, so two actions with the default-color option off both
        // get penColor. The holder's second and third fields are read as a BorderAction[] and an
        // int[], indexed in parallel up to size.
        for (int i = 0; i < size; i++) {
            ((BorderAction[]) taggedHolder.second)[i] = (BorderAction) arrayList.get(i);
            ((int[]) taggedHolder.third)[i] = selectedColor;
        }
        return taggedHolder;
    }
}
