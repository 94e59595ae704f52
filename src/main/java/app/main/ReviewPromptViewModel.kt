/*
 * Exposes the review prompt manager's settings flow as the Boolean signal for requesting a review.
 */
package app.main

import androidx.lifecycle.ViewModel
import app.book.repository.ReviewPromptManager
import kotlinx.coroutines.flow.Flow

class ReviewPromptViewModel(
  val googlePlayReviewPromptRepository: ReviewPromptManager,
) : ViewModel() {
  val reviewPromptFlow: Flow<Boolean> = googlePlayReviewPromptRepository.settingsFlow

}
