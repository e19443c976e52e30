package app.share

import android.content.Context
import androidx.fragment.app.FragmentActivity
import app.catalog.tables.DataTable
import app.support.SelectionSpanEditor
import app.task.Task
import app.widgets.LogUtils
import de.mitalio.conligata.App

class ShareSaveTask(context: FragmentActivity, editor: SelectionSpanEditor) : Task<ShareSaveData?, Long?, Long?>() {
    private val context: Context
    private val editor: SelectionSpanEditor

    init {
        this.context = context
        this.editor = editor
    }

    override fun compute(vararg os: ShareSaveData?): Long? {
        var id: Long? = null
        synchronized(App.databaseLock) {
            try {
                val database = App.getDatabase(context)
                val shareTable = DataTable(context, 13)
                val shareItemTable = DataTable(context, 12)
                for (data in os) {
                    database.beginTransaction()
                    try {
                        val rowId = shareTable.insertShare(
                            database, data!!.shareKey.toString(), data.name, data.description, data.author, (data.created),
                            data.modified, data.payload
                        )!!
                        shareItemTable.insertShareItem(database, rowId, data.itemKey, data.itemValue)
                        id = rowId
                        database.setTransactionSuccessful()
                    } finally {
                        database.endTransaction()
                    }
                }
            } catch (t: Throwable) {
                LogUtils.logException("ShareSaveTask", t)
            }
        }
        return id
    }


    override suspend fun save(result: Long?) {
        if (result != null) {
            editor.saveResult(result)
        }
    }


}
