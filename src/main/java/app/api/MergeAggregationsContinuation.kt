/*
 * Searches the given path and folds the response into the existing aggregation state rather than
 * replacing it. Non-language aggregations keep their buckets with counts refreshed, while the
 * language aggregation takes the response's buckets and carries earlier selections over. A failure
 * leaves the state untouched, and the applying flag is cleared in both cases.
 */
package app.api

import app.books.sorting.SortComparator
import com.jalvolin.domain.FetchFailure
import com.jalvolin.domain.FetchSuccess
import kotlinx.coroutines.flow.update

suspend fun SearchFilterViewModel.mergeUpdatedAggregations(apiPath: String) {
    when (val result = searchRepository.repository.search(apiPath)) {
        is FetchFailure -> {
        }

        is FetchSuccess -> {
            val mergedResult = result.value.let { searchResultResponse ->

                val outdatedAggregationsInfo = this.aggregationInfoState.value

                // Only keys already in the state are kept, so an aggregation that appears only in
                // the response is dropped; a key missing from the response keeps its buckets at
                // count 0.
                val mergedAggregationList =
                    outdatedAggregationsInfo.aggregationList.map { outdatedAggregation ->

                        val upToDateAggregation =
                            searchResultResponse.aggregationList.find { it.key == outdatedAggregation.key }

                        val selectableBuckets =
                            if (upToDateAggregation?.key == "language") {
                                // For example, old de selected plus new buckets de and en gives de
                                // selected and en unselected.
                                upToDateAggregation.buckets.map { updatedBucket ->
                                    val selectedState =
                                        outdatedAggregation.buckets.find { it.value == updatedBucket.value }?.isSelected
                                            ?: false
                                    updatedBucket.copy(isSelected = selectedState)
                                }
                            } else {
                                outdatedAggregation.buckets.map { outdatedBucket ->
                                    val upToDateCount =
                                        upToDateAggregation?.buckets?.find { it.value == outdatedBucket.value }?.count
                                            ?: 0
                                    outdatedBucket.copy(count = upToDateCount)
                                }
                            }.run {
                                // Duration and rating buckets keep their order; the others are
                                // reordered with SortComparator.
                                if (listOf("audioduration", "rating").contains(outdatedAggregation.key)) {
                                    this
                                } else {
                                    this.sortedWith(SortComparator())
                                }
                            }

                        outdatedAggregation.copy(
                            buckets = selectableBuckets
                        )
                    }

                // Count comes from the response; other fields, such as initialUrl, are kept from
                // the current state.
                val mergedAggregationInfo = this.aggregationInfoState.value.copy(
                    count = searchResultResponse.count,
                    aggregationList = mergedAggregationList
                )

                mergedAggregationInfo

            }

            this.aggregationInfoState.value = mergedResult

        }

    }
    // Runs after either branch, so a failed search also ends the applying phase.
    isApplyingState.update { false }
}
