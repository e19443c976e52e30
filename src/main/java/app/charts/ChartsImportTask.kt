/*
 * Imports shared knitting instructions into the local database: each container's chart is matched
 * by uuid against stored charts, then saved with its texts, legends and share record, and its
 * preview images are rendered. The heavy work runs in compute on a worker thread while holding
 * App.sessionLock. Progress is pushed to a dialog on the main dispatcher through reportProgress.
 * The collected user messages come back through onResult to finishImport, which shows them, evicts
 * cached thumbnails and broadcasts reloads. markActive opens the progress dialog and markIdle
 * closes it, so they bracket the work.
 */
package app.charts

import android.content.Intent
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.chart.Chart
import app.ads2.KnittingChartRenderer
import app.ads2.CodecUtils
import app.chart.copy.ChartCopyControl
import cursors.CursorUtils
import app.sqlite.DatabaseTable
import de.mitalio.conligata.App
import de.mitalio.conligata.R
import de.mitalio.conligata.gui.lists.BaseListAdapterItem
import de.mitalio.conligatalib.container.TransferKnittingInstructionContainer
import de.mitalio.conligatalib.container.charts.legends.LegendContainer
import dialogs.MessageDialogHelper
import com.squareup.picasso.Picasso
import app.legend.ResultListener
import app.task2.ListCallback
import app.task2.ChartDataCallback
import kotlinx.coroutines.Dispatchers
import app.util.StandardUtils
import fileutils.ProgressListener
import kotlinx.coroutines.runBlocking
import app.legend.LegendLoader
import app.task2.ChartLoadTask
import app.task2.ChartTextsLoader
import app.widgets.LogUtils
import app.share.ShareUtils
import app.barcode.ui.CodeSettingsViewModel
import app.catalog.tables.ArtistTable
import app.catalog.tables.ChartPositionTextTable
import app.catalog.tables.ChartContextTable
import app.catalog.tables.ChartTable
import app.catalog.tables.DataTable
import app.task.Task
import app.ui2.DataSaveHost
import java.io.File
import java.util.Locale

/**
 * renameData, when present, overrides the chart name, mirrors its cells and renames the text with
 * sortId 0; parentId is stored as the chart's sourceChartId; chartType and userName go into the
 * share record.
 */
class ChartsImportTask(private val context: FragmentActivity, private val chartType: Int,
                       private val userName: String?, private val parentId: Long? = null,
                       private val renameData: ChartCopyControl?) :
    Task() {

    companion object {
        const val STATE_IDLE = 0
    }

    /**
     * Collects the preview image files written during compute so finishImport can drop them from
     * the Picasso cache and stale images are not shown.
     */
    private val thumbnailFiles = arrayListOf<File>()
    private val progressHelper = MessageDialogHelper(context)
    /**
     * Progress callbacks run inside compute on a worker thread, so each one blocks with
     * runBlocking on this dispatcher until the dialog has been updated.
     */
    private val dispatcher = Dispatchers.Main

    /**
     * Set during compute and read in finishImport to choose which reload broadcasts to send.
     */
    private var chartsChanged = false
    private var symbolGroupsChanged = false

    override fun markActive(vararg params: Any?) {
        super.markActive(*params)
        // The dialog opened here is the one reportProgress updates and markIdle dismisses.
        progressHelper.showMessage(R.string.async_data_saving, 0)
    }

    /**
     * The cast relies on compute always returning a List of messages, even after a failure.
     */
    override suspend fun onResult(result: Any?): Any? = finishImport(result as List<Any>)

    suspend fun finishImport(result: List<Any>) {
        // An empty list means no chart was saved and nothing failed, so no toast, cache eviction
        // or broadcast happens.
        if (result.isNotEmpty()) {
            // Messages are joined into one spannable, which keeps the HTML styling of the success
            // messages built with fromHtmlText.
            Toast.makeText(context, result.joinTo(SpannableStringBuilder()), Toast.LENGTH_LONG).show()
            val cleaner = Picasso.get()
            thumbnailFiles.forEach {
                cleaner.invalidate(it)
            }
            if (chartsChanged) {
                LocalBroadcastManager.getInstance(context)
                    .sendBroadcast(Intent("loadCharts"))
            }
            if (symbolGroupsChanged) {
                LocalBroadcastManager.getInstance(context)
                    .sendBroadcast(Intent("loadSymbolGroups"))
            }
        }
    }

    /**
     * values[0] is the current progress and the optional values[1] is the maximum; the maximum is
     * set first, so a new progress value is checked against the new range; null entries are
     * skipped.
     */
    suspend fun reportProgress(vararg values: Int?) {
        if (values.isNotEmpty()) {
            if (values.size >= 2) {
                values[1]?.let { max ->
                    val dialog = progressHelper.dialog
                    if (dialog != null) {
                        dialog.setMaxProgress(max)
                    }
                }
            }
            values[0]?.let {
                progressHelper.dialog?.setProgress(it)
            }
        }
    }

    /**
     * The dialog reference is cleared before it is dismissed, so late progress updates find no
     * dialog and are ignored.
     */
    override fun markIdle() {
        started = false
        val dialog = progressHelper.dialog
        if (dialog != null) {
            progressHelper.dialog = null
            if (dialog.isShowing) {
                dialog.dismiss()
            }
        }
    }

    /**
     * Every input must be a TransferKnittingInstructionContainer, or the cast fails before the
     * lock is taken. The returned list holds one message per saved chart plus any error messages.
     */
    override fun compute(vararg inputs: Any?): List<Any> {
        val params = inputs.map { it as TransferKnittingInstructionContainer }
        val result = arrayListOf<Any>()
        // Holding App.sessionLock for the whole import keeps other users of that lock out of the
        // database until all instructions are handled.
        synchronized(App.sessionLock) {
            try {
                // progressMax and progressVal are reset for each instruction, while progressBasic
                // keeps counting across the whole import.
                var progressMax = 0
                var progressBasic = 0
                var progressVal = 0

                // Each call advances the progress by one step. Example: with 2 texts, 1 legend and
                // countSaveOperations returning 5, the maximum is 11 + 2 + 1 + 5 = 19.
                fun updateProgress() {
                    val values = arrayOf<Int?>(++progressBasic, progressVal + progressMax)
                    runBlocking(dispatcher) { reportProgress(*values) }
                }

                /* step: database initialization */
                val database = App.getDatabase(context)
                val srcChartTable = ChartTable(context)
                val srcPositionTextTable = ChartContextTable(context)
                val srcArtistTable = ArtistTable(context, 0)
                val transferTable = DataTable(context, 13)
                val transferChartTable = DataTable(context, 12)
                val fileRootPathCache = context.cacheDir.absolutePath
                /* step: saving resources */
                for (trafoKnittingInstruction in params) {
                    // Entries without a knitting instruction are skipped silently and add no
                    // message.
                    val knittingInstruction = trafoKnittingInstruction.knittingInstruction ?: continue
                    val trafoChartContainer = knittingInstruction.chart
                    // Without a chart container nothing is saved and no images are rendered for
                    // this entry.
                    val srcChart: Chart? = if (trafoChartContainer == null) {
                        null
                    } else {
                        // Each chart gets its own transaction. An exception skips
                        // setTransactionSuccessful, so endTransaction in the finally block rolls
                        // back this chart, and the outer catch then ends the import.
                        database.beginTransaction()
                        try {
                            var loadedChart: Chart? = null
                            val uuid = trafoChartContainer.uuid
                            if (uuid != null) {
                                val srcDbId = database.rawQuery(
                                    ChartTable.buildSelectByUuid(uuid), null
                                ).use { query ->
                                    if (query.moveToFirst()) {
                                        CursorUtils.getLongOrNull(query, query.getColumnIndex("PK_cht"))
                                    } else null
                                }
                                // A stored chart with the same uuid is reloaded, so the import
                                // overwrites it instead of creating a duplicate; otherwise a new
                                // Chart is filled from the container.
                                if (srcDbId != null) {
                                    /* existing chart with the same uuid */
                                    val chartsList = ChartLoadTask(App.foregroundActivity, ListCallback { }, 0)
                                        .loadCharts(context, database, srcChartTable, srcDbId.toLong())
                                    loadedChart = if (chartsList.isNotEmpty()) {
                                        chartsList[0] as Chart
                                    } else null
                                }
                            }
                            val chart = loadedChart ?: Chart(context)
                            progressMax = 11 +
                                    (knittingInstruction.texts?.size ?: 0) +
                                    (knittingInstruction.legends?.size ?: 0)
                            progressVal = chart.countSaveOperations()
                            updateProgress()
                            val messagesBefore = result.size
                            // artistId stays null when the instruction carries no artist.
                            val artistId = knittingInstruction.artist?.let { artist ->
                                ShareUtils.saveArtistContainer(database, srcArtistTable,
                                    artist, result)
                            }
                            // Drops only the message saveArtistContainer added; earlier charts'
                            // messages stay for the toast.
                            result.subList(messagesBefore, result.size).clear()
                            updateProgress()
                            chart.fromContainer(trafoChartContainer)
                            chart.artId = artistId
                            chart.sourceChartId = parentId
                            /* set rename data */
                            renameData?.let {
                                chart.setName(it.chartName)
                                chart.mirrorCells(it)
                            }
                            // A chart in the default group triggers a chart list reload, and any
                            // other chart triggers a symbol group reload.
                            if (chart.useDefaultGroup) {
                                chartsChanged = true
                            } else {
                                symbolGroupsChanged = true
                            }
                            updateProgress()
                            /* Save Chart with data */
                            val groupUuid = if (chart.useDefaultGroup) {
                                "BEA821D3-14A5-4F0B-85E6-43767222906E"
                            } else {
                                "3460A822-4C51-90DA-90F7-D1DC86F0C3E2"
                            }
                            chart.saveChart(database, fileRootPathCache, object : ProgressListener { override fun onProgress(step: Int, steps: Int) {
                                val values = arrayOf<Int?>(progressBasic + step, progressMax + steps)
                                runBlocking(dispatcher) { reportProgress(*values) }
                            }
                                override fun onEntryName(title: String?) {}
                                override fun onStep(currentStep: Int, totalSteps: Int, closing: Boolean) {}
                            }, groupUuid, null)
                            progressBasic += progressVal
                            // The loader needs a host; if the activity is not a DataSaveHost, the
                            // current foreground activity is used instead.
                            val host = context as? DataSaveHost ?: App.foregroundActivity
                            // The chart's texts are loaded before the imported ones are inserted,
                            // so that texts absent from the import can be found and deleted below.
                            val existingTexts = ChartTextsLoader(host, 2, ChartDataCallback { _, _ -> })
                                .loadTexts(context, database, chart.chartId)
                            updateProgress()
                            val savedTextIds = arrayListOf<Long>()
                            val texts = knittingInstruction.texts
                            if (texts != null) {
                                for (text in texts) {
                                    // Only the text with sortId 0 takes the new chart name from
                                    // renameData.
                                    if (text.sortId == 0) {
                                        renameData?.let {
                                            text.name = it.chartName
                                        }
                                    }
                                    val textId = srcPositionTextTable.insertContext(database, chart.chartId, text,
                                        chart.position, chart.width, chart.widthUnit, chart.border,
                                        chart.borderUnit)
                                    if (textId != null) {
                                        savedTextIds.add(textId.toLong())
                                    }
                                    updateProgress()
                                }
                            }
                            /* remove texts of the chart that are not part of the import */
                            val removedTexts = existingTexts.filter {
                                !savedTextIds.contains((it as BaseListAdapterItem).itemId)
                            }
                            for (item in removedTexts) {
                                srcPositionTextTable.deleteById((item as BaseListAdapterItem).itemId, database)
                            }
                            updateProgress()
                            val savedLegendUuids = arrayListOf<String>()
                            // The legends are loaded once, before any are saved, so both the
                            // lookups below and the cleanup see the state from before the import.
                            val legendMap = LegendLoader(context, ResultListener { })
                                .loadLegends(database, chart.chartId)
                            updateProgress()
                            val legends = knittingInstruction.legends
                            if (legends != null) {
                                for (legend in legends) {
                                    @Suppress("UNCHECKED_CAST")
                                    val storedLegends = legendMap.get(chart.chartId) as List<LegendContainer>?
                                    val textId = storedLegends?.firstOrNull { it.uuid == legend.uuid }?.textID
                                    CodeSettingsViewModel.saveData(context, database, legend.token, textId, chart.chartId,
                                        legend.language ?: context.getString(R.string.mdt_language),
                                        legend.name, legend.description, legend.isExporting ?: false,
                                        legend.sortId ?: 0, legend.ptpList, legend.prtList,
                                        legend.columnList, legend.background ?: -1)
                                    legend.uuid?.let {
                                        // Uuids are upper-cased with Locale.ROOT, so the cleanup
                                        // comparison ignores case regardless of the device locale.
                                        savedLegendUuids.add(it.uppercase(Locale.ROOT))
                                    }
                                    updateProgress()
                                }
                            }
                            val cpxTextTable: DatabaseTable = ChartPositionTextTable(context, 0)
                            val cyxTextTable: DatabaseTable = ChartPositionTextTable(context, 1)
                            @Suppress("UNCHECKED_CAST")
                            val storedLegends = legendMap.get(chart.chartId) as List<LegendContainer>?
                            if (storedLegends != null) {
                                /* remove legend texts of the chart that are not part of the import */
                                val removedLegends = storedLegends.filter {
                                    // Stored legends without a uuid are never removed.
                                    it.uuid != null && !savedLegendUuids.contains(it.uuid?.uppercase(Locale.ROOT))
                                }
                                for (legend in removedLegends) {
                                    // Legends without a text id are skipped, and only the tokens
                                    // cpx and cyx map to a table here; any other token is left in
                                    // place.
                                    val textId = legend.textID ?: continue
                                    val token = legend.token
                                    if (token == "cpx") {
                                        cpxTextTable.deleteById(textId.toLong(), database)
                                    } else if (token == "cyx") {
                                        cyxTextTable.deleteById(textId.toLong(), database)
                                    }
                                }
                            }
                            updateProgress()
                            // A missing shareUUID, or a null id from insertShare, throws inside
                            // the transaction, so the whole chart save is rolled back.
                            val transferId = transferTable.insertShare(database,
                                trafoKnittingInstruction.shareUUID!!.toString(), System.currentTimeMillis(),
                                chartType, userName, trafoKnittingInstruction.toJson(1.2), 0, null)
                            transferChartTable.insertShareItem(database, transferId!!, chart.chartId,
                                trafoKnittingInstruction.shareToken)
                            updateProgress()
                            result.add(CodecUtils.fromHtmlText(context.getString(R.string.info_data_saved,
                                TextUtils.htmlEncode(chart.fileName))))
                            // This is reached only after every step above has succeeded, which
                            // makes the chart's save all or nothing.
                            database.setTransactionSuccessful()
                            updateProgress()
                            chart
                        } finally {
                            database.endTransaction()
                        }
                    }
                    // Images are rendered after the transaction has been committed, so a rendering
                    // failure leaves the saved chart in place and only adds an error message.
                    if (srcChart != null) {
                        try {
                            KnittingChartRenderer.saveChartImages(context, fileRootPathCache, srcChart.orCreateUuid,
                                srcChart.columnCount, srcChart.rowCount, srcChart, srcChart.cells)
                            updateProgress()
                            // These three names (plain, large and small) are the files later
                            // evicted from the Picasso cache, whether or not the renderer wrote
                            // all of them.
                            thumbnailFiles.add(File(fileRootPathCache, srcChart.orCreateUuid + ".png"))
                            thumbnailFiles.add(File(fileRootPathCache, StandardUtils.formatUnderscore(srcChart.orCreateUuid, "large") + ".png"))
                            thumbnailFiles.add(File(fileRootPathCache, StandardUtils.formatUnderscore(srcChart.orCreateUuid, "small") + ".png"))
                            updateProgress()
                        } catch (ex: Throwable) {
                            LogUtils.logException("ChartsImportTask", ex)
                            result.add(context.getString(R.string.error_create_thumbnail,
                                srcChart.fileName ?: "", ex.message ?: ""))
                        }
                    }
                }
            } catch (ex: Throwable) {
                // Any failure stops the import of the remaining instructions; charts already
                // committed stay saved, and their success messages are still returned together
                // with this error.
                LogUtils.logException("ChartsImportTask", ex)
                result.add(ex.message ?: context.getString(R.string.error_can_not_save_data))
            }
        }
        return result
    }
}
