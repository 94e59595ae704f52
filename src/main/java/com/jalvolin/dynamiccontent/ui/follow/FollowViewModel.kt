package com.jalvolin.dynamiccontent.ui.follow

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.jalvolin.common.storage.LoginStorage
import com.jalvolin.domain.onboarding.PushOnboardingActionHandler
import com.jalvolin.domainmodels.Follow
import com.jalvolin.hints.repository.HintsRepository
import com.jalvolin.userbooks.repository.DefaultUserBooksRepository
import com.jalvolin.userbooks.repository.DefaultUserBooksRepositoryAddFollow
import com.jalvolin.userbooks.repository.DefaultUserBooksRepositoryDeleteFollow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

/**
 * Following and unfollowing series, built by the Hilt graph (ViewModelCImpl id 19) with these
 * arguments in this order.
 */
class FollowViewModel(
    val userBooksRepository: DefaultUserBooksRepository,
    val hintsRepository: HintsRepository,
    val loginStorage: LoginStorage,
    val pushOnboardingActionHandler: PushOnboardingActionHandler,
) : ViewModel() {

    /**
     * The followed series and contributors, sorted by name; null until the stored list is first
     * read.
     */
    val follows: StateFlow<List<Follow>?> =
        userBooksRepository.followsFlow().stateIn(viewModelScope, SharingStarted.WhileSubscribed(), null)

    /**
     * A followed series is unfollowed and the other way round: the local follow list changes at
     * once, and the server hears of it through the series' follow or unfollow link, when it has
     * one.
     */
    fun toggleFollowSeries(followSeriesData: FollowSeriesData) {
        // A null display text is stored as an empty string.
        val follow = Follow(followSeriesData.id, followSeriesData.displayText ?: "", Follow.Type.Series)
        viewModelScope.launch {
            if (followSeriesData.isFollowing) {
                DefaultUserBooksRepositoryDeleteFollow(userBooksRepository, follow)()
                followSeriesData.unfollowUrl?.let { userBooksRepository.userBooksUpdateService.removeFollow(it) }
            } else {
                DefaultUserBooksRepositoryAddFollow(userBooksRepository, follow)()
                followSeriesData.followUrl?.let { userBooksRepository.userBooksUpdateService.createFollow(it) }
            }
        }
    }
}
