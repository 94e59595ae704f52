/*
 * Shows filters in a Compose bottom sheet and reads them as state from FilterViewModel. Clicks go
 * to handleFilterClickAction, and the close action calls dismiss. The dismiss listener passes the
 * filters current at that moment to onFiltersDismissed.
 */
package com.jalvolin.filtersort.filter

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState

import androidx.fragment.app.viewModels

import filters.FilterContent
import filters.FilterFactory

import javax.inject.Inject

import navigation.Navigator

class FilterBottomSheetFragment : Hilt_FilterBottomSheetFragment() {

    @Inject
    lateinit var factory: FilterFactory

    @Inject
    lateinit var navigator: Navigator

    val viewModel: FilterViewModel by viewModels()

    @Composable
    override fun Content() {
        // collectAsState makes Content recompose whenever the view model's filters change.
        val filters = viewModel.filters.collectAsState()
        // Re-registered on each composition so it always sees the latest collected filters
        dismissListener = { onFiltersDismissed(filters.value) }

        FilterContent(
            filters = filters,
            onFilterClickAction = this::handleFilterClickAction,
            onDismiss = { dismiss() },
            shouldCreateFiltersBasedOnBooks = viewModel.shouldCreateFiltersBasedOnBooks,
        )
    }
}
