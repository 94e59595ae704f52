/*
 * Holds the filter sheet's state, which it takes from saved arguments: a flag and the active
 * BookListFilters, which it exposes read-only as a StateFlow.
 */
package com.jalvolin.filtersort.filter

import com.jalvolin.tracking.Tracker

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel

import com.jalvolin.domainmodels.booklist.BookListFilters

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

import util.requireValue

class FilterViewModel(private val savedStateHandle: SavedStateHandle, private val tracker: Tracker) :
    ViewModel() {

    /**
     * Mirrors the saved argument, so a true argument yields true here.
     */
    val shouldCreateFiltersBasedOnBooks =
        savedStateHandle.requireValue<Boolean>("arg_should_create_filters_based_on_books")

    private val activeFilters =
        MutableStateFlow(
            savedStateHandle.requireValue<BookListFilters>("arg_active_filter_options")
        )

    /**
     * Exposed with the read-only StateFlow type so callers cannot set the value, while the mutable
     * flow stays private.
     */
    val filters: StateFlow<BookListFilters> = activeFilters

}
