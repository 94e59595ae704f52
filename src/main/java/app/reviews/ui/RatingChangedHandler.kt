/*
 * Holds a book id, a rating view model, a tracker and a change callback, and forwards each two-Int
 * invocation to one of two ReviewUiUtils update calls. The constructor used fixes kind. The one
 * taking the view model before the tracker sets 0 and routes to updateBookRating. The one taking
 * the tracker first sets 1 and routes to updateNarrationRating.
 */
package app.reviews.ui

import app.analytics.BookListCallbacks
import com.jalvolin.android.rating.UserRatingViewModel

class RatingChangedHandler : kotlin.jvm.functions.Function2<Any?, Any?, Any?> {
    @JvmField
    val kind: Int

    @JvmField
    val bookId: Int

    @JvmField
    val userRatingViewModel: UserRatingViewModel

    @JvmField
    val tracker: BookListCallbacks

    @JvmField
    val onRatingChanged: kotlin.jvm.functions.Function1<*, *>

    constructor(
        bookId: Int,
        userRatingViewModel: UserRatingViewModel,
        tracker: BookListCallbacks,
        onRatingChanged: kotlin.jvm.functions.Function1<*, *>,
    ) {
        kind = 0
        this.bookId = bookId
        this.userRatingViewModel = userRatingViewModel
        this.tracker = tracker
        this.onRatingChanged = onRatingChanged
    }

    constructor(
        bookId: Int,
        tracker: BookListCallbacks,
        userRatingViewModel: UserRatingViewModel,
        onRatingChanged: kotlin.jvm.functions.Function1<*, *>,
    ) {
        kind = 1
        this.bookId = bookId
        this.tracker = tracker
        this.userRatingViewModel = userRatingViewModel
        this.onRatingChanged = onRatingChanged
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        val kind = this.kind
        // Both arguments are cast to Int, so a null or non-Int argument makes the cast throw
        // before any update runs.
        val first = p1 as Int
        val second = p2 as Int
        when (kind) {
            0 -> {
                // The second argument is passed ahead of the first; for example invoke(4, 2) calls
                // updateBookRating(2, 4, bookId, ...), and the narration branch swaps them the
                // same way.
                app.review.ui.ReviewUiUtils.updateBookRating(
                    second,
                    first,
                    this.bookId,
                    this.onRatingChanged,
                    this.userRatingViewModel,
                    this.tracker,
                )
                return Unit
            }
            else -> {
                app.review.ui.ReviewUiUtils.updateNarrationRating(
                    second,
                    first,
                    this.bookId,
                    this.onRatingChanged,
                    this.userRatingViewModel,
                    this.tracker,
                )
                return Unit
            }
        }
    }
}
