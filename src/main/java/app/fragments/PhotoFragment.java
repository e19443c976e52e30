/*
 * Fragment base for editing one picture held by a StateViewModel controller. Taking a photo or
 * picking one from the gallery first checks runtime permissions, asking with request code 35 or 36
 * and retrying from onRequestPermissionsResult, then starts an activity with request code 1 or 3.
 * pendingPhotoPath is the shared state across these steps: it is set before launching, saved and
 * restored with the instance state, used as target or source when handleActivityResult runs, and
 * cleared afterwards. Files are imported through FileImportTask, and editing launches
 * WelreZoActivity with request code 25. Each change to the picture is announced by reposting
 * stateHolder's current value.
 */
package app.fragments;

import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.Log;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.MutableLiveData;

import de.mitalio.conligata.R;
import de.mitalio.conligata.gui.activities.BaseActivity;
import de.mitalio.conligata.gui.activities.BaseGuiActivity;
import de.mitalio.conligata.gui.pictures.crop.WelreZoActivity;

import java.io.File;

import saveactions.ReplaceDataAction;
import app.camera.TaskDispatcher;
import androidx.core.content.ContextCompat;
import app.ads2.StringUtils;
import androidx.activity.result.contract.ActivityResultContracts;
import app.widgets.ChartUtils;
import app.widgets.LogUtils;
import columns.ColumnNames;
import com.afollestad.materialdialogs.MaterialDialog;
import fileutils.FileUtils;
import app.filter.RangeInputFilter;
import app.cursor.CursorReader;
import app.materials.MaterialEditFragment;
import app.pictures.PictureBase;
import app.pictures.PictureRow;
import androidx.activity.result.ActivityResultLauncher;
import app.support.StorageHelper;
import app.task2.DataLoadingTask;
import app.task2.FileImportTask;
import app.task2.ObjectList;
import app.task2.ResultListener;
import tasks.SelectPicturesHostBase;
import app.task2.SyncEntry;
import app.ui2.DataSaveHost;
import app.util.StandardUtils;

public abstract class PhotoFragment extends BoundFragment
        implements ResultListener, SelectPicturesHostBase
{
    /**
     * Registered in onViewCreated; pickPhotoFromGallery uses it on API 33 and higher.
     */
    public ActivityResultLauncher<String> permissionLauncher;
    /**
     * Path of the file prepared for the last camera or gallery request; handleActivityResult sets
     * it back to null.
     */
    public String pendingPhotoPath;

    /**
     * When set, getController asks this holder first, before falling back to initialize().
     */
    public ControllerHolder controllerRef;

    public static final int defaultFlags = 0;


    /**
     * Writes pendingPhotoPath into the bundle under ChartUtils.KEY_PICTURE_PATH, or removes a stale
     * entry; d0 reads it back.
     */
    @Override
    public final void onSaveInstanceState(final Bundle bundle)
    {
        if (!TextUtils.isEmpty(pendingPhotoPath))
        {
            bundle.putString(ChartUtils.KEY_PICTURE_PATH, pendingPhotoPath);
        }
        else if (bundle.containsKey(ChartUtils.KEY_PICTURE_PATH))
        {
            bundle.remove(ChartUtils.KEY_PICTURE_PATH);
        }
    }


    @Override
    public final View onCreateView(final LayoutInflater inflater, final ViewGroup container,
            final Bundle savedInstanceState)
    {
        final View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // The picture view gets a context menu only in new mode, matching the isNewMode check in
        // onCreateContextMenu.
        if (rootView != null && isNewMode())
        {
            View ivwPicture;
            if ((ivwPicture = rootView.findViewById(R.id.ivwPicture)) != null)
            {
                ivwPicture.setOnCreateContextMenuListener(this);
            }
        }
        return rootView;
    }


    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState)
    {
        final ActivityResultContracts.RequestPermission contract =
                new ActivityResultContracts.RequestPermission();
        permissionLauncher = registerForActivityResult(contract, new TaskDispatcher(25, this));
        final View rootView = this.rootView;
        EditText control;
        // Width and border inputs are limited to 0..10000. setFilters replaces any filters the
        // field had before.
        if ((control = (EditText) rootView.findViewById(R.id.picWidth)) != null)
        {
            control.setFilters(new InputFilter[]{
                    new RangeInputFilter(0, 10000, control.getContext())});
        }
        if ((control = (EditText) rootView.findViewById(R.id.picBorder)) != null)
        {
            control.setFilters(new InputFilter[]{
                    new RangeInputFilter(0, 10000, control.getContext())});
        }
    }


    @Override
    public void onCreateOptionsMenu(final Menu menu, final MenuInflater inflater)
    {
        // Photo actions appear only in new mode. The remove action follows isLoadFromParent, which
        // defaults to the same test but can be overridden separately.
        if (isNewMode())
        {
            inflater.inflate(R.menu.photo, menu);
        }
        if (isLoadFromParent())
        {
            inflater.inflate(R.menu.photo_remove, menu);
        }
        super.onCreateOptionsMenu(menu, inflater);
    }


    public boolean isLoadFromParent()
    {
        return isNewMode();
    }


    @Override
    public boolean onOptionsItemSelected(final MenuItem item)
    {
        switch (item.getItemId())
        {
            case R.id.action_photo_crop:
                shouldShowEditMenu();
                return true;
            case R.id.action_photo_remove:
            {
                // The same remove steps as in onContextItemSelected: clear the five file fields
                // and pictureId, then post the same PictureRow again so stateHolder's observers
                // see the change.
                final StateViewModel controller = (StateViewModel) getController();
                if (controller != null)
                {
                    final PictureRow state = controller.getState();
                    state.setFiles(null, null, null, null, null);
                    state.pictureId = null;
                    final MutableLiveData picture = controller.stateHolder;
                    picture.postValue((PictureRow) picture.getValue());
                }
                return true;
            }
            case R.id.action_photo_search:
                pickPhotoFromGallery();
                return true;
            case R.id.action_photo_select:
                // Select runs a DataLoadingTask with this fragment as listener instead of starting
                // an activity.
                new DataLoadingTask((BaseActivity) getHostActivity(true), this, 6).execute(new Void[0]);
                return true;
            case R.id.action_photo_take:
                takePhotoWithCamera();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }


    @Override
    public final void onCreateContextMenu(final ContextMenu menu, final View view,
            final ContextMenu.ContextMenuInfo menuInfo)
    {
        if (isNewMode())
        {
            final MenuInflater inflater = getHostActivity(true).getMenuInflater();
            inflater.inflate(R.menu.edit_photo_crop, menu);
            if (isLoadFromParent())
            {
                inflater.inflate(R.menu.edit_photo_remove, menu);
            }
            final BaseController controller = getController();
            String title;
            // The header title is the picture's uuid. If the controller is not a StateViewModel or
            // the uuid is empty, the lbl_picture string is used, and with no host activity no
            // header is set.
            if (!(controller instanceof StateViewModel) ||
                    StringUtils.isEmpty(title = ((StateViewModel) controller).getState().uuid))
            {
                final Context context = getHostActivity(true);
                if (context != null)
                {
                    title = context.getString(R.string.lbl_picture);
                }
                else
                {
                    title = null;
                }
            }
            if (!StringUtils.isEmpty(title))
            {
                menu.setHeaderTitle(title);
            }
        }
        else
        {
            super.onCreateContextMenu(menu, view, menuInfo);
        }
    }


    @Override
    public final void onCreate(final Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Restores the path saved by onSaveInstanceState, so a camera result arriving after
        // recreation can still find its file.
        if (savedInstanceState != null && savedInstanceState.containsKey(ChartUtils.KEY_PICTURE_PATH))
        {
            pendingPhotoPath = savedInstanceState.getString(ChartUtils.KEY_PICTURE_PATH);
        }
    }


    @Override
    public final void onActivityResult(final int requestCode, final int resultCode, final Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result goes to handleActivityResult after the base class has seen it.
        handleActivityResult(requestCode, resultCode, data);
    }


    @Override
    public final boolean onContextItemSelected(final MenuItem menuItem)
    {
        switch (menuItem.getItemId())
        {
            case R.id.action_photo_crop:
                shouldShowEditMenu();
                return true;
            case R.id.action_photo_remove:
            {
                final StateViewModel controller = (StateViewModel) getController();
                if (controller != null)
                {
                    final PictureRow state = controller.getState();
                    state.setFiles(null, null, null, null, null);
                    state.pictureId = null;
                    final MutableLiveData picture = controller.stateHolder;
                    picture.postValue((PictureRow) picture.getValue());
                }
                return true;
            }
            default:
                // Other items are reported as not handled, without asking the base class.
                return false;
        }
    }


    @Override
    public final BaseController getController()
    {
        // controllerRef's controller is used first; otherwise initialize() is asked, which returns
        // null here unless a subclass overrides it. The controller field from BoundFragment is not
        // consulted.
        BaseController controller = null;
        final ControllerHolder ref = controllerRef;
        if (ref != null)
        {
            controller = ref.getController();
        }
        if (controller != null)
        {
            return controller;
        }
        return initialize();
    }


    /**
     * Ignores every controller passed in, including the one onListLoaded adopts, so the controller
     * comes only from getController's lookup.
     */
    @Override
    public final void setController(final BaseController controller)
    {
    }


    public BaseController initialize()
    {
        return null;
    }


    public boolean isNewMode()
    {
        // True only when this fragment is a MaterialEditFragment.
        return this instanceof MaterialEditFragment;
    }


    @Override
    public final void bindBinding(final ViewDataBinding binding)
    {
        super.bindBinding(binding);
        // Starts the controller's observers as soon as the binding exists, using the view
        // lifecycle owner that super.bindBinding has just set.
        bindValues();
    }


    public final void takePhotoWithCamera()
    {
        try
        {
            final FragmentActivity context = getHostActivity(true);
            StandardUtils.checkParameterNotNull(context, "context");

            // 1 when CAMERA is granted (checkSelfPermission returns 0, PERMISSION_GRANTED), else
            // 0.
            final int value = ContextCompat.checkSelfPermission(context, "android.permission.CAMERA") == 0 ? 1 : 0;
            final boolean storagePermission = CursorReader.hasStoragePermission(context);
            // Missing permissions are requested under code 35, and onRequestPermissionsResult
            // calls this method again once all are granted. With both missing, all three
            // permissions go into one request.
            if (value == 0 && !storagePermission)
            {
                CursorReader.requestPermissions(context, 35,
                        R.string.mdt_error_permission_camera_write_external_storage,
                        new String[]{"android.permission.WRITE_EXTERNAL_STORAGE",
                                "android.permission.CAMERA",
                                "android.permission.READ_EXTERNAL_STORAGE"}, 2);
                return;
            }
            if (value == 0)
            {
                CursorReader.requestCameraPermission(context, 35);
                return;
            }
            if (!storagePermission)
            {
                CursorReader.requestStoragePermission(context, 35);
                return;
            }
            // The previous pending file is deleted before a new one is created, so only the latest
            // capture target remains.
            FileUtils.deleteFile(pendingPhotoPath);

            final File file = StandardUtils.createPictureFile();
            pendingPhotoPath = file.getAbsolutePath();
            final Uri uri = FileUtils.getFileUri(context, file, true);
            final Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
            // Flags 2 and 1 are Intent.FLAG_GRANT_WRITE_URI_PERMISSION and
            // FLAG_GRANT_READ_URI_PERMISSION. Together with the ClipData, they let the camera app
            // write to the output URI.
            intent.addFlags(2);
            intent.addFlags(1);
            intent.setClipData(ClipData.newRawUri((String) null, uri));
            intent.putExtra("output", uri);

            // Request code 1 is handled in handleActivityResult, which reads pendingPhotoPath when
            // the camera returns no intent.
            startActivityForResult(intent, 1);
        }
        catch (final Throwable t)
        {
            // Any failure discards the new file and clears pendingPhotoPath before showing the
            // message.
            t.printStackTrace();
            FileUtils.deleteFile(pendingPhotoPath);
            pendingPhotoPath = null;
            final FragmentActivity activity = getHostActivity(true);
            if (activity != null)
            {
                Toast.makeText(activity, t.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }

    public final void pickPhotoFromGallery()
    {
        try
        {
            final FragmentActivity context = getHostActivity(true);
            StandardUtils.checkParameterNotNull(context, "context");

            // The permission checked depends on API level: READ_MEDIA_VISUAL_USER_SELECTED on 34
            // and up, READ_MEDIA_IMAGES on 33, and READ_EXTERNAL_STORAGE below that.
            final int sdk = Build.VERSION.SDK_INT;
            String permission = "android.permission.READ_EXTERNAL_STORAGE";
            if (ContextCompat.checkSelfPermission(context,
                    sdk >= 34 ? "android.permission.READ_MEDIA_VISUAL_USER_SELECTED" :
                            sdk >= 33 ? "android.permission.READ_MEDIA_IMAGES" :
                                    "android.permission.READ_EXTERNAL_STORAGE") == 0)
            {
                FileUtils.deleteFile(pendingPhotoPath);
                // A fresh target path is prepared now. If the picked URI cannot be resolved to a
                // file, handleActivityResult imports its content using this path.
                pendingPhotoPath = StandardUtils.createPictureFile().getAbsolutePath();
                final Intent intent = new Intent();
                intent.setType("image/*");
                intent.setAction("android.intent.action.GET_CONTENT");
                // Without a resolving activity nothing is started, and pendingPhotoPath keeps the
                // new path until the next request replaces it.
                if (intent.resolveActivity(context.getPackageManager()) != null)
                {
                    startActivityForResult(intent, 3);
                }
            }
            else if (sdk >= 34)
            {
                // On 33 and up, the result returns through permissionLauncher, not
                // onRequestPermissionsResult.
                permissionLauncher.launch("android.permission.READ_MEDIA_VISUAL_USER_SELECTED");
            }
            else if (sdk == 33)
            {
                permissionLauncher.launch("android.permission.READ_MEDIA_IMAGES");
            }
            else
            {
                // Below 33 the request uses code 36, and a grant makes onRequestPermissionsResult
                // call this method again.
                final String[] permissions = new String[1];
                if (sdk >= 34)
                {
                    permission = "android.permission.READ_MEDIA_VISUAL_USER_SELECTED";
                }
                else if (sdk >= 33)
                {
                    permission = "android.permission.READ_MEDIA_IMAGES";
                }
                permissions[0] = permission;
                CursorReader.requestPermissions(context, 36,
                        R.string.mdt_error_permission_read_external_storage, permissions, 1);
            }
        }
        catch (final Throwable t)
        {
            // Failures are only logged; pendingPhotoPath stays as it was set.
            t.printStackTrace();
        }
    }


    public final void handleActivityResult(final int requestCode, final int resultCode,
            final Intent intent)
    {
        // Only RESULT_OK (-1) is processed, but pendingPhotoPath is cleared below for every
        // result, cancelled ones included.
        if (resultCode == -1)
        {
            // Only the lower 16 bits carry this fragment's request code
            switch (requestCode & 65535)
            {
                // 25 is the crop activity started by shouldShowEditMenu. The state's files go to
                // deleteFiles, and the PictureRow is reposted so stateHolder's observers are
                // notified.
                case 25:
                {
                    final FragmentActivity activity = getHostActivity(true);
                    final BaseController controller = getController();
                    if (activity instanceof DataSaveHost && controller instanceof StateViewModel)
                    {
                        final StateViewModel model = (StateViewModel) controller;
                        model.getState().deleteFiles((DataSaveHost) activity);
                        final MutableLiveData picture = model.stateHolder;
                        picture.postValue((PictureRow) picture.getValue());
                    }
                    break;
                }
                // Gallery result. A URI that resolves to a file path is imported from that path as
                // non-temporary. Otherwise the URI is imported with pendingPhotoPath, created here
                // if missing, marked temporary.
                case 3:
                    if (intent != null)
                    {
                        final FragmentActivity activity = getHostActivity(true);
                        try
                        {
                            final Uri uri;
                            if ((uri = intent.getData()) != null)
                            {
                                String path;
                                if ((path = resolveFilePath(activity, uri)) != null)
                                {
                                    startPhotoTask(path, null, false);
                                }
                                else
                                {
                                    if (pendingPhotoPath == null)
                                    {
                                        pendingPhotoPath = StandardUtils.createPictureFile().getAbsolutePath();
                                    }
                                    startPhotoTask(pendingPhotoPath, uri, true);
                                }
                            }
                            else
                            {
                                // With no data URI, pendingPhotoPath itself is imported as the
                                // temporary source.
                                if (pendingPhotoPath == null)
                                {
                                    pendingPhotoPath = StandardUtils.createPictureFile().getAbsolutePath();
                                }
                                startPhotoTask(pendingPhotoPath, null, true);
                            }
                        }
                        catch (final Throwable t)
                        {
                            LogUtils.logException(logTag, t);
                            Toast.makeText(activity, t.getMessage(), Toast.LENGTH_LONG).show();
                        }
                    }
                    break;
                // Camera result. A returned intent is handled as a gallery result, where a missing
                // data URI again falls back to pendingPhotoPath, the file handed to the camera.
                // With no intent, that path is imported directly. Example: pendingPhotoPath p and
                // a null intent give startPhotoTask(p, null, true).
                case 1:
                    if (intent != null)
                    {
                        // The nested call clears pendingPhotoPath on its way out, before this
                        // outer call does the same.
                        handleActivityResult(3, resultCode, intent);
                    }
                    else
                    {
                        final String path = pendingPhotoPath;
                        if (path != null)
                        {
                            startPhotoTask(path, null, true);
                        }
                    }
                    break;
            }
        }
        pendingPhotoPath = null;
    }


    /**
     * Returns the _data column for uri, or null when it is a non-media document, the query yields
     * no row, or reading the column fails.
     */
    public final String resolveFilePath(final FragmentActivity activity, final Uri uri)
    {
        final String tag = logTag;
        final String[] projection = {"_data"};
        Cursor cursor;
        if (DocumentsContract.isDocumentUri(activity, uri))
        {
            // Only media provider documents map to a media row; others are copied from the URI.
            if (!"com.android.providers.media.documents".equals(uri.getAuthority()))
            {
                return null;
            }
            // Media document ids have the form type:id; e.g. image:42 gives args {"42"}, which is
            // matched against the images table's _id.
            final String[] args = {DocumentsContract.getDocumentId(uri).split(":")[1]};
            cursor = activity.getContentResolver()
                    .query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, "_id=?", args,
                            null);
        }
        else
        {
            cursor = activity.getContentResolver().query(uri, projection, null, null, null);
        }
        if (cursor != null)
        {
            try
            {
                if (cursor.moveToFirst())
                {
                    try
                    {
                        // getColumnIndexOrThrow throws when the provider has no _data column; that
                        // is logged and null returned.
                        return cursor.getString(cursor.getColumnIndexOrThrow("_data"));
                    }
                    catch (final Throwable cause)
                    {
                        LogUtils.logError(tag, String.format("URI: %s", uri));
                        LogUtils.logException(tag, cause);
                    }
                }
            }
            finally
            {
                // Closed on every path, including the return from inside the try.
                cursor.close();
            }
        }
        return null;
    }


    /**
     * Builds one FileImportTask from the path, the optional uri, the app directory from
     * StorageHelper and the isTemporary flag. It runs through a DataLoadingTask that reports to
     * this fragment, and only when the host is a BaseGuiActivity.
     */
    public final void startPhotoTask(final String sourcePath, final Uri uri, final boolean isTemporary)
    {
        final FragmentActivity context = getHostActivity(true);
        if (context instanceof BaseGuiActivity)
        {
            final SyncEntry[] params = new SyncEntry[]{new FileImportTask(context,
                    sourcePath, uri, StorageHelper.getAppDirectory(
                    context, ColumnNames.directoryName(2), (String) null, false), isTemporary)};
            new DataLoadingTask((BaseActivity) context, this).execute(params);
        }
    }


    @Override
    public final void onRequestPermissionsResult(final int requestCode, final String[] permissions,
            final int[] grantResults)
    {
        final int length = grantResults.length;
        int restartNeeded = 0;
        int denied = 0;
        // Any refused entry sets denied; a granted storage permission on API 23+ sets
        // restartNeeded instead.
        for (int j = 0; j < length; ++j)
        {
            if (grantResults[j] != 0)
            {
                denied = 1;
            }
            else
            {
                final String permission = permissions[j];
                if ((StringUtils.compare(permission, "android.permission.WRITE_EXTERNAL_STORAGE") == 0 ||
                        StringUtils.compare(permission, "android.permission.READ_EXTERNAL_STORAGE") == 0) &&
                        Build.VERSION.SDK_INT >= 23)
                {
                    restartNeeded = 1;
                }
            }
        }
        // restartNeeded wins over denied: the restart dialog is shown and the original action is
        // not retried. Example: granting CAMERA and WRITE_EXTERNAL_STORAGE under code 35 shows the
        // dialog, while granting CAMERA alone calls takePhotoWithCamera again.
        if (restartNeeded != 0)
        {
            final Context context = getHostActivity(true);
            final String string = context.getString(R.string.app_name);
            final MaterialDialog.Builder alertDialogBuilder = new MaterialDialog.Builder(context);
            alertDialogBuilder.title(context.getString(R.string.query_restart_app, string));
            alertDialogBuilder.content(
                    context.getString(R.string.query_restart_app_reason_external_storage, string));
            alertDialogBuilder.positiveText(android.R.string.ok);
            alertDialogBuilder.onPositive(new ReplaceDataAction(context, requestCode, 2));
            alertDialogBuilder.negativeText(android.R.string.cancel);
            alertDialogBuilder.show();
            return;
        }
        // An empty result array leaves both flags at 0, so the action below is retried.
        if (denied != 0)
        {
            return;
        }
        // 35 came from takePhotoWithCamera and 36 from pickPhotoFromGallery; other codes are
        // ignored.
        if (requestCode != 35)
        {
            if (requestCode == 36)
            {
                pickPhotoFromGallery();
            }
        }
        else
        {
            takePhotoWithCamera();
        }
    }


    /**
     * Opens the crop editor only when the picture's file path is set and names an existing file;
     * otherwise a toast names the problem. It also needs a BaseGuiActivity host and a
     * StateViewModel controller before WelreZoActivity is started.
     */
    public final void shouldShowEditMenu()
    {
        updateActivityToolbar();
        final Context context = getHostActivity(true);

        final BaseController controller = getController();
        final boolean isPicture = controller instanceof StateViewModel;
        String filePath = "";
        if (isPicture)
        {
            final String path = ((StateViewModel) controller).getState().getFilePath();
            if (!TextUtils.isEmpty(path))
            {
                filePath = path;
            }
        }
        if (TextUtils.isEmpty(filePath))
        {
            Toast.makeText(context, R.string.error_no_picture, Toast.LENGTH_LONG).show();
        }
        else if (!new File(filePath).isFile())
        {
            final String string = context.getString(R.string.error_picture_not_found);
            Toast.makeText(context, string, Toast.LENGTH_LONG).show();
            Log.e(logTag, String.format("%s (%s)", string, filePath));
        }
        else if (context instanceof BaseGuiActivity && isPicture)
        {
            final BaseGuiActivity activity = (BaseGuiActivity) context;
            final PictureBase state = ((StateViewModel) controller).getState();
            // The state object is also handed over through WelreZoActivity's static cropper field,
            // alongside the bundle copy of its fields.
            WelreZoActivity.cropper = state;
            Bundle bundle2 = new Bundle();
            if (activity instanceof BaseGuiActivity)
            {
                BaseGuiActivity.putAdRemovalState(bundle2, activity);
            }
            bundle2.putString(ChartUtils.KEY_PICTURE_FOLDER, state.uuid);
            bundle2.putString(ChartUtils.KEY_PICTURE_PATH, state.directory);
            bundle2.putString(ChartUtils.KEY_PICTURE_SOURCE, state.folderName);
            bundle2.putString(ChartUtils.KEY_PICTURE_TITLE, state.fileName);
            bundle2.putString(ChartUtils.KEY_PICTURE_TYPE, state.thumbnailName);
            // The crop corners, rotation and flip are passed as ints under the ChartUtils keys.
            bundle2.putInt(ChartUtils.KEY_CROP_LEFT, state.cropX0);
            bundle2.putInt(ChartUtils.KEY_CROP_TOP, state.cropY0);
            bundle2.putInt(ChartUtils.KEY_CROP_RIGHT, state.cropX1);
            bundle2.putInt(ChartUtils.KEY_CROP_BOTTOM, state.cropY1);
            bundle2.putInt(ChartUtils.KEY_CROP_ROTATION, state.rotationAngle);
            bundle2.putInt(ChartUtils.KEY_CROP_FLIP, state.flip);

            final Intent intent = new Intent(activity, WelreZoActivity.class);
            intent.putExtra(ChartUtils.KEY_INTENT_STATE, bundle2);
            // Code 25 returns to the crop branch of handleActivityResult.
            startActivityForResult(intent, 25);
        }
    }


    /**
     * Takes only the first entry of a non-empty list; an empty list or a missing controller
     * changes nothing.
     */
    public final void applyPickedPhotos(final ObjectList source)
    {
        final StateViewModel vm = (StateViewModel) getController();
        if (vm != null && source.size() > 0)
        {
            final SyncEntry entry = (SyncEntry) source.get(0);
            final PictureRow pic = vm.getState();
            pic.setFiles(entry.changedAt, entry.title, entry.language, entry.uuid, null);
            pic.thumbnailName = null;
            // A newly picked picture starts with no crop, rotation or flip, and with both cache
            // flags cleared.
            pic.cropX0 = 0;
            pic.cropY0 = 0;
            pic.cropX1 = 0;
            pic.cropY1 = 0;
            pic.rotationAngle = 0;
            pic.flip = 0;
            pic.cachedEdited = false;
            pic.cacheValid = false;
            pic.pictureId = entry.rowId;
            final FragmentActivity activity;
            if ((activity = getHostActivity(true)) instanceof DataSaveHost)
            {
                pic.deleteFiles((DataSaveHost) activity);
            }
            final MutableLiveData picture = vm.stateHolder;
            // Reposting the same PictureRow makes stateHolder notify its observers even though the
            // object itself is unchanged.
            picture.postValue((PictureRow) picture.getValue());
        }
    }
}
