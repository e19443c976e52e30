/*
 * Loads list data from the app database on a background thread and delivers it to a target
 * fragment. mode picks one of three loaders, each taking the session lock and running one search
 * query per argument inside a transaction to build list items or material rows; onPostExecute
 * casts result and target by the same mode and either fills the fragment's adapter or opens the
 * material editor. Picture data is read and its state saved inside the transaction, while image
 * export runs after the lock is released.
 */
package app.task2;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import de.mitalio.conligata.App;
import de.mitalio.conligata.gui.activities.BaseActivity;
import de.mitalio.conligata.gui.lists.BaseListAdapterItem;
import de.mitalio.conligata.gui.materials.EditMaterialActivity;
import de.mitalio.conligata.gui.needleworks.list.LandanoListAdapterItem;
import de.mitalio.conligata.gui.patterns.list.PatternListAdapterItem;
import de.mitalio.conligata.tools.barcodes.BarcodeData;

import app.catalog.tables.MaterialSchema;
import app.catalog.tables.NamedLookupTable;
import app.catalog.tables.PatternTable;
import app.materiallist.MaterialListFragment;
import app.landano.dialog.LandanoItemList;
import needleworklist.LandanoListFragment;
import app.ads2.CodecUtils;
import app.ads2.ImageExporter;
import app.pattern.PatternListFragment;
import app.pattern.PatternListItemInfo;
import app.pictures.PictureRow;
import app.widgets.ChartUtils;
import app.cursor.CursorReader;

import java.util.Arrays;

public final class LoadDataTask extends TitledActivityTask {
	/**
	 * Must match both the params type and the target fragment type: 0 for a MaterialListFragment,
	 * 1 for a LandanoListFragment, anything else for a PatternListFragment.
	 */
	public final int mode;
	public final Object target;

	public LoadDataTask(BaseActivity activity, Object target, int titleResId, int mode) {
		super(activity, titleResId);
		this.mode = mode;
		this.target = target;
	}

	// mode 0: materials by barcode, 1: needleworks, any other value: patterns
	@Override
	public final Object doInBackground(Object... params) {
		// Mode 0 copies params into a BarcodeData[] and every other mode into a PathArgs[]. Passing
		// the other type throws ArrayStoreException here.
		switch (mode) {
			case 1:
				return loadNeedleworks(Arrays.copyOf(params, params.length, PathArgs[].class));
			default:
				return loadPatterns(Arrays.copyOf(params, params.length, PathArgs[].class));
			case 0:
				return loadMaterials(Arrays.copyOf(params, params.length, BarcodeData[].class));
		}
	}

	/**
	 * A null or empty args array returns an empty entry without opening the database. Each
	 * PathArgs runs its own query and rows are appended in order, so a landano matched by two
	 * args appears twice.
	 */
	private LandanoItemList loadNeedleworks(PathArgs[] args) {
		LandanoItemList data = new LandanoItemList();
		if (args != null && args.length > 0) {
			BaseActivity activity = getActivity();
			MaterialSchema schema = new MaterialSchema(activity, 2);

			synchronized (App.sessionLock) {
				SQLiteDatabase db = App.getDatabase(activity);
				db.beginTransaction();
				try {
					for (PathArgs arg : args) {
						try (Cursor c = db.rawQuery(schema.buildLandanoSearchQuery(arg.paths), null)) {
							if (c.moveToFirst()) {
								// The id column name comes from the schema, while the others are
								// fixed names the search query must return; all are looked up once
								// per cursor and reused for every row.
								int idxId = c.getColumnIndex(schema.getTableName2());
								int idxNwkName = c.getColumnIndex("nwk_name");
								int idxStartingAt = c.getColumnIndex("nwk_starting_at");
								int idxDoneAt = c.getColumnIndex("nwk_done_at");
								do {
									LandanoListAdapterItem item = new LandanoListAdapterItem(activity, c.getLong(idxId));
									item.title = c.getString(idxNwkName);
									// Both dates are read as text and then parsed, so how an empty
									// or null column ends up rests with readString and parseDate.
									String value = CursorReader.readString(c, idxStartingAt);
									item.startingAt = ChartUtils.parseDate(value);
									value = CursorReader.readString(c, idxDoneAt);
									item.doneAt = ChartUtils.parseDate(value);
									PictureRow pictureData = item.getPictureData();
									pictureData.loadFromCursor(c);
									pictureData.saveState();
									data.add(item);
								} while (c.moveToNext());
							}
						}
					}
					db.setTransactionSuccessful();
				} finally {
					db.endTransaction();
				}
			}
			// Export runs after the lock is released and the transaction ended, so the database is
			// not held while images are exported.
			for (Object item : data) {
				// This cast holds because only LandanoListAdapterItem instances were added
				// above.
				LandanoListAdapterItem landanoItem = (LandanoListAdapterItem) item;
				ImageExporter.exportIfNeeded(activity, landanoItem.getPictureData());
			}
		}
		return data;
	}

	@Override
	public final void onPostExecute(Object result) {
		// The result type must match mode: 1 expects a LandanoItemList, 0 a ChartList, any other
		// value a PatternListItemInfo; a null result leaves the fragment unchanged.
		switch (mode) {
			case 1: {
				LandanoItemList entries = ((LandanoItemList) result);
				super.onPostExecute(entries);
				if (entries != null) {
					((LandanoListFragment) target).getAdapter().setItems(entries);
					((LandanoListFragment) target).updateEmptyViewVisibility();
				}
				break;
			}
			default: {
				PatternListItemInfo entries = ((PatternListItemInfo) result);
				super.onPostExecute(entries);
				if (entries != null) {
					((PatternListFragment) target).getAdapter().setItems(entries);
					((PatternListFragment) target).updateEmptyViewVisibility();
				}
				break;
			}
			case 0: {
				ChartList entries = (ChartList) result;
				super.onPostExecute(entries);
				MaterialListFragment targetFragment = ((MaterialListFragment) target);
				// Only the first row opens the editor; further rows from the same or other
				// barcodes are ignored. An unmatched barcode still yields a row with a null id, so
				// the editor then opens with just the code, title and any manufacturer found by
				// the second lookup.
				if (entries != null && entries.size() > 0) {
					MaterialRow materialRow = entries.get(0);
					EditMaterialActivity.start((BaseActivity) targetFragment.getHostActivity(true),
							targetFragment, materialRow.id, materialRow.code, materialRow.title, materialRow.manufacturer);
				}
				break;
			}
		}
	}

	/**
	 * Follows the same pattern as loadNeedleworks: empty args return an empty list without
	 * touching the database, each PathArgs runs its own query and duplicates are kept.
	 */
	private PatternListItemInfo loadPatterns(PathArgs[] args) {
		PatternListItemInfo data = new PatternListItemInfo();
		if (args != null && args.length > 0) {
			BaseActivity activity = getActivity();
			PatternTable schema = new PatternTable(activity);

			synchronized (App.sessionLock) {
				SQLiteDatabase db = App.getDatabase(activity);
				db.beginTransaction();
				try {
					for (PathArgs arg : args) {
						try (Cursor c = db.rawQuery(schema.buildSearchQuery(arg.paths), null)) {
							if (c.moveToFirst()) {
								int idxId = c.getColumnIndex("PK_pat");
								int idxHashId = c.getColumnIndex("pat_uuid");
								int idxPtxName = c.getColumnIndex("ptx_name");
								int idxArtBrand = c.getColumnIndex("art_brand");
								int idxPtxId = c.getColumnIndex("PK_ptx");
								do {
									PatternListAdapterItem item = new PatternListAdapterItem(activity, c.getLong(idxId));
									item.setUuid(c.getString(idxHashId));
									item.pictureName = c.getString(idxPtxName);
									item.pictureDescription = CodecUtils.unwrapParagraph(c.getString(idxArtBrand));
									Long ptxId = null;
									// The isNull check keeps patternId null for a row without
									// PK_ptx rather than reading a number from a null column.
									if (!c.isNull(idxPtxId)) {
										ptxId = c.getLong(idxPtxId);
									}
									item.patternId = ptxId;
									PictureRow pictureData = item.getPictureData();
									pictureData.loadFromCursor(c);
									pictureData.saveState();
									data.add(item);
								} while (c.moveToNext());
							}
						}
					}
					db.setTransactionSuccessful();
				} finally {
					db.endTransaction();
				}
			}
			for (Object item : data) {
				PatternListAdapterItem patternItem = (PatternListAdapterItem) item;
				ImageExporter.exportIfNeeded(activity, patternItem.getPictureData());
			}
		}
		return data;
	}

	/**
	 * Each barcode yields at least one row: one per matching material, or a single row with a null
	 * id and no manufacturer when the query returns nothing. Every row keeps the barcode's own
	 * code and title.
	 */
	private ChartList loadMaterials(BarcodeData[] result) {
		ChartList data = new ChartList();
		if (result != null && result.length > 0) {
			BaseActivity activity = getActivity();
			MaterialSchema materialSchema = new MaterialSchema(activity, 1);
			synchronized (App.sessionLock) {
				SQLiteDatabase db = App.getDatabase(activity);
				db.beginTransaction();
				try {
					for (BarcodeData barcode : result) {
						String code = barcode.code;
						String defaultDescription = barcode.title;
						try (Cursor c = db.rawQuery(materialSchema.buildCodeSearchQuery(code, defaultDescription), null)) {
							if (c.moveToFirst()) {
								int idxId = c.getColumnIndex(materialSchema.getTableName2());
								int idxMaterial = c.getColumnIndex("mat_name");
								int idxManufacturer = c.getColumnIndex("man_name");
								do {
									Long id = c.getLong(idxId);
									c.getString(idxMaterial);
									MaterialRow materialRow = new MaterialRow(code, id, defaultDescription, c.getString(idxManufacturer));
									data.add(materialRow);
								} while (c.moveToNext());
							} else {
								MaterialRow materialRow = new MaterialRow(code, null, defaultDescription, null);
								data.add(materialRow);
							}
						}
					}
					// Second pass in the same transaction: only unmatched rows whose code is
					// exactly 13 characters are looked up, and the first non-empty man_name
					// becomes their manufacturer. For example, a 13-character code whose lookup
					// returns an empty name and then a filled one takes the filled one, while an
					// 8-character code is never looked up.
					NamedLookupTable polling = new NamedLookupTable(activity, 0);
					for (MaterialRow materialRow : data) {
						if (materialRow.id == null &&
								materialRow.code != null &&
								materialRow.code.length() == 13) {
							try (Cursor c = db.rawQuery(polling.buildMatchingCodesQuery(materialRow.code), null)) {
								if (c.moveToFirst()) {
									int idxManufacturer = c.getColumnIndex("man_name");
									do {
										String manufacturer = c.getString(idxManufacturer);
										if (!TextUtils.isEmpty(manufacturer)) {
											materialRow.manufacturer = manufacturer;
											break;
										}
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
		return data;
	}
}
