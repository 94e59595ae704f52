/*
 * Shows market languages as selectable rows and keeps its own list of chosen language names. Each
 * row tap flips that row's selected state, adds or removes the name, and reports the new count
 * through the callback. The callback also fires once at construction with the starting count.
 */
package com.jalvolin.android.settings

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.jalvolin.filtersort.databinding.RowLanguageFilterBinding
import com.jalvolin.android.domain.api.storage.market.SupportedLanguages
import com.jalvolin.android.domain.api.storage.market.safeLanguageFlag
import com.jalvolin.android.domain.api.storage.market.safeLanguageName
import com.jalvolin.android.domain.market.Market

internal class FilterLanguagesAdapter(
    private val languages: List<Market.Language>,
    filtersList: List<String>,
    private val onSelectionSizeChanged: (count: Int) -> Unit
) : RecyclerView.Adapter<FilterLanguagesAdapter.ViewHolder>() {
    /**
     * Copied, so toggles never change the caller's list; it holds names that are matched against
     * each language's languageName.
     */
    private val filters = filtersList.toMutableList()

    init {
        // Reports the starting count before any row is tapped; for example, two initial filters
        // report 2.
        onSelectionSizeChanged(filters.size)
    }

    internal class ViewHolder(val binding: RowLanguageFilterBinding) :
        RecyclerView.ViewHolder(binding.root)

    override fun onBindViewHolder(viewHolder: ViewHolder, position: Int) {
        val languageName = languages[position].languageName
        viewHolder.itemView.contentDescription = languageName
        val lang = SupportedLanguages.find(languageName)
        viewHolder.binding.title.text = lang.safeLanguageName()
        viewHolder.itemView.context.apply {
            viewHolder.binding.icon.setImageDrawable(getDrawable(lang.safeLanguageFlag()))
        }

        /**
         * Selection is re-derived from filters on every bind, so a recycled row never keeps the
         * previous language's state.
         */
        viewHolder.binding.circle.isSelected = filters.contains(languageName)

        viewHolder.itemView.setOnClickListener {
            // The last selected language can't be deselected
            if (viewHolder.binding.circle.isSelected && filters.size == 1) {
                return@setOnClickListener
            }

            // Flips the row, then mirrors the flip into filters. With only one language chosen,
            // tapping a different row adds it and the count becomes 2, after which either one can
            // be removed.
            viewHolder.binding.circle.isSelected =
                !viewHolder.binding.circle.isSelected
            if (viewHolder.binding.circle.isSelected) {
                filters.add(languageName)
            } else {
                filters.remove(languageName)
            }
            onSelectionSizeChanged(filters.size)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(
            RowLanguageFilterBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )

    override fun getItemCount(): Int {
        return languages.size
    }
}
