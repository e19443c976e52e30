/*
 * Collects the JSON files found inside one or more zip archives and hands them to the share
 * handling once the task finishes. compute opens each Uri through the content resolver, walks the
 * archive's entries and copies the bytes of every non-directory entry whose name ends in ".json"
 * into a map keyed by entry name. onResult then forwards that map, along with the target's
 * activity and name, to ShareUtils.handleReceivedFiles.
 */
package app.galvatec

import android.content.Context
import android.net.Uri
import app.share.ShareUtils
import app.share.ActivityNameTarget
import app.task.Task
import java.io.BufferedInputStream
import java.io.ByteArrayOutputStream
import java.util.zip.ZipEntry
import java.util.zip.ZipInputStream

class ZipJsonReader(context: Context, callback: ActivityNameTarget) :
    Task() {
    private val context: Context
    private val resultSink: ActivityNameTarget

    init {
        this.context = context
        this.resultSink = callback
    }


    /**
     * Every param must be a Uri, or the cast throws. With several archives, a later entry with the
     * same name replaces the earlier one in the map.
     */
    override fun compute(vararg params: Any?): MutableMap<String, ByteArray> {
        val uris = params.map { it as Uri }
        val result = HashMap<String, ByteArray>()
        val resolver = context.contentResolver
        for (uri in uris) {
            resolver.openInputStream(uri).use { input ->
                BufferedInputStream(input).use { buffered ->
                    ZipInputStream(buffered)
                        .use { zip ->
                            var entry: ZipEntry?
                            while ((zip.nextEntry.also { entry = it }) != null) {
                                try {
                                    val entryName = entry!!.name ?: ""
                                    // Despite its name, textData is true for entries to skip:
                                    // directories and names without a .json suffix, compared
                                    // case-insensitively. So "a/b.JSON" is kept, while "a/" and
                                    // "a/b.txt" are not.
                                    val textData = entry!!.isDirectory ||
                                            !entryName.endsWith(".json", ignoreCase = true)
                                    if (!textData) {
                                        ByteArrayOutputStream(65536).use { out ->
                                            val buffer = ByteArray(512)
                                            var read: Int
                                            // read returns -1 at the end of the current entry,
                                            // which ends the copy for that entry only.
                                            while ((zip.read(buffer, 0, buffer.size).also { read = it }) > 0) {
                                                out.write(buffer, 0, read)
                                            }
                                            result.put(entryName, out.toByteArray())
                                        }
                                    }
                                } finally {
                                    // Runs even when copying throws, so the stream is positioned
                                    // past the entry before nextEntry is asked again.
                                    zip.closeEntry()
                                }
                            }
                        }
                }
            }
        }
        return result
    }

    override suspend fun onResult(result: Any?): Any? = save(result as MutableMap<String, ByteArray>)

    suspend fun save(result: MutableMap<String, ByteArray>) {
        ShareUtils.handleReceivedFiles(resultSink.activity, result, 3, resultSink.name)
    }

}
