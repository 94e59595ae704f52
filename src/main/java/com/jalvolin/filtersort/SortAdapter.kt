/*
 * Lists sorting options as rows, each with the icon and title from the matching `SortingOptions`
 * entry. The row equal to `activeSortingOption` gets an accent-tinted checkmark and a "selected"
 * content description. A tap passes that row's raw option string to `onSort`. The adapter never
 * changes `activeSortingOption`, so a tap alone does not move the checkmark. Strings with no
 * matching entry are drawn as `RELEVANCE_DESC`.
 */
package com.jalvolin.filtersort

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.recyclerview.widget.RecyclerView
import com.jalvolin.android.R
import com.jalvolin.extensions.safeSetContentDescription
import com.jalvolin.filtersort.databinding.BottomSheetSortItemBinding

class SortAdapter(
    val activeSortingOption: String,
    val availableSortingOptions: List<String>,
    val onSort: (String) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount(): Int = availableSortingOptions.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater: LayoutInflater = LayoutInflater.from(parent.context)
        val binding: BottomSheetSortItemBinding =
            BottomSheetSortItemBinding.inflate(inflater, parent, false)
        val vh = SortItemViewHolder(binding)
        // The listener is set once per holder and reads `adapterPosition` at click time, so it
        // follows the holder as it is rebound to other positions.
        binding.root.setOnClickListener {
            onSort(availableSortingOptions[vh.adapterPosition])
        }
        return vh
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val vh = holder as SortItemViewHolder
        val sortingOption = availableSortingOptions[position]
        val sortingOptions = SortingOptions.values().find {
            it.sortOption == sortingOption
        } ?: SortingOptions.RELEVANCE_DESC
        vh.itemView.apply {
            val context = vh.itemView.context
            val resources = vh.itemView.resources
            val isSelectedOption = sortingOptions.sortOption == activeSortingOption
            val title = context.getString(sortingOptions.titleStringResId)
            vh.binding.text.text = title
            // `mutate()` gives this row its own drawable state, so the tint applied below doesn't
            // leak to other users of the same resource.
            val leftDrawable = ResourcesCompat.getDrawable(
                resources,
                sortingOptions.iconDrawableResId,
                null
            )?.mutate()
            val rightDrawable = if (isSelectedOption) {
                ResourcesCompat.getDrawable(
                    vh.itemView.resources,
                    R.drawable.ic_checkmark,
                    null
                )?.mutate()
            } else {
                null
            }
            vh.binding.text.setCompoundDrawablesWithIntrinsicBounds(
                leftDrawable,
                null,
                rightDrawable,
                null
            )

            // Tinting after the drawables are attached still takes effect, because the `TextView`
            // holds these same mutated objects.
            leftDrawable?.let {
                DrawableCompat.setTint(
                    it,
                    ResourcesCompat.getColor(resources, R.color.text_on_surface, null)
                )
            }
            rightDrawable?.let {
                DrawableCompat.setTint(
                    it,
                    ResourcesCompat.getColor(resources, R.color.accent, null)
                )
            }

            // Screen readers hear the title, or for the active option the title wrapped in the
            // `general_item_selected` format.
            val descriptionRes = when (isSelectedOption) {
                false -> title
                true -> context.getString(R.string.general_item_selected, title)
            }
            vh.binding.text.safeSetContentDescription(
                descriptionRes
            )
        }
    }
}
