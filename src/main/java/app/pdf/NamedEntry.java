package app.pdf;


/**
 * Holds the name and description shared by landano and part entries.
 */
public abstract class NamedEntry {
    public final String name;
    public final String description;

    public NamedEntry(final String theName, final String theDescription) {
        this.name = theName;
        this.description = theDescription;
    }
}
