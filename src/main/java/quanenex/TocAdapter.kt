/*
 * RecyclerView adapter for a table of contents. Each row shows an EbookNavigationItem's title,
 * drawn bold with an icon when its id is in highlighted and colored by colorScheme. Callers
 * replace items, highlighted and colorScheme and then call notifyDataSetChanged. A row click
 * passes the item's locator to onItemClick. Both typefaces are loaded once in init.
 */
package quanenex

import android.content.Context
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.jalvolin.android.quanenex.R
import com.jalvolin.android.quanenex.models.EbookNavigationItem
import com.jalvolin.android.quanenex.settings.EbookColorScheme

class TocAdapter(context: Context, onItemClick: TocCallback) : RecyclerView.Adapter<RecyclerView.ViewHolder>()
{
    /**
     * Held as a Function1; the click listener passes it a locator, never an item.
     */
    val onItemClick: Function1<Any?, Unit> = onItemClick
    var colorScheme : EbookColorScheme
    var items : List<EbookNavigationItem>
    /**
     * Ids of the entries shown as selected; duplicates and ids not in items have no extra effect.
     */
    var highlighted : List<Int>
    override fun getItemCount(): Int {
        return items.size
    }
    val boldTypeface: Typeface?
    val regularTypeface: Typeface?

    init {
        this.colorScheme = EbookColorScheme.PublisherDefault
        this.items = emptyList()
        this.highlighted = emptyList()

        // Either font lookup may yield null.
        this.boldTypeface = ResourcesCompat.getFont(context, R.font.graphik_medium)
        this.regularTypeface = ResourcesCompat.getFont(context, R.font.graphik_regular)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, i: Int) {
        val viewHolder = holder as TocViewHolder
        val item = items[i]
        val isSelected = highlighted.contains(item.id)

        val color : Int
        // Dark maps to a light text color and PublisherDefault to primary_800. Every other scheme,
        // such as Sepia, maps to beige_800.
        when (colorScheme) {
            EbookColorScheme.PublisherDefault -> color = R.color.primary_800
            EbookColorScheme.Dark -> color = R.color.beige_50
            else -> color = R.color.beige_800
        }

        val title = item.title
        val titleView = viewHolder.titleView
        titleView.setText(title)
        titleView.setTypeface(if (isSelected) this.boldTypeface else this.regularTypeface)
        titleView.setTextColor(ContextCompat.getColor(titleView.getContext(), color))

        // Only selected rows show the icon; setting it on every bind resets recycled views.
        viewHolder.iconView.isVisible = isSelected

        // The last entry has no divider below it.
        val showDivider = i < items.lastIndex

        viewHolder.divider.isVisible = showDivider

    }

    override fun onCreateViewHolder(parent: ViewGroup, i: Int): RecyclerView.ViewHolder {
        // attachToRoot is false because RecyclerView adds the view itself.
        val inflate: View = LayoutInflater.from(parent.getContext()).inflate(R.layout.toc_item, parent, false)
        val holder: TocViewHolder = TocViewHolder(inflate)
        holder.itemView.setOnClickListener {
            // The position is read at click time rather than bind time, so the row matches the
            // list as it is now. A row that is gone does nothing.
            val locator = items.getOrNull(holder.adapterPosition)?.locator
            if (locator != null) {
                onItemClick.invoke(locator)
            }
        }
        return holder
    }

}
