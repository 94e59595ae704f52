/*
 * Emits each given book state directly into the details view model's _state.
 */
package app.bookdetails2

class StateForwarder(
    private val bookDetailsViewModel: BookDetailsViewModel,
) {
    suspend fun forward(state: BookState) {
        bookDetailsViewModel._state.emit(state)
    }
}
