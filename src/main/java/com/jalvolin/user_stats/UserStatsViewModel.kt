/*
 * Holds the state for a user statistics screen. Construction launches LoadUserStats with this view
 * model in its own scope, and statsState stays at StatsLoading.instance until something writes it.
 * combinedState joins loadingState with the read-only stats view through LoadingCombiner and holds
 * false until the combined flow emits. fetchDynamicBanner works apart from these states and asks
 * the repository's banner source for one page view's banner.
 */
package com.jalvolin.user_stats

import androidx.lifecycle.ViewModel
import banners.BannerRepository
import banners.DefaultBannerRepository
import builders.CoroutineBuilders
import com.jalvolin.domainmodels.dynamiccontent.DynamicBanner
import combiners.LoadingCombiner
import flows.FlowFactory
import flows.ReadOnlyState
import flows.StartPolicies
import flowutil.FlowUtils
import jobs.BackgroundTask
import results.FetchFailure
import results.FetchSuccess
import scopes.ViewModelScopes
import stats.LoadUserStats
import stats.StatsLoading
import stats.UserStatsRepository
import tracking.AnalyticsTracker

class UserStatsViewModel(
    val userStatsRepository: UserStatsRepository,
    bannerRepository: DefaultBannerRepository,
    tracker: AnalyticsTracker
) : ViewModel() {
    val bannerRepository: BannerRepository = bannerRepository
    val analyticsTracker = tracker

    val statsState = FlowFactory.stateFlow(StatsLoading.instance)
    /**
     * statsState stays writable for the loader, and screens read it through this wrapper.
     */
    val statsStateFlow =  ReadOnlyState(statsState)

    val loadingState = FlowFactory.stateFlow(false)
    val errorState = FlowFactory.stateFlow(false)
    val errorStateFlow = ReadOnlyState(errorState)

    val combinedState = FlowUtils.stateIn(
        FlowUtils.combine(
            loadingState, statsStateFlow, LoadingCombiner(3, null)
        ),
        ViewModelScopes.scope(this),
        StartPolicies.defaultStart(),
        false
    )

    init {
        CoroutineBuilders.launch(ViewModelScopes.scope(this), null, 0, LoadUserStats(this, null), 3)
    }

    /**
     * Nothing in this class sets or cancels this job.
     */
    var bannerJob: BackgroundTask? = null

    suspend fun fetchDynamicBanner(pageView: String): DynamicBanner? {
        val result = userStatsRepository.bannerSource.fetchBanner(pageView)
        // A failure yields null instead of throwing. A success's data is cast to DynamicBanner,
        // and any other result type throws NoWhenBranchMatchedException.
        return when (result) {
            is FetchFailure -> null
            is FetchSuccess -> result.data as DynamicBanner
            else -> throw NoWhenBranchMatchedException()
        }
    }
}
