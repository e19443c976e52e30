/*
 * Builds asynchronous Handlers, whose messages are not held back by synchronous barriers, across
 * API levels.
 */
package app.ui

import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.Choreographer
import kotlinx.coroutines.android.asCoroutineDispatcher

abstract class HandlerCompat {
	companion object {
		@Volatile
		private var choreographer: Choreographer? = null

		init {
			runCatching {
				createHandler(Looper.getMainLooper()).asCoroutineDispatcher()
			}.getOrNull()
		}

		@JvmStatic
		fun createHandler(looper: Looper): Handler {
			// From API 28 the static createAsync is called by reflection. Older versions try the
			// hidden three-argument constructor with async set to true, and fall back to a plain
			// Handler if that constructor is absent.
			return when {
				Build.VERSION.SDK_INT >= Build.VERSION_CODES.P -> {
					val c = Handler::class.java.getDeclaredMethod("createAsync", Looper::class.java)
					c(null, looper) as Handler
				}
				else -> {
					try {
						Handler::class.java.getDeclaredConstructor(
							Looper::class.java,
							Handler.Callback::class.java,
							Boolean::class.javaPrimitiveType
						).newInstance(looper, null, true) as Handler
					} catch (ignored: NoSuchMethodException) {
						Handler(looper)
					}
				}
			}
		}
	}
}
