/*
 * Runs one of four click actions chosen by kind: ending the taste-profile books step and
 * navigating on, cancelling that step, selecting a tab, or deleting a review. The first two both
 * turn the view model's page summary for index into a conclude_taste_profile_books_step event,
 * plus tracking of liked and disliked books. After that, one navigates to the done screen and the
 * other sends a cancel event and closes. The typed constructor fixes kind 3 for review deletion,
 * and the general one stores whatever kind and slots it is given.
 */
package app.browse.ui

import androidx.lifecycle.r0_2
import com.jalvolin.tracking.Tracker
import app.inspiration.InspirationView
import app.review.UserReviewViewModel
import app.playback.bookflow.TrackingEvents
import java.util.LinkedHashMap

class DalroRelActionHandler : Function0<Any?> {
    val kind: Int
    val subject: Any?
    val index: Int
    val handler: Any?
    val extra: Any?

    constructor(index: Int, kind: Int, subject: Any?, handler: Any?, extra: Any?) {
        this.kind = kind
        this.subject = subject
        // index is the page passed to buildPageState for kinds 0 and 1, the tab stored for kind 2,
        // and the position passed to removeReview for kind 3.
        this.index = index
        this.handler = handler
        this.extra = extra
    }

    constructor(userReviewViewModel: UserReviewViewModel, index: Int, reviewId: String, tracker: Tracker) {
        kind = 3
        subject = userReviewViewModel
        this.index = index
        extra = reviewId
        handler = tracker
    }

    override fun invoke(): Any? {
        when (kind) {
            0 -> {
                val tracker = handler as Tracker
                val navController = extra as s3.B_2
                val viewModel = subject as DalroRelViewModel
                // SyncBooksSuspend is handed to ah.E_2.y before the summary is built, and the
                // summary, events and navigation follow in that order.
                ah.E_2.y(r0_2.n(viewModel), null, 0, SyncBooksSuspend(viewModel, null), 3)
                val summary = viewModel.buildPageState(index)
                val map = LinkedHashMap<String, Any?>()
                map["did_see_all_books"] = summary.didSeeAllBooks
                map["total_number_of_books_shown"] = summary.totalBooksShown
                map["total_number_of_book_refreshes"] = summary.totalBookRefreshes
                map["schema_version"] = 2
                TrackingEvents.trackEvent("conclude_taste_profile_books_step", map, tracker)
                DalroRelScreenKt.trackLikedAndDislikedBooks(tracker, summary.likedBooks, summary.dislikedBooks)
                s3.B_2.k(navController, "taste_profile_books_done_screen", null, 6)
            }

            1 -> {
                val tracker = handler as Tracker
                val onCloseClicked = extra as Function0<Any?>
                val summary = (subject as DalroRelViewModel).buildPageState(index)
                val map = LinkedHashMap<String, Any?>()
                map["did_see_all_books"] = summary.didSeeAllBooks
                map["total_number_of_books_shown"] = summary.totalBooksShown
                map["total_number_of_book_refreshes"] = summary.totalBookRefreshes
                map["schema_version"] = 2
                TrackingEvents.trackEvent("conclude_taste_profile_books_step", map, tracker)
                DalroRelScreenKt.trackLikedAndDislikedBooks(tracker, summary.likedBooks, summary.dislikedBooks)
                val map1 = LinkedHashMap<String, Any?>()
                tracker.track(TrackingEvents.buildEvent(1, map1, "schema_version", "cancel_taste_profile_flow", map1))
                onCloseClicked.invoke()
            }

            2 -> {
                val currentTabState = subject as V.S_2
                val onTabClicked = handler as Function2<Any?, Any?, Any?>
                val item = extra as InspirationView
                val tabIndex = index
                // The tab state is set before onTabClicked runs, so the new index is already
                // stored when the callback runs.
                currentTabState.value = tabIndex
                onTabClicked.invoke(tabIndex, item)
            }

            else -> {
                val userReviewViewModel = subject as UserReviewViewModel
                val reviewId = extra as String
                val tracker = handler as Tracker
                // Removal comes first, so if removeReview throws, no delete_review event is sent.
                userReviewViewModel.removeReview(index, reviewId)
                val map = LinkedHashMap<String, Any?>()
                tracker.track(TrackingEvents.buildEvent(1, map, "schema_version", "delete_review", map))
            }
        }
        return Unit
    }
}
