/*
 * Handles single-argument clicks on the book details screen, casting the argument by kind. A badge
 * click is tracked and forwarded to the fragment's view model; any other kind opens the player for
 * a book.
 */
package app.bookdetail

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import app.bookdetails.sections.UiBadge
import app.playback.bookflow.TrackingEvents
import app.util.ReportReviewDialog
import com.jalvolin.android.bookdetails.BookDetailsFragment
import com.jalvolin.domainmodels.Book

/**
 * Click handlers of the book details screen, selected by [kind].
 */
class BookDetailsClickLambda(
    private val fragment: BookDetailsFragment,
    private val kind: Int,
) : (Any?) -> Unit {

    override fun invoke(p1: Any?) {
        when (kind) {
            // Badge click: tracks it and hands it to the view model.
            0 -> {
                val badge = (p1 as UiBadge)
                val tracker = fragment.getTracker()
                val badgeId = badge.id
                // Insertion-ordered map holding only badge_id; the same map is passed twice to
                // TrackingEvents.create.
                val p = linkedMapOf<String?, Any?>("badge_id" to badgeId)
                tracker.onSort(
                    TrackingEvents.create(1, p, "schema_version", "open_badge", p)
                )
                val viewModel = fragment.viewModel()
                // The view model call runs in viewModelScope, after invoke has returned.
                viewModel.viewModelScope.launch { viewModel.trailerClicked(badge = badge) }
            }
            // Opens the player for the book.
            else -> {
                val book = (p1 as Book)
                val openPlayerHelper = fragment.openPlayerHelper
                val context = fragment.requireContext()
                // Passes the fragment's openPlayerHelper and its context; requireContext throws
                // when the fragment is not attached.
                ReportReviewDialog.launch(openPlayerHelper, context, book, true)
            }
        }
    }
}
