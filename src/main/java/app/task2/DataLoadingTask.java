/*
 * Loads rows from the app's SQLite database into list items and hands them to the fragment or
 * dialog that asked for them, or applies a batch of sync entries in one transaction. The
 * constructor fixes an integer type, and doInBackground and onPostExecute both switch on that
 * value, so for each type the target object, the parameter array and the result class must match.
 * Every database read and write runs inside synchronized (App.sessionLock) and a transaction.
 * Several loaders defer image export and toast posting until the lock is released. Results reach
 * the UI only in onPostExecute, which fills the host's adapter or opens a selection dialog.
 */
package app.task2;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.os.Handler;
import android.os.Looper;
import android.os.PowerManager;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.google.android.gms.internal.ads.ze_2;

import de.mitalio.conligata.App;
import de.mitalio.conligata.R;
import de.mitalio.conligata.gui.activities.BaseActivity;
import de.mitalio.conligata.gui.charts.data.legends.list.ChartLegendsListAdapterItem;
import de.mitalio.conligata.gui.dialogs.charts.select.SelectChartDialogAdapterItem;
import de.mitalio.conligata.gui.dialogs.pictures.SelectPictureDialogAdapterItem;
import de.mitalio.conligata.gui.lists.BaseListAdapterItem;
import de.mitalio.conligata.gui.lists.BaseListPicCropAdapterItem;
import de.mitalio.conligata.gui.materials.data.codes.list.MaterialCodeListAdapterItem;
import de.mitalio.conligata.gui.materials.data.intakes.list.MaterialIntakeListAdapterItem;
import de.mitalio.conligata.gui.needleworks.data.pictures.list.PelviLorListAdapterItem;
import de.mitalio.conligata.gui.patterns.data.steps.list.SoltaNoListAdapterItem;

import java.io.File;
import java.io.IOException;
import java.util.AbstractCollection;

import app.chart.ui.ChartItemList;
import app.chart.ui.ChartSelectDialog;
import app.util.StandardUtils;
import common.ToastRunnable;
import fileutils.FileUtils;
import app.fragments.PhotoFragment;
import app.cursor.CursorReader;
import app.ui.legend.LegendItemHolder;
import app.ui.legend.LegendListFragment;
import app.materials.codes.MaterialCodeItem;
import app.materials.intake.EmptyIntakeItem;
import app.materials.MaterialIntakeListFragment;
import app.materials.ProductCodeListFragment;
import app.ads2.BarcodeUtil;
import app.ads2.CodecUtils;
import app.ads2.ImageExporter;
import app.ads2.KnittingChartRenderer;
import app.ui.landano.PelviLorListFragment;
import app.landano.dialog.LandanoItemList;
import soltano.PatternStepItem;
import soltano.SoltaNoListFragment;
import tasks.SelectPicturesHostBase;
import app.pictures.PictureRow;
import ui.picker.PictureItemList;
import ui.picker.PictureSelectDialog;
import app.backup.SelectDialogAdapter;
import app.sqlite.DatabaseTable;
import app.sqlite.SortClause;
import app.sqlite.WhereClause;
import app.steps.PatternChartStepFragment;
import app.catalog.tables.ChartPositionTextTable;
import app.catalog.tables.ChartTable;
import app.catalog.tables.DataTable;
import app.catalog.tables.MaterialUsageTable;
import app.catalog.tables.PatternStepTable;
import app.catalog.tables.ProjectTable;
import app.widgets.ChartUtils;
import app.widgets.LogUtils;

/**
 * Runs one of several jobs chosen by type: 0 to 6 load data for a list or a selection dialog, and
 * any other value, such as the 7 set by the saving constructor, applies SyncEntry objects and
 * passes the applied ones to a PhotoFragment.
 */
public final class DataLoadingTask extends TitledTask {
	/**
	 * Selects both the background job and the result handling; being final, one task instance
	 * always does the same job.
	 */
	public final int type;

    /**
     * Equals the type for which doInBackground loads chart legends and onPostExecute fills a
     * LegendListFragment.
     */
    public static final int DEFAULT_TYPE = 0;

    /**
     * Builds the saving variant: type is set to 7, which falls into both default branches, so the
     * params must be SyncEntry objects and the listener must be a PhotoFragment, because
     * onPostExecute casts target to PhotoFragment there. The title uses the saving string rather
     * than the loading one.
     */
    public DataLoadingTask(BaseActivity activity, SelectPicturesHostBase listener) {
        super(activity, R.string.async_data_saving);
        this.type = 7;
        target = listener;
    }

    /**
     * Receives the result in onPostExecute; its runtime class must match type, for example a
     * LegendListFragment for 0 or a PatternChartStepFragment for 1, or the cast there throws
     * ClassCastException.
     */
    public final Object target;

    /**
     * Builds a loading variant for any type; the caller picks type and fragment together, and the
     * params later passed in must be a Long[] of ids for types 0, 2, 3, 4 and 5, while types 1 and
     * 6 read no params.
     */
    public DataLoadingTask(BaseActivity activity, Object fragment, int type) {
        super(activity, R.string.async_data_loading);
        this.type = type;
        target = fragment;
    }

    @Override
    public final Object doInBackground(Object[] objects) {
        return switch (type) {
			case 0 -> loadChartLegends(objects);
			case 1 -> loadChartSelection(objects);
			case 2 -> loadMaterialCodes(objects);
			case 3 -> loadMaterialIntakes(objects);
			case 4 -> loadLandanoPictures(objects);
			case 5 -> loadSoltaNo(objects);
			case 6 -> loadPictureSelection(objects);
			default -> {
				// The cast applies to the array itself, so callers must pass a SyncEntry[]; an
				// Object[] that merely holds entries fails here with ClassCastException.
				SyncEntry[] operations = (SyncEntry[]) objects;
				AbstractCollection collection = new ObjectList();
				try {
					// The session lock is taken before the wake lock and the transaction, so none
					// of this class's loaders can run its own transaction on the shared database
					// while the entries are applied.
					synchronized (App.sessionLock) {
						// Passes 60000L and this class's name; the lock is released in the finally
						// block below whether the entries succeed or throw, and a null lock is
						// tolerated there.
						PowerManager.WakeLock lock = CursorReader.acquireWakeLock(60000L, getActivity(), DataLoadingTask.class.getName());
						try {
							final SQLiteDatabase db = App.getDatabase(getActivity());
							// With no database nothing is applied, and the empty collection is
							// returned without an error toast.
							if (db != null) {
								db.beginTransaction();
								try {
									// The operations share one transaction: if any of them throws,
									// setTransactionSuccessful is skipped and every write is
									// rolled back. Operations added before the throw are then
									// removed from the returned collection.
									for (SyncEntry operation : operations) {
										// Entries run in array order, each writing through the
										// same db and receiving this task; an entry is added to
										// the collection only after its apply returns.
										operation.apply(this, db);
										collection.add(operation);
									}
									// Reached only when every entry applied without throwing;
									// endTransaction then commits.
									db.setTransactionSuccessful();
								} finally {
									db.endTransaction();
								}
							}
						} finally {
							if (lock != null) {
								lock.release();
							}
						}
					}
				} catch (Exception e) {
					// Errors are reported with code 1, and an empty collection is handed to
					// onPostExecute.
					collection.clear();
					showToast(1, e.getMessage());
					e.printStackTrace();
				}
				// This collection is what the default branch of onPostExecute passes to
				// applyPickedPhotos: all applied entries, or none after a failure or when no
				// database was available.
				yield collection;
			}
		};
    }

    @Override
    public final void onPostExecute(Object result) {
        // Each case casts target and result to the classes its loader produced, and every case
        // calls super.onPostExecute before touching the host.
        switch (type) {
            case 5:
                final SoltaNoListFragment host = (SoltaNoListFragment) target;
                final PatternStepItem dataList = (PatternStepItem) result;
                super.onPostExecute(result);
                // setItems runs before updateEmptyViewVisibility so the empty-state view is judged
                // on the new items.
                if (dataList != null) {
                    host.getAdapter().setItems(dataList);
                    host.updateEmptyViewVisibility();
                }
                break;
            case 1:
                // The type 1 result is shown in a chart-picking dialog instead of a list.
                final PatternChartStepFragment listener = (PatternChartStepFragment) target;
                final ChartItemList result1 = (ChartItemList) result;
                super.onPostExecute(result1);
                final FragmentManager fragmentManager = listener.getFragmentManager();
                // A fragment that is not attached has no fragment manager, so the dialog is built
                // and shown only when one exists.
                if (fragmentManager != null) {
                    final ChartSelectDialog d = new ChartSelectDialog();
                    // Registers the step fragment as the dialog's target with request code 5,
                    // under which the dialog's result is delivered.
                    d.setTargetFragment(listener, 5);
                    FragmentActivity activity = listener.requireActivity();
                    // The dialog fills both of the adapter's listener slots; this adapter is built
                    // with 1, while the picture dialog below uses 3.
                    final SelectDialogAdapter adapter = new SelectDialogAdapter(activity, d, d, 1);
                    // The adapter is filled and attached before show, so the dialog has its items
                    // as soon as it is created.
                    adapter.setItems(result1);
                    d.adapter = adapter;
                    d.show(fragmentManager, ChartUtils.TAG_SELECT_CHART);
                }

                break;
            case 6:
                final PictureItemList result2 = (PictureItemList) result;
                super.onPostExecute(result2);
                // An empty picture list shows an info toast instead of opening an empty dialog.
                if (result2.size() > 0) {
                    final PhotoFragment selectPictureTarget = (PhotoFragment) target;
                    // requireActivity and getParentFragmentManager throw IllegalStateException on
                    // a fragment that is not attached, so the dialog is built only for an added
                    // fragment; otherwise the result is dropped without a message.
                    if (selectPictureTarget.isAdded()) {
                        final PictureSelectDialog d = new PictureSelectDialog();
                        d.selectListener = selectPictureTarget;
                        final SelectDialogAdapter adapterPict = new SelectDialogAdapter(selectPictureTarget.requireActivity(), d, d, 3);
                        adapterPict.setItems(result2);
                        d.adapter = adapterPict;

                        FragmentManager manager = selectPictureTarget.getParentFragmentManager();
                        d.show(manager, ChartUtils.TAG_SELECT_PICTURE);
                    }
                } else {
                    showToast(R.string.info_no_picture_for_select);
                }
                break;
            case 4:
                final PelviLorListFragment nwkHost = (PelviLorListFragment) target;
                final LandanoItemList nwkList = (LandanoItemList) result;
                super.onPostExecute(nwkList);
                if (nwkList != null) {
                    nwkHost.getAdapter().setItems(nwkList);
                    nwkHost.updateEmptyViewVisibility();
                }
                break;
            case 3:
                final MaterialIntakeListFragment intakeHost = (MaterialIntakeListFragment) target;
                final EmptyIntakeItem intakeList = (EmptyIntakeItem) result;
                super.onPostExecute(intakeList);
                if (intakeList != null) {
                    intakeHost.getAdapter().setItems(intakeList);
                    intakeHost.updateEmptyViewVisibility();
                }
                break;
            case 2:
                final ProductCodeListFragment matHost = (ProductCodeListFragment) target;
                final MaterialCodeItem matList = (MaterialCodeItem) result;
                super.onPostExecute(matList);
                if (matList != null) {
                    matHost.getAdapter().setItems(matList);
                    matHost.updateEmptyViewVisibility();
                }
                break;
            case 0:
                final LegendListFragment legendHost = (LegendListFragment) target;
                final LegendItemHolder legendList = (LegendItemHolder) result;
                super.onPostExecute(legendList);
                if (legendList != null) {
                    legendHost.getAdapter().setItems(legendList);
                    legendHost.updateEmptyViewVisibility();
                }
                break;
            default:
            	// Handles type 7 and every other unmatched type: the applied entries, or an empty
            	// list after an error, go to the fragment's applyPickedPhotos.
            	final ObjectList resultList = (ObjectList) result;
        		super.onPostExecute(resultList);
           		((PhotoFragment) target).applyPickedPhotos(resultList);
        }
    }

    /**
     * Runs one select per id from PatternStepTable and turns each returned row into a step item
     * with thumbnail path, visibility, sort index, name, description and picture data. Rows of all
     * ids are appended in id order to one result. A null or empty id array returns an empty list
     * without touching the database.
     */
    private PatternStepItem loadSoltaNo(Object[] objects) {
        Long[] longIds = (Long[]) objects;
        final PatternStepItem result = new PatternStepItem();
        if (longIds != null && longIds.length > 0) {
        	BaseActivity activity = getActivity();
        	
            final PatternStepTable table = new PatternStepTable(activity);
            String sql;

            synchronized (App.sessionLock) {
                final SQLiteDatabase db = App.getDatabase(activity);
                // One transaction around all the per-id queries makes them read a single database
                // state, and no other writer that uses the session lock can interleave.
                db.beginTransaction();
                try {
                    for (Long id : longIds) {
                        sql = table.createSelectStatement(id);
                        try (final Cursor c = db.rawQuery(sql, null)) {
                        	// Column indexes are looked up once per cursor, on its first row, and
                        	// reused for every following row.
                        	if (c.moveToFirst()) {
                        		int idxIndex = c.getColumnIndex("PK_pts");
                                int thmIndex = c.getColumnIndex("flc_chart_thumbnail");
                                int uuidIndex = c.getColumnIndex("cht_uuid");
                                int statIndex = c.getColumnIndex("pts_is_visible");
                                int snrIndex = c.getColumnIndex("pts_sort_id");
                                int nameIndex = c.getColumnIndex("pst_name");
                                int descIndex = c.getColumnIndex("pst_description");
                        		do {
        	                        long idVal = c.getLong(idxIndex);
        	                        final SoltaNoListAdapterItem item = new SoltaNoListAdapterItem(activity, idVal);                        
        	                        // The picture path is resolved from the thumbnail folder
        	                        // column and the chart uuid of the row.
        	                        item.resolvePicturePath(c.getString(thmIndex), c.getString(uuidIndex));
        	                        // Any non-zero value counts as visible: 1 or 2 give true, 0
        	                        // gives false.
        	                        item.selected = c.getInt(statIndex) != 0;
        	                        item.orderIndex = c.getInt(snrIndex);
        	                        item.text = c.getString(nameIndex);
        	                        item.subtitle = c.getString(descIndex);
                                    PictureRow pictureData = item.getSteps();
                                    // The step's picture data reads its own columns from the same
                                    // cursor row before the item is added.
                                    pictureData.loadFromCursor(c);
                                    pictureData.saveState();
        	                        result.add(item);
                        		  } while (c.moveToNext());
                        	}
                        }
                    }

                    db.setTransactionSuccessful();
                } finally {
                    db.endTransaction();
                }
            }
            
            // Export runs after the transaction ends and the session lock is released, so file
            // work does not hold up other database users; the cast holds because every item added
            // above is a SoltaNoListAdapterItem.
            for (Object item : result) {
            	ImageExporter.exportIfNeeded(activity, ((SoltaNoListAdapterItem) item).getSteps());
            }
        }
        return result;
    }

    /**
     * For each non-null id, collects the rows whose FK_npc_nwk equals that id in a fixed sort
     * order and builds one picture item per row with name, sort index, description and picture
     * data. Null ids are skipped, and a null or empty array returns an empty list.
     */
    private LandanoItemList loadLandanoPictures(Object[] objects) {
        Long[] longIds = (Long[]) objects;
        final LandanoItemList result = new LandanoItemList();
        if (longIds != null && longIds.length > 0) {
        	BaseActivity activity = getActivity();
        	
            final ProjectTable table = new ProjectTable(activity, 1);
            String sql;

            synchronized (App.sessionLock) {
                final SQLiteDatabase db = App.getDatabase(activity);
                db.beginTransaction();
                try {
                    for (Long id : longIds) {
                        if (id != null) {
                            // This column name serves both as the last sort key and as the column
                            // each row's id is read from.
                            String idCol = table.getTableName2();
                            // A new WhereClause per id, so each query filters on that single id
                            // only.
                            WhereClause where = new WhereClause(0);
                            where.addNullableLongEquals(id, "FK_npc_nwk");
                            // Rows are ordered by npc_sort_id, then npc_changed_at, then the id
                            // column, so rows sharing a sort id still come out in a fixed order.
                            sql = table.selectWithWhere(where, new SortClause(new String[]{"npc_sort_id",
											  "npc_changed_at" + DatabaseTable.descIf(false),
											  idCol + DatabaseTable.descIf(false)}));
                            try (final Cursor c1 = db.rawQuery(sql, null)) {
                                if (c1.moveToFirst()) {
                                    int idIndex = c1.getColumnIndex(idCol);
                                    int nameIndex = c1.getColumnIndex("pcc_name");
                                    int orderIndex = c1.getColumnIndex("npc_sort_id");
                                    int descIndex = c1.getColumnIndex("pcc_description");
                                    do {
                                        long idx = c1.getLong(idIndex);
                                        final PelviLorListAdapterItem item = new PelviLorListAdapterItem(activity, idx);
                                        item.cropName = c1.getString(nameIndex);
                                        item.orderIndex = CursorReader.getInt(c1, orderIndex, 0);
                                        item.cropPath = c1.getString(descIndex);
                                        // Picture data is loaded from the row here, but saveState
                                        // and export are left for the loop below, after the lock
                                        // is released.
                                        item.getPictureData().loadFromCursor(c1);

                                        result.add(item);
                                    } while (c1.moveToNext());
                                }
                            }
                        }
                    }

                    db.setTransactionSuccessful();
                } finally {
                    db.endTransaction();
                }
            }

            // For each item, saveState and image export run outside the session lock and the
            // transaction.
            for (Object item : result) {
                PictureRow pictureData = ((BaseListPicCropAdapterItem) item).getPictureData();
                pictureData.saveState();
                ImageExporter.exportIfNeeded(activity, pictureData);
            }
        }
        return result;
    }

    /**
     * Takes no input from its parameters and lists every row of the picture select, keeping only
     * pictures whose file exists on disk. For each kept picture it makes sure a screen-bounded
     * copy exists in the cache folder, creating it when missing, and records size, pixel count,
     * folders and crop columns on the item. A missing file is logged and skipped, and an
     * IOException drops only that row.
     */
    private PictureItemList loadPictureSelection(Object[] objects) {
        final PictureItemList result = new PictureItemList();
        BaseActivity activity = getActivity();
                
        // The table is used here only for the name of the id column.
        final DataTable pictureTable = new DataTable(activity, 10);
        synchronized (App.sessionLock) {
            final SQLiteDatabase db = App.getDatabase(activity);
            db.beginTransaction();
            try {
                String sql = DataTable.buildPictureSelect();
                try (final Cursor c1 = db.rawQuery(sql, null)) {
                    if (c1.moveToFirst()) {
                        int idIndex = c1.getColumnIndex(pictureTable.getTableName2());
                        int uuidIndex = c1.getColumnIndex("pic_uuid");
                        int dataIndex = c1.getColumnIndex("pic_file_name");
                        int pathIndex = c1.getColumnIndex("flc_picture");
                        int cacheIndex = c1.getColumnIndex("flc_picture_thumbnail");
                        int crpRotIdx = c1.getColumnIndex("pcc_count");
                        int crpFlgIdx = c1.getColumnIndex("mat_count");
                        int crpWdtIdx = c1.getColumnIndex("pat_count");
                        int crpHgtIdx = c1.getColumnIndex("pts_count");
                        do {
                            String uuid = c1.getString(uuidIndex);
                            String fileName = c1.getString(dataIndex);
                            // The file on disk is named by the picture's uuid plus the extension
                            // of its stored file name, inside the folder read from flc_picture.
                            String fileUuid = uuid + CodecUtils.extensionOf(fileName);
                            String path = c1.getString(pathIndex);
                            File file = new File(path, fileUuid);
                            String cache;
                            if (file.isFile()) {
                                try {
                                    String from = file.getAbsolutePath();
                                	// The returned outWidth and outHeight serve both the
                                	// orientation check and the pixel count further down.
                                	BitmapFactory.Options opt = ChartUtils.readImageBounds(from);
                                    cache = c1.getString(cacheIndex);
                                    // The cached copy has the same file name as the original,
                                    // inside the folder read from flc_picture_thumbnail.
                                    File cacheFile = new File(cache, fileUuid);

                                    boolean expFileExists = cacheFile.isFile();
                                    // An existing cached copy is reused as is; resizing happens
                                    // only when it is missing.
                                    if (!expFileExists) {
                                    	Point maxSize = ChartUtils.getScreenSize(activity);

                                        // the screen's width and height are kept only if screen and picture have the same orientation
                                        boolean isLandscape = (maxSize.x >= maxSize.y) == (opt.outWidth >= opt.outHeight);

                                        String to = cacheFile.getAbsolutePath();
                                        // With a 2340x1080 screen and a 4000x3000 picture the
                                        // bound stays 2340 wide by 1080 high. When the orientations
                                        // differ the screen sides are swapped. For example, a
                                        // 1080x2340 screen gives a bound 2340 wide by 1080 high.
                                        int pixelMaxWidth = isLandscape ? maxSize.x : maxSize.y;
                                        int pixelMaxHeight = isLandscape ? maxSize.y : maxSize.x;

                                        // Lower-casing lets ".PNG" or ".WebP" match; every other
                                        // extension, ".jpeg" included, is written as JPEG.
                                        String extension = CodecUtils.extensionOf(fileUuid).toLowerCase();
                                        Bitmap.CompressFormat format;
                                        String resExt;
                                        switch (extension) {
										case ".png":
											format = Bitmap.CompressFormat.PNG;
											resExt = ".png";
											break;
										case ".webp":
											format = Bitmap.CompressFormat.WEBP;
											resExt = ".webp";
											break;
										default:
											format = Bitmap.CompressFormat.JPEG;
											resExt = ".jpg";
											break;
										}
                                        int posDot = fileUuid.lastIndexOf(".");
                                        if (posDot > 0) {
                                        	fileUuid = fileUuid.substring(0, posDot);
                                        }
                                        StandardUtils.concatIfNotEmpty(fileUuid, resExt);

                                        // Writes to the path of cacheFile taken earlier, within
                                        // the bound chosen above and in the format picked by
                                        // extension.
                                        FileUtils.resizeImage(from, to, pixelMaxWidth, pixelMaxHeight, format);
                                    }

                                    SelectPictureDialogAdapterItem adapterItem =
                                    new SelectPictureDialogAdapterItem(activity, c1.getLong(idIndex));
                                    adapterItem.fileName = fileName;
                                    // sourceSize is the byte length of the original file, not of
                                    // the cached copy.
                                    adapterItem.sourceSize = file.length();
                                    // Casting outWidth to long before multiplying keeps the
                                    // product in 64 bits: 50000 by 50000 gives 2,500,000,000,
                                    // which would overflow int, and a 4000 by 3000 picture gives
                                    // 12,000,000.
                                    adapterItem.sourceId = (long) opt.outWidth * opt.outHeight;
                                    adapterItem.mainFolder = path;
                                    adapterItem.cacheFolder = cache;
                                    
                                    adapterItem.rotation = c1.getInt(crpRotIdx);
                                    adapterItem.cropFlag = c1.getInt(crpFlgIdx);
                                    adapterItem.cropWidth = c1.getInt(crpWdtIdx);
                                    adapterItem.cropHeight = c1.getInt(crpHgtIdx);
                                    adapterItem.setUuid(uuid);
                                    result.add(adapterItem);
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            } else {
                                // Rows whose original file is missing produce no item, so the
                                // dialog lists only pictures present on disk.
                                LogUtils.logError(tag, String.format("Picture not found: \"%s\"", file.getAbsolutePath()));
                            }
                        } while (c1.moveToNext());
                    }
                }

                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }
        }
        return result;
    }

    /**
     * For each non-null id, selects the usage rows whose FK_mct_mat equals it, with no sort
     * clause, and builds one intake item per row from the columns mct_price through mlc_path plus
     * picture data read from the same row. Null ids are skipped, and a null or empty array returns
     * an empty list.
     */
    private EmptyIntakeItem loadMaterialIntakes(Object[] objects) {
        Long[] longIds = (Long[]) objects;
        final EmptyIntakeItem result = new EmptyIntakeItem();
        if (longIds != null && longIds.length > 0) {
        	BaseActivity activity = getActivity();
        	
            final MaterialUsageTable table = new MaterialUsageTable(activity);
            String sql;

            synchronized (App.sessionLock) {
                final SQLiteDatabase db = App.getDatabase(activity);
                db.beginTransaction();
                try {
                    for (Long id : longIds) {
                        if (id != null) {
                            // A new WhereClause per id, so each query filters on that single id
                            // only.
                            final WhereClause where = new WhereClause(0);
                            where.addNullableLongEquals(id, "FK_mct_mat");
                            sql = table.selectWithWhere(where, null);
                            try (final Cursor c1 = db.rawQuery(sql, null)) {
                                if (c1.moveToFirst()) {
                                    int idIndex = c1.getColumnIndex("PK_mct");
                                    int apIndex = c1.getColumnIndex("mct_price");
                                    int apCIndex = c1.getColumnIndex("mct_currency");
                                    int datIndex = c1.getColumnIndex("mct_intake_date");
                                    int cntIndex = c1.getColumnIndex("mct_count");
                                    int resIndex = c1.getColumnIndex("usg_reservation_count");
                                    int useIndex = c1.getColumnIndex("usg_use_count");
                                    int supIndex = c1.getColumnIndex("mct_color_number");
                                    int bchIndex = c1.getColumnIndex("mct_lot_number");
                                    int noIndex = c1.getColumnIndex("mlc_path");
                                    do {
                                        long idx = c1.getLong(idIndex);
                                        MaterialIntakeListAdapterItem item = new MaterialIntakeListAdapterItem(activity, idx);
                                        item.quantity = CursorReader.getFloat(c1, apIndex);
                                        item.lotNumber = c1.getString(apCIndex);
                                        item.timestamp = CursorReader.readDate(c1, datIndex);
                                        item.status = c1.getInt(cntIndex);
                                        item.minValue = CursorReader.readInteger(c1, resIndex);
                                        item.maxValue = CursorReader.readInteger(c1, useIndex);
                                        item.supplier = c1.getString(supIndex);
                                        item.remark = c1.getString(bchIndex);
                                        item.location = c1.getString(noIndex);
                                        
                                        // The extra helper reads its picture columns from the
                                        // current row, and saveState follows at once, still inside
                                        // the transaction.
                                        PictureRow pictureHelper = item.getExtraHelper();
                                        pictureHelper.loadFromCursor(c1);
                                        pictureHelper.saveState();
                                        result.add(item);
                                    } while (c1.moveToNext());
                                }
                            }
                        }
                    }

                    db.setTransactionSuccessful();
                } finally {
                    db.endTransaction();
                }
            }
            
            // Each helper's image is exported only after the session lock is released.
            for (Object item : result) {
            	ImageExporter.exportIfNeeded(activity, ((MaterialIntakeListAdapterItem) item).getExtraHelper());
            }            
        }
        return result;
    }

    /**
     * For each non-null id, runs the material-code query and builds one item per row with prefix,
     * code, count, description and manufacturer name. Each code string is also rendered as a
     * barcode PNG in the app cache directory while the rows are read. Null ids are skipped, and a
     * null or empty array returns an empty list.
     */
    private MaterialCodeItem loadMaterialCodes(Object[] objects) {
        Long[] longIds = (Long[]) objects;
        final MaterialCodeItem result = new MaterialCodeItem();
        if (longIds != null && longIds.length > 0) {
            Context context = getActivity();
            // The table supplies both the per-id query and the name of the id column.
            final DataTable table = new DataTable(context, 4);
            String sql;
            synchronized (App.sessionLock) {
                final SQLiteDatabase db = App.getDatabase(context);
                db.beginTransaction();
                try {
                    for (Long id : longIds) {
                        if (id != null) {
                            sql = table.buildMaterialCodeQuery(id);
                            try (final Cursor c = db.rawQuery(sql, null)) {
                                if (c.moveToFirst()) {
                                    int idIndex = c.getColumnIndex(table.getTableName2());
                                    int prxIndex = c.getColumnIndex("token");
                                    int codIndex = c.getColumnIndex("mtc_code");
                                    int rnkIndex = c.getColumnIndex("mtc_count");
                                    int drsIndex = c.getColumnIndex("cdt_token");
                                    int comIndex = c.getColumnIndex("man_name");

									// Barcode size is computed once per cursor, before the row
									// loop: width is the thumbnail size and height a third of it
									// by integer division, so 300 gives 100 and 301 also gives
									// 100.
									int width = KnittingChartRenderer.getThumbnailSize(context);
                                    int height = width / 3;
                                    File cacheDir = context.getCacheDir();
                                    do {
                                        String str = c.getString(codIndex);
                                        long idx = c.getLong(idIndex);
                    					MaterialCodeListAdapterItem item = new MaterialCodeListAdapterItem(context, idx);
                    					item.prefix = c.getString(prxIndex);
                    					item.code = str;
                    					item.rank = c.getInt(rnkIndex);
                    					String rnk = c.getString(drsIndex);
                    					// Underscores in the token become spaces, so "A_B" becomes
                    					// "A B"; a null token stays null.
                    					if (rnk != null) rnk = rnk.replace("_", " ");
                    					item.description = rnk;
                    					item.comment = c.getString(comIndex);
                    					result.add(item);
                                        // The barcode file is written from the raw code string,
                                        // once per row, while the session lock and transaction are
                                        // still held.
                                        BarcodeUtil.saveBarcodePng(str, width, height, cacheDir, false);
                                    } while (c.moveToNext());
                                }
                            }
                        }
                    }
                    db.setTransactionSuccessful();
                } finally {
                    db.endTransaction(); 
                }
            }
        }
        return result;
    }

    /**
     * Queries the legends of each chart id in the language taken from a string resource and builds
     * one legend item per row with ids, visibility, sort index, name and description. Each item
     * also gets a chart file made from its ptp, prt and column lists and its background value, and
     * takes two values from the object that call returns. A null or empty array returns an empty
     * list.
     */
    private LegendItemHolder loadChartLegends(Object[] objects) {
        Long[] longIds = (Long[]) objects;
        final LegendItemHolder result = new LegendItemHolder();
        if (longIds != null && longIds.length > 0) {
        	BaseActivity activity = getActivity();
        	
            new ChartPositionTextTable(activity, 0);
            // The language code is read once and passed to every per-id query.
            String lang = getActivity().getString(R.string.mdt_language);

            String sql;

            synchronized (App.sessionLock) {
                final SQLiteDatabase db = App.getDatabase(activity);
                db.beginTransaction();
                try {
                	// idx is a running counter shared by all ids: the first row of the first chart
                	// gets 1 and each later row the next number, so item ids stay unique across
                	// charts and are not database keys.
                	long idx = 1;
                    for (Long id : longIds) {
                    	sql = ChartPositionTextTable.buildSelectLegends(id, lang, null, null);
                    	try (final Cursor c = db.rawQuery(sql, null)) {
                            if (c.moveToFirst()) {
                                int tokenIndx = c.getColumnIndex("token");
                                int idIndex = c.getColumnIndex("txt_id");
                                int chtIndex = c.getColumnIndex("PK_cht");
                                int vsbIndex = c.getColumnIndex("txt_is_visible");
                                int spnIndex = c.getColumnIndex("txt_sort");
                                int nameInx = c.getColumnIndex("txt_name");
                                int descIdx = c.getColumnIndex("txt_description");
                                int ptpIdx = c.getColumnIndex("ptp_list");
                                int prtIdx = c.getColumnIndex("prt_list");
                                int clnIdx = c.getColumnIndex("column_list");
                                int cpsIdx = c.getColumnIndex("cps_background");
                                do {
                                    ChartLegendsListAdapterItem adapterItem =
                                    		new ChartLegendsListAdapterItem(activity, idx++);
                                    adapterItem.legendName = c.getString(tokenIndx);
                                    // isNull is checked first so a NULL column yields null instead
                                    // of whatever getLong returns for NULL.
                                    adapterItem.legendId = c.isNull(idIndex) ? null : c.getLong(idIndex);
                                    adapterItem.parentId = c.isNull(chtIndex) ? null : c.getLong(chtIndex);

                                    adapterItem.text2 = c.getString(ptpIdx);
                                    adapterItem.subtitle2 = c.getString(prtIdx);
                                    adapterItem.detail = c.getString(clnIdx);
                                    // Any non-zero visibility value marks the item as selected.
                                    adapterItem.selected = c.getInt(vsbIndex) != 0;
                                    adapterItem.badgeCount = c.getInt(cpsIdx);
                                    
                                    adapterItem.orderIndex = c.getInt(spnIndex);
                                    adapterItem.text = c.getString(nameInx);
                                    adapterItem.subtitle = c.getString(descIdx);
                                    // The item is added before its chart file is made; extra and
                                    // labelColor are filled right after, on the same object.
                                    result.add(adapterItem);

                                    String text2 = adapterItem.text2;
                                    String subtitle2 =  adapterItem.subtitle2;
                                    String detail =  adapterItem.detail;
                                    int badge = adapterItem.badgeCount;
                                    // Runs once per legend row while the session lock and
                                    // transaction are still held.
                                    ze_2 half = KnittingChartRenderer.createChartFile(activity, text2, subtitle2, detail, badge, true);
                                    adapterItem.extra = half.q;
                                    adapterItem.labelColor = half.Y;
                                } while (c.moveToNext());
                            }
                        }
                    }

                    db.setTransactionSuccessful();
                } finally {
                    db.endTransaction();
                }
            }
        }
        return result;
    }

	/**
	 * Takes no input from its parameters and lists every chart from the view query with name,
	 * brand, thumbnail folder, pts_count and uuid. While reading, it checks whether each chart's
	 * thumbnail files exist; if any is missing, toast 5 is posted after the lock is released. The
	 * list is returned either way.
	 */
	private ChartItemList loadChartSelection(Object[] params) {
		final ChartItemList list = new ChartItemList();
		BaseActivity activity = getActivity();
		final ChartTable table = new ChartTable(activity);
		String sql;
		// Becomes true at the first chart with a missing file and then stays true.
		boolean showToast = false;
		synchronized (App.sessionLock) {
		    final SQLiteDatabase db = App.getDatabase(activity);
			db.beginTransaction();
			try {
		        sql = table.buildViewQuery();
				try (final Cursor resultSet = db.rawQuery(sql, null)) {
					if (resultSet.moveToFirst()) {
						int idIndex = resultSet.getColumnIndex("PK_cht");
						int uuIndex = resultSet.getColumnIndex("cht_uuid");
						int nmIndex = resultSet.getColumnIndex("ctx_name");
						int brIndex = resultSet.getColumnIndex("art_brand");
						int thIndex = resultSet.getColumnIndex("flc_chart_thumbnail");
						int rcIndex = resultSet.getColumnIndex("pts_count");
						do {
						    String chartUuid = resultSet.getString(uuIndex);
						    String fileName = StandardUtils.concatIfNotEmpty(chartUuid, ".png");
						    String path = resultSet.getString(thIndex);
						    // Once a missing file has been found, the file checks are skipped for
						    // all remaining rows, and within one row || stops at the first missing
						    // file.
						    if (!showToast) {
						        // if one of the three files does not exist
						        // set showToast to true.
						        showToast = !new File(path, fileName).isFile() ||
						                    !new File(path, StandardUtils.formatUnderscore(fileName, "large")).isFile() ||
						                    !new File(path, StandardUtils.formatUnderscore(fileName, "small")).isFile();
						    }

							SelectChartDialogAdapterItem adapterItem = new SelectChartDialogAdapterItem(activity, resultSet.getLong(idIndex));
							adapterItem.title = resultSet.getString(nmIndex);
							adapterItem.subtitle = resultSet.getString(brIndex);
							// The thumbnail folder path, not descriptive text, is stored in
							// description.
							adapterItem.description = path;
							// chartType holds the row's pts_count value.
							adapterItem.chartType = resultSet.getInt(rcIndex);
							adapterItem.setUuid(chartUuid);
							list.add(adapterItem);

						} while (resultSet.moveToNext());
					}
				}
		        db.setTransactionSuccessful();
        	} finally {
            	db.endTransaction();
        	}
		}
		
	    // The toast runnable is posted to a Handler on the main looper so it runs on the main
	    // thread; it receives code 5 and this task.
	    if (showToast) {
	        new Handler(Looper.getMainLooper()).post(new ToastRunnable(5, this));
	    }

	    return list;
	}
	
}
