/*
 * Holds the inflated sort-row binding so that SortAdapter can reach the row's text view.
 */
package com.jalvolin.android.bookcollection

import androidx.recyclerview.widget.RecyclerView
import com.jalvolin.android.databinding.BottomSheetSortItemBinding

class SortItemViewHolder(
    val binding: BottomSheetSortItemBinding,
) : RecyclerView.ViewHolder(binding.root)
