/*
 * Abstract base for a binding with two checkboxes and a label view. It reserves three observed
 * LiveData slots and keeps a ToolbarHost view model, which subclasses store and rebind through
 * setViewModel. inflate builds the dialog layout through DataBindingUtil and returns whatever
 * binding the mapper creates for it.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.recovery.ToolbarHost;

import de.mitalio.conligata.R;
import de.mitalio.mdtoolslib.controls.views.VMTextView;

public abstract class CheckBoxTextBinding extends ViewDataBinding {
    public static final int INITIAL_FLAGS = 0;
    public final AppCompatCheckBox firstCheckBox;
    public final AppCompatCheckBox secondCheckBox;
    public ToolbarHost viewModel;
    public final VMTextView label;

    public CheckBoxTextBinding(Object component, View view, AppCompatCheckBox firstCheckBox, AppCompatCheckBox secondCheckBox, VMTextView label) {
        // 3 reserves local field slots 0 to 2, which QueryRecoveryBinding uses for its three
        // LiveData registrations.
        super(3, view, component);
        this.firstCheckBox = firstCheckBox;
        this.secondCheckBox = secondCheckBox;
        this.label = label;
    }

    public abstract void setViewModel(ToolbarHost viewModel);

    /** Inflates mds_recovery_dlg without a parent, whose binding the mapper makes. */
    public static CheckBoxTextBinding inflate(LayoutInflater inflater) {
        return DataBindingUtil.inflate(inflater, R.layout.mds_recovery_dlg, null, false);
    }
}
