/*
 * Exposes the repository's report status as state bound to viewModelScope.
 * SubmitReviewReportCoroutine reads this view model's repository, and ReasonDialogCollector reads
 * its state.
 */
package review2

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.book.repository.ProfileReviewsRepository
import app.books.sorting.MarketStorage
import app.player.launchInScope

class ReviewReportViewModel(
    val reviewsRepository: ProfileReviewsRepository,
    val marketStorage: MarketStorage,
) : ViewModel() {
    val state = reviewsRepository.reportStatus.launchInScope(viewModelScope)
}
