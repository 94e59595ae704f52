package com.jalvolin.common.bookaction

import android.app.Activity
import android.view.View
import com.jalvolin.android.R
import com.jalvolin.domain.bookaction.BookActionClickResult
import com.jalvolin.domainmodels.action.BookAction
import com.jalvolin.extensions.announceAccessibility

/**
 * Tells an accessibility service what the book action just did, on the activity's content view,
 * since the sheet that ran it is closing.
 */
fun announceA11yBookAction(result: BookActionClickResult.HandledBookAction, activity: Activity) {
    val message =
        when (result.bookAction) {
            BookAction.SaveToMyBooks -> R.string.a11y_book_saved
            BookAction.RemoveFromMyBooks -> R.string.a11y_book_removed
            BookAction.MoveToHistory -> R.string.a11y_book_moved_to_history
            BookAction.RemoveFromHistory -> R.string.a11y_book_removed_from_history
            BookAction.MarkAsRead -> R.string.a11y_book_marked_as_read
            BookAction.UnmarkAsRead -> R.string.a11y_book_marked_as_unread
        }
    activity.findViewById<View>(android.R.id.content).announceAccessibility(message)
}
