package tasks;

/**
 * Implemented by PhotoFragment; no caller uses a member of it, so it has none.
 */
public interface SelectPicturesHostBase {
}
