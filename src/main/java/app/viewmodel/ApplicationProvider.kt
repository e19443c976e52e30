package app.viewmodel

import android.app.Application

// Provides the application, its context or the cache directory, chosen by index.
class ApplicationProvider(val selector: BaseViewModel, val owner: Int) :
    () -> Any? {
    override fun invoke(): Any? {
        when (owner) {
            0 -> return selector.getApplication<Application>()
            1 -> return (selector.application as Application).applicationContext
            else -> return selector.context.cacheDir
        }
    }
}
