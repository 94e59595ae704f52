/*
 * Load state carrying the throwable that made loading fail.
 */
package app.drararia

data class Error(val throwable: Throwable): LoadingState()
