/*
 * An action-mode callback that can additionally be handed a parent callback.
 */
package app.editor;

import androidx.appcompat.view.ActionMode;

public interface ParentCallbackTarget extends ActionMode.Callback {

  void setParentCallback(ActionMode.Callback callback);
}
