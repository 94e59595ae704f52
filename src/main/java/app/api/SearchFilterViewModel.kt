/*
 * Keeps the filter state of a search screen in aggregationInfoState, lets the user toggle or clear
 * bucket selections, and runs a new search after each change. Each response goes through
 * mergeResponse, which writes the returned bucket counts and the total count back into the same
 * state. The starting state is rebuilt from the saved-state argument, which is also used to lock
 * preselected buckets and to compare against in isEnabled. getOptions, getBackState, getSettings
 * and getStorage expose the flows the screen observes.
 */
package app.api

import android.net.Uri
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.drabetro.Transport
import app.jaldalix.toAggregationsData
import app.books.sorting.MarketStorage
import app.books.sorting.SortComparator
import app.books.sorting.getSelectedLanguages
import timber.log.Timber
import app.search.SearchViewModel
import app.util.requireValue
import com.jalvolin.domainmodels.search.Aggregation
import com.jalvolin.domainmodels.search.AggregationsInfo
import com.jalvolin.domainmodels.search.Bucket
import com.jalvolin.domainmodels.search.SearchResultResponse
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.joda.time.DateTime

@HiltViewModel
class SearchFilterViewModel @Inject constructor(
    private val searchRepository: SearchViewModel,
    private val savedStateHandle: SavedStateHandle,
    private val marketStorage: MarketStorage
) : Transport, ViewModel() {

    /**
     * Set by showMessage and read by mergeResponse, which handles the aggregation with this key
     * differently; it keeps its value until the next showMessage call.
     */
    private var locallyChangedKey: String? = null
    /**
     * Only the search started by showMessage is tracked here, so a newer toggle can cancel it; the
     * searches from init and clear are not tracked.
     */
    private var selectionSearchJob: Job? = null

    /**
     * Built at construction, so the arg_aggregation_info entry must already be in
     * savedStateHandle.
     */
    private val aggregationInfoState = MutableStateFlow(buildInitialInfo())
    /**
     * The number of selected languages is read once; the flow is read-only and nothing here
     * changes its value later.
     */
    private val marketCountFlow = MutableStateFlow(getSelectedLanguages(marketStorage).size).asStateFlow()
    /**
     * True while a search started by clear or showMessage is running; the first search in init
     * does not set it.
     */
    private val isApplyingState = MutableStateFlow(false)
    private val searchResultState = MutableStateFlow<String?>(null)

    init {
        viewModelScope.launch {
            // The first search uses the state built from saved state, so the counts match the
            // starting selection.
            val response = searchRepository.search(aggregationInfoState.value.buildAggregationUrl(0))
            mergeResponse(response)
        }
    }

    private val searchResults = searchResultState

    override fun clear() {
        isApplyingState.update { true }
        // Locked buckets keep their selection, so clearing never removes filters that came from
        // the initial URL.
        val aggregationList = aggregationInfoState.value.aggregationList.map { aggregation ->
            aggregation.copy(buckets = aggregation.buckets.map { bucket ->
                if (bucket.isLocked) bucket else bucket.copy(
                    isSelected = false
                )
            })
        }
        aggregationInfoState.update { it.copy(aggregationList = aggregationList) }

        // The URL is built after the update, so the search sees the cleared selection.
        val url = aggregationInfoState.value.buildAggregationUrl(0)
        viewModelScope.launch {
            val response = searchRepository.search(url)
            mergeResponse(response)
            isApplyingState.value = false
        }
    }

    override fun showMessage(key: String, value: String, isSelected: Boolean) {
        isApplyingState.update { true }
        // This key makes mergeResponse treat the toggled aggregation differently from the others.
        this.locallyChangedKey = key
        val aggregationList = aggregationInfoState.value.aggregationList
            .map { aggregation ->
                if (aggregation.key != key)
                    aggregation
                else aggregation.copy(
                    buckets = aggregation.buckets.map { bucket ->
                        if (bucket.value != value) bucket else bucket.copy(
                            isSelected = isSelected,
                            timestamp = if (isSelected) DateTime.now() else null
                        )
                    }
                )
            }

        aggregationInfoState.update {
            it.copy(
                aggregationList = aggregationList
            )
        }

        val url = aggregationInfoState.value.buildAggregationUrl(0)
        // Cancelling the earlier job keeps a stale response from being merged after a newer one;
        // in that case isApplyingState stays true until the new job finishes.
        selectionSearchJob?.cancel()
        selectionSearchJob = viewModelScope.launch {
            val response = searchRepository.search(url)
            mergeResponse(response)
            isApplyingState.value = false
        }
    }

    override fun setLabel(aggregationKey: String) {
        searchResultState.value = aggregationKey
    }

    // The first call starts one eagerly shared flow in viewModelScope, later calls reuse it. It
    // begins from the saved-state info and then follows aggregationInfoState.
    private val optionsState: StateFlow<AggregationsInfo> by lazy {
        val init = buildInitialInfo()
        aggregationInfoState.map { it.toAggregationsData() }
            .stateIn(viewModelScope, SharingStarted.Eagerly, init.toAggregationsData())
    }

    override fun getOptions(): StateFlow<AggregationsInfo> {
        return optionsState
    }

    override fun getStorage(): MutableStateFlow<String?> {
        return searchResults
    }

    override fun getSettings(): StateFlow<Int> {
        return marketCountFlow
    }

    override fun isEnabled(): Boolean {

        // Each selected bucket becomes "key+value", for example key format with value ebook gives
        // "formatebook". The baseline is rebuilt from saved state on every call, with the same
        // language rules as the starting state.
        val changedOptions = buildInitialInfo().aggregationList
            .flatMap { aggregation ->
                aggregation.buckets
                    .filter { it.isSelected }
                    .map { "${aggregation.key}${it.value}" }
            }

        val savedOptions = aggregationInfoState
            .value.aggregationList
            .flatMap { aggregation ->
                aggregation.buckets
                    .filter { it.isSelected }
                    .map { "${aggregation.key}${it.value}" }
            }

        // Comparing sets ignores order and duplicates, so this is true only if the selections
        // really differ from the starting ones.
        return changedOptions.toSet() != savedOptions.toSet()
    }

    override fun getBackState(): StateFlow<Boolean> {
        return isApplyingState
    }

    private fun buildInitialInfo(): AggregationsInfo {

        val context = savedStateHandle.requireValue<AggregationsInfo>("arg_aggregation_info")

        // The query parameters of this URL decide which buckets are locked below.
        val initialUrl = Uri.parse(context.initialUrl)

        val aggregationList = context.aggregationList.map { aggregation ->
            when (aggregation.key) {
                "language" -> {
                    // If every language bucket is selected, the starting state has no language
                    // selected at all.
                    if (aggregation.buckets.all { it.isSelected }) {
                        aggregation.copy(buckets = aggregation.buckets.map { bucket ->
                            bucket.copy(
                                isSelected = false
                            )
                        })
                    } else aggregation
                }

                else -> {//we need to build the list of our preselected buckets that are blocked from being changed
                    // A bucket is locked when its value appears among the URL's values for the
                    // aggregation key; for example, ?format=ebook locks bucket ebook in
                    // aggregation format. This replaces any saved isLocked value, but language
                    // buckets keep theirs.
                    aggregation.copy(buckets = aggregation.buckets.map { bucket ->
                        bucket.copy(
                            isLocked = initialUrl.getQueryParameters(aggregation.key)
                                .contains(bucket.value)
                        )
                    })
                }
            }
        }

        return context.copy(
            aggregationList = aggregationList
        )
    }

    companion object {
        fun SearchFilterViewModel.mergeResponse(response: SearchResultResponse) {

            // The result keeps the current aggregations and buckets; aggregations or buckets that
            // only appear in the response are not added.
            val aggregationList = aggregationInfoState.value.aggregationList
                .map { aggregation ->

                    val responseAggregation =
                        response.aggregationList.firstOrNull { it.key == aggregation.key }


                    val newAggregationList =
                        if (locallyChangedKey == responseAggregation?.key) {
                            Timber.d(
                                "This $locallyChangedKey was changed locally, handle it"
                            )
                            when (responseAggregation) {
                                null -> aggregation.buckets
                                else -> {
                                    // While the toggled aggregation still has a selection, its old
                                    // counts are kept; only when nothing in it is selected are its
                                    // counts refreshed from the response.
                                    if (aggregation.buckets.any { it.isSelected }) {
                                        aggregation.buckets
                                    } else {
                                        aggregation.buckets.map { bucket ->
                                            val updatedBucket =
                                                responseAggregation.buckets.firstOrNull {
                                                    it.value == bucket.value
                                                }
                                            // A bucket missing from the response gets count 0.
                                            bucket.copy(count = updatedBucket?.count ?: 0)
                                        }
                                    }
                                }
                            }
                        } else {
                            aggregation.buckets.map { bucket ->
                                val updatedBucket =
                                    responseAggregation?.buckets?.firstOrNull {
                                        it.value == bucket.value
                                    }
                                // Aggregations other than the toggled one always take the response
                                // counts, or 0 if the response has no matching bucket.
                                bucket.copy(count = updatedBucket?.count ?: 0)
                            }
                        }

                    // Duration and rating buckets keep their order, the others are sorted
                    val isLabelDetected =
                        aggregation.key in setOf("audioduration", "rating")

                    // All other aggregations are reordered with SortComparator(3) after every
                    // merge.
                    aggregation.copy(
                        buckets = if (isLabelDetected) newAggregationList
                        else newAggregationList.sortedWith(SortComparator(3))
                    )
                }

            // Only count and aggregationList are replaced; the other fields keep their current
            // values.
            aggregationInfoState.value = aggregationInfoState.value.copy(
                count = response.count,
                aggregationList = aggregationList
            )

        }
    }
}
