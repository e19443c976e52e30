/*
 * Suspending shortcut that passes a URI and its input event to work.processUriEvent.
 */
package urihandler

import android.net.Uri
import android.view.InputEvent

suspend fun UriService.onEvent(uri: Uri, data: InputEvent) {
	work.processUriEvent(uri, data)
}
