package app.usage;

import android.content.Context;
import android.support.v4.media.session.h_2;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.b_2;
import androidx.fragment.app.d_2;
import androidx.lifecycle.h1_2;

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
		UsageViewModel model = (UsageViewModel) new h_2((h1_2) getHostActivity(true)).k(UsageViewModel.class);

		// Without arguments the model keeps its existing values.
		if (t0 != null) {
			if (t0.containsKey(ChartUtils.ARG_USAGE_MATERIAL_ID)) {
				model.usageMaterialId.k(t0.getLong(ChartUtils.ARG_USAGE_MATERIAL_ID));
			}

			// selectedType falls back to "mat" when the argument is missing or null.
			model.selectedType.k(t0.containsKey(ChartUtils.ARG_SELECTED_TYPE)? t0.getString(ChartUtils.ARG_SELECTED_TYPE, "mat"): "mat");

			if (t0.containsKey(ChartUtils.ARG_SELECTED_ID)) {
				Long id = t0.getLong(ChartUtils.ARG_SELECTED_ID);
				model.selectedId.k(id);
			}
		}

		return model;
	}

	@Override
	public final AbstractFragmentPagerAdapter createAdapter(d_2 childFragmentManager) {
		return new ProductTabsAdapter(getHostActivity(true), childFragmentManager, t0, this, 1);
	}


	@Override
	public final boolean hasBackNavigation() {
		return false;
	}

	@Override
	public final void onListLoaded(final BatchTask batchTask, final ChartGroupList result) {
		super.onListLoaded(batchTask, result);

		// The title comes from the first result only; an empty result leaves it unchanged. Without
		// showProgress the host activity is closed.
		if (batchTask.showProgress) {
			if (result.size() > 0) {
				final UsageViewModel vm = (UsageViewModel) result.get(0);
				setTitle(vm.usageMaterialName.d());
			}

		} else {
			getHostActivity(true).finish();
		}
	}

	@Override
	public final void n0() {
		R0 = true;
		App.dbVersion = R.id.nav_material_using;
	}

	@Override
	public final String getTitle() {
		return ChartUtils.KEY_MATERIAL_USING;
	}

	@Override
	public final void bindValues() {
		// Child edit fragments are linked to this controller before super.bindValues() runs, so
		// the link is in place during binding.
		List<b_2> childFragments = (List<b_2>) K().c.x();

		for (b_2 frag: childFragments) {
			if (frag instanceof MaterialUsingEditBase) {
				MaterialUsingEditBase step = (MaterialUsingEditBase) frag;
				step.controllerRef = this;
			}
		}

		super.bindValues();
	}

	@Override
	public final boolean validateInput() {
		updateActivityToolbar();

		StringBuilder err = new StringBuilder();

		FragmentActivity act = getHostActivity(true);

		UsageViewModel vm = (UsageViewModel) getController();

		// Rules: a material is required; a reservation or a use must be given; each date needs its
		// count and each count its date. Example: a reservation date with no count adds only
		// error_no_reservation_count.
		final boolean noReservationDate = TextUtils.isEmpty((CharSequence) vm.reservationDateText.d());
		final boolean noReservationCount = vm.reservationCount.d() == null;

		final boolean noUseDate = TextUtils.isEmpty((CharSequence) vm.useDateText.d());
		final boolean noUseCount = vm.useCount.d() == null;

		final Long materialId = vm.materialId.d();
		final boolean noMaterialId = materialId == null;

		ChartUtils.appendError(act, noMaterialId, R.string.error_no_material_selected, err);

		// check empty fields for reservation and using
		if (noReservationCount && noReservationDate && noUseCount && noUseDate) {
			err.append(act.getString(R.string.error_no_reservation_and_use));
			err.append(DatabaseTable.NEWLINE);
		}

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

		// Trimming drops the trailing newline; an empty result means every check passed. All
		// messages are shown together in one toast.
		final String error = err.toString().trim();

		if (!TextUtils.isEmpty(error)) {
			Toast.makeText(act, error, Toast.LENGTH_LONG).show();
			return false;
		}
		super.validateInput();
		return true;
	}

	@Override
	public final boolean isLoadFromParent() {
		return true;
	}

	@Override
	public final String getSubtitle() {
		return ((UsageViewModel) getController()).usageMaterialName.d();
	}

	public final void setIssueFields(final Long mctId,
							   final String mctIntakeDate,
							   final Integer mctCount,
							   final String mctColorNumber,
							   final String mctLotNumber) {
		UsageViewModel vm = (UsageViewModel) getController();
		vm.mctId.k(mctId);
		vm.mctIntakeDate.k(mctIntakeDate);
		vm.mctCount.k(mctCount);
		vm.mctColorNumber.k(mctColorNumber);
		vm.mctLotNumber.k(mctLotNumber);
	}

	public final void setUseFields(final Long id,
							 final String name,
							 final String color_name,
							 final String manufacturer_name,
							 final String manager_name,
							 final String color_number) {
		UsageViewModel vm = (UsageViewModel) getController();
		vm.materialId.k(id);
		vm.materialName.k(name);
		vm.colorName.k(color_name);
		vm.manufacturerName.k(manufacturer_name);
		vm.managerName.k(manager_name);
		vm.materialCode.k(color_number);
	}

	public final void setDateFields(final Long id,
							  final Long startDate,
							  final Long endDate,
							  final String name) {
		UsageViewModel vm = (UsageViewModel) getController();
		vm.landanoId.k(id);
		vm.landanoName.k(name);
		Context context = L();
		// Without a context both dates are stored as empty strings.
		vm.landanoStartDate.k(context != null? FormatUtils.formatDateTime(context, startDate): "");
		vm.landanoEndDate.k(context != null? FormatUtils.formatDateTime(context, endDate): "");
	}
}
