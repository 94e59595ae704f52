/*
 * Requests fifteen interests with the repository's languages and flag. It emits Loading first,
 * then either Error with the failure's exception or Success followed by all-Neutral interactions.
 */
package app.drararia

import fetch.FetchFailure
import fetch.FetchSuccess

internal suspend fun DalroRelViewModel.loadInterests() {
  loadState.emit(Loading)
  val result = repository.api.fetchInterests(
    15,
    repository.languageProvider.getLanguages(),
    repository.featureFlag.isEnabled()
  )
  when (result) {
    is FetchFailure -> {
      loadState.emit(Error(result.e))
    }
    is FetchSuccess -> {
      val interests = result.data.interests
      loadState.emit(Success(interests))
      interactions.emit(interests.map { InterestInteraction(it, Neutral) })
    }
  }
}
