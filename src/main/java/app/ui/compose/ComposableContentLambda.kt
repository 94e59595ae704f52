/*
 * Replays one of three composables when Compose restarts a scope. The instance holds six untyped
 * argument slots, a Boolean, the caller's change flags and a case number. invoke casts the slots
 * back to the parameter types of the chosen composable. Callers either fill the slots directly
 * through the primary constructor or use the review-sheet constructor, which fixes the case at 2.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package app.ui.compose

import V.Q0_2
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import app.analytics.Tracker
import app.bookheader.BookHeaderCallbacks
import app.bookmarks.click.BookmarkClickListener
import app.bookmarks2.BookmarksConfig
import app.home2.HomeViewModel
import app.home2.MyHomeViewModel
import app.player.callbacks.PlayerEventCallbacks
import app.review.ui.ReviewUiUtils
import app.ui.bookmarks.ComposeHelpers
import app.ui.support.AppUtils
import app.userbooks.UserBooksNavigation
import com.jalvolin.domainmodels.user_bookmarks.UserBookmark

/**
 * Restart lambda that calls a composable again with its captured arguments
 * and flag; [caseIndex] selects which composable is called.
 */
class ComposableContentLambda(
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val fourth: Any?,
    val fifth: Any?,
    val sixth: Any?,
    val isChaptersEnabled: Boolean,
    val changed: Int,
    val caseIndex: Int
) : Function2<Composer, Int, Unit> {

    /**
     * Stores the arguments in slot order title, onShareClicked, ratings, onNext, book rating,
     * narration rating. invoke then reads slot three before slot two, so the review sheet gets
     * this constructor's own order: title, Boolean, ratings, onShareClicked, onNext, then the two
     * rating callbacks.
     */
    constructor(
        title: String?,
        isChaptersEnabled: Boolean,
        ratings: Q0_2<*>,
        onShareClicked: Function0<*>,
        onNext: Function0<*>,
        onBookRatingChanged: Function2<*, *, *>,
        onNarrationRatingChanged: Function2<*, *, *>,
        changed: Int
    ) : this(title, onShareClicked, ratings, onNext, onBookRatingChanged, onNarrationRatingChanged, isChaptersEnabled, changed, 2)

    /**
     * The Int passed in is ignored, and the flags come from the captured changed value. Setting
     * its low bit makes the restarted call run its body instead of skipping. Casts to generic
     * types check only the raw class.
     */
    override operator fun invoke(composer: Composer, i: Int) {
        // Case 0 redraws one bookmark row inside a lazy item scope and case 1 redraws the home
        // screen. Every other value, including negatives, falls through to the review sheet.
        if (caseIndex == 0) {
            ComposeHelpers.UserBookmarkListRow(
                first as LazyItemScope,
                second as UserBookmark,
                third as Q0_2<Boolean>,
                fourth as BookmarkClickListener,
                fifth as PlayerEventCallbacks,
                sixth as BookmarksConfig,
                isChaptersEnabled,
                composer,
                updateChangedFlags(changed or 1)
            )
        } else if (caseIndex == 1) {
            AppUtils.renderHomeScreen(
                first as HomeViewModel,
                second as MyHomeViewModel,
                third as () -> Unit,
                fourth as Tracker,
                fifth as UserBooksNavigation,
                sixth as BookHeaderCallbacks,
                isChaptersEnabled,
                composer,
                updateChangedFlags(changed or 1)
            )
        } else {
            ReviewUiUtils.renderReviewSheet(
                first as String?,
                isChaptersEnabled,
                third as Q0_2<*>,
                second as () -> Unit,
                fourth as () -> Unit,
                fifth as (Float, Boolean) -> Unit,
                sixth as (Float, Boolean) -> Unit,
                composer,
                updateChangedFlags(changed or 1)
            )
        }
    }
}
