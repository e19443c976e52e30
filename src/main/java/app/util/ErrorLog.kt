@file:JvmName("ErrorLog")

package app.util

import android.content.Context
import android.util.Log

/**
 * Writes a failure of a nearby operation to the log: the operation's name is the tag, the message
 * (or, without one, the exception's class name) the text, followed by the stack trace.
 */
fun logError(context: Context, tag: String, error: Throwable) {
    Log.e(tag, error.message ?: error.javaClass.simpleName, error)
}
