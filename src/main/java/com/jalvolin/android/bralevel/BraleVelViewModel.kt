/*
 * Holds a report form whose reason and details are mutable flows the UI writes directly. It
 * derives canSubmit from both, but only the reason decides: it becomes true once the reason has a
 * non-whitespace character.
 */
package com.jalvolin.android.bralevel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import com.jalvolin.userbooks.repository.UserBooksRepository

class BraleVelViewModel(
    val braleVelRepository: BraleVelRepository,
    val userBooksRepository: UserBooksRepository,
) : ViewModel() {
    private val reasonInput = MutableStateFlow("")
    val reason: MutableStateFlow<String> = reasonInput

    private val detailsInput = MutableStateFlow("")
    val details: MutableStateFlow<String> = detailsInput

    /**
     * Starts false and is shared eagerly. Example: reason " " with details "text" gives false,
     * while reason "x" with empty details gives true.
     */
    val canSubmit: StateFlow<Boolean> =
        combine(reason, details) { reason, _ ->
            reason.isNotBlank()
        }
            .stateIn(viewModelScope, SharingStarted.Eagerly, false)
}
