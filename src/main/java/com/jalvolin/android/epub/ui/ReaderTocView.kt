/*
 * Container for the table-of-contents layout, plus an adapter that lists manifest items as rows.
 * The adapter highlights the row whose href equals currentHref and passes a tapped item to the
 * supplied callback.
 */
package com.jalvolin.android.epub.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.jalvolin.android.R
import com.jalvolin.epub.models.ManifestItem

class ReaderTocView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {

    init {
        inflate(context, R.layout.layout_table_of_content_view, this)
    }

    internal class TocAdapter(
        private val manifestItems: List<ManifestItem>,
        private val currentHref: String?,
        private val onTocClicked: (item: ManifestItem) -> Unit
    ) : RecyclerView.Adapter<TocAdapter.TocViewHolder>() {
        override fun getItemCount(): Int = manifestItems.size

        override fun onBindViewHolder(holder: TocViewHolder, position: Int) {
            val manifestItem = manifestItems[position]
            // Untitled items fall back to their 1-based position, so an untitled first row reads
            // 1.
            holder.titleTv.text = manifestItem.title ?: (position + 1).toString()
            // The selected state marks the current chapter's row for styling.
            holder.titleTv.isSelected = manifestItem.href == currentHref

            // The listener is set again on every bind, so a recycled row reports the item it now
            // shows.
            holder.rootLayout.setOnClickListener { onTocClicked(manifestItem) }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TocViewHolder {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.reader_row_toc, parent, false)
            return TocViewHolder(view)
        }

        /**
         * Looks up the row's views once, when the holder is created, rather than on every bind.
         */
        internal class TocViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            val rootLayout = itemView.findViewById<ConstraintLayout>(R.id.tocRootLayout)
            val titleTv = itemView.findViewById<TextView>(R.id.tocRowTv)
        }
    }
}
