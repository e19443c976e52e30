package selection;

/**
 * Implemented by BaseGuiActivity; no caller uses a member of it, so it has none.
 */
public interface SelectionListener {
}
