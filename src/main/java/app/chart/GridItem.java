/*
 * Serializable base for grid items, holding a value, its saved copy and a stamp that starts at -1.
 */
package app.chart;

import java.io.Serializable;

import app.model.BaseModel;

public abstract class GridItem extends BaseModel implements Serializable {

    public int value;
    public int savedValue;
    public long stamp;

    public abstract void reset();

    public GridItem() {
        stamp = -1;
        // runs before the subclass fields are initialised
        reset();
    }
}
