/*
 * Holds the interest screen's state as StateFlows: load state, per-interest interactions and the
 * Next flag. Loading starts in init on the view model scope. loadState and loadStateView are the
 * same flow object, so reading either gives the same state. Interactions are looked up by entity
 * id and turned into analytics events.
 */
package app.drararia

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.jalvolin.domainmodels.dalrorel.DalroRelInterests.Interest

import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

import analytics.AnalyticsTracker
import events.EventBuilder
import repository.TasteProfileRepository

@HiltViewModel
class DalroRelViewModel @Inject constructor(
  val repository: TasteProfileRepository,
) : ViewModel() {
  val loadState: MutableStateFlow<LoadingState> = MutableStateFlow(Loading)
  val loadStateView: MutableStateFlow<LoadingState> = loadState
  val interactions: MutableStateFlow<List<InterestInteraction>> = MutableStateFlow(emptyList())
  val isEnabled: MutableStateFlow<Boolean> = MutableStateFlow(true)

  init {
    viewModelScope.launch { loadInterests() }
  }

  fun interactionFor(interest: Interest): InterestInteraction {
    // With duplicate ids the first match wins; an unknown interest gets a fresh Neutral
    // interaction, which is not stored in the flow.
    return interactions.value.firstOrNull { it.interest.entityId == interest.entityId } ?: InterestInteraction(interest)
  }

  fun trackInteractions(tracker: AnalyticsTracker) {
    interactions.value.forEach { interaction ->
      val interest = interaction.interest
      // Only Liked and Disliked produce events, each carrying the entity id and type; Neutral and
      // any other state are skipped.
      when (interaction.state) {
        Disliked -> {
          val entityId = interest.entityId
          val entityType = interest.entityType
          val map = LinkedHashMap<String, Any>()
          map["entity_id"] = entityId
          map["entity_type"] = entityType
          tracker.track(EventBuilder.build(1, map, "schema_version", "dislike_taste_profile_interest", map))
        }
        Liked -> {
          val entityId = interest.entityId
          val entityType = interest.entityType
          val map = LinkedHashMap<String, Any>()
          map["entity_id"] = entityId
          map["entity_type"] = entityType
          tracker.track(EventBuilder.build(1, map, "schema_version", "like_taste_profile_interest", map))
        }
        else -> {}
      }
    }
  }
}
