/*
 * Lets the user pick filter buckets in a bottom sheet whose filter view model is shared with the
 * parent fragment. On apply, it logs one analytics event with a true or false flag for each
 * aggregation key. It then passes the current aggregation state to sendFragmentResult under a
 * listener key, so the parent can read the chosen filters.
 */
package com.jalvolin.search.aggregations

import app.api.SearchFilterViewModel
import analytics.AnalyticsEvent
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import dagger.hilt.android.AndroidEntryPoint
import filters.FiltersViewModel
import java.util.LinkedHashMap
import results.sendFragmentResult

@AndroidEntryPoint
class SearchFiltersBottomSheetFragment : Hilt_SearchFiltersBottomSheetFragment() {
    /**
     * Scoped to the parent fragment, so the selections made here are the parent's state;
     * requireParentFragment throws if this sheet has no parent fragment.
     */
    private val viewModel: SearchFilterViewModel by viewModels(
        ownerProducer = { requireParentFragment() },
    )

    override fun createViewModel(): FiltersViewModel {
        return viewModel
    }

    override fun applyFilters() {
        val aggregations = viewModel.aggregationInfoState.value.aggregationList
        // Aggregation key -> whether any of its buckets is selected
        val selections = aggregations.associateBy(
            { it.key },
            { it.buckets.any { bucket -> bucket.isSelected } },
        )

        val params = LinkedHashMap<String, Any>()
        params["schema_version"] = 1
        // Selections are added after schema_version, so a key with that name would replace it.
        // Example: "format" with one selected bucket and "language" with none gives
        // {schema_version=1, format=true, language=false}.
        val eventParams = params.toMutableMap()
        eventParams.putAll(selections)
        tracker.trackEvent(AnalyticsEvent("filter_book_collection", eventParams))

        sendFragmentResult(
            bundleOf("aggregation_fragment_bundle_key" to viewModel.aggregationInfoState.value),
            this,
            "aggregation_fragment_listener_key",
        )
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }
}
