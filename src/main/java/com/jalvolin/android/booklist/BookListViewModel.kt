package com.jalvolin.android.booklist

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import booklist.BookListStorage
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import repository.BookListSettings
import repository.UserBooksRepository
import ui.initialState

/**
 * Responsible for fetching data to show on our page.
 */
class BookListViewModel(
    private val bookListStorage: BookListStorage,
    private val bookListSettings: BookListSettings,
    private val userBooksRepository: UserBooksRepository
) : ViewModel() {

    private val _state = MutableStateFlow(initialState())
    val state = _state

    private val sortType = bookListStorage.defaultSorting

    /**
     * Starts false and only turns true once the stored sort emits Title; upstream collection stops
     * when nothing observes it.
     */
    val isSortedByTitle =
        sortType.map { it.option == BookListSortType.Title }
            .stateIn(
                viewModelScope,
                SharingStarted.WhileSubscribed(),
                false
            )

    val isSortedByAuthor =
        sortType.map { it.option == BookListSortType.Author }
            .stateIn(
                viewModelScope,
                SharingStarted.WhileSubscribed(),
                false
            )

    /**
     * Starts true, so the disclaimer shows before the stored sort arrives; it stays true only
     * while the sort is Default.
     */
    val showDisclaimerInFilledView = sortType.map { it.option == BookListSortType.Default }
        .stateIn(
            viewModelScope,
            SharingStarted.WhileSubscribed(),
            true
        )

    val showResetButton: StateFlow<Boolean>

    init {
        // Recomputed whenever either the filters or the sort emits; BookListSettings alone decides
        // what counts as changed.
        val hasChangedFilters =
            combine(bookListStorage.filters, sortType) { filters, sort ->
                bookListSettings.isChanged(filters, sort)
            }.stateIn(
                viewModelScope,
                SharingStarted.WhileSubscribed(),
                false
            )
        // Shows the button when sorted by Latest or when filters or sort differ from the settings.
        // Both inputs are StateFlows, so this emits false at once instead of waiting for storage.
        showResetButton =
            combine(isSortedByLatest(), hasChangedFilters) { sortedByLatest, changedFilters ->
                sortedByLatest || changedFilters
            }.stateIn(
                viewModelScope,
                SharingStarted.WhileSubscribed(),
                false
            )
    }

    /** Creates a new state flow on every call. */
    fun isSortedByLatest(): StateFlow<Boolean> =
        sortType.map { it.option == BookListSortType.Latest }
            .stateIn(
                viewModelScope,
                SharingStarted.WhileSubscribed(),
                false
            )

    /**
     * Fire-and-forget: the import is cancelled if the ViewModel is cleared, and its result is not
     * reported back to the UI.
     */
    fun importBooks(url: String) {
        viewModelScope.launch {
            userBooksRepository.importBooks(url)
        }
    }
}
