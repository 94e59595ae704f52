/*
 * Bottom sheet that lists the available sort labels and reports the one the user picks as a
 * SortingOptions value. The adapter is rebuilt on every show() before the sheet appears.
 */
package com.jalvolin.android.mybooks

import android.content.Context
import com.jalvolin.filtersort.SortAdapter
import com.jalvolin.filtersort.SortBottomSheet
import com.jalvolin.filtersort.SortingOptions
import timber.log.Timber

class MyBooksSortBottomSheet(
    context: Context,
    var activeSortingOption: String,
    val availableSortOptions: List<SortingOptions>,
    val onSortChanged: (SortingOptions) -> Unit
) : SortBottomSheet(context) {

    override fun show() {
        Timber.d("Available sorting options ${availableSortOptions.map { it.sortOption }}")
        binding.sortList.apply {
            adapter = SortAdapter(activeSortingOption, availableSortOptions.map { it.sortOption },
                onSort = {
                    val sortingOptions =
                        SortingOptions.values().firstOrNull { sort -> sort.sortOption == it }
                            ?: SortingOptions.RELEVANCE_DESC
                    onSortChanged(sortingOptions)
                    activeSortingOption = sortingOptions.sortOption
                    dismiss()
                })
        }
        // Called only after the adapter is set, so the list is filled when the sheet is displayed.
        super.show()
    }
}
