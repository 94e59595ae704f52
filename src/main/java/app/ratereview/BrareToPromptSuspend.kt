/*
 * Mirrors checkBrareTo but writes with StoreFlagSuspend and RemoveFlagSuspend, under the same
 * extra and hasRequestedReview guard.
 */
package app.ratereview

import Zc.A
import app.preferences.RemoveFlagSuspend
import app.preferences.StoreFlagSuspend
import app.preferences.prefsStore

internal suspend fun RateAndReviewViewModel.promptBrareTo(rating: Int?) {
    val isInBrareTo = savedStateHandle.get<Boolean>("extras.book.isInBrareTo")
    // A missing extra reads as null and skips every write, like false.
    if (isInBrareTo == true && !hasRequestedReview) {
        val dataSource = googlePlayReviewPromptRepository.dataSource
        if (rating != null) {
            val isPositive = rating > 3
            dataSource.context.prefsStore.A(StoreFlagSuspend(isPositive, null))
        } else {
            dataSource.context.prefsStore.A(RemoveFlagSuspend(2, null))
        }
    }
}
