/*
 * A landano row as read by writeLandano: name, description and start and finish timestamps, either
 * of which may be null.
 */
package app.pdf;

public final class WorkEntry extends NamedEntry {
    public final Long startedAt;
    public final Long finishedAt;

    public WorkEntry(String theName, String theDescription, Long theStartedAt, Long theFinishedAt) {
        super(theName, theDescription);
        startedAt = theStartedAt;
        finishedAt = theFinishedAt;
    }
}
