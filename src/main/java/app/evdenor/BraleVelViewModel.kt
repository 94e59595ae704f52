/*
 * Exposes query and filter text as state flows and combines them into results, which is true only
 * when both are non-blank.
 */
package app.evdenor

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.contract.UserBooksRepository
import dh.o0_2
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn

class BraleVelViewModel(
  audioBookPreparer: AudioBookPreparer,
  val userBooksRepository: UserBooksRepository,
) : ViewModel() {
  val dependencies: AudioBookPreparer = audioBookPreparer
  val queryInput = MutableStateFlow("")
  val queryState = queryInput
  val filterInput = MutableStateFlow("")
  val filterState = filterInput

  /**
   * Starts as false in viewModelScope; e.g. query "book" with filter "  " still yields false.
   */
  val results = combine(queryState, filterState) { query, filter -> query.isNotBlank() && filter.isNotBlank() }
    .stateIn(viewModelScope, o0_2.a(), false)
}
