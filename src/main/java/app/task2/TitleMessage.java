/*
 * Immutable pair of a title and a message, either of which may be null, sent as one progress value
 * to a dialog.
 */
package app.task2;

public final class TitleMessage {
    public final String title;
    public final String message;

    public TitleMessage(final String title, final String message) {
        super();
        this.title = title;
        this.message = message;
    }
}
