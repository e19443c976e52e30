/*
 * Stores shared transfer containers in the database and then shows any collected messages in a
 * toast. compute casts every input to TransferArtistContainer and, while holding App.sessionLock,
 * writes each container in its own transaction: first the artist data, then a share row, then a
 * share item linking the two. Any exception ends the loop, and its message goes into the result
 * list. onResult expects that list of strings from compute and passes it to saveContainers, which
 * shows a toast only when the list is not empty.
 */
package app.artist

import android.content.Context
import android.text.SpannableStringBuilder
import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import app.catalog.tables.ArtistTable
import app.catalog.tables.DataTable
import app.share.ShareUtils
import app.task.Task
import de.mitalio.conligata.App
import de.mitalio.conligata.R
import de.mitalio.conligatalib.container.TransferArtistContainer
import java.util.ArrayList

class SaveSharedContainersTask(
    val sourceType: Int, context: FragmentActivity, val senderName: String
) : Task() {
    val context: Context = context

    override
    fun compute(vararg inputs: Any?): Any {
        // A non-matching input throws ClassCastException here, before the lock and outside the
        // try, so it never becomes a message in the result.
        val containers = inputs.map { it as TransferArtistContainer }
        val result = ArrayList<String>()
        synchronized(App.sessionLock) {
            try {
                val db = App.getDatabase(context)
                val artTbl = ArtistTable(context, 0)
                val sharesTbl = DataTable(context, 13)
                val shareElementsTbl = DataTable(context, 12)
                // Because the catch sits outside forEach, a failure stops the remaining
                // containers, while containers committed before it stay saved.
                containers.forEach {
                    db.beginTransaction()
                    try {
                        // If the container has no artist, artIds stays null and the share item is
                        // still inserted with null ids.
                        val artIds = (it.artist)?.let {
                            ShareUtils.saveArtistContainer(db, artTbl, it, result)
                        }
                        val shareId = sharesTbl.insertShare(
                            db, it.shareUUID!!.toString(), System.currentTimeMillis(),
                            sourceType, senderName, it.toJson(1.2), 0, null
                        )
                        shareElementsTbl.insertShareItem(
                            db, shareId!!, artIds,
                            it.shareToken
                        )
                        // This is reached only after both inserts succeed; otherwise
                        // endTransaction in the finally discards this container's writes.
                        db.setTransactionSuccessful()
                    } finally {
                        db.endTransaction()
                    }
                }
            } catch (e: Throwable) {
                e.printStackTrace()
                // Falls back to the generic error string when the exception carries no message.
                result.add(
                    (e.message?: context.getString(R.string.error_can_not_save_data))
                )
            }
        }
        return result
    }

    override
    suspend fun onResult(result: Any?): Any? = run {
        saveContainers(result as List<String>)
    }

    suspend fun saveContainers(titles : List<String>) {
        // An empty list, for example when nothing failed and saveArtistContainer appended nothing,
        // shows no toast.
        if(!titles.isEmpty()) {
            Toast.makeText(context,
                titles.joinTo(SpannableStringBuilder(), "\n"),
                Toast.LENGTH_SHORT).show()
        }
    }
}
