/*
 * Holds a year header's binding and the click callback, passed in by the adapter, that toggles
 * whether the year is expanded.
 */
package com.jalvolin.myhistory

import androidx.recyclerview.widget.RecyclerView
import com.jalvolin.myhistory.databinding.ItemHistoryYearHeaderBinding

class YearHeaderViewHolder(
    val binding: ItemHistoryYearHeaderBinding,
    val yearHeaderClickedCallback: (YearItem) -> Unit,
) : RecyclerView.ViewHolder(binding.root)
