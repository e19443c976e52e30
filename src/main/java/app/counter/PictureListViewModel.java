/*
 * Backs a swipeable list of pictures. onLoadData reads picture rows inside a transaction under
 * App.sessionLock, creates any missing thumbnail bounded by the screen size, and posts one
 * CounterViewModel per picture file found on disk into pictures. visiblePictures combines pictures
 * with the visibility, selection and busy flags through CounterListFilter. Swiping a row or
 * choosing delete from the menu opens a confirmation dialog whose callbacks receive this view
 * model. deletePictureRecords handles each matching item in its own transaction, changing its
 * table rows and deleting cached files named by its uuid.
 */
package app.counter;

import android.app.Application;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;

import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;

import app.ads2.CodecUtils;
import app.ads2.CommonUtilsKt;
import com.afollestad.materialdialogs.MaterialDialog;
import app.binding2.FourSourceMediator;
import app.catalog.tables.DataTable;
import app.catalog.tables.LoggedQueryTable;
import app.catalog.tables.TableDefinition;
import androidx.core.content.ContextCompat;
import app.camera.ActionDispatcher;
import app.camera.MultiCallback;
import app.cursor.CursorReader;
import app.dialogs.CancelListener;
import kotlin.io.FileTreeWalk;
import kotlin.io.FileWalkDirection;
import app.format.FormatterHolder;
import app.fragments.BaseController;
import app.match.SequenceMatcher;
import app.task2.ListResultListener;
import app.support.StorageHelper;
import app.swipe.SwipeActionListener;
import app.task2.BatchTask;
import app.ui2.ResourceProvider;
import app.ads2.StringUtils;
import app.util.StandardUtils;
import app.widgets.ChartUtils;
import app.widgets.LogUtils;
import de.mitalio.conligata.App;
import de.mitalio.conligata.R;
import de.mitalio.conligata.gui.activities.BaseActivity;

import fileutils.FileUtils;

import java.io.File;
import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

/**
 * The swipe overrides below allow swiping every row but no dragging or moving, and a finished
 * swipe reaches onItemClear.
 */
public final class PictureListViewModel extends FilterViewModel implements SwipeActionListener {
    public final MutableLiveData isListVisible;
    public final MutableLiveData isSelectionMode;
    public final MutableLiveData isBusy;
    /**
     * Starts as Kotlin's empty list, so getValue is non-null before the first load; onLoadData
     * replaces it with the loaded models.
     */
    public final MutableLiveData pictures;
    /**
     * Starts at -1 and changes only when setAllSelected posts an item's id.
     */
    public final MutableLiveData selectedPictureId;
    /**
     * Derived from pictures and the three flags through CounterListFilter; select all and unselect
     * all read this list, while delete reads pictures.
     */
    public final FourSourceMediator visiblePictures;
    public ListResultListener selectionListener;
    public ResourceProvider settings;
    /**
     * Starts false; in this class only onCancel posts to it, again with false.
     */
    public final MutableLiveData isLoading;

    public PictureListViewModel(Application application) {
        super(application);
        this.isListVisible = new MutableLiveData(Boolean.TRUE);
        this.isSelectionMode = new MutableLiveData(Boolean.FALSE);
        this.isBusy = new MutableLiveData(Boolean.FALSE);
        this.pictures = new MutableLiveData(kotlin.collections.EmptyList.INSTANCE);
        this.selectedPictureId = new MutableLiveData(-1L);
        this.visiblePictures = new FourSourceMediator(
           pictures, isListVisible, isSelectionMode, isBusy, CounterListFilter.INSTANCE);
        this.isLoading = new MutableLiveData(Boolean.FALSE);
    }

    /**
     * Marks every currently visible item as selected or unselected; items hidden by the filter
     * keep their state.
     */
    public static final void setAllSelected(PictureListViewModel viewModel, boolean selected) {
        List<CounterViewModel> pictures;
        // A null filtered list, for example before the mediator has produced a value, makes the
        // call do nothing.
        if ((pictures = (List<CounterViewModel>) viewModel.visiblePictures.getValue()) != null) {
            for (CounterViewModel vm : pictures) {
                vm.isSelectionMode.postValue(selected);
                // LiveData.postValue keeps only the latest pending value, so several posts in a
                // row normally leave selectedPictureId holding the last item's id.
                viewModel.selectedPictureId.postValue(vm.selectedId.getValue());
            }
        }
    }

    // Deletes the files below the given directory that belong to the given key.
    public static final void deleteCachedFiles(PictureListViewModel viewModel, File parent, String key) {
        // A path that is not a directory, or a blank key, makes the call do nothing.
        if (parent.isDirectory() && !StringUtils.isBlank(key)) {
            FileTreeWalk sequence = new FileTreeWalk(parent, FileWalkDirection.TOP_DOWN);
            SequenceMatcher matcher = new SequenceMatcher(key, 1, viewModel);
            // The matcher built from the key decides which walked entries are yielded, and each
            // yielded entry is deleted as the iterator advances.
            kotlin.sequences.FilteringSequence filtered = new kotlin.sequences.FilteringSequence(sequence, true, matcher);
            java.util.Iterator iterator = filtered.iterator();
            while (iterator.hasNext()) {
                ((File) iterator.next()).delete();
            }
        }
    }

    /**
     * Only items whose token equals the table's prefix are processed; others in the list are
     * ignored. Each item gets its own lock, transaction and try/catch, so a failure on one item is
     * logged and the loop continues with the next.
     */
    public static final void deletePictureRecords(SQLiteDatabase database, PictureListViewModel viewModel, BaseActivity activity, ArrayList items, LoggedQueryTable table, boolean hardDelete) {
        String prefix = table.getPrefix();
        ArrayList tokens = new ArrayList<>();
        for (var element : items) {
            // safeEquals is used for the comparison, so items with a null token still reach the
            // comparison instead of failing on a dereference.
            if (StandardUtils.safeEquals(((LocalItemHolder)element).token, prefix)) {
                tokens.add(element);
            }
        }
        Iterator iterator = tokens.iterator();
        while (iterator.hasNext()) {
            LocalItemHolder item = (LocalItemHolder)iterator.next();
            synchronized (App.sessionLock) {
                try {
                    database.beginTransaction();
                    try {
                        // With hardDelete the row is deleted by id; otherwise copyRows runs only
                        // for a TableDefinition, and any other table type gets no row change but
                        // still has its files deleted.
                        if (hardDelete) {
                            table.deleteById(item.id, database);
                        } else if (table instanceof TableDefinition) {
                            ((TableDefinition)table).copyRows(item.id, database, table);
                        }
                        // The file deletions run inside the open transaction: if one of them
                        // throws, the transaction ends without being marked successful and the row
                        // change rolls back, but files already deleted stay deleted.
                        File localDir = activity.getCacheDir();
                        deleteCachedFiles(viewModel, localDir, item.uuidStr);
                        if ((localDir = activity.getExternalCacheDir()) != null) {
                            deleteCachedFiles(viewModel, localDir, item.uuidStr);
                        }
                        String localDirPath;
                        // The backup directories for both arguments are searched only when the
                        // helper resolves a path; a null result skips that location.
                        if ((localDirPath = StorageHelper.resolveBackupDirectory(2, activity)) != null) {
                            deleteCachedFiles(viewModel, new File(localDirPath), item.uuidStr);
                        }
                        if ((localDirPath = StorageHelper.resolveBackupDirectory(0, activity)) != null) {
                            deleteCachedFiles(viewModel, new File(localDirPath), item.uuidStr);
                        }
                        // Reached only when every step above completed without throwing.
                        database.setTransactionSuccessful();
                    } finally {
                        database.endTransaction();
                    }
                } catch (Throwable t) {
                    LogUtils.logException(viewModel.tag, t);
                }
            }
        }
    }

    @Override
    public final boolean isDragEnabled() {
        // Returning false keeps rows from being reordered by dragging.
        return false;
    }

    @Override
    public final boolean onItemMove(int fromIndex, int toIndex) {
        // Moves are always rejected.
        return false;
    }

    @Override
    public final boolean canSwipe(RecyclerView.ViewHolder viewHolder) {
        // Every row can be swiped, regardless of its type.
        return true;
    }

    @Override
    public final void onCancel(BaseActivity activity, BatchTask task) {
        // postValue is used because it may be called from any thread, while setValue must run on
        // the main thread.
        isLoading.postValue(Boolean.FALSE);
    }

    @Override
    public final void onLoadData(BaseActivity activity, BatchTask task, SQLiteDatabase database) {
        // Collects one model per row whose picture file exists; rows with a missing file or an
        // IOException are left out.
        ArrayList selected = new ArrayList();
        var table = new DataTable(activity, 10);
        // Reading inside a transaction under App.sessionLock keeps the query in step with
        // deletePictureRecords, which takes the same lock.
        synchronized (App.sessionLock) {
            database.beginTransaction();
            try {
                Cursor cursor;
                // A null cursor skips the loop, and the transaction is still committed, so an
                // empty list is posted.
                if ((cursor = database.rawQuery(DataTable.buildPictureSelect(), null)) != null) {
                    Throwable failure = null;
                    try {
                        if (cursor.moveToFirst()) {
                            // Column indices are looked up once before the loop and reused for
                            // every row.
                            int tableId = cursor.getColumnIndex(table.getTableName2());
                            int uuid = cursor.getColumnIndex("pic_uuid");
                            int fileName = cursor.getColumnIndex("pic_file_name");
                            int dir = cursor.getColumnIndex("flc_picture");
                            int dir2 = cursor.getColumnIndex("flc_picture_thumbnail");
                            int patCount = cursor.getColumnIndex("pat_count");
                            int ptsCount = cursor.getColumnIndex("pts_count");
                            int matCount = cursor.getColumnIndex("mat_count");
                            int mctCount = cursor.getColumnIndex("mct_count");
                            int kpcCount = cursor.getColumnIndex("kpc_count");
                            int npcCount = cursor.getColumnIndex("npc_count");
                            int nspCount = cursor.getColumnIndex("nsp_count");
                            do {
                                String uuidStr;
                                File file;
                                String pictureUuid = cursor.getString(uuid);
                                String pictureFileName = cursor.getString(fileName);
                                String extension = CodecUtils.extensionOf(pictureFileName);
                                StringBuilder fileBuilder = new StringBuilder();
                                fileBuilder.append(pictureUuid);
                                fileBuilder.append(extension);
                                // The file on disk is named by the uuid plus the extension of the
                                // stored file name, not by the stored name itself.
                                uuidStr = fileBuilder.toString();
                                String pictureDir = cursor.getString(dir);
                                file = new File(pictureDir, uuidStr);
                                // Rows whose picture file is missing are logged and skipped rather
                                // than added with empty values.
                                if (file.isFile()) {
                                    BitmapFactory.Options options;
                                    String filePath;
                                    try {
                                        filePath = file.getAbsolutePath();
                                        options = ChartUtils.readImageBounds(filePath);
                                        String thumbnailDir = cursor.getString(dir2);
                                        // The thumbnail uses the same file name as the picture,
                                        // inside the thumbnail directory.
                                        File thumbnail = new File(thumbnailDir, uuidStr);
                                        if (!thumbnail.isFile()) {
                                            // create the missing thumbnail; the screen's sides are swapped
                                            // unless screen and picture have the same orientation
                                            Point screen = ChartUtils.getScreenSize(activity);
                                            // Because both comparisons use >=, a square screen or
                                            // square picture counts as landscape; a 1000x1000
                                            // picture on a 1920x1080 screen gets a 1920x1080
                                            // bound.
                                            boolean landscape = (screen.x >= screen.y) == (options.outWidth >= options.outHeight);
                                            String thumbnailPath = thumbnail.getAbsolutePath();
                                            // Worked example: on a 1920x1080 screen a 4000x3000
                                            // picture gets a 1920x1080 bound, but a 3000x4000
                                            // picture gets 1080x1920. On a 1080x1920 screen a
                                            // 3000x4000 picture gets 1080x1920.
                                            int width = landscape ? screen.x : screen.y;
                                            int height = landscape ? screen.y : screen.x;
                                            Bitmap.CompressFormat compressFormat;
                                            String thumbnailExtension;
                                            // The extension is compared in lower case, so ".PNG"
                                            // selects PNG; any other extension, including ".jpeg",
                                            // falls back to JPEG.
                                            switch (CodecUtils.extensionOf(uuidStr).toLowerCase()) {
                                                case ".png":
                                                    compressFormat = Bitmap.CompressFormat.PNG;
                                                    thumbnailExtension = ".png";
                                                    break;
                                                case ".webp":
                                                    compressFormat = Bitmap.CompressFormat.WEBP;
                                                    thumbnailExtension = ".webp";
                                                    break;
                                                default:
                                                    compressFormat = Bitmap.CompressFormat.JPEG;
                                                    thumbnailExtension = ".jpg";
                                                    break;
                                            }
                                            int lastDot = uuidStr.lastIndexOf(".");
                                            if (lastDot > 0) {
                                                uuidStr = uuidStr.substring(0, lastDot);
                                            }
                                            // thumbnail uuid + extension
                                            StandardUtils.concatIfNotEmpty(uuidStr, thumbnailExtension);
                                            // The thumbnail is written to thumbnailPath, built
                                            // from the picture's own name, so the compress format
                                            // above can differ from that name's extension.
                                            FileUtils.resizeImage(filePath, thumbnailPath, width, height, compressFormat);
                                        }
                                        // Read after any resize, so a thumbnail created in this
                                        // pass reports its new dimensions.
                                        BitmapFactory.Options thumbnailOptions = ChartUtils.readImageBounds(thumbnail.getAbsolutePath());
                                        CounterViewModel model = new CounterViewModel();
                                        // The model's selectedId carries the row id read from the
                                        // table-name column.
                                        model.selectedId.postValue(CursorReader.getLong(cursor, tableId));
                                        // The model's imageToken gets the thread's DecimalFormat
                                        // output for 0.0 with its first character removed.
                                        String formatted = ((DecimalFormat) FormatterHolder.formatter.get()).format(0.0);
                                        model.imageToken.postValue(formatted.substring(1));
                                        model.imagePath.postValue(thumbnailDir);
                                        model.imageUrl.postValue(pictureDir);
                                        model.imageTitle.postValue(pictureFileName);
                                        model.uuid.postValue(pictureUuid);
                                        // The model's elapsedMillis gets the picture's byte size
                                        // and durationMillis the thumbnail's byte size, while
                                        // columnCount/rowCount get the original's width and height
                                        // and stitchCount/stitchTotal get the thumbnail's.
                                        model.elapsedMillis.postValue(file.length());
                                        model.columnCount.postValue(options.outWidth);
                                        model.rowCount.postValue(options.outHeight);
                                        model.durationMillis.postValue(thumbnail.length());
                                        model.stitchCount.postValue(thumbnailOptions.outWidth);
                                        model.stitchTotal.postValue(thumbnailOptions.outHeight);
                                        // The count columns are read with a default of 0.
                                        model.sampleCount.postValue(CursorReader.getInt(cursor, patCount, 0));
                                        model.materialCount.postValue(CursorReader.getInt(cursor, ptsCount, 0));
                                        model.landanoCount.postValue(CursorReader.getInt(cursor, matCount, 0));
                                        model.stepCount.postValue(CursorReader.getInt(cursor, mctCount, 0));
                                        model.patternCount.postValue(CursorReader.getInt(cursor, kpcCount, 0));
                                        model.patternStepCount.postValue(CursorReader.getInt(cursor, npcCount, 0));
                                        model.stockCount.postValue(CursorReader.getInt(cursor, nspCount, 0));
                                        selected.add(model);
                                    } catch (IOException e) {
                                        LogUtils.logException(tag, e);
                                    }
                                } else {
                                    // String.format with an Object array passed as varargs; the
                                    // path fills the single placeholder.
                                    String message = String.format("Picture not found: \"%s\"",
                                            Arrays.copyOf(new Object[]{file.getAbsolutePath()}, 1));
                                    LogUtils.logError(tag, message);
                                }
                            } while (cursor.moveToNext());
                        }
                    } catch (Throwable t) {
                        // The failure is stored so that closing the cursor can add any close error
                        // as suppressed instead of hiding the original.
                        failure = t;
                        throw t;
                    } finally {
                        CommonUtilsKt.closeWithSuppressed(cursor, failure);
                    }
                }
                // Reached only when the loop finished or the cursor was null; a thrown failure
                // ends the transaction uncommitted and skips the posts below.
                database.setTransactionSuccessful();
            } finally {
                database.endTransaction();
            }
        }
        // Both values are posted after the lock is released, so observers receive the full list at
        // once rather than row by row.
        isListVisible.postValue(Boolean.TRUE);
        pictures.postValue(selected);
    }

    @Override
    public final void onItemReset(RecyclerView.ViewHolder viewHolder) {
    }

    @Override
    public final void onSaveData(BaseActivity activity, BatchTask task, SQLiteDatabase database) {
    }

    /**
     * Ids other than the three handled ones are ignored.
     */
    public final void onMenuItemSelected(int selectedItem) {
        if (selectedItem != R.id.nav_delete_selected) {
            if (selectedItem != R.id.nav_select_all) {
                if (selectedItem == R.id.nav_unselect_all) {
                    setAllSelected(this, false);
                }
            }
            else {
                setAllSelected(this, true);
            }
        }
        else {
            List<CounterViewModel> pictures;
            // Deletion collects from the full pictures list, so selected items currently hidden by
            // the filter are included too.
            if ((pictures = (List<CounterViewModel>) this.pictures.getValue()) != null) {
                Collection result = new ArrayList();
                for (var element : pictures) {
                    Boolean isSelected = (Boolean) ((CounterViewModel)element).isSelectionMode.getValue();
                    // An item with a null selection value counts as unselected.
                    if (isSelected != null && isSelected) {
                        result.add(element);
                    }
                }
                // The collected items become the varargs array for showRemoveDialog; an empty
                // selection reaches the dialog method and returns there.
                CounterViewModel[] array = (CounterViewModel[]) result.toArray(new CounterViewModel[0]);
                showRemoveDialog(App.getDatabase(App.instance.getApplicationContext()), Arrays.copyOf(array, array.length));
            }
        }
    }

    public final void showRemoveDialog(SQLiteDatabase database, CounterViewModel... items) {
        int length = items.length;
        // Called with no items, nothing is shown.
        if (Integer.MIN_VALUE <= length && length < 1) {
            return;
        }
        // A single item uses the singular title and question; two or more use the plural ones.
        int titleResId = length == 1 ? R.string.action_picture_remove : R.string.action_pictures_remove;
        int messageResId = length == 1 ? R.string.query_remove_picture : R.string.query_remove_pictures;
        // The dialog is attached to whatever activity App.foregroundActivity holds, which must be
        // a BaseActivity for the cast to succeed.
        BaseActivity activity = (BaseActivity) App.foregroundActivity;
        MaterialDialog.Builder builder = new MaterialDialog.Builder(activity);
        builder.title(titleResId);
        builder.content(activity.getText(messageResId));
        builder.positiveText(android.R.string.ok);
        builder.positiveColorRes(R.color.colorAttention);
        // Only the positive button receives the database, so removal happens only on confirmation.
        // The cancel button and cancelling the dialog get the items so the swiped rows can be
        // restored.
        builder.onPositive(new MultiCallback(activity, this, items, database));
        builder.negativeText(android.R.string.cancel);
        builder.negativeColor(ContextCompat.getColor(activity, R.color.colorAccent));
        builder.cancelable(true);
        builder.onNegative(new ActionDispatcher(items, 13, this));
        builder.cancelListener(new CancelListener(items, 1, this));
        builder.show();
    }

    @Override
    public final void onItemClear(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // Only PictureViewHolder rows with a bound model open the dialog; other holders and a null
        // model end the swipe without any dialog.
        if (viewHolder instanceof PictureViewHolder) {
            CounterViewModel model;
            if ((model = ((PictureViewHolder)viewHolder).binding.viewModel) != null) {
                showRemoveDialog(App.getDatabase(App.instance.getApplicationContext()), model);
            }
        }
    }
}
