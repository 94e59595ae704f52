/*
 * Passes every book state straight through to the details view model's _state.
 */
package app.bookdetails2

class StateRelay(
    private val bookDetailsViewModel: BookDetailsViewModel,
) {
    suspend fun relay(state: BookState) {
        bookDetailsViewModel._state.emit(state)
    }
}
