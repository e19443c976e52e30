/*
 * Untyped ArrayList whose filterMode, fixed at construction, changes how some operations behave.
 * Mode 3 restricts lookups and removal to CellBorderStyle elements, mode 1 makes toArray return a
 * BindArg array, and other modes act as a plain list. addEntry wraps a check box with its two
 * border actions in a CheckBoxEntry and registers the given listener on the box.
 */
package app.chart.editor;

import android.text.TextUtils;
import android.widget.CheckBox;

import app.sqlite.BindArg;
import app.widgets.CellBorderStyle;
import app.widgets.BorderAction;

import java.util.ArrayList;

public final class CheckBoxList extends ArrayList {

    public final int filterMode;

    public CheckBoxList(int filterMode) {
        super();
        this.filterMode = filterMode;
    }

    @Override
    public final boolean remove(Object obj) {
        // Mode 3 matches only CellBorderStyle symbols. Any other type is never removed and never found.
        switch(this.filterMode) {
            case 3:
                if(obj instanceof CellBorderStyle) {
                    CellBorderStyle b2 = (CellBorderStyle) obj;
                    return super.remove(b2);
                }
                return false;
            default:
                return super.remove(obj);
        }
    }

    @Override
    public final int size() {
        switch(this.filterMode) {
            case 3:
                return super.size();
            default:
                return super.size();
        }
    }

    @Override
    public final Object[] toArray() {
        switch(this.filterMode) {
            case 1:
                return this.toLineArray();
            default:
                return super.toArray();
        }
    }

    /**
     * Every element must be a BindArg, or the cast throws ClassCastException; an empty list yields
     * an empty array.
     */
    public final BindArg[] toLineArray() {
        Object[] tmp = super.toArray();
        BindArg[] tmp2 = new BindArg[tmp.length];
        for(int i=0;i<tmp.length;i++){
            tmp2[i] = (BindArg) tmp[i];
        }
        return tmp2;
    }

    /**
     * Uses the inherited toArray(T[]), which ignores filterMode; every element must be a String,
     * otherwise the copy throws ArrayStoreException.
     */
    public final String[] toStringArray() {
        return (String[]) this.toArray(new String[this.size()]);
    }

    @Override
    public final boolean contains(Object obj) {
        switch(this.filterMode) {
            case 3:
                if(obj instanceof CellBorderStyle) {
                    CellBorderStyle b2 = (CellBorderStyle) obj;
                    return super.contains(b2);
                }
                return false;
            default:
                return super.contains(obj);
        }
    }

    @Override
    public final int indexOf(Object obj) {
        switch(this.filterMode) {
            case 3:
                if(obj instanceof CellBorderStyle) {
                    CellBorderStyle b2 = (CellBorderStyle) obj;
                    return super.indexOf(b2);
                }
                return -1;
            default:
                return super.indexOf(obj);
        }
    }

    @Override
    public final int lastIndexOf(Object obj) {
        switch(this.filterMode) {
            case 3:
                if(obj instanceof CellBorderStyle) {
                    CellBorderStyle b2 = (CellBorderStyle) obj;
                    return super.lastIndexOf(b2);
                }
                return -1;
            default:
                return super.lastIndexOf(obj);
        }
    }

    /**
     * Joins the toString() of each element from the mode-dependent toArray(), so in mode 1 the
     * BindArg values are joined; an empty list gives an empty string.
     */
    public final String joinNames() {
        return TextUtils.join(", ", this.toArray());
    }

    public final void addEntry(CheckBox checkBox, BorderAction addLine, BorderAction removeLine, CheckedChangeListener listener) {
        CheckBoxEntry entry = new CheckBoxEntry();
        entry.checkBox = checkBox;
        entry.addLine = addLine;
        entry.removeLine = removeLine;
        // The listener is registered on the box itself; the entry keeps only the box and its two
        // actions.
        checkBox.setOnCheckedChangeListener(listener);
        super.add(entry);
    }
}
