/*
 * Serializable name and label with timestamps; the constructor copies name and label into their
 * saved fields, sets updatedAt to savedAt and starts clean.
 */
package app.chart;

import java.io.Serializable;

public final class Checkpoint implements Serializable {
    public String name;
    public Long createdAt;
    public Long updatedAt;
    public Long savedAt;
    public boolean dirty;
    public String label;
    public String savedName;
    public String savedLabel;

    public Checkpoint(String nameA, String labelA, Long createdAt, Long savedAt) {
        this.createdAt = createdAt;
        updatedAt = savedAt;
        this.savedAt = savedAt;
        dirty = false;
        name = savedName = nameA;
        label = savedLabel = labelA;
    }
}
