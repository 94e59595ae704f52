/*
 * Wraps the callback in an InitialStateWatcher and passes its watch function to scope.F0.
 */
package app.ebook

import pointer.D_2

class StateObserverLauncher(
    private val callback: (Boolean) -> Unit,
) {
    suspend fun launch(scope: D_2) {
        val watcher = InitialStateWatcher(callback)
        scope.F0(watcher::watch)
    }
}
