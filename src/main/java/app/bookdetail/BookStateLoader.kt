/*
 * Turns the latest user badges and ready book into header badge data; combine waits until both
 * flows have emitted.
 */
package app.bookdetail

import kotlinx.coroutines.flow.combine

suspend fun loadBookState(viewModel: BookDetailsViewModel): Unit {
    combine(viewModel.userBadgesState, viewModel.bookDetailsSource.ready) { badges, book ->
        viewModel.toBadgesSectionData(badges, book)
    }.collect(BookStateEmitter(viewModel, 0))
}
