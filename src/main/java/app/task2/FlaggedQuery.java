package app.task2;

/**
 * Zusatz des gesetzten Flags zu {@link PathArgs}
 */
public final class FlaggedQuery extends PathArgs {

    /**
     * Flag, das an die Suchabfrage übergeben wird
     */
    public final boolean flagged;

    /**
     * Only the flagged value is added; the paths pass unchanged to PathArgs.
     */
    public FlaggedQuery(final boolean flagged, final String... paths) {
        super(paths);
        this.flagged = flagged;
    }
}
