/*
 * Builds each editor's controller on first use with createModel and chooses how to fill it when
 * its view is created. onViewCreated picks one start path from the arguments and saved state. It
 * can load by main id, after which the arguments are marked with KEY_SKIP_LOAD except in
 * ChartFragment. It can also restore from the arguments, start in new mode, or take a parcelled
 * controller from the saved state. loadModel writes the ids into the controller, copies bundle
 * values through restoreFromBundle and starts a BatchTask that loads it. The done menu item routes
 * to isReadOnly, which subclasses use to validate and save.
 */
package app.fragments;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import de.mitalio.conligata.R;
import de.mitalio.conligata.gui.activities.BaseActivity;

import app.welrezo.WelreZoFragment;
import app.productcode.ProductCodeEditFragment;
import app.task2.BatchTask;
import app.widgets.ChartUtils;
import artist.export.ArtistExportFragment;
import app.chart.ChartFragment;

public abstract class BaseEditorFragment extends BoundFragment {

    /**
     * initialize is called from this constructor, so an override runs before its own class's field
     * initializers have run.
     */
    public BaseEditorFragment() {
        super();
        initialize();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // The done item exists only when this is true; onOptionsItemSelected answers its
        // action_done id.
        if (shouldShowEditMenu()) {
            inflater.inflate(R.menu.edit_done, menu);
        }
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    @NonNull
    public final BaseController getController() {
        // With no controller set, one is built by createModel and handed to setController; the
        // method is final, so subclasses supply the model only through createModel.
        BaseController model = this.controller;
        if (model == null) {
            model = createModel();
            setController(model);
        }
        return model;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The boolean from isReadOnly is not used; the item counts as handled whatever it returns.
        if (item.getItemId() == R.id.action_done) {
            isReadOnly();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public void initialize() {
    }

    /**
     * Creates the controller used by this fragment
     *
     * @return the new controller
     */
    public abstract BaseController createModel();

    /** The key under which the saved state holds this fragment's controller. */
    public abstract String getTitle();

    /**
     * By default only WelreZoFragment shows the edit menu. Subclasses may override this.
     */
    public boolean shouldShowEditMenu() {
        return this instanceof WelreZoFragment;
    }

    public boolean isNewMode() {
        return this instanceof ProductCodeEditFragment;
    }

    public boolean isLoadFromParent() {
        return this instanceof ArtistExportFragment;
    }

    public final void reloadModel(boolean refresh) {
        BaseController model = getController();
        if (refresh) {
            // A refresh restores from getArguments(), or from an empty bundle when it is null. setController
            // runs even without a refresh.
            Bundle args = getArguments();
            if (args == null) args = new Bundle();
            restoreFromBundle(model, args);
            // refreshAll runs only after the bundle values have been copied in.
            model.refreshAll(false);
        }
        setController(model);
    }

    /**
     * Copies only keys that are present, so a missing key leaves the current value untouched, and
     * a controller that is not a DocumentViewModel is left as it is. The position is set only on a
     * PositionViewModel. The HTML goes through setHtmlText, so it is normalised before it is
     * stored.
     */
    public void restoreFromBundle(@NonNull final BaseController model,
                                  @NonNull final Bundle savedInstState) {
        if (model instanceof DocumentViewModel) {
            final DocumentViewModel docModel = (DocumentViewModel) model;
            if (savedInstState.containsKey(ChartUtils.KEY_SECONDARY_ID))
                docModel.secondaryChanges.setValue(savedInstState.getLong(ChartUtils.KEY_SECONDARY_ID));
            if (docModel instanceof PositionViewModel) {
                if (savedInstState.containsKey(ChartUtils.KEY_ROW_POSITION))
                    ((PositionViewModel) docModel).position.setValue(
                            savedInstState.getInt(ChartUtils.KEY_ROW_POSITION));
            }
            if (savedInstState.containsKey(ChartUtils.KEY_TITLE))
                docModel.nameField.setValue(savedInstState.getString(ChartUtils.KEY_TITLE));
            if (savedInstState.containsKey(ChartUtils.KEY_HTML))
                docModel.setHtmlText(savedInstState.getString(ChartUtils.KEY_HTML));
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, final Bundle savedInstState) {
        Bundle args = getArguments();
        final Long mainId;
        final Long secId;
        // Example: arguments holding MAIN_ID 5 and no skip flag load with main id 5 and a null
        // secondary id. The flag set afterwards makes a later onViewCreated with the same
        // arguments fall through to the branches below.
        if (args != null && args.containsKey(ChartUtils.KEY_MAIN_ID) &&
                !(args.containsKey(ChartUtils.KEY_SKIP_LOAD) && args.getBoolean(ChartUtils.KEY_SKIP_LOAD))) {
            mainId = args.getLong(ChartUtils.KEY_MAIN_ID);
            if (args.containsKey(ChartUtils.KEY_SECONDARY_ID)) {
                secId = args.getLong(ChartUtils.KEY_SECONDARY_ID);
            } else {
                secId = null;
            }
            loadModel(args, mainId, secId);

            if (!(this instanceof ChartFragment)) {
                args.putBoolean(ChartUtils.KEY_SKIP_LOAD, true);
            }
            // Returning here also skips the isLoadFromParent check at the end.
            return;
        } else if (savedInstState == null && args != null && args.containsKey(ChartUtils.KEY_SECONDARY_ID)) {
            if (args.containsKey(ChartUtils.KEY_ROW_POSITION)) {
                reloadModel(true);
                bindValues();
            } else {
                loadModel(args, null, args.getLong(ChartUtils.KEY_SECONDARY_ID));
                return;
            }
        } else if (savedInstState == null && args != null && isNewMode()) {
            // Values are bound before the load starts, and no ids are passed.
            bindValues();
            loadModel(args, null, null);
            return;
        } else if (savedInstState != null) {
            final BaseController controller;
            String key = getTitle();
            // The controller is read back from the key that getTitle returns. If the key is absent
            // or holds null, reloadModel(false) keeps the current or newly built controller
            // without restoring any bundle.
            if (savedInstState.containsKey(key) &&
                    (controller = savedInstState.getParcelable(key)) != null) {
                setController(controller);
            } else {
                reloadModel(false);
            }
            bindValues();
        }
        // This is reached only by the row-position branch or when no branch matched. The bundle is
        // always null here, and loadModel swaps it for an empty one.
        if (isLoadFromParent() && savedInstState == null) {
            loadModel(savedInstState, null, null);
        }

    }

    public void loadModel(@Nullable Bundle args, @Nullable Long mainObjectId, @Nullable Long secondaryObjectId) {
        BaseController model = getController();
        // A null id leaves the matching guard unchanged, and the secondary id is applied only to a
        // DetailController.
        if (mainObjectId != null) {
            model.changes.guard.setValue(mainObjectId);
        }
        if (model instanceof DetailController && secondaryObjectId != null)
            ((DetailController)model).secondaryChanges.guard.setValue(secondaryObjectId);

        // restoreFromBundle needs a non-null bundle.
        if (args == null) args = new Bundle();
        restoreFromBundle(model, args);

        // The host must be a BaseActivity, or the cast throws before the task starts.
        BaseActivity act = (BaseActivity) getHostActivity(true);
        new BatchTask(act, this, true, R.string.async_data_loading)
                .execute(new BaseController[]{model});
    }
}
