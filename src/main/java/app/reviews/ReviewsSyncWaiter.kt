/*
 * Sends one refresh signal through UserBookViewModel's _refreshEvents flow.
 */
package app.reviews

class ReviewsSyncWaiter(
    private val owner: UserBookViewModel,
) {
    suspend operator fun invoke() {
        owner._refreshEvents.emit(Unit)
    }

}
