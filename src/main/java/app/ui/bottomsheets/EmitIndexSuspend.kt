/*
 * Suspends until indexFlow collectors receive the index; with none, it is dropped.
 */
package app.ui.bottomsheets

suspend fun AudioPlayerViewModel.emitIndex(index: Int) {
    indexFlow.emit(index)
}
