/*
 * Immutable entry that holds a name and a description under a NamedStyle group.
 */
package app.pdf;

public final class LabelEntry {
    public final NamedStyle group;
    public final String name;
    public final String description;

    public LabelEntry(NamedStyle group, String name, String description) {
        this.group = group;
        this.name = name;
        this.description = description;
    }
}
