package com.jalvolin.dynamiccontent.ui.follow

import analytics.TrackEvent
import com.jalvolin.tracking.Tracker
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.jalvolin.domainmodels.Follow
import app.follow.FollowItem
import followstate.FollowUiState
import interactionmapping.createInteraction
import interactions.InteractionTracker
import interactions.InteractionType
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import com.jalvolin.common.storage.LoginStorage
import tips.ActionType
import tips.FollowHandler
import userbooks.UserBooksRepositoryImpl
import userdata.UserBooksRepository

class FollowViewModel(
    val userBooksRepository: UserBooksRepository,
    private val followHandler: FollowHandler,
    private val loginStorage: LoginStorage,
    private val tracker: Tracker,
) : ViewModel() {
    /**
     * Stays Loading until followsFlow first emits. WhileSubscribed stops the upstream when no
     * collector remains. The cast throws for any other repository implementation.
     */
    val uiState =
        (userBooksRepository as UserBooksRepositoryImpl).followsFlow()
            .map { FollowUiState.Content(it) }
            .stateIn(viewModelScope, SharingStarted.WhileSubscribed(), FollowUiState.Loading)

    private val isLoading = mutableStateOf(false)

    init {
        viewModelScope.launch {
            observeFollows()
        }
    }

    /**
     * Hands FOLLOW_SERIES to followHandler, then clears isLoading.
     */
    fun followSeries() {
        ActionType.FOLLOW_SERIES.let {
            followHandler.handle(it)
        }.also {
            isLoading.value = false
        }
    }

    fun toggleFollow(item: FollowItem, type: Follow.Type) {
        // A null isFollowing counts as not following, so the toggle follows.
        var isFollowing = item.isFollowing.value == true
        if (isFollowing) {
            // A null name is sent as an empty string.
            val follow = Follow(item.id, item.name ?: "", type)
            (userBooksRepository as UserBooksRepositoryImpl).let {
                it.launch { it.unfollow(follow) }
                // The interaction is tracked only when the item has an unfollowSource. The last
                // argument is false for unfollow and true for follow.
                item.unfollowSource?.let { source ->
                    (it.interactionTracker as InteractionTracker).track(
                        createInteraction(source, InteractionType.Follow, source, false),
                        follow.id,
                    )
                }
                // Series events use schema_version 2 and contributor events use 1. Other follow
                // types send no analytics event.
                when (type) {
                    Follow.Type.Series -> tracker.track(
                        TrackEvent(
                            "unfollow_series",
                            mapOf(
                                "series_id" to item.id,
                                "schema_version" to 2,
                            ),
                        ),
                    )

                    Follow.Type.Contributor -> tracker.track(
                        TrackEvent(
                            "unfollow_contributor",
                            mapOf(
                                "contributor_id" to item.id,
                                "schema_version" to 1,
                            ),
                        ),
                    )

                    else -> {}
                }
            }
        } else {
            val follow = Follow(item.id, item.name ?: "", type)
            (userBooksRepository as UserBooksRepositoryImpl).let {
                it.launch { it.follow(follow) }
                // The interaction is tracked only when the item has a followSource.
                item.followSource?.let { source ->
                    (it.interactionTracker as InteractionTracker).track(
                        createInteraction(source, InteractionType.Follow, source, true),
                        follow.id,
                    )
                }
                // Only the follow branch calls refresh; the unfollow branch does not.
                it.refresh()
                when (type) {
                    Follow.Type.Series -> tracker.track(
                        TrackEvent(
                            "follow_series",
                            mapOf(
                                "series_id" to item.id,
                                "schema_version" to 2,
                            ),
                        ),
                    )

                    Follow.Type.Contributor -> tracker.track(
                        TrackEvent(
                            "follow_contributor",
                            mapOf(
                                "contributor_id" to item.id,
                                "schema_version" to 1,
                            ),
                        ),
                    )

                    else -> {}
                }
            }
        }
    }

    private suspend fun observeFollows() {
    }
}
