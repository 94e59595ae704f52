/*
 * Drives aggregation filtering against the search backend. Each selection change is turned into a
 * query and sent through SearchRepository, and the response's counts are merged back into the
 * shown aggregations. The starting state comes from the saved AggregationsInfo, with buckets
 * locked when their value appears in the initial URL's query parameters, and init runs one search
 * for it. selectBucket and clearSelections update the StateFlow at once, then launch a search in
 * viewModelScope and clear applyingFlow only after mergeResponse has run. mergeResponse reads
 * changedKey, which selectBucket sets, to decide which aggregation keeps its local buckets.
 */
package com.jalvolin.search.aggregations

import aggregationfilter.AggregationFilter
import aggregationfilter.toQuery
import android.net.Uri
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.jalvolin.domainmodels.search.AggregationsInfo
import com.jalvolin.domainmodels.search.SearchResultResponse
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import market.MarketStorage
import market.marketEntries
import org.joda.time.DateTime
import com.jalvolin.search.repository.SearchRepository
import timber.log.Timber

class RemoteAggregationsFilterViewModel(
    private val searchRepository: SearchRepository,
    private val savedState: SavedStateHandle,
    private val marketStorage: MarketStorage,
) : ViewModel(), AggregationFilter {

    /**
     * Written only by selectBucket and read by mergeResponse; it is separate from changedKeyState,
     * which only setChangedKey writes.
     */
    private var changedKey: String? = null
    /**
     * Always empty; selection here lives only in the bucket flags inside aggregationsInfo.
     */
    override val selectedValues: Map<String, List<String>>
        get() = emptyMap()
    private val aggregationsInfo = MutableStateFlow(buildAggregationsInfo())

    override val aggregationsFlow: StateFlow<AggregationsInfo>
        get() = aggregationsInfo.asStateFlow()
    /**
     * Read once at construction from market storage; merged search counts go into
     * AggregationsInfo.count, not into this flow.
     */
    override val resultCount: StateFlow<Int> = MutableStateFlow(marketStorage.marketEntries().size).asStateFlow()

    private val applying = MutableStateFlow(false)

    private val changedKeyState = MutableStateFlow<String?>(null)

    override val applyingFlow: StateFlow<Boolean>
        get() = applying

    /**
     * Fetches counts for the starting state; this first search leaves applyingFlow untouched.
     */
    init {
        viewModelScope.launch {
            mergeResponse(this@RemoteAggregationsFilterViewModel, searchRepository.search(aggregationsInfo.value.toQuery()))
        }
    }

    override val changedKeyFlow: MutableStateFlow<String?> = changedKeyState

    /**
     * The bucket change is applied synchronously, and the query is built from the updated state
     * before the launch. That way the search carries this selection even if another change lands
     * before it runs. applyingFlow stays true until the response has been merged.
     */
    override fun selectBucket(aggregationKey: String, bucketValue: String, isSelected: Boolean) {
        applying.update {
            true
        }
        changedKey = aggregationKey
        val newList = aggregationsInfo.value.aggregationList.map { aggregation ->
            if (aggregation.key == aggregationKey) {
                val updatedBuckets = aggregation.buckets.map { bucket ->
                    if (bucket.value == bucketValue) {
                        bucket.copy(
                            isSelected = isSelected,
                            selectedAt = if (isSelected) {
                                DateTime.now()
                            } else {
                                null
                            },
                        )
                    } else {
                        bucket
                    }
                }
                aggregation.copy(buckets = updatedBuckets)
            } else {
                aggregation
            }
        }

        aggregationsInfo.update { oldState ->
            oldState.copy(aggregationList = newList)
        }

        val query = aggregationsInfo.value.toQuery()
        viewModelScope.launch {
            mergeResponse(this@RemoteAggregationsFilterViewModel, searchRepository.search(query))
            applying.update { false }
        }
    }

    override fun setChangedKey(aggregationKey: String) {
        changedKeyState.value = aggregationKey
    }

    /**
     * The starting state is rebuilt from saved state on each call. The key-and-value set is
     * therefore compared against the saved arguments, not against the last search response.
     */
    override fun hasPendingChanges(): Boolean {
        val originalSelection: List<String> = buildAggregationsInfo().aggregationList.map {
            it.buckets.filter { it.isSelected }
                .map { bucket ->
                    "${it.key}${bucket.value}"
                }
        }.flatten()
        val tempSelection = aggregationsInfo.value.aggregationList.map {
            it.buckets.filter { it.isSelected }
                .map { bucket ->
                    "${it.key}${bucket.value}"
                }
        }.flatten()

        return originalSelection.toSet() != tempSelection.toSet()
    }

    /**
     * Deselects every unlocked bucket and keeps locked ones, so buckets locked by
     * buildAggregationsInfo survive a clear. The refreshed query is then searched and merged as in
     * selectBucket.
     */
    override fun clearSelections() {
        applying.update { true }
        val newList = aggregationsInfo.value.aggregationList.map { aggregation ->
            val updatedBuckets = aggregation.buckets.map {
                if (!it.isLocked) {
                    it.copy(isSelected = false)
                } else {
                    it
                }
            }
            aggregation.copy(buckets = updatedBuckets)
        }
        aggregationsInfo.update { oldState ->
            oldState.copy(aggregationList = newList)
        }
        val query = aggregationsInfo.value.toQuery()
        viewModelScope.launch {
            mergeResponse(this@RemoteAggregationsFilterViewModel, searchRepository.search(query))
            applying.update { false }
        }
    }

    /**
     * The saved argument is required and !! throws when it is missing. The language aggregation
     * keeps its buckets when any is unselected; otherwise all of them are deselected. Every other
     * aggregation keeps its selection flags but has isLocked recomputed: a bucket is locked
     * exactly when its value is among the values of the query parameter named after the
     * aggregation key. For example, with format=ebook and format=audio in the initial URL, those
     * two format buckets are locked and the rest are unlocked.
     */
    private fun buildAggregationsInfo(): AggregationsInfo {
        val info = savedState.get<AggregationsInfo>("arg_aggregation_info")!!

        val initial = Uri.parse(info.initialUrl)
        return info.copy(
            aggregationList = info.aggregationList.map { aggregation ->

                if (aggregation.key == "language") {
                    val alreadySelected = aggregation.buckets.any { !it.isSelected }
                    if (alreadySelected) {
                        aggregation
                    } else {
                        aggregation.copy(
                            buckets = aggregation.buckets.map { it.copy(isSelected = false) },
                        )
                    }
                } else {
                    aggregation.copy(
                        buckets = aggregation.buckets.map {
                            it.copy(isLocked = initial.getQueryParameters(aggregation.key).contains(it.value))
                        },
                    )
                }
            },
        )
    }

    companion object {
        /**
         * Copies the response's total count, then matches each local aggregation to the remote one
         * by key and each bucket by value. Aggregations found only in the response are not added.
         * Local buckets without a remote match get count 0.
         */
        fun mergeResponse(model: RemoteAggregationsFilterViewModel, response: SearchResultResponse) {
            model.aggregationsInfo.apply {
                val info = value
                value = info.copy(
                    count = response.count,
                    aggregationList = info.aggregationList.map { localAggregation ->
                        val remoteAggregation = response.aggregationList.firstOrNull { it.key == localAggregation.key }
                        // This branch runs when changedKey equals the remote key, including when
                        // both are null. The changed aggregation then keeps its local buckets
                        // unchanged if it has any selected bucket or no remote counterpart. Only
                        // when nothing in it is selected are its counts refreshed.
                        var buckets = if (model.changedKey == remoteAggregation?.key) {
                            Timber.d("This ${model.changedKey} was changed locally, handle it")
                            if (remoteAggregation == null || localAggregation.buckets.any { it.isSelected }) {
                                localAggregation.buckets
                            } else {
                                localAggregation.buckets.map { localBucket ->
                                    localBucket.copy(
                                        count = remoteAggregation.buckets.firstOrNull { it.value == localBucket.value }?.count ?: 0,
                                    )
                                }
                            }
                        } else {
                            localAggregation.buckets.map { localBucket ->
                                val remoteBucket = remoteAggregation?.buckets?.firstOrNull { it.value == localBucket.value }
                                localBucket.copy(count = remoteBucket?.count ?: 0)
                            }
                        }
                        // Except for audioduration and rating, buckets are ordered by descending
                        // count with zero-count ones last; sortedBy is stable, so ties keep their
                        // order. Example: counts 0, 5, 12 give sort keys 1, -5, -12 and the order
                        // 12, 5, 0.
                        if (localAggregation.key !in listOf("audioduration", "rating")) {
                            buckets = buckets.sortedBy {
                                if (it.count == 0) {
                                    1
                                } else {
                                    -it.count
                                }
                            }
                        }
                        localAggregation.copy(buckets = buckets)
                    },
                )
            }
        }
    }
}
