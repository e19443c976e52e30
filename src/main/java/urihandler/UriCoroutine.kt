package urihandler

import android.net.Uri

/**
 * @param uri uri to perform some work on
 */
suspend fun UriService.loadUri(uri: Uri) {
	// Suspends while work loads the given uri.
	work.loadUri(uri)
}
