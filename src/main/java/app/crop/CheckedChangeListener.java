package app.crop;

/**
 * Implemented by TaskDispatcher and by the activities (BaseGuiActivity) that the screenshot export
 * dialog keeps as its host; no caller uses a member of it, so it has none.
 */
public interface CheckedChangeListener {
}
