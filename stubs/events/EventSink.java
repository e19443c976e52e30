package events;

/**
 * Stand-in for a Firebase event subscriber (not served): only the members the app's sources
 * call.
 */
public interface EventSink {
    boolean accept(ChangeEvent event);

    void onEvent(ChangeEvent event, boolean externalChange);
}
