/*
 * Shows the languages as rows that can be toggled, and keeps `filters`, the lowercased names of
 * the selected languages. It reports the size of `filters` through `onSelectionSizeChanged`, once
 * when the adapter is built and again after each toggle. A row counts as selected when its
 * `languageName` appears in `filters`, so the match ignores case. A tap flips the row's circle and
 * icon, then adds or removes the name, but it refuses to clear the last remaining selection.
 */
package com.jalvolin.filtersort

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.jalvolin.android.domain.market.Market
import com.jalvolin.extensions.setVisible
import com.jalvolin.filtersort.databinding.RowLanguageFilterBinding
import java.util.Locale

class FilterLanguagesAdapter(
    val languages: List<Market.Language>,
    filtersList: List<String>,
    val onSelectionSizeChanged: (Int) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Lowercasing with `Locale.ROOT` keeps matching independent of the device locale. Because this
     * is a list, duplicates in `filtersList` are kept and counted, and `remove` drops only one
     * copy.
     */
    val filters = filtersList.map { it.lowercase(Locale.ROOT) }.toMutableList()

    override fun getItemCount(): Int = languages.size
    class ViewHolder(val binding: RowLanguageFilterBinding) :
        RecyclerView.ViewHolder(binding.root)

    init {
        /**
         * Fires before any row is bound, so for `filtersList` `["EN", "sv"]` the callback first
         * receives 2.
         */
        onSelectionSizeChanged(filters.size)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val vh = holder as ViewHolder
        val item = languages[position]
        vh.binding.apply {
            title.text = item.safeDisplayName()
            vh.itemView.contentDescription = item.safeDisplayName()
            circle.isSelected = filters.contains(item.languageName.lowercase(Locale.ROOT))
            icon.setVisible(circle.isSelected)
            // The listener reads the circle's state when clicked rather than the bound value, so
            // repeated taps keep toggling correctly.
            vh.itemView.setOnClickListener {
                val selected = vh.binding.circle.isSelected
                // The last selected language can't be deselected
                val itemCanBeDeselected = selected && filters.size == 1
                // With `filters` `["en"]`, tapping the selected English row changes nothing and
                // fires no callback.
                if (!itemCanBeDeselected) {
                    vh.binding.circle.isSelected = !vh.binding.circle.isSelected
                    icon.setVisible(circle.isSelected)
                    if (vh.binding.circle.isSelected) {
                        filters.add(item.languageName.lowercase(Locale.ROOT))
                    } else {
                        filters.remove(item.languageName.lowercase(Locale.ROOT))
                    }
                    onSelectionSizeChanged(filters.size)
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater: LayoutInflater = LayoutInflater.from(parent.context)
        val binding: RowLanguageFilterBinding =
            RowLanguageFilterBinding.inflate(inflater, parent, false)
        return ViewHolder(binding)
    }
}
