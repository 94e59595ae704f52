/*
 * Keeps the interests the user rated as InterestSelection entries, with a loading flag that starts
 * true. Loading starts from init through LoadInterestsJob. getInterestState resolves one interest
 * against the current list. trackPreferences later reads the same list and sends one analytics
 * event for each liked or disliked interest.
 */
package com.jalvolin.android.dalrorel.interestsscreen

import androidx.lifecycle.ViewModel
import androidx.lifecycle.v1_2
import androidx.lifecycle.viewModelScope
import cl.AnalyticsTracker
import com.jalvolin.domainmodels.dalrorel.DalroRelInterests
import ec.DalroRelRepository
import ic.InterestSelection
import ic.InterestStatus
import ic.InterestsState
import ic.LoadInterestsJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

class DalroRelInterestsViewModel(
    val repository: DalroRelRepository,
) : ViewModel() {
    val interestsState = MutableStateFlow(InterestsState.Initial)
    val interestsStateFlow = interestsState
    val interests = MutableStateFlow<List<InterestSelection>>(emptyList())
    val isLoading = MutableStateFlow(true)

    init {
        viewModelScope.launch(block = LoadInterestsJob(this, null))
    }

    fun getInterestState(interest: DalroRelInterests.Interest): InterestSelection {
        // Lookup is by entityId; an interest not in the list gets a fresh entry with status NONE.
        return interests.value.firstOrNull { it.interest.entityId == interest.entityId }
            ?: InterestSelection(interest, InterestStatus.NONE)
    }

    fun trackPreferences(tracker: AnalyticsTracker) {
        // Iterates the snapshot in interests.value at call time, so later changes to the flow do
        // not affect a call in progress.
        for (interest in interests.value) {
            when (interest.status) {
                InterestStatus.DISLIKED -> {
                    val properties =
                        linkedMapOf<String, Any>(
                            "entity_id" to interest.interest.entityId,
                            "entity_type" to interest.interest.entityType,
                        )
                    // The LIKED branch builds the same event and differs only in the event name
                    // string.
                    tracker.track(
                        v1_2.f(1, properties, "schema_version", "dislike_taste_profile_interest", properties),
                    )
                }
                InterestStatus.LIKED -> {
                    val properties =
                        linkedMapOf<String, Any>(
                            "entity_id" to interest.interest.entityId,
                            "entity_type" to interest.interest.entityType,
                        )
                    tracker.track(
                        v1_2.f(1, properties, "schema_version", "like_taste_profile_interest", properties),
                    )
                }
                else -> {
                    // no-op
                }
            }
        }
    }
}
