/*
 * Runs the navigation callbacks of the user bookmarks bottom sheet, with action choosing which
 * one; each instance holds the fragment and NavController it acts on. Codes 0 and 2, and any
 * unknown code, just navigate back. Code 1 asks for confirmation before leaving, and code 3 checks
 * the bookmark limit of 100 before adding.
 */
package app.bookmarks2

import androidx.navigation.NavController
import app.bookmarks.BookmarksSuccess
import app.ui.common.UiHelpers
import com.jalvolin.common.ui.JalvoLinDialogType
import com.jalvolin.user_bookmarks.ui.UserBookmarksBottomSheetFragment

/** Runs one of the bottom sheet's navigation callbacks, chosen by [action]. */
class BookmarkSheetAction(
    val fragment: UserBookmarksBottomSheetFragment,
    val navController: NavController,
    val action: Int,
) : () -> Any {

    override fun invoke(): Any {
        when (action) {
            0 -> {
                fragment.navigateBack(navController)
                return Unit
            }
            1 -> {
                val hasUnsavedChanges = fragment.hasUnsavedChanges(navController)
                val shouldSkipOnExitCheck = fragment.viewModel.shouldSkipOnExitCheck
                // Ask before leaving only when there is something to lose.
                val showDialog = hasUnsavedChanges && !shouldSkipOnExitCheck
                if (showDialog) {
                    val activity = fragment.requireActivity()
                    UiHelpers.showJalvoLinDialog(
                        activity,
                        JalvoLinDialogType.LeaveUserBookmark(
                            UserBookmarksDialogAction(0, fragment, navController, true)
                        )
                    )
                }
                // Returns a Boolean that is true only when the leave dialog was shown; every other
                // code returns Unit.
                return showDialog
            }
            2 -> {
                fragment.navigateBack(navController)
                return Unit
            }
            3 -> {
                val value = fragment.viewModel.bookmarks.value
                // Adding is allowed whenever the bookmarks are not a BookmarksSuccess. Once they
                // are, 100 or more saved bookmarks show the limit dialog instead: 99 navigates to
                // the add route, and 100 does not.
                if (value is BookmarksSuccess && value.bookmarks.size >= 100) {
                    val activity = fragment.requireActivity()
                    UiHelpers.showJalvoLinDialog(activity, JalvoLinDialogType.UserBookmarkLimitReached(100))
                } else {
                    navController.navigate("user_bookmarks_add")
                }
                return Unit
            }
            else -> {
                fragment.navigateBack(navController)
                return Unit
            }
        }
    }
}
