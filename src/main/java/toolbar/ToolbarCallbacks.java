package toolbar;

/**
 * Takes the results of the dialogs that an activity's toolbar opens for a fragment.
 */
public interface ToolbarCallbacks {
}
