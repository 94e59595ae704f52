/*
 * Holds the sort-row binding, so `SortAdapter` can reach its text view directly.
 */
package com.jalvolin.filtersort

import androidx.recyclerview.widget.RecyclerView
import com.jalvolin.filtersort.databinding.BottomSheetSortItemBinding

class SortItemViewHolder(val binding: BottomSheetSortItemBinding) :
    RecyclerView.ViewHolder(binding.root)
