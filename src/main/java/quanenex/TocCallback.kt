/*
 * Applies updates to the table-of-contents dialog's adapter and views, chosen by kind. Kind 0
 * replaces the entry list, kind 1 marks the active entries and scrolls to the first, kind 2
 * recolors the dialog for a reader style, and any other kind jumps to a locator. Each adapter
 * change ends with notifyDataSetChanged so all rows rebind.
 */
package quanenex

import androidx.core.content.ContextCompat
import com.jalvolin.android.quanenex.models.EbookNavigationItem
import com.jalvolin.android.quanenex.models.TableOfContentsInfo
import com.jalvolin.android.quanenex.settings.EbookStyle
import com.jalvolin.android.quanenex.ui.QuaneNexTableOfContentDialog
import com.telnetro.core.locator.SimpleLocatorData

class TocCallback(val dialog: QuaneNexTableOfContentDialog, val kind: Int) : Function1<Any?, Unit> {
    override fun invoke(value: Any?) {
        when(this.kind) {
            0 -> {
                @Suppress("UNCHECKED_CAST")
                val list = value as List<EbookNavigationItem>
                val tocAdapter = dialog.adapter
                tocAdapter.items = list
                tocAdapter.notifyDataSetChanged()
            }
            1 -> {
                val toc = value as TableOfContentsInfo
                val tocAdapter = dialog.adapter
                val activeIds = toc.activeIds
                tocAdapter.highlighted = activeIds
                tocAdapter.notifyDataSetChanged()

                // Scroll to the first active entry, if it is in the list.
                val index = dialog.adapter.items.indexOfFirst { item -> item.id == activeIds.firstOrNull() }

                // If activeIds is empty, firstOrNull is null, no item matches and nothing scrolls.
                // For example, ids [7, 9] with item 7 at index 4 scroll to position 4.
                if (index >= 0) {
                    dialog.layoutManager.scrollToPosition(index)
                }
            }
            2 -> {
                val readerStyle = value as EbookStyle
                val context = dialog.requireContext()
                // binding must be non-null here, or the force-unwrap throws.
                dialog.binding!!.tocDialogCardLayout.setBackgroundColor(
                    ContextCompat.getColor(context, readerStyle.colorScheme.backgroundColor)
                )
                val color = ContextCompat.getColor(context, readerStyle.colorScheme.foregroundColor)
                dialog.binding!!.title.setTextColor(color)
                val tocAdapter = dialog.adapter
                // The adapter keeps the scheme so it can pick row text colors on the next bind.
                tocAdapter.colorScheme = readerStyle.colorScheme
                tocAdapter.notifyDataSetChanged()
            }
            else -> {
                val locator = value as SimpleLocatorData
                // The reader records the jump before it moves; the dialog closes either way.
                dialog.reader.moveToLocator(locator)
                dialog.dismiss()
            }
        }
    }
}
