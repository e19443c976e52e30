/*
 * Handles a long press on an edit text. It sets the text's modes to 1, registers the text as the
 * activity's callback and schedules EditActivator action 0 one second later, which switches the
 * modes to 2.
 */
package app.editor;

import android.view.View;

import de.mitalio.conligata.gui.activities.BaseGuiActivity;
import de.mitalio.conligata.gui.controls.editor.KptEditText;

public final class EditLongClickListener implements View.OnLongClickListener {

  public final KptEditText editText;

  public EditLongClickListener(KptEditText editText) {
    this.editText = editText;
  }

  @Override
  public final boolean onLongClick(View view) {

    KptEditText editText = this.editText;
    if (!editText.isLongClickable()) {
      return true;
    }
    if (editText.actionMode == null) {
      ActionModeListener listener = editText.actionModeListener;
      if (listener != null) {
        // remember the edit text and start the action mode after a delay

        editText.defaultMode = 1;
        editText.currentMode = 1;
        ((BaseGuiActivity) listener).actionModeCallback = editText;
        editText.postDelayed(new EditActivator(this, 0), 1000L);
      }
    }
    // Returning false leaves the long click unconsumed, so default handling still runs; the
    // not-long-clickable case above returns true instead.
    return false;
  }
}
