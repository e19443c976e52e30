/*
 * Detail pane for recording a material usage: it seeds an activity-scoped usage view model from
 * the fragment arguments, builds the tab adapter, and checks the form before saving. Child edit
 * tabs are linked back to this fragment when values are bound. Picker results arrive through the
 * three setter methods, which write straight into the shared view model.
 */
package app.usage;

import android.content.Context;
import androidx.lifecycle.ViewModelProvider;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelStoreOwner;

import de.mitalio.conligata.App;
import de.mitalio.conligata.R;

import app.sqlite.DatabaseTable;

import java.util.List;

import app.widgets.ChartUtils;
import app.widgets.FormatUtils;


import app.task2.ChartGroupList;
import app.task2.BatchTask;

import app.material.BaseResultFragment;
import app.fragments.BaseController;
import ui.pager.AbstractFragmentPagerAdapter;
import app.productcode.ProductTabsAdapter;

/**
 * The detail pane (tabs) of the material using view.
 */
public class MaterialUsingFragment extends BaseResultFragment {

	@Override
	public final BaseController createModel() {
		// The provider is keyed on the host activity, so every fragment of that activity asking
		// for UsageViewModel gets the same instance and sees the values set here.
		UsageViewModel model = (UsageViewModel) new ViewModelProvider((ViewModelStoreOwner) getHostActivity(true)).get(UsageViewModel.class);

		if (getArguments() != null) {
			if (getArguments().containsKey(ChartUtils.ARG_USAGE_MATERIAL_ID)) {
				model.secondaryChanges.setValue(getArguments().getLong(ChartUtils.ARG_USAGE_MATERIAL_ID));
			}

			// A missing type key falls back to "mat"; for example, arguments holding only a
			// material id leave selectedType as "mat".
			model.selectedType.setValue(getArguments().containsKey(ChartUtils.ARG_SELECTED_TYPE)? getArguments().getString(ChartUtils.ARG_SELECTED_TYPE, "mat"): "mat");

			// selectedId is written only when its key exists; otherwise any earlier value in the
			// shared model stays.
			if (getArguments().containsKey(ChartUtils.ARG_SELECTED_ID)) {
				Long id = getArguments().getLong(ChartUtils.ARG_SELECTED_ID);
				model.selectedId.setValue(id);
			}
		}

		return model;
	}

	@Override
	public final AbstractFragmentPagerAdapter createAdapter(FragmentManager childFragmentManager) {
		return new ProductTabsAdapter(getHostActivity(true), childFragmentManager, getArguments(), this, 1);
	}


	@Override
	public final boolean hasBackNavigation() {
		return false;
	}

	@Override
	public final void onListLoaded(final BatchTask batchTask, final ChartGroupList result) {
		super.onListLoaded(batchTask, result);

		// The title comes from the first result only; an empty result leaves it unchanged. After a
		// save the host activity is closed.
		if (batchTask.loading) {
			if (result.size() > 0) {
				final UsageViewModel vm = (UsageViewModel) result.get(0);
				setTitle(vm.nameField.getValue());
			}

		} else {
			getHostActivity(true).finish();
		}
	}

	@Override
	public final void onResume() {
		super.onResume();
		// Records this screen's navigation item id in the app-wide static on each resume, so it
		// holds whichever screen resumed last.
		App.dbVersion = R.id.nav_material_using;
	}

	@Override
	public final String getTitle() {
		return ChartUtils.KEY_MATERIAL_USING;
	}

	@Override
	public final void bindValues() {
		// Each child tab of the edit base type gets controllerRef set to this fragment before the
		// superclass binds values, so the link is in place while binding runs.
		List<Fragment> childFragments = (List<Fragment>) getChildFragmentManager().getFragments();

		for (Fragment frag: childFragments) {
			if (frag instanceof MaterialUsingEditBase) {
				MaterialUsingEditBase step = (MaterialUsingEditBase) frag;
				step.controllerRef = this;
			}
		}

		super.bindValues();
	}

	@Override
	public final boolean isReadOnly() {
		updateActivityToolbar();

		// All messages collect in one builder and are shown in a single toast; returning false
		// keeps the form open, while true runs the superclass step.
		StringBuilder err = new StringBuilder();

		FragmentActivity act = getHostActivity(true);

		UsageViewModel vm = (UsageViewModel) getController();

		final boolean noReservationDate = TextUtils.isEmpty((CharSequence) vm.reservationDateText.getValue());
		final boolean noReservationCount = vm.reservationCount.getValue() == null;

		final boolean noUseDate = TextUtils.isEmpty((CharSequence) vm.useDateText.getValue());
		final boolean noUseCount = vm.useCount.getValue() == null;

		final Long materialId = (Long) vm.materialId.getValue();
		final boolean noMaterialId = materialId == null;

		ChartUtils.appendError(act, noMaterialId, R.string.error_no_material_selected, err);

		// check empty fields for reservation and using
		if (noReservationCount && noReservationDate && noUseCount && noUseDate) {
			err.append(act.getString(R.string.error_no_reservation_and_use));
			err.append(DatabaseTable.NEWLINE);
		}

		// Date and count form pairs, and each half is required only when the other is filled: a
		// reservation date without a count adds only the missing-count message, while all four
		// empty add only the combined message above.
		if (!noReservationDate) {
			// check reservation count, only if a reservation date is present
			ChartUtils.appendError(act, noReservationCount, R.string.error_no_reservation_count, err);
		}
		if (!noReservationCount) {
			// check reservation date, only if reservation count is present
			ChartUtils.appendError(act, noReservationDate, R.string.error_no_reservation_date, err);
		}

		if (!noUseDate) {
			// check use count, only if a use date is present
			ChartUtils.appendError(act, noUseCount, R.string.error_no_use_count, err);

		}
		if (!noUseCount) {
			// check use date, only if use count is present
			ChartUtils.appendError(act, noUseDate, R.string.error_no_use_date, err);
		}

		// Trimming removes surrounding whitespace, such as the NEWLINE appended after the combined
		// message, before the emptiness test and the toast.
		final String error = err.toString().trim();

		if (!TextUtils.isEmpty(error)) {
			Toast.makeText(act, error, Toast.LENGTH_LONG).show();
			return false;
		}
		// The superclass result is ignored; passing validation returns true.
		super.isReadOnly();
		return true;
	}

	@Override
	public final boolean isLoadFromParent() {
		return true;
	}

	@Override
	public final String getSubtitle() {
		return ((UsageViewModel) getController()).nameField.getValue();
	}

	public final void setIssueFields(final Long mctId,
							   final String mctIntakeDate,
							   final Integer mctCount,
							   final String mctColorNumber,
							   final String mctLotNumber) {
		UsageViewModel vm = (UsageViewModel) getController();
		vm.mctId.setValue(mctId);
		vm.mctIntakeDate.setValue(mctIntakeDate);
		vm.mctCount.setValue(mctCount);
		vm.mctColorNumber.setValue(mctColorNumber);
		vm.mctLotNumber.setValue(mctLotNumber);
	}

	public final void setUseFields(final Long id,
							 final String name,
							 final String color_name,
							 final String manufacturer_name,
							 final String manager_name,
							 final String color_number) {
		UsageViewModel vm = (UsageViewModel) getController();
		vm.materialId.setValue(id);
		vm.materialName.setValue(name);
		vm.colorName.setValue(color_name);
		vm.manufacturerName.setValue(manufacturer_name);
		vm.managerName.setValue(manager_name);
		// The color_number argument is stored in materialCode.
		vm.materialCode.setValue(color_number);
	}

	public final void setDateFields(final Long id,
							  final Long startDate,
							  final Long endDate,
							  final String name) {
		UsageViewModel vm = (UsageViewModel) getController();
		vm.landanoId.setValue(id);
		vm.landanoName.setValue(name);
		Context context = getContext();
		// Without an attached context both dates become empty strings, while id and name are still
		// stored.
		vm.landanoStartDate.setValue(context != null? FormatUtils.formatDateTime(context, startDate): "");
		vm.landanoEndDate.setValue(context != null? FormatUtils.formatDateTime(context, endDate): "");
	}
}
