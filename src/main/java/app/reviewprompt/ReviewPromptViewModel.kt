/*
 * Holds the prompt state, starting at Neutral, and exposes the launcher used for review and
 * feedback. If the injected FollowDao says the prompt cannot show, the state becomes null at
 * creation.
 */
package app.reviewprompt

import androidx.lifecycle.ViewModel
import com.jalvolin.userbooks.db.FollowDao
import app.review.InAppReviewLauncher
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

@HiltViewModel
class ReviewPromptViewModel @Inject constructor(
    val appSettings: FollowDao,
    val googlePlayReviewPrompt: InAppReviewLauncher,
) : ViewModel() {

    /**
     * This is public and mutable because the screen writes ThumbsDown into it directly. Readers
     * collect promptStateFlow.
     */
    val promptState = MutableStateFlow<ReviewPromptState?>(ReviewPromptState.Neutral)
    val promptStateFlow: StateFlow<ReviewPromptState?> = promptState.asStateFlow()

    init {
        if (!appSettings.canShowReviewPrompt()) {
            promptState.value = null
        }
    }
}
