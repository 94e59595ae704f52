/*
 * Hands each state to the details view model by emitting it into _state.
 */
package app.bookdetails2

class StateSink(
    private val bookDetailsViewModel: BookDetailsViewModel,
) {
    suspend fun sink(state: BookState) {
        bookDetailsViewModel._state.emit(state)
    }
}
