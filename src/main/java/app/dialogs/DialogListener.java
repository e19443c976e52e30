/*
 * Callback through which a list-item dialog reports that it finished, and whether it saved.
 */
package app.dialogs;

import app.core.ListItem;

public interface DialogListener {

    void onFinished(ListItem dialog, boolean isSaved);
}
