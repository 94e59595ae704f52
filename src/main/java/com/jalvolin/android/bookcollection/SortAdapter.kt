/*
 * Shows one row per sort key in availableSortingOptions, using the matching SortingOptions entry
 * for the row's title and icon. The row whose key equals activeSortingOption gets the primary
 * colour and a checkmark. Tapping a row passes that row's raw key to onSort.
 */
package com.jalvolin.android.bookcollection

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.jalvolin.android.R
import com.jalvolin.android.databinding.BottomSheetSortItemBinding
import com.jalvolin.extensions.tintDrawableColor

class SortAdapter(
    val activeSortingOption: String,
    val availableSortingOptions: List<String>,
    val onSort: (String) -> Unit,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount(): Int {
        return availableSortingOptions.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = holder as SortItemViewHolder
        val sortingOption = availableSortingOptions[position]
        // A key with no matching entry is displayed as RELEVANCE_DESC. The selection test then
        // compares "relevance|desc", not the original key, so an unknown active key such as "foo"
        // never shows as selected.
        val sortOption = SortingOptions.values().find { it.sortOption == sortingOption }
            ?: SortingOptions.RELEVANCE_DESC
        val isSelectedSortOption = sortOption.sortOption == activeSortingOption

        val context = item.itemView.context
        val resources = holder.itemView.resources

        val textColor =
            if (isSelectedSortOption) R.color.primary_on_surface else R.color.text_on_surface

        item.binding.text.setTextColor(context.getColor(textColor))
        item.binding.text.text = context.getString(sortOption.titleStringResId)
        // mutate() gives this row its own drawable state, so the tint below does not carry over
        // into other rows that share the same icon resource.
        val optionIcon =
            resources.getDrawable(sortOption.iconDrawableResId, null)?.mutate()

        val startDrawable = if (isSelectedSortOption) {
            resources.getDrawable(R.drawable.ic_checkmark_20, null)?.mutate()
        } else {
            null
        }

        // The option icon goes in the left slot and the checkmark in the right slot. Rows that are
        // not selected pass null there, which clears a checkmark left over from a recycled row.
        item.binding.text.setCompoundDrawablesWithIntrinsicBounds(
            optionIcon,
            null,
            startDrawable,
            null
        )
        item.binding.text.tintDrawableColor(textColor)
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val binding = BottomSheetSortItemBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )

        val holder = SortItemViewHolder(binding)
        // The listener is attached once per holder and reads adapterPosition when the row is
        // tapped, so a recycled holder reports the row it shows now.
        binding.root.setOnClickListener {
            onSort(availableSortingOptions[holder.adapterPosition])
        }
        return holder
    }
}
