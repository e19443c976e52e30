/*
 * Suspending shortcut that returns the result of the service's work.execute().
 */
package urihandler

suspend fun UriService.refresh(): Any? = work.execute()
