/*
 * Saves the current interactions on the view model scope without awaiting completion.
 */
package app.drararia

import androidx.lifecycle.viewModelScope

import kotlinx.coroutines.launch

fun DalroRelViewModel.submitInteractions() {
  viewModelScope.launch {
    repository.saveInteractions(interactions.value)
  }
}
