/*
 * Serves reviews and profile status: reviews are fetched page by page, and the profile is read as
 * an active-only flow or once on demand.
 */
package app.book.repository

import app.finish.PlayerActionDelegate
import app.profile2.ProfileStatusChecker
import com.jalvolin.api.reviews.ReviewsDataSource
import com.jalvolin.domainmodels.Reviews
import com.jalvolin.domain.FetchFailure
import com.jalvolin.domain.FetchSuccess
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.map

class ProfileReviewsRepository(
    private val reviewsApi: ReviewsDataSource,
    private val profileRemoteSource: PlayerActionDelegate,
    private val profileLocalDataSource: ProfileStatusChecker,
    private val authRepository: AuthRepository
) {
    /**
     * state is the same MutableStateFlow instance, so both names see every update, starting from
     * Idle.
     */
    val stateFlow = MutableStateFlow<DestroyAnnotationAction>(DestroyAnnotationAction.Idle)
    val state = stateFlow
    /**
     * Maps a missing or inactive profile to null, so collectors see only an active profile or
     * null.
     */
    val profileFlow = profileLocalDataSource.profileFlow.map { profile -> profile?.takeIf { it.isActive() } }

    /**
     * Passes a fixed second argument of 2 and turns any failure into an empty list, so an error
     * looks like a page with no reviews.
     */
    suspend fun fetchReviews(page: Int) =
        when (val result = reviewsApi.fetchMappedReviews(page, 2)) {
            is FetchFailure -> emptyList()
            is FetchSuccess -> (result.value as Reviews).reviews
        }

    suspend fun isProfileActive(): Boolean {
        // A missing profile counts as inactive.
        return profileLocalDataSource.currentProfile()?.isActive() ?: false
    }
}
