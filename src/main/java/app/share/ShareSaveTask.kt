/*
 * Stores share records in the database in the background and reports the last new row id to the
 * editor. Each ShareSaveData becomes one row in the share table and one linked row in the share
 * item table. While holding App.sessionLock, every record is written in its own transaction.
 * onResult calls editor.saveResult only when an id came back.
 */
package app.share

import android.content.Context
import androidx.fragment.app.FragmentActivity
import app.catalog.tables.DataTable
import app.support.SelectionSpanEditor
import app.task.Task
import app.widgets.LogUtils
import de.mitalio.conligata.App

class ShareSaveTask(context: FragmentActivity, editor: SelectionSpanEditor) : Task() {
    private val context: Context
    private val editor: SelectionSpanEditor

    init {
        this.context = context
        this.editor = editor
    }

    override fun compute(vararg params: Any?): Long? {
        val os = params.map { it as ShareSaveData? }
        var id: Long? = null
        // Serializes these writes with any other code that locks App.sessionLock.
        synchronized(App.sessionLock) {
            try {
                val database = App.getDatabase(context)
                val shareTable = DataTable(context, 13)
                val shareItemTable = DataTable(context, 12)
                for (data in os) {
                    // One transaction per record, so records written before a failing one stay
                    // committed.
                    database.beginTransaction()
                    try {
                        val rowId = shareTable.insertShare(
                            database, data!!.uuid.toString(), data.shareTimestamp, data.shareType, data.sharePartner, (data.json),
                            data.shareResultType, data.shareResultMessage
                        )!!
                        shareItemTable.insertShareItem(database, rowId, data.shareId, data.shareToken)
                        // Overwritten on each pass, so two records yield the second row id, and no
                        // params yield null.
                        id = rowId
                        database.setTransactionSuccessful()
                    } finally {
                        database.endTransaction()
                    }
                }
            } catch (t: Throwable) {
                // Any failure, including a null record, makes the result null even if earlier
                // records were committed, so the editor is not notified.
                id = null
                LogUtils.logException("ShareSaveTask", t)
            }
        }
        return id
    }


    override suspend fun onResult(result: Any?): Any? = saveSuspend(result as Long?)

    suspend fun saveSuspend(result: Long?) {
        if (result != null) {
            editor.saveResult(result)
        }
    }


}
