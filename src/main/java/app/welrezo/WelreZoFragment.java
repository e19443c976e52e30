/*
 * Fragment for cropping a picture with a CropImageView. It shares a WelreZoViewModel with its host
 * activity, loads the picture file into the view once, and mirrors the crop rectangle, rotation
 * and flip flags into the model's picture settings. Rotate and flip menu items update the view and
 * the settings together. A save runs as a BatchTask started from isReadOnly, and when a
 * non-loading task reports back in onListLoaded, the activity closes with RESULT_OK. After
 * recreation, restoreFromBundle or onViewCreated loads the picture again from the stored settings.
 */
package app.welrezo;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import androidx.lifecycle.ViewModelProvider;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import androidx.lifecycle.ViewModelStoreOwner;

import app.camera.TaskDispatcher;

import com.theartofdev.edmodo.cropper.CropImageView;

import cropoptions.CropScaleType;
import cropoptions.GuidelineMode;

import app.binding.BaseCropBinding;

import de.mitalio.conligata.R;
import de.mitalio.conligata.gui.activities.BaseActivity;
import de.mitalio.conligata.gui.pictures.crop.WelreZoActivity;

import fileutils.FileUtils;

import app.fragments.BaseController;
import app.fragments.BaseEditorFragment;

import app.pictures.PictureBase;

import app.task2.BatchTask;
import app.task2.ChartGroupList;

import app.widgets.ChartUtils;

import java.io.File;

public final class WelreZoFragment extends BaseEditorFragment {
    /**
     * Stays null until loadCropImage finds the view in the layout; menu actions and saving do
     * nothing without it.
     */
    public CropImageView cropImageView;

    /**
     * Guards loadCropImage so the picture is handed to the view only once per fragment instance.
     */
    public boolean cropLoaded = false;
    public static final int DEFAULT_FLAG = 0;

    @Override
    public final boolean isNewMode() {
        return true;
    }

    @Override
    public final BaseController createModel() {
        // The owner is the host activity, so the fragment and the activity get the same
        // WelreZoViewModel, and it outlives the fragment's view.
        return (WelreZoViewModel) new ViewModelProvider((ViewModelStoreOwner) getHostActivity(true)).get(WelreZoViewModel.class);
    }

    @Override
    public final int getLayoutId() {
        return R.layout.fragment_picture_crop;
    }

    @Override
    public final int getHelpLayoutId() {
        return 0;
    }

    /**
     * Flip flags are packed with bit 1 for B0 and bit 2 for C0, the same bits
     * onOptionsItemSelected toggles; both set give 3. The crop edges come from getCropRect and the
     * rotation from getRotatedDegrees.
     */
    public static void copyCropToSettings(PictureBase settings, CropImageView cropImageView) {
        Rect rect = cropImageView.getCropRect();
        settings.setEdits(
                rect.left, rect.top, rect.right, rect.bottom,
                cropImageView.getRotatedDegrees(),
                (cropImageView.B0 ? 1 : 0) |
                        (cropImageView.C0 ? 2 : 0));
    }

    @Override
    public final void initialize() {

    }

    @Override
    public final String getTitle() {
        return ChartUtils.TAG_PICTURE_CROP;
    }

    @Override
    public final String getSubtitle() {
        // Without a host activity, an empty subtitle is returned.
        Context context = getHostActivity(true);
        if (context != null)
            return context.getString(R.string.lbl_picture_cropping);
        return "";
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        // The crop goes into the model's settings, not into outState, and so it is kept through
        // the shared view model. Without a view, nothing is copied.
        if (cropImageView != null) {
            PictureBase settings = ((WelreZoViewModel) getController()).getSettings();
            copyCropToSettings(settings, cropImageView);
        }
    }

    @Override
    public final void restoreFromBundle(BaseController m, Bundle savedInstanceState) {
        super.restoreFromBundle(m, savedInstanceState);
        // Only a WelreZoViewModel carries picture settings; other controllers get just the
        // base restore.
        if (m instanceof WelreZoViewModel) {
            WelreZoViewModel model = (WelreZoViewModel) m;
            PictureBase settings = model.getSettings();
            // Keys absent from the bundle give null file strings and 0 for every crop value,
            // including rotation and flip.
            settings.setFiles(
                    savedInstanceState.getString(ChartUtils.KEY_PICTURE_PATH),
                    savedInstanceState.getString(ChartUtils.KEY_PICTURE_SOURCE),
                    savedInstanceState.getString(ChartUtils.KEY_PICTURE_FOLDER),
                    savedInstanceState.getString(ChartUtils.KEY_PICTURE_TITLE),
                    savedInstanceState.getString(ChartUtils.KEY_PICTURE_TYPE));
            settings.setEdits(savedInstanceState.getInt(ChartUtils.KEY_CROP_LEFT, 0),
                    savedInstanceState.getInt(ChartUtils.KEY_CROP_TOP, 0),
                    savedInstanceState.getInt(ChartUtils.KEY_CROP_RIGHT, 0),
                    savedInstanceState.getInt(ChartUtils.KEY_CROP_BOTTOM, 0),
                    savedInstanceState.getInt(ChartUtils.KEY_CROP_ROTATION, 0),
                    savedInstanceState.getInt(ChartUtils.KEY_CROP_FLIP, 0));
            // The picture is loaded here only if it has not yet been handed to the view.
            loadCropImage(model);
        }
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        // This is checked before super.onViewCreated. Only a bundle holding TAG_PICTURE_CROP
        // counts as a restore; otherwise nothing is loaded in this method.
        boolean isRestoring = savedInstanceState != null &&
                savedInstanceState.containsKey(ChartUtils.TAG_PICTURE_CROP);
        super.onViewCreated(view, savedInstanceState);
        if (isRestoring) {
            // The title shows the cropping label and the subtitle shows the picture caption.
            setTitle(getSubtitle());
            WelreZoViewModel model = (WelreZoViewModel) getController();
            setSubTitle(model.getSettings().caption);
            loadCropImage(model);
        }
    }

    public final void loadCropImage(WelreZoViewModel model) {
        // If the view is not in the layout yet, cropLoaded stays false, so a later call can try
        // again.
        if (!cropLoaded && (cropImageView = (CropImageView) binding.root.findViewById(R.id.cropImageView)) != null) {
            PictureBase settings = model.getSettings();
            File file = new File(settings.getFilePath());
            cropImageView.setScaleType(CropScaleType.CENTER_INSIDE);
            cropImageView.setGuidelines(GuidelineMode.ON);
            cropImageView.setAutoZoomEnabled(true);
            cropImageView.setShowProgressBar(false);
            // Completion of the asynchronous load is handled by a TaskDispatcher that holds the
            // settings.
            cropImageView.setOnSetImageUriCompleteListener(new TaskDispatcher(29, settings));
            // The picture is loaded from a URI that FileUtils.getFileUri builds for the settings'
            // file path.
            cropImageView.setImageUriAsync(FileUtils.getFileUri(
                    getHostActivity(true),
                    file, true));
            cropLoaded = true;
        }
    }

    @Override
    public final void bindValues() {
        super.bindValues();
        if (binding != null) {
            BaseController m = getController();
            BaseCropBinding b = (BaseCropBinding) binding;
            WelreZoViewModel model = (WelreZoViewModel) m;
        }
    }

    @Override
    public final boolean isReadOnly() {
        // copies the crop frame to the activity's settings and starts saving them
        boolean cancel = false;
        // The settings come from the static WelreZoActivity.cropper rather than from the model.
        // Without it, or without a view, nothing is saved and false is returned.
        if (WelreZoActivity.cropper != null && cropImageView != null) {
            PictureBase settings = WelreZoActivity.cropper;
            this.copyCropToSettings(settings, cropImageView);
            BatchTask task = new BatchTask((BaseActivity) getHostActivity(true), this,
                    false, R.string.async_data_saving);
            task.execute(new BaseController[]{getController()});
            // true reports that a save was started.
            cancel = true;
        }
        return cancel;
    }

    @Override
    public final void onListLoaded(BatchTask task, ChartGroupList results) {
        super.onListLoaded(task, results);
        // After a load the titles are refreshed; after a save the activity, and its parent if
        // embedded, get RESULT_OK and the activity finishes.
        if (task.loading) {
            setTitle(getSubtitle());
            setSubTitle(((WelreZoViewModel) getController()).getSettings().caption);
        } else {
            // A detached fragment has no activity; in that case nothing is set and nothing
            // finishes.
            Activity caller = this.getActivity();
            if (caller != null) {
                caller.setResult(Activity.RESULT_OK);
                Activity parent = caller.getParent();
                if (parent != null)
                    parent.setResult(Activity.RESULT_OK);
                caller.finish();
            }
        }
    }

    @Override
    public final void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // The photo_crop menu is inflated first, then the base class adds its own items.
        inflater.inflate(R.menu.photo_crop, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public final boolean onOptionsItemSelected(final MenuItem item) {
        // Without a crop view, every item goes to the base class.
        if (cropImageView != null) {
            WelreZoViewModel model = (WelreZoViewModel) getController();
            int id = item.getItemId();
            // Calls e with -90 (or 90 below), keeps the stored crop edges and flip, and takes the
            // new angle from the view.
            if (id == R.id.crop_image_menu_rotate_left) {
                cropImageView.e(-90);
                PictureBase settings = model.getSettings();
                settings.setEdits(settings.cropX0, settings.cropY0, settings.cropX1,
                        settings.cropY1, cropImageView.getRotatedDegrees(), settings.flip);
                return true;
            } else if (id == R.id.crop_image_menu_rotate_right) {
                cropImageView.e(90);
                PictureBase settings = model.getSettings();
                settings.setEdits(settings.cropX0, settings.cropY0, settings.cropX1,
                        settings.cropY1, cropImageView.getRotatedDegrees(), settings.flip);
                return true;
            } else if (id == R.id.crop_image_menu_flip_horizontally) {
                // Toggles B0 on the view and calls a with the view's size before updating bit 1 of
                // settings.flip.
                cropImageView.B0 = !cropImageView.B0;
                cropImageView.a(cropImageView.getWidth(), cropImageView.getHeight(), true, false);
                PictureBase settings = model.getSettings();
                int flip = cropImageView.B0 ?
                        settings.flip | 1 : settings.flip & (~1);
                // The settings change, and their cache is invalidated, only when the bit actually
                // changes. Example: a flip of 2 with B0 turned on becomes 3, and turning it off
                // again gives 3 & ~1 = 2.
                if (settings.flip != flip) {
                    settings.flip = flip;
                    settings.cacheValid = false;
                }
                return true;
            } else if (id == R.id.crop_image_menu_flip_vertically) {
                // Same steps as above, for C0 and bit 2.
                cropImageView.C0 = !cropImageView.C0;
                cropImageView.a(cropImageView.getWidth(), cropImageView.getHeight(), true, false);
                PictureBase settings = model.getSettings();
                int flip = cropImageView.C0 ?
                        settings.flip | 2 : settings.flip & (~2);
                if (settings.flip != flip) {
                    settings.flip = flip;
                    settings.cacheValid = false;
                }
                return true;
            }
        }
        // Unhandled items, or any item when there is no crop view, fall through to the base class.
        return super.onOptionsItemSelected(item);
    }
}
