/*
 * Writes a rating outcome to preferences only when the isInBrareTo extra is true and no review was
 * requested: ratings above 3 or not, or a removal when rating is null.
 */
package app.ratereview

import Zc.A
import app.preferences.RemoveValueSuspend
import app.preferences.SetFlagSuspend
import app.preferences.prefsStore

internal suspend fun RateAndReviewViewModel.checkBrareTo(rating: Int?) {
    val isInBrareTo = savedStateHandle.get<Boolean>("extras.book.isInBrareTo")
    if (isInBrareTo == true && !hasRequestedReview) {
        val dataSource = googlePlayReviewPromptRepository.dataSource
        if (rating != null) {
            // For example, 4 passes true to SetFlagSuspend, while 3 passes false.
            val isPositive = rating > 3
            dataSource.context.prefsStore.A(SetFlagSuspend(isPositive, null))
        } else {
            dataSource.context.prefsStore.A(RemoveValueSuspend(2, null))
        }
    }
}
