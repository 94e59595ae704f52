/*
 * Routes a view click to one of ten actions, chosen by the integer selector fixed when the
 * listener is built, and casts the stored target and argument to the types that action needs.
 * Nothing is checked when the listener is created, so a selector paired with the wrong target or
 * argument type throws ClassCastException only when the view is clicked. Selector values above 8,
 * and negative ones, all run the text announcement card branch.
 */
package app.dispatch

import android.view.View
import app.myhistory.BookItem
import app.myhistory.BookViewHolder
import app.myhistory.YearHeaderViewHolder
import app.myhistory.YearItem
import app.reader.state.EbookNavigationItem
import app.ui.common.ClickableHolder
import app.util.ListUtils
import com.jalvolin.android.serveroutage.ServerOutageBarFragment
import com.braze.models.cards.CaptionedImageCard
import com.braze.models.cards.ImageOnlyCard
import com.braze.models.cards.ShortNewsCard
import com.braze.models.cards.TextAnnouncementCard
import com.braze.ui.inappmessage.views.InAppMessageFullView
import com.braze.ui.widget.CaptionedImageCardView
import com.braze.ui.widget.ImageOnlyCardView
import com.braze.ui.widget.ShortNewsCardView
import com.braze.ui.widget.TextAnnouncementCardView
import quanenex.TocAdapter
import quanenex.TocViewHolder

/**
 * Click listener that runs the action picked by [selector] on [target], passing along [argument].
 */
class ArgClickListener(
    private val selector: Int,
    private val target: Any,
    private val argument: Any,
) : View.OnClickListener {

    override fun onClick(v: View) {
        when (selector) {
            0 -> {
                val t = target as ServerOutageBarFragment
                // The argument must be the URL string; requireContext throws if the fragment is
                // not attached at click time.
                t.webLinkHandler.openUrlInCustomTab(t.requireContext(), argument as String)
            }
            1 -> {
                val t = target as BookViewHolder
                // The book item given at construction is handed to the holder's callback
                // unchanged.
                t.let { viewHolder ->
                    viewHolder.bookClickedCallback.invoke(argument as BookItem)
                }
            }
            2 -> {
                val t = target as YearHeaderViewHolder
                t.let { viewHolder ->
                    viewHolder.onYearHeaderClicked.invoke(argument as YearItem)
                }
            }
            3 -> {
                val t = target as TocAdapter
                t.let { inner ->
                    val pos = (argument as TocViewHolder).adapterPosition
                    // The row is looked up from the holder's adapter position at click time, not
                    // at bind time; if no row comes back or the row has no locator, the click does
                    // nothing.
                    val row = ListUtils.getOrNull(pos, inner.items) as EbookNavigationItem?
                    val loc = row?.locator
                    if (loc != null) {
                        inner.onItemClick.invoke(loc)
                    }
                }
            }
            4 -> {
                val t = target as ClickableHolder
                t.let { holder ->
                    (argument as View.OnClickListener).onClick(v)
                    // Runs only after the wrapped listener returns, so the holder is not told of
                    // the action if that listener throws.
                    holder.onActionHandled(1)
                }
            }
            5 -> {
                val t = target as InAppMessageFullView
                InAppMessageFullView.c(t, argument as View, v)
            }
            6 -> {
                val t = target as CaptionedImageCardView
                // Each card branch hands the card view, its card model and the clicked view to the
                // view class's static handler.
                CaptionedImageCardView.c(t, argument as CaptionedImageCard, v)
            }
            7 -> {
                val t = target as ImageOnlyCardView
                ImageOnlyCardView.c(t, argument as ImageOnlyCard, v)
            }
            8 -> {
                val t = target as ShortNewsCardView
                ShortNewsCardView.c(t, argument as ShortNewsCard, v)
            }
            else -> {
                val t = target as TextAnnouncementCardView
                TextAnnouncementCardView.c(t, argument as TextAnnouncementCard, v)
            }
        }
    }
}
