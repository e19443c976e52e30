package app.crop;

/**
 * Implemented by TypedDispatcher; no caller uses a member of it, so it has none.
 */
public interface Dispatchable {
}
