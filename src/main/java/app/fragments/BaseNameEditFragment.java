/*
 * Adds a name check and saving on top of the editor base. isReadOnly works out the row position.
 * At the default position it requires a non-blank name: a blank one puts an error on tilName and
 * posts a TaskRunnable for the name field. A valid state starts a saving BatchTask and updates the
 * toolbar. getSubtitle shows the controller's name, and bindBinding binds values as soon as a
 * binding arrives.
 */
package app.fragments;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputLayout;

import de.mitalio.conligata.R;
import de.mitalio.conligata.gui.activities.BaseActivity;

import app.ads2.StringUtils;
import app.fragments2.TaskRunnable;
import app.task2.BatchTask;

public abstract class BaseNameEditFragment extends BaseEditorFragment {

    public static final int DEFAULT_POSITION = 0;

    /**
     * fetch views from rootView once and store them for later use
     *
     * @param rootView       containing Views
     * @param savedInstState saved instance state
     */
    @Override
    public final void storeRootView(@NonNull final View rootView, final Bundle savedInstState) {
        this.rootView = rootView;
        setupEditText(rootView, R.id.edtName);
        setupEditText(rootView, R.id.edtDescription);
    }

    @Override
    @NonNull
    public final String getSubtitle() {
        final BaseController model = getController();
        // Controllers that are not documents give an empty subtitle.
        return model instanceof DocumentViewModel ? ((DocumentViewModel) model).nameField.getValue() : "";
    }

    @Override
    public boolean isReadOnly() {
        BaseController model = getController();
        final View rootView = binding.root;
        // A controller that is not a PositionViewModel keeps position 0, so its name is always
        // checked. A null position falls back to getDefaultPosition.
        int pos = DEFAULT_POSITION;
        if (model instanceof PositionViewModel) {
            PositionViewModel posModel = (PositionViewModel) model;
            final Integer posd = posModel.position.getValue();
            pos = posd != null ? posd : posModel.getDefaultPosition();
        }
        final TextInputLayout tilName = rootView.findViewById(R.id.tilName);
        boolean result = true;
        View view2Focus = null;
        // Example: a position of 2 skips the name check. At 0 the controller must be a
        // DocumentViewModel, or the cast throws.
        if (pos == DEFAULT_POSITION && StringUtils.isBlank(((DocumentViewModel) model).nameField.getValue())) {
            tilName.setErrorEnabled(true);
            tilName.setError(getString(getErrorResId()));
            view2Focus = rootView.findViewById(R.id.edtName);
            result = false;
        } else {
            tilName.setErrorEnabled(false);
        }
        // The save runs only when validation passed. On failure the runnable is posted to the
        // field's queue, so it runs after the current UI pass.
        if (result) {
            new BatchTask((BaseActivity) getHostActivity(true), this, false,
                    R.string.async_data_saving)
                    .execute(new BaseController[]{model});
            updateActivityToolbar();
        } else if (view2Focus != null) {
            view2Focus.post(new TaskRunnable(this, 12, view2Focus));
        }
        return result;
    }

    @Override
    public final void bindBinding(@NonNull ViewDataBinding binding) {
        super.bindBinding(binding);
        // Values are bound right after the base class has taken the binding.
        bindValues();
    }

    public abstract int getErrorResId();

}
