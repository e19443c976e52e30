package events;

/**
 * Stand-in for a Firebase event (not served): the app's sources call none of its members.
 */
public class ChangeEvent {
}
