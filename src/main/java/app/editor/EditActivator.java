/*
 * Runs one of two deferred steps on the UI thread for a long-pressed edit text: action 0 starts
 * its support action mode, and any other action marks it selected. EditLongClickListener posts
 * action 0 after its delay, and action 0 posts action 1 itself.
 */
package app.editor;

import androidx.appcompat.app.AppCompatActivity;

import de.mitalio.conligata.gui.activities.BaseGuiActivity;
import de.mitalio.conligata.gui.controls.editor.KptEditText;

public final class EditActivator implements Runnable {

  public final int action;
  public final EditLongClickListener host;

  public EditActivator(EditLongClickListener host, int action) {

    this.host = host;
    this.action = action;
  }

  @Override
  public final void run() {

    switch (this.action) {

      case 0:
        // start the action mode once the long press delay has passed
        KptEditText editText = host.editText;
        // An action mode may have been started during the delay, so this is checked again. If one
        // exists, nothing is started and nothing is selected.
        if (editText.actionMode == null) {
          ActionModeListener listener = editText.actionModeListener;
          ((BaseGuiActivity) listener).actionModeCallback = null;
          editText.defaultMode = 2;
          editText.currentMode = 2;

          editText.actionMode = ((AppCompatActivity) listener)
              .getDelegate().startSupportActionMode(editText);
          editText.post(new EditActivator(host, 1));
        }
        break;

      default:
        // mark the edit text as selected
        editText = host.editText;
        editText.setSelected(true);
        break;
    }

  }
}
