package notifications;

/**
 * Shows short messages to the user while data is loaded or saved, e.g. that the data was saved.
 */
public interface Notifier {

    /**
     * Shows the message as a toast for the given length (Toast.LENGTH_SHORT or LENGTH_LONG).
     */
    void showToast(int length, String message);

    /**
     * Shows the string resource as a long toast.
     */
    void showToast(int messageId);
}
