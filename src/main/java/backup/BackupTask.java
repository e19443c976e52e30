/*
 * Packs the app database and its indexed picture files into a zip, then delivers it to downloads,
 * to a Drive folder or to a share intent. It also restores such a zip by swapping in the database
 * and pictures it contains. The Object fields hold different things depending on the constructor.
 * The no-argument constructor and fromConfig fill them with a tag set, property bundle, range,
 * item list and value map, which toConfig copies back out. The ResourceProvider constructor fills
 * them with a log tag, context, Drive helper, progress listener and task callback, which
 * createBackup, restoreBackup, deleteFile and renameFile cast back to those types. Backup and
 * restore both hold App.sessionLock, close the databases before touching the files, and report
 * steps through the progress listener.
 */
package backup;

import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.util.Range;

import de.mitalio.conligata.App;
import de.mitalio.conligata.R;
import de.mitalio.conligata.gui.activities.BaseActivity;

import com.google.api.client.googleapis.extensions.android.gms.auth.UserRecoverableAuthIOException;
import app.catalog.tables.DataTable;
import app.drive.DriveHelper;
import app.task2.BaseTask;
import app.task2.ItemCallback;
import app.ui2.ResourceProvider;
import app.widgets.ChartUtils;
import app.widgets.LogUtils;
import columns.ColumnNames;
import fileutils.FileUtils;
import fileutils.ProgressListener;
import fileutils.ZipEntryList;
import fileutils.ZipEntrySource;
import media.PictureIndex;
import media.PictureRef;
import media.UploadProgress;
import values.ListProperty;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.ExecutionException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public final class BackupTask {
	/* the object fields hold either property state or backup state, depending on the constructor used */
	public Object	tag;
	public Object	context;
	/**
	 * Selects delivery in createBackup: 1 adds the zip to downloads, 3 uploads it to Drive and
	 * then deletes the local zip unless it is shared, and any other value only keeps the zip. The
	 * no-argument constructor sets it to -1.
	 */
	public int		backupType;
	/**
	 * Holds a Range in config state, or the app name in backup state, which names the zip and
	 * appears in messages.
	 */
	public Object	backupName;
	/**
	 * Holds an item list in config state, or a DriveHelper in backup state; createBackup uses it
	 * only for type 3 and clears its drive on an ExecutionException.
	 */
	public Object	files;
	public boolean	shareAfter;
	public Object	progress;
	/**
	 * Holds an ItemCallback in backup state, which is cast to BaseTask for toasts; toConfig casts
	 * it to BackupOptions, and the no-argument constructor leaves it null.
	 */
	public Object	listener;

	/**
	 * Starts every config-state field empty so that fromConfig can add into the set, list and map
	 * rather than replace them.
	 */
	public BackupTask() {
		tag = new HashSet<>();
		context = MutablePropertyBundle.create();
		backupType = -1;
		backupName = RangeDefaults.DEFAULT;
		files = new ArrayList<>();
		shareAfter = false;
		progress = new ValueMapImpl(new ArrayMap<>());
	}

	/**
	 * Construct a new export definition for a given {@link ResourceProvider}
	 *
	 * @param ctx
	 *            - {@link ResourceProvider}
	 * @param backupType
	 *            - backup type
	 * @param shareAfter
	 *            - {@code true} if the export should open intent after
	 *            completion
	 * @param driveHelper
	 *            - {@link DriveHelper}
	 * @param progress
	 *            - {@link ProgressListener}
	 * @param callback
	 *            - {@link ItemCallback}
	 */
	public BackupTask(final ResourceProvider ctx, final int backupType, final boolean shareAfter,
			final DriveHelper driveHelper, final ProgressListener progress, final ItemCallback callback) {
		this.tag = BackupTask.class.getSimpleName();
		this.context = ctx;
		this.backupType = backupType;
		this.shareAfter = shareAfter;
		this.files = driveHelper;
		this.progress = progress;
		this.listener = callback;
		this.backupName = ctx.getString(R.string.app_name);
	}

	/** creates a task without initialized fields */
	public BackupTask(final int unused) {
	}

	/**
	 * Create a new task from a {@link BackupConfig}
	 *
	 * @param config
	 *            The {@link BackupConfig}
	 */
	public static BackupTask fromConfig(final BackupConfig config) {
		final BackupTask task = new BackupTask();
		((Set) task.tag).addAll(config.tags);
		task.context = MutablePropertyBundle.from(config.properties);
		task.backupType = config.type;
		task.backupName = config.range;
		((List) task.files).addAll(config.items);
		task.shareAfter = config.shareAfter;
		// Copies the config's values entry by entry into a new ArrayMap, so the task does not hold
		// the config's own map object.
		final ArrayMap map = new ArrayMap<>();
		final ValueMap values = config.values;
		for (final String key : (Set<String>) values.map.keySet()) {
			map.put(key, values.map.get(key));
		}
		task.progress = new ValueMapImpl(map);
		return task;
	}

	/**
	 * Goes through addItem for each entry, so duplicates are skipped whether they occur within the
	 * list or are already in the task; the order of first appearance is kept.
	 */
	public final void addItems(final List<BackupItem> files) {
		for (final BackupItem file : files) {
			addItem(file);
		}
	}

	public final void addItem(final BackupItem file) {
		// Duplicate detection relies on BackupItem.equals through List.contains, which scans the
		// whole list for each added item.
		if (!((List) files).contains(file)) {
			((List) files).add(file);
		}
	}

	/**
	 * Merges every key of from into the property bundle, inserting each with from's priority for
	 * that key.
	 */
	public final void copyProperties(final PropertyMap from) {
		for (final PropertyKey key : (Set<PropertyKey>) from.keys()) {
			Object current = null;
			// When the bundle does not know a key, getValue throws IllegalArgumentException; that
			// case counts as having no current value, so the key is inserted below.
			try {
				current = ((PropertyBundle) context).getValue(key);
			} catch (final IllegalArgumentException e) {
			}

			Object p = from.getValue(key);
			// When the task already holds a list, the source items are appended to it in place and
			// nothing is inserted, so the existing priority stays. The source value is then cast
			// to ListProperty, so a non-list value for that key throws ClassCastException.
			if (current instanceof ListProperty) {
				final ListProperty list = (ListProperty) current;
				final ListProperty fromList = (ListProperty) p;
				list.items.addAll(Collections.unmodifiableList(new ArrayList<>(fromList.items)));
				continue;
			}
			// A list value coming only from the source is rebuilt with ListProperty.create()
			// holding the same items, rather than inserting from's own instance.
			if (p instanceof ListProperty) {
				final ListProperty list = (ListProperty) p;
				final ListProperty clone = ListProperty.create();
				clone.items.addAll(Collections.unmodifiableList(new ArrayList<>(list.items)));
				p = clone;
			}
			((MutablePropertyBundle) context).insert(key, from.getPriority(key), p);
		}
	}

	/**
	 * Create BackupConfig from this task
	 *
	 * @return BackupConfig
	 */
	public final BackupConfig toConfig() {
		final Object defaultConfig = BackupConfig.DEFAULT;
		final ValueMap values = (ValueMapImpl) progress;
		final ValueMap defaultValues = ValueMap.DEFAULT;
		// Copies the value map into a new ArrayMap for the returned config.
		final ArrayMap map = new ArrayMap<>();
		for (final String key : (Set<String>) values.map.keySet()) {
			map.put(key, values.map.get(key));
		}
		// Tags and items are copied into new ArrayLists; tag order follows the HashSet's iteration
		// order, not the order in which tags were added.
		return new BackupConfig(new ArrayList<>((Set) tag), PropertyBundle.copyOf((MutablePropertyMap) context),
				backupType, (Range) backupName, new ArrayList<>((List) files), shareAfter,
				new ValueMap(map),
				(BackupOptions) listener);
	}

	/**
	 * Deletes regular files only, so a missing path or a directory returns false with no log or
	 * toast. A failed delete logs the path and shows an error toast. Any Throwable, including one
	 * thrown while showing the toast, is logged and yields false.
	 */
	public final boolean deleteFile(final File file) {
		boolean result = false;
		try {
			if (file.isFile()) {
				if (file.delete()) {
					result = true;
				} else {
					final String fileName = file.getAbsolutePath();
					LogUtils.logError((String) tag, String.format("Can't delete \"%s\"", fileName));
					((BaseTask) listener).showToast(1,
							((ResourceProvider) context).getString(R.string.error_delete_file, fileName));
				}
			}
		}
		catch (final Throwable t) {
			LogUtils.logException((String) tag, t);
		}
		return result;
	}

	/**
	 * Returns whether File.renameTo succeeded. On failure it logs and shows a toast; inverse only
	 * switches the logged verb from rename to restore. Unlike deleteFile, exceptions reach the
	 * caller.
	 */
	public final boolean renameFile(final File file, final File newFile, final boolean inverse) {
		boolean result = false;
		if (file.renameTo(newFile)) {
			result = true;
		} else {
			final String fileName = file.getAbsolutePath();
			final String newFileName = newFile.getAbsolutePath();
			LogUtils.logError((String) tag, String.format("Can't %s \"%s\" to \"%s\"",
					inverse ? "restore" : "rename", fileName, newFileName));
			((BaseTask) listener).showToast(1, ((ResourceProvider) context)
					.getString(R.string.error_rename_file, fileName, newFileName));
		}
		return result;
	}

	/**
	 * Does nothing when the database file is missing. Otherwise it gathers the database and the
	 * existing indexed pictures as zip sources, closes the databases, zips into cacheDirName,
	 * delivers the zip according to backupType, then gets the database again and runs VACUUM.
	 */
	public final void createBackup(final String cacheDirName, final String databasePath) {
		final File f = new File(databasePath);
		if (f.exists()) {
			try {
				// The whole backup runs under App.sessionLock, the same lock restoreBackup takes,
				// so a backup and a restore never run at the same time.
				synchronized (App.sessionLock) {
					final ZipEntryList sources = new ZipEntryList();
					sources.entryIndex = 0;
					// Reserves progress steps beyond the file entries: two for the closing vacuum,
					// plus three for Drive (folder lookup, upload start, and the step after the
					// upload's 100).
					sources.extraCount = backupType == 3 ? 5 : 2;
					// These are the zip folder names for the database and the pictures;
					// restoreBackup selects entries by the same prefixes.
					final String dbDir = ColumnNames.folderName(1);
					final String picturesDir = ColumnNames.folderName(2);
					sources.add(new ZipEntrySource(databasePath, dbDir,
							((ResourceProvider) context).getString(R.string.lbl_database)));
					final BaseActivity ctx = (BaseActivity) this.context;
					final PictureIndex pictures = new PictureIndex(this);
					final DataTable ddao = new DataTable(ctx, 10);
					// The picture index is read from the data table here, before the databases are
					// closed below.
					pictures.load(ddao);
					/* iterate over indexed pictures */
					for (final PictureRef indexEntry : (Collection<PictureRef>) pictures.values()) {
						final File pictureFile = indexEntry.getFile();
						final String pictureFileName = pictureFile.getAbsolutePath();
						// A picture whose file is gone is logged and left out of the zip instead
						// of failing the backup.
						if (pictureFile.exists()) {
							final String pictureFileEntryName = indexEntry.name;
							sources.add(new ZipEntrySource(pictureFileName, picturesDir,
									pictureFileEntryName));
						} else {
							/* picture file not found */
							LogUtils.logError((String) tag, String.format("Picture not found: \"%s\"",
									pictureFileName));
						}
					}
					App.closeDatabases();
					final String backupFileName = FileUtils.zipFiles(ctx, (String) backupName, sources,
							cacheDirName, (ProgressListener) progress);
					final File backupFile = new File(backupFileName);
					final String backupFileEntryName = backupFile.getName();
					final String backupFileFilter = ctx.getString(R.string.action_nav_backup);
					// Example: a database plus 3 pictures gives 4 sources, so Drive totals 4 + 5 +
					// 100 = 109 steps and downloads total 4 + 2 = 6.
					final int maxProgress = sources.size() + sources.extraCount + (backupType == 3 ? 100 : 0);
					boolean started = false;
					switch (backupType) {
						case 1: {
							FileUtils.addToDownloads(ctx, backupFileName, "application/zip", backupFileEntryName,
									String.format("%s %s", backupFileFilter, (String) backupName));
							started = true;
						}
						break;
						case 3: {
							((ProgressListener) progress).onEntryName(
									ctx.getString(
											R.string.lbl_retrieving_drive_dir, backupFileFilter));
							((ProgressListener) progress).onProgress(sources.entryIndex++, maxProgress);
							final DriveHelper drive = (DriveHelper) this.files;
							// Finds or creates a Drive folder named after the backup label; an
							// empty id skips the upload and shows a toast instead.
							final String parentId = drive
									.findOrCreateFolder(backupFileFilter);
							final String uploadMessage = ctx.getString(
									R.string.lbl_uploading_drive_file,
									backupFileEntryName);
							((ProgressListener) progress).onEntryName(uploadMessage);
							((ProgressListener) progress).onProgress(sources.entryIndex++, maxProgress);
							boolean uploadOk = false;
							if (TextUtils.isEmpty(parentId)) {
								((BaseTask) listener).showToast(
										R.string.error_drive_directory_not_found);
							} else {
								// UploadProgress gets the current step and the total, so the
								// upload reports between them. Its result is read afterwards, and
								// a negative value means the upload did not start.
								final UploadProgress p = new UploadProgress(
										uploadMessage,
										sources.entryIndex, maxProgress, (ProgressListener) progress,
										(ItemCallback) listener);
								drive.uploadFile(parentId,
										"application/zip", backupFileEntryName, null,
										backupFileName, p);
								uploadOk = p.result >= 0;
								if (!uploadOk) {
									((BaseTask) listener).showToast(
											R.string.error_drive_upload_not_started);
								}
							} // directory found
							// Advances past the 100 upload steps plus one whether or not the
							// upload ran, so the later steps still end at maxProgress. Example: if
							// the index is 6 here, 106 is reported, the index becomes 107, and the
							// vacuum then reports 107 and 108 of 109.
							final int nextIndex = sources.entryIndex;
							sources.entryIndex = nextIndex + 101;
							((ProgressListener) progress).onProgress(nextIndex + 100, maxProgress);
							if (uploadOk) {
								started = true;
							}
						}
						break;
						// Any other type leaves the zip where zipFiles wrote it and counts as
						// started.
						default:
							started = true;
							break;
					}
					// Sharing hands the zip to a share intent and skips both the done toast and
					// the removal of the Drive temp zip.
					if (shareAfter) {
						FileUtils.shareFile(ctx, backupFileEntryName, backupFile, "application/zip", 29);
					} else {
						if (started) {
							((BaseTask) listener).showToast(1,
									ctx.getString(R.string.info_backup_done,
											backupType == 3 ? ctx
													.getString(R.string.lbl_drive_log,
															(String) backupName, backupFileFilter, backupFileEntryName)
													: backupFileName));
						}
						/* delete temporary file in case of drive upload */
						if (backupType == 3) {
							// Outside sharing, the local zip of a Drive backup is removed whether
							// or not the upload succeeded.
							if (backupFile.isFile()) {
								backupFile.delete();
							}
						}
					}
					((ProgressListener) progress).onEntryName(
							ctx.getString(R.string.lbl_compressing_database));
					((ProgressListener) progress).onProgress(sources.entryIndex++,
							maxProgress);
					// Runs VACUUM on a database obtained again after closeDatabases, as the last
					// two progress steps.
					final SQLiteDatabase db = App.getDatabase(ctx);
					db.execSQL("VACUUM");
					((ProgressListener) progress).onProgress(sources.entryIndex++,
							maxProgress);
				}
			}
			catch (final ExecutionException e) {
				// An ExecutionException is handled as a Drive connection failure: the Drive client
				// is cleared, and when the cause is a recoverable auth error its intent is
				// launched.
				e.printStackTrace();
				LogUtils.logException((String) tag, e);
				((BaseTask) listener).showToast(1, ((BaseActivity) context)
						.getString(R.string.error_drive_not_connected)
						+ "\n"
						+ e.getMessage());
				((DriveHelper) files).drive = null;
				final Throwable t = e.getCause();
				if (t instanceof UserRecoverableAuthIOException) {
					((BaseActivity) context)
							.startActivity(((UserRecoverableAuthIOException) t).getIntent());
				}
			} catch (final Throwable t) {
				LogUtils.logException((String) tag, t);
				((BaseTask) listener).showToast(1,
						t.getMessage());
			}
		}
	}

	/**
	 * Restores a zip read from fileStream, which the ZipInputStream closes. It extracts the
	 * database entry and picture entries into .tmp files in the cache dir, then swaps in the
	 * database with a .bak fallback. It moves the pictures into place and updates their stored
	 * locations, refreshes or removes the cache of the old index, and finally deletes the
	 * temporary files.
	 */
	public final void restoreBackup(final InputStream fileStream,
			final String databasePath,
			final String picturePath,
			final String cacheDirName) {
		// Maps each extracted picture's file name to its temp path; when a name repeats, only the
		// last extraction is kept.
		final HashMap<String, String> pics = new HashMap<>();
		synchronized (App.sessionLock) {
			try {
				final DataTable ddao = new DataTable(
						Objects.requireNonNull((BaseActivity) context), 10);
				// The old picture index is read before the databases close, so its cache files can
				// be handled after the swap.
				final PictureIndex oldPictures = new PictureIndex(this);
				oldPictures.load(ddao);
				App.closeDatabases();
				final File cacheDir = ((ResourceProvider) context).getCacheDir();
				final String cacheDirName2 = cacheDir.getAbsolutePath();
				final String dbDir = ColumnNames.folderName(1);
				final String picturesDir = ColumnNames.folderName(2);
				String databasePathNew = null;
				try (ZipInputStream zis = new ZipInputStream(fileStream)) {
					ZipEntry ze = zis.getNextEntry();
					while (ze != null) {
						try {
							final String entryName = ze.getName();
							((ProgressListener) progress).onEntryName(entryName);
							boolean isOK = false;
							final int idx = entryName.lastIndexOf('/');
							// Keeps only the part after the last slash, so entries are written
							// flat into the cache dir; for example, "dir/a.jpg" becomes
							// "a.jpg.tmp".
							final String fileName = entryName.substring(idx >= 0 ? idx + 1 : 0);
							final File newFile = new File(cacheDir, String.format("%s.tmp", fileName));
							final String absoluteNewFileName = newFile.getAbsolutePath();
							// Extracts only a database-folder entry ending in kpt.sqlite and
							// picture-folder entries, matched by prefix; every other entry is
							// passed over unread.
							if (entryName.startsWith(dbDir)) {
								if (entryName.endsWith("kpt.sqlite")) {
									databasePathNew = absoluteNewFileName;
									isOK = true;
								}
							} else if (entryName.startsWith(picturesDir)) {
								pics.put(fileName, absoluteNewFileName);
								isOK = true;
							}
							if (isOK) {
								try (FileOutputStream fos = new FileOutputStream(newFile)) {
									// Copies in 1 MiB chunks; read returns -1 at the end of the
									// entry, which ends the loop.
									final int bufSize = 1024 * 1024;
									final byte[] buffer = new byte[bufSize];
									int len;
									while ((len = zis.read(buffer, 0, bufSize)) > 0) {
										fos.write(buffer, 0, len);
									}
								}
							}
						} finally {
							// The entry is closed in finally, so it is closed even when it was
							// skipped or its copy threw.
							zis.closeEntry();
						}
						ze = zis.getNextEntry();
					}
				}
				((ProgressListener) progress).onEntryName(((ResourceProvider) context)
						.getString(R.string.info_moving_files));
				final File databaseFile = new File(databasePath);
				final File databaseFileBackup = new File(databasePath
						+ ".bak");
				// Becomes true only when the current database was moved to .bak, so it can be
				// renamed back if the new one cannot be installed.
				boolean restoreBackup = false;
				if (databaseFile.exists()) {
					restoreBackup = renameFile(databaseFile, databaseFileBackup, false);
				}
				PictureIndex NewPictures = null;
				/* exchange database and images */
				File newDatabaseFile;
				// The new database is installed only if one was extracted, its temp file exists
				// and renaming it over the database path succeeds; otherwise the .bak is renamed
				// back.
				if (!TextUtils.isEmpty(databasePathNew)
						&& (newDatabaseFile = new File(databasePathNew)).exists()
						&& renameFile(newDatabaseFile, databaseFile, false)) {
					NewPictures = new PictureIndex(this);
					// Reads the picture index again through ddao once the extracted database is in
					// place.
					NewPictures.load(ddao);
					/* adjust paths in database */
					NewPictures.relocate(ddao, picturePath, cacheDirName);
					final BaseActivity ctx = (BaseActivity) context;
					final SQLiteDatabase db = App.getDatabase(ctx);
					final File dbParent = databaseFile.getParentFile();
					if (dbParent != null) {
						String replacingFile;
						String newFileKey;
						PictureRef newPictureData;
						int idx;
						// Pictures go into picturesDir under the directory that contains the
						// database's folder.
						final String picturesParentName = new File(dbParent.getParent(), picturesDir)
								.getAbsolutePath();
						for (final String oldPicture : pics.keySet()) {
							final File targetFile = new File(picturesParentName,
									oldPicture);
							// Any existing file at the target is removed before the extracted
							// picture is renamed onto it.
							deleteFile(targetFile);
							replacingFile = pics.get(oldPicture);
							if (replacingFile != null) {
								renameFile(new File(replacingFile),
										targetFile, false);
							}
							// Looks pictures up by file name without its last extension, so
							// "a.jpg" looks up "a"; a name with no dot is used whole.
							idx = oldPicture.lastIndexOf(".");
							newFileKey = idx > -1 ? oldPicture.substring(0,
									idx) : oldPicture;
							newPictureData = (PictureRef) NewPictures.get(newFileKey);
							if (newPictureData != null) {
								// Each location update runs in its own transaction, which is
								// committed only if updatePictureLocations returns without
								// throwing.
								db.beginTransaction();
								try {
									ddao.updatePictureLocations(db, newPictureData.key,
											picturesParentName,
											cacheDirName2);
									db.setTransactionSuccessful();
								} finally {
									db.endTransaction();
								}
							}
						}
					} // dbParent != null
				} else { // new database file not available
					if (restoreBackup) {
						renameFile(databaseFileBackup, databaseFile, true);
					}
				}
				((ProgressListener) progress).onEntryName(((ResourceProvider) context)
						.getString(R.string.info_updating_cache));
				// The cache refresh runs only when the new database was installed. Every old
				// picture loses its cache file; pictures still in the new index are cached again,
				// and the others have their file deleted.
				if (NewPictures != null) {
					for (final String oldPicture : (Set<String>) oldPictures.keySet()) {
						final PictureRef oldPictureData = (PictureRef) oldPictures
								.get(oldPicture);
						if (oldPictureData != null) {
							/* delete old picture cache file */
							deleteFile(oldPictureData.getCacheFile(cacheDir));
							/* retrieve picture file */
							final File picFile = oldPictureData.getFile();
							/* if picture is used in NewPictures */
							if (NewPictures.containsKey(oldPicture)) {
								/* create new picture cache file */
								final BaseActivity ctx = (BaseActivity) context;
								ChartUtils.cachePicture(ctx,
										picFile.getAbsolutePath(),
										cacheDirName2);
							} else {
								/* delete old picture */
								if (picFile.isFile()) {
									deleteFile(picFile);
								}
							} // if picture is used in NewPictures
						} // Old picture data is not null
					} // old pictures
				} // newPictures != null
				((ProgressListener) progress).onEntryName(((ResourceProvider) context)
						.getString(R.string.info_cleaning_up));
				/* delete old database backup */
				deleteFile(databaseFileBackup);
				/* delete new temporarily stored database */
				if (!TextUtils.isEmpty(databasePathNew)) {
					// The temp database still exists here only when it was not renamed into place.
					deleteFile(
							new File(databasePathNew));
				}
				/* clean temporarily created files */
				for (final String newFileName : pics.values()) {
					// Temp paths of pictures already renamed into place no longer exist, so
					// deleteFile just returns false for them.
					if (!TextUtils.isEmpty(newFileName)) {
						deleteFile(new File(newFileName));
					}
				}
			}
			catch (final IOException e) {
				// Only IOException is caught; other exceptions leave the method, and the
				// synchronized block still releases the lock.
				e.printStackTrace();
				((BaseTask) listener).showToast(1, e.getMessage());
			}
		}
	}
}
