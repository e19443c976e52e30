/*
 * Writes the given tables as JSON into one zip archive under the app's files directory, records
 * the share in the database, and then offers the file to other apps through a chooser. compute
 * runs first and returns the file list that onResult passes to shareFiles. The archive is named
 * after uuid, so writing again with the same uuid overwrites the earlier file.
 */
package app.export

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.core.content.FileProvider
import app.ads2.CommonUtilsKt.writeZipArchive
import app.catalog.tables.DataTable
import columns.ColumnNames.folderName
import app.json.JsonModel
import app.share.ActivityNameTarget
import app.task.Task
import de.mitalio.conligata.App
import de.mitalio.conligata.R
import org.json.JSONArray
import java.io.File
import java.util.UUID

class ExportZipTask(val context: Context, val caption: String, val timestamp: Long, val tag: String?,
                    val uuid: UUID, val shareInfo: ActivityNameTarget) : Task() {

	override fun compute(vararg params: Any?): List<File> {
		val input = params.map { it as Map<String, JsonModel> }
		val availableFiles = mutableListOf<File>()
		val tables = HashMap<String, String>()
		for (np in input) {
			// A later map replaces entries of an earlier map that have the same name.
			for ((name, table) in np) {
				tables[name] = table.toJson(1.0)
			}
		}

		val zipName = uuid.toString()

		val destDir = File(context.filesDir, folderName(5))
		if (!destDir.isDirectory) destDir.mkdirs()
		val zipFile = File(destDir, "$zipName.zip")
		availableFiles += zipFile

		zipFile.outputStream().use {
			it.buffered(65536).use {
				writeZipArchive(caption, tables, it, true)
			}
		}
		// mark as shared in db
		val db = App.getDatabase(context)
		val shareTable = DataTable(context, 13)
		val shareItemTable = DataTable(context, 12)

		// Both rows are written in one transaction under the session lock. If insertShare returns
		// null, the !! throws, and endTransaction without success rolls back both rows.
		synchronized(App.sessionLock) {
			db.beginTransaction()
			try {
				val shareId = shareTable.insertShare(db, zipName, System.currentTimeMillis(),
					2, context.getString(R.string.md_nb_app), null, 0, null)
				shareItemTable.insertShareItem(db, shareId!!, timestamp, tag)
				db.setTransactionSuccessful()
			} finally {
				db.endTransaction()
			}
		}
		return availableFiles
	}

	override suspend fun onResult(result: Any?): Any? = shareFiles(result as List<File>)

	suspend fun shareFiles(input: List<File>) {
		when {
			input.isEmpty() -> return
			else -> {
				val intent = Intent()
				// A list from compute holds exactly one file, so this path uses ACTION_SEND with a
				// single EXTRA_STREAM uri.
				intent.action = if (input.size == 1) Intent.ACTION_SEND else Intent.ACTION_SEND_MULTIPLE
				intent.type = "application/zip"
				val saveName = shareInfo.name
				intent.putExtra(Intent.EXTRA_SUBJECT, saveName)
				intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)

				val uris = ArrayList<Uri>()
				val performer = shareInfo.activity
				for (f in input) {
					// The authority must match a FileProvider declared for the app, or
					// getUriForFile throws IllegalArgumentException.
					val uri = FileProvider.getUriForFile(performer, "de.mitalio.conligata.provider", f)
					uris.add(uri)
				}

				when {
					uris.size == 1 -> {
						intent.putExtra(Intent.EXTRA_STREAM, uris[0])
					}
					uris.size > 1 -> {
						intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris)
					}
					else -> return
				}

				val chooser = Intent.createChooser(intent, performer.getString(R.string.SQLiteDB_lbl_share_using,
					saveName))
				performer.startActivity(chooser, null)
			}
		}
	}
}
