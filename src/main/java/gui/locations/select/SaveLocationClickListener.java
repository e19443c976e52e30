package gui.locations.select;

import android.widget.EditText;
import android.widget.RadioButton;

import app.ads2.StringUtils;
import app.task2.SaveLocationTask;
import app.ui2.ResourceProvider;

import de.mitalio.conligata.R;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.DialogAction;

/**
 * Handles the OK button of the location edit dialog. A blank name reopens the dialog with an
 * error. Otherwise it picks the parent ids from the sameLevel flag and the radio button and starts
 * a SaveLocationTask with the entered name.
 */
public final class SaveLocationClickListener implements MaterialDialog.SingleButtonCallback {
    public final EditText nameField;
    public final Long parentId, newParentId;
    public final boolean sameLevel;
    public final RadioButton sameLevelButton;
    public final LocationTreeAdapter adapter;
    public final ResourceProvider parent;

    public SaveLocationClickListener(
        LocationTreeAdapter adapter,
        EditText nameField,
        ResourceProvider parent,
        Long parentId,
        /** The actual parent identifier used for sibling elements */
        Long newParentId,
        boolean sameLevel,
        RadioButton sameLevelButton
    )
    {
        this.adapter = adapter;
        this.nameField = nameField;
        this.parent = parent;
        this.parentId = parentId;
        this.newParentId = newParentId;
        this.sameLevel = sameLevel;
        this.sameLevelButton = sameLevelButton;
    }


    /**
     * The callback's own parameters are not used; all state comes from fields captured when the
     * dialog was built.
     */
    @Override
    public final void onClick(
        MaterialDialog activity,
        DialogAction dialog)
    {
        ResourceProvider _this = parent;
        Long newParentId = this.newParentId;
        Long parentId = this.parentId;
        boolean sameLevel = this.sameLevel;
        LocationTreeAdapter adapter = this.adapter;

        String name = nameField.getText().toString();
        // A blank name is not saved. The dialog is rebuilt with an empty name and the missing-name
        // error, keeping the same ids and mode.
        if (StringUtils.isBlank(name)) {
            adapter.showEditDialog(
                _this,
                parentId,
                newParentId,
                "",
                R.string.error_no_location_name,
                sameLevel
            );
        } else {
            /* Save item */
            boolean newParent = false;
            if (sameLevel) {
                RadioButton rb = sameLevelButton;
                if (rb.isChecked()) {
                    newParent = true;
                }
            } else {
                newParent = true;
            }
            // Only one of the two id arguments is set. Without sameLevel the pair is (parentId,
            // null). With sameLevel and the radio checked it is (null, newParentId), and with
            // sameLevel unchecked it is (null, parentId).
            SaveLocationTask task = new SaveLocationTask(
                _this,
                adapter,
                sameLevel ? null : parentId,
                !sameLevel ? null : (newParent ? newParentId : parentId),
                name,
                sameLevel
            );
            task.execute();
        }
    }
}
