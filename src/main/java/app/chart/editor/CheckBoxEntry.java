/*
 * Plain holder pairing one check box with the border actions for adding and removing its line.
 */
package app.chart.editor;

import android.widget.CheckBox;

import app.widgets.BorderAction;

import java.io.Serializable;

public final class CheckBoxEntry implements Serializable {
    public CheckBox checkBox;
    public BorderAction addLine;
    public BorderAction removeLine;
}
