/*
 * Under App.sessionLock and inside a database transaction, compute builds an ArtistTable, runs its
 * queryBrand result through CodecUtils.stripHtml and returns that text. onResult casts its
 * argument to String? and hands it to the callback.
 */
package app.backup2

import android.content.Context
import app.ads2.CodecUtils
import app.catalog.tables.ArtistTable
import app.task.Task
import de.mitalio.conligata.App

class ExportTask(
    val context: Context,
    val callback: ResultListener,
) : Task() {

    override fun compute(vararg params: Any?): String? {

        val text = synchronized(App.sessionLock) {
            val db = App.getDatabase(context)

            db.beginTransaction()
            try {

                val artistTable = ArtistTable(context, 0)
                val text = CodecUtils.stripHtml(artistTable.queryBrand(db))

                // Marking the transaction successful before the block yields its value lets
                // endTransaction commit instead of rolling back.
                db.setTransactionSuccessful()

                text

            } finally {
                db.endTransaction()
            }
        }
        return text
    }

    /**
     * A non-null argument that is not a String throws ClassCastException here.
     */
    override suspend fun onResult(result: Any?): Any? = deliver(result as String?)

    suspend fun deliver(result: String?) {
        callback.onResult(result)
    }
}
