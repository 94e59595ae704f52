/*
 * Keeps an in-memory filter state for search aggregations, built from saved navigation arguments
 * and never sent to a server. The constructor builds the starting AggregationsInfo from
 * SavedStateHandle. selectBucket and clearSelections then replace it with rebuilt copies. Both
 * also keep selectedValues in step, a map from aggregation key to chosen bucket values. Each of
 * these calls raises applyingFlow, publishes the new list and lowers applyingFlow before
 * returning. hasPendingChanges rebuilds the starting state from the saved arguments and compares
 * its selection with the current one.
 */
package com.jalvolin.search.aggregations

import aggregationfilter.AggregationFilter
import aggregationfilter.preselectBuckets
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import com.jalvolin.domainmodels.search.Aggregation
import com.jalvolin.domainmodels.search.AggregationsInfo
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import market.MarketStorage
import market.marketEntries
import org.joda.time.DateTime

class LocalAggregationFilterViewModel(
    private val savedState: SavedStateHandle,
    marketStorage: MarketStorage,
) : ViewModel(), AggregationFilter {

    /**
     * Starts with an empty-string key mapped to an empty list; selectBucket adds real keys and
     * clearSelections empties the whole map.
     */
    override val selectedValues: MutableMap<String, MutableList<String>> = mutableMapOf("" to mutableListOf<String>())
    /**
     * Built with isApplying true, so the unselected-value removal in buildAggregationsInfo runs
     * and preselectBuckets receives true.
     */
    private val aggregationsInfo = MutableStateFlow(buildAggregationsInfo(true))

    private val applying = MutableStateFlow(false)

    private val changedKeyState = MutableStateFlow<String?>(null)
    override val changedKeyFlow: MutableStateFlow<String?> = changedKeyState
    /**
     * Read once at construction; this count does not change when selections change.
     */
    override val resultCount: StateFlow<Int> = MutableStateFlow(marketStorage.marketEntries().size).asStateFlow()

    override fun setChangedKey(aggregationKey: String) {
        changedKeyState.value = aggregationKey
    }

    override val aggregationsFlow: StateFlow<AggregationsInfo>
        get() = aggregationsInfo
    override val applyingFlow: StateFlow<Boolean>
        get() = applying

    /**
     * Only the bucket whose aggregation key and value both match is rebuilt; every other
     * aggregation and bucket is reused as is. Selecting adds the value at most once and creates
     * the list for a new key; deselecting removes it through removeSelections. selectedAt is set
     * to the current time on select and cleared on deselect.
     */
    override fun selectBucket(aggregationKey: String, bucketValue: String, isSelected: Boolean) {
        applying.update {
            true
        }
        val newList = aggregationsInfo.value.aggregationList.map { aggregation ->
            if (aggregation.key == aggregationKey) {
                val updatedBuckets = aggregation.buckets.map { bucket ->
                    if (bucket.value == bucketValue) {
                        if (isSelected) {
                            if (selectedValues.containsKey(aggregationKey)) {
                                if (selectedValues[aggregationKey]?.contains(bucketValue) == false) {
                                    selectedValues[aggregationKey]?.add(bucketValue)
                                }
                            } else {
                                selectedValues[aggregationKey] = mutableListOf(bucketValue)
                            }
                        } else {
                            removeSelections(aggregationKey, listOf(bucketValue))
                        }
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

        // The whole rebuilt list is published in one update, so collectors see a single state
        // change per call.
        aggregationsInfo.update { oldState ->
            oldState.copy(aggregationList = newList)
        }

        applying.update {
            false
        }
    }

    /**
     * Compares selected buckets as key and value joined into one string, ignoring order and
     * duplicates. For example, a selected bucket ebook under format becomes formatebook. If the
     * rebuilt starting state and the current state hold the same set of such strings, there are no
     * pending changes.
     */
    override fun hasPendingChanges(): Boolean {
        // Passing false skips the removeSelections step in buildAggregationsInfo, so this rebuild
        // does not edit selectedValues.
        val originalSelection = buildAggregationsInfo(false).aggregationList.map {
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
     * Locked buckets keep their selection in the flow state and unlocked ones are deselected.
     * selectedValues is then emptied regardless, so it ends with no keys at all, not even the
     * starting empty-string one.
     */
    override fun clearSelections() {
        applying.update { true }
        val newList = aggregationsInfo.value.aggregationList.map { aggregation ->
            val updatedBuckets = aggregation.buckets.map {
                if (!it.isLocked) {
                    removeSelections(aggregation.key, listOf(it.value))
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
        selectedValues.clear()
        applying.update { false }
    }

    /**
     * Reads three required saved-state arguments; any missing one makes !! throw. If any bucket is
     * unselected, the aggregation is kept as read, and when applying, its unselected values are
     * dropped from selectedValues. If every bucket is selected, or there are none, format and
     * language run preselectBuckets when their forced list is non-empty and are returned
     * unchanged. All other aggregations have every bucket deselected; for example, a rating
     * aggregation with both buckets selected comes back with both unselected.
     */
    private fun buildAggregationsInfo(isApplying: Boolean): AggregationsInfo {
        val info = savedState.get<AggregationsInfo>("arg_aggregation_info")!!
        val formatsWithPreSelection = savedState.get<List<String>>("arg_force_format_preselection")!!
        val languageWithPreSelection = savedState.get<List<String>>("arg_force_language_preselection")!!

        // Shared by the format and language branches; it hands this model's selectBucket to
        // preselectBuckets as the callback, together with the isApplying flag.
        fun applyFormatPreselection(aggregation: Aggregation) {
            preselectBuckets(
                isApplying,
                this::selectBucket,
                aggregation,
            )
        }

        return info.copy(
            aggregationList = info.aggregationList.map { aggregation ->
                val alreadySelected = aggregation.buckets.any { !it.isSelected }
                if (alreadySelected) {
                    if (isApplying) {
                        this.removeSelections(aggregation.key, aggregation.buckets.filter { !it.isSelected }.map { it.value })
                    }
                    aggregation
                } else if (aggregation.key == "format" && formatsWithPreSelection.isNotEmpty()) {
                    applyFormatPreselection(aggregation)
                    aggregation
                } else if (aggregation.key == "language" && languageWithPreSelection.isNotEmpty()) {
                    applyFormatPreselection(aggregation)
                    aggregation
                } else {
                    aggregation.copy(buckets = aggregation.buckets.map { it.copy(isSelected = false) })
                }
            },
        )
    }

    /**
     * Removes the given values from the key's list when the key exists. A missing key leaves the
     * map unchanged, and a list emptied this way stays in the map under its key.
     */
    private fun removeSelections(key: String, value: List<String>) {
        if (selectedValues.containsKey(key)) {
            selectedValues[key]?.removeAll(value)
        } else {
            selectedValues.remove(key)
        }
    }
}
