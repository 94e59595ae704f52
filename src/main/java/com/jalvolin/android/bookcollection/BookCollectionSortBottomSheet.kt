/*
 * Bottom sheet that lists the titles of the available sorting links, marks the active one and
 * reports the tapped link through onSort. Selecting a title also updates activeSortingOption and
 * dismisses the sheet.
 */
package com.jalvolin.android.bookcollection

import android.content.Context

import com.jalvolin.android.common.fragment.SortBottomSheet
import com.jalvolin.domainmodels.Link

import timber.log.Timber

class BookCollectionSortBottomSheet(
  context: Context,
  var activeSortingOption: String? = null,
  var availableSortingOptions: List<Link>? = null,
  val onSort: (Link) -> Unit,
) : SortBottomSheet(context) {

    override fun show() {
        // Without an active option the sheet is never shown.
        val activeSortingOption = activeSortingOption ?: return
        // Links without a title are left out of the list shown.
        val availableSortingOptions = availableSortingOptions?.mapNotNull { it.title } ?: emptyList()
        Timber.d("Available sorting options $availableSortingOptions")

        // Unknown sort strings reset the active option to the RELEVANCE_DESC value, so the next
        // show highlights that entry.
        val sortCallback = { sort: String ->
            // Find the link by searching through the available sorting options
            this.availableSortingOptions?.first { it.title == sort }?.let { link ->
                onSort(link)
            }

            this.activeSortingOption = SortingOptions.values()
                .firstOrNull { sort == it.sortOption }?.sortOption ?: SortingOptions.RELEVANCE_DESC.sortOption
            dismiss()
        }
        // The adapter is rebuilt on every show so it reflects the current properties.
        binding.sortList.adapter = SortAdapter(activeSortingOption, availableSortingOptions, sortCallback)

        super.show()
    }
}
