/*
 * Pager screen for editing one product code, backed by a ProductCodeViewModel shared through the
 * host activity. createModel seeds the model's secondaryChanges from an ARG_ID argument, and
 * bindValues points each child page's controllerRef back at this fragment. isReadOnly works as a
 * validation gate: it reports missing fields in a toast before letting the base class go on. When
 * a task that is not a load finishes, onListLoaded puts the saved id, code, token, match count and
 * manufacturer into a result intent and closes the activity.
 */
package app.productcode;

import android.app.Activity;
import android.content.Intent;
import android.os.BaseBundle;
import androidx.lifecycle.ViewModelProvider;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelStoreOwner;

import app.ads2.StringUtils;
import app.fragments.BaseController;
import app.fragments.DetailController;
import app.task2.BatchTask;
import app.task2.ChartGroupList;
import ui.pager.AbstractFragmentPagerAdapter;
import ui.pager.MenuPagerFragment;
import app.widgets.ChartUtils;

import de.mitalio.conligata.App;
import de.mitalio.conligata.R;
import de.mitalio.conligata.gui.activities.BaseActivity;

import java.util.List;

public class ProductCodeEditFragment extends MenuPagerFragment {
    /**
     * Collects one message for a blank product code and one for a blank code type. Only when no
     * text was gathered does it defer to the base class and return true; otherwise it shows the
     * messages and returns false.
     */
    @Override
    public final boolean isReadOnly() {
        updateActivityToolbar();
        StringBuilder codeMessages = new StringBuilder();
        FragmentActivity activity = getHostActivity(true);
        ProductCodeViewModel viewModel = (ProductCodeViewModel) getController();
        String productCode = (String) viewModel.productCode.getValue();
        Object utils = ChartUtils.INSTANCE;
        ChartUtils.appendError(activity, StringUtils.isBlank(productCode), R.string.error_no_product_code, codeMessages);
        ChartUtils.appendError(activity, StringUtils.isBlank((String) viewModel.tokenField.getValue()), R.string.error_no_product_code_type, codeMessages);
        // The messages are trimmed, so an empty result means neither check appended anything.
        String codeResult = codeMessages.toString().trim();
        if (TextUtils.isEmpty(codeResult)) {
            super.isReadOnly();
            return true;
        }
        // 1 is Toast.LENGTH_LONG.
        Toast.makeText(activity, codeResult, 1).show();
        return false;
    }

    @Override
    public AbstractFragmentPagerAdapter createAdapter(androidx.fragment.app.FragmentManager fragmentManager) {
        // Type 0 makes the adapter show the single product-code scan tab.
        return new ProductTabsAdapter(getHostActivity(true), fragmentManager, getArguments(), this, 0);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Each resume stores the nav_material id in the static App.dbVersion.
        App.dbVersion = R.id.nav_material;
    }

    @Override
    public final void onListLoaded(BatchTask batchTask, ChartGroupList loadedData) {
        super.onListLoaded(batchTask, loadedData);
        // After a load, only the title is updated from the first loaded model,
        // and an empty list leaves it unchanged. Other tasks return the saved values to the
        // caller.
        if (batchTask.loading) {
            if (loadedData.size() > 0) {
                setTitle((String) ((ProductCodeViewModel) loadedData.get(0)).productCode.getValue());
                return;
            }
            return;
        }
        Activity activity = getActivity();
        if (activity != null) {
            ProductCodeViewModel viewModel = (ProductCodeViewModel) getController();
            Intent resultIntent = new Intent();
            // changes holds the id posted by the view model's onSaveData, which is the result of
            // inserting the code row.
            Long id = (Long) viewModel.changes.getValue();
            if (id != null) {
                resultIntent.putExtra(ChartUtils.EXTRA_ID, id);
            }
            String productCode = (String) viewModel.productCode.getValue();
            if (!TextUtils.isEmpty(productCode)) {
                resultIntent.putExtra(ChartUtils.EXTRA_CODE, productCode);
            }
            String tokenValue = (String) viewModel.tokenField.getValue();
            if (!TextUtils.isEmpty(tokenValue)) {
                resultIntent.putExtra(ChartUtils.EXTRA_TOKEN, tokenValue);
            }
            // Unlike the other extras, the match count is added without an emptiness check.
            resultIntent.putExtra(ChartUtils.EXTRA_MATCH_COUNT, (String) viewModel.matchCount.getValue());
            String manufacturerValue = (String) viewModel.manufacturer.getValue();
            if (!TextUtils.isEmpty(manufacturerValue)) {
                resultIntent.putExtra(ChartUtils.EXTRA_MANUFACTURER, manufacturerValue);
            }
            int activeCount = BaseActivity.activeCount;
            // -1 is Activity.RESULT_OK. The same intent also goes to a parent activity, if there
            // is one, so the result reaches the caller when this activity is embedded.
            activity.setResult(-1, resultIntent);
            Activity parent = activity.getParent();
            if (parent != null) {
                parent.setResult(-1, resultIntent);
            }
            activity.finish();
        } else {
            // With no activity from getActivity(), the screen closes through a back press instead.
            getHostActivity(true).onBackPressed();
        }
    }

    @Override
    public BaseController createModel() {
        // The provider is keyed on the host activity, so every fragment of that activity gets the
        // same view model instance.
        DetailController detailController = (ProductCodeViewModel) new ViewModelProvider((ViewModelStoreOwner) getHostActivity(true)).get(ProductCodeViewModel.class);
        BaseBundle bundle = getArguments();
        // An ARG_ID argument seeds secondaryChanges. onSaveData uses that value as the
        // material id for the link row.
        if (bundle != null && bundle.containsKey(ChartUtils.ARG_ID)) {
            detailController.secondaryChanges.setValue(bundle.getLong(ChartUtils.ARG_ID));
        }
        return detailController;
    }

    @Override
    public void bindValues() {
        // Each child product-code page gets this fragment as its controllerRef before the base
        // class binds values.
        for (androidx.fragment.app.Fragment fragment : (List<androidx.fragment.app.Fragment>) getChildFragmentManager().getFragments()) {
            if (fragment instanceof ProductCodeFragmentBase) {
                ((ProductCodeFragmentBase) fragment).controllerRef = this;
            }
        }
        super.bindValues();
    }

    @Override
    public final String getTitle() {
        return ChartUtils.TITLE;
    }

    @Override
    public String getDefaultTitle() {
        // Returns "-" when isAdded() is false.
        if (isAdded()) {
            return getString(R.string.lbl_code_edit);
        }
        return "-";
    }

    @Override
    public String getSubtitle() {
        // The subtitle is the current product code and may be null before a load has posted a
        // value.
        return (String) ((ProductCodeViewModel) getController()).productCode.getValue();
    }
}
