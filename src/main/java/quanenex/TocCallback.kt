package quanenex

import com.jalvolin.android.app.livedata.Locator
import app.reader.state.EbookNavigationItem
import app.reader.state.TableOfContentsInfo
import com.jalvolin.android.quanenex.settings.EbookColorScheme
import com.jalvolin.android.quanenex.settings.EbookStyle
import com.jalvolin.android.quanenex.ui.QuaneNexFragment
import com.jalvolin.android.quanenex.ui.QuaneNexTableOfContentDialog

/**
 * kind 0 fills the list, 1 highlights the active entries, 2 applies the color scheme and anything
 * else jumps to the chosen entry.
 */
class TocCallback(val dialog: QuaneNexTableOfContentDialog, val kind: Int) : Function1<Any?, Unit> {
    override fun invoke(p1: Any?) {
        when(this.kind) {
            0 -> {
                @Suppress("UNCHECKED_CAST")
                val list = p1 as List<EbookNavigationItem>
                val tocAdapter = dialog.adapter
                tocAdapter.items = list
                tocAdapter.notifyDataSetChanged()
            }
            1 -> {
                val toc = p1 as TableOfContentsInfo
                val tocAdapter = dialog.adapter
                val activeIds = toc.activeIds
                tocAdapter.highlighted = activeIds
                tocAdapter.notifyDataSetChanged()

                // Scroll to the first active entry, if it is in the list.
                val index = dialog.adapter.items.indexOfFirst { item -> item.id == activeIds.firstOrNull() }

                // indexOfFirst gives -1 when activeIds is empty or its first id is not listed, so
                // no scroll happens then.
                if (index >= 0) {
                    dialog.layoutManager.v0(index)
                }
            }
            2 -> {
                val readerStyle = p1 as EbookStyle
                val id = when (readerStyle.colorScheme) {
                    EbookColorScheme.PublisherDefault -> 2131230884
                    EbookColorScheme.Dark -> 2131230882
                    EbookColorScheme.Sepia -> 2131230883
                }
                dialog.binding!!.divider.setBackgroundResource(id)
                val color = m1.b_2.a(dialog.requireContext(), readerStyle.colorScheme.foregroundColor)
                dialog.binding!!.titleView.setTextColor(color)
                val tocAdapter = dialog.adapter
                tocAdapter.colorScheme = readerStyle.colorScheme
                tocAdapter.notifyDataSetChanged()
            }
            else -> {
                val locator = p1 as Locator
                val fragment = dialog.reader as QuaneNexFragment
                // The position is recorded before navigating. With no controller only the position
                // changes, and the dialog still closes.
                fragment.updateReadingPosition(locator)
                fragment.readerController?.goTo(locator)
                dialog.dismiss()
            }
        }
    }
}
