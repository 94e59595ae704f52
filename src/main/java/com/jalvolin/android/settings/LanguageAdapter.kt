/*
 * Lists app languages in a RecyclerView, each row with a flag, a translated name and a selection
 * circle. Selection lives in a private mutable list of language names, where an empty list means
 * every language is selected. The size of that list goes to the callback once on construction and
 * again after every tap. Missing flag or name resources fall back to default ones, with a warning.
 */
package com.jalvolin.android.settings

import android.content.Context
import android.content.res.Resources
import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.jalvolin.android.R
import com.jalvolin.android.domain.api.storage.market.AppLanguage

import timber.log.Timber

class LanguageAdapter(
    private val languages: List<AppLanguage>,
    filtersList: List<String>,
    private val selectionSizeChanged: (Int) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * A mutable copy, so taps change only the adapter's own list.
     */
    private var filters = filtersList.toMutableList()

    init {
        // Fires from the constructor. An empty initial list reports 0, even though every row then
        // shows as selected.
        selectionSizeChanged(filters.size)
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val title: TextView = itemView.findViewById(R.id.title)
        val icon: ImageView = itemView.findViewById(R.id.icon)
        val circle: View = itemView.findViewById(R.id.circle)
    }

    override fun getItemCount(): Int {
        return languages.size
    }

    /**
     * If the flag id does not resolve, the default flag drawable is used.
     */
    fun getFlagDrawable(context: Context, language: AppLanguage): Drawable? {
        return try {
            context.getDrawable(language.flagResId)
        } catch (e: Resources.NotFoundException) {
            Timber.w(e, "Drawable with id ${language.flagResId} couldn't be found")
            context.getDrawable(R.drawable.ic_flag_default)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val h = holder as ViewHolder
        val language = languages[position]
        val languageName = language.languageName

        val context = h.itemView.context

        // Accessibility reads the raw languageName, not the translated title shown below.
        h.itemView.contentDescription = language.languageName

        h.title.text = try {
            context.getString(language.translatedNameResId)
        } catch (e: Resources.NotFoundException) {
            Timber.w(e, "String with id %s couldn't be found (AppLanguage source: %s) - fallback to default!", language.translatedNameResId, language)
            context.getString(R.string.language_other)
        }

        h.icon.setImageDrawable(getFlagDrawable(context, language))
        h.icon.background = getFlagDrawable(context, language)

        // An empty filter list counts as every language being selected
        h.circle.isSelected = if (!filters.contains(languageName) && filters.isEmpty()) true else filters.contains(languageName)
        // Each tap flips the circle and adds or removes this one name; an empty list is first filled
        // with every name before a removal. The callback then gets the list size after that change.
        h.itemView.setOnClickListener {
            // For example, with languages [A, B, C] and an empty list, tapping B turns its circle
            // off. The list fills to [A, B, C], then becomes [A, C], and the callback gets 2.
            h.circle.isSelected = !h.circle.isSelected
            if (h.circle.isSelected) {
                filters.add(languageName)
            } else {
                if (filters.isEmpty()) filters.addAll(languages.map { it.languageName })
                filters.remove(languageName)
            }

            selectionSizeChanged(filters.size)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return ViewHolder(parent.inflateLayout(R.layout.row_language_filter))
    }
}
