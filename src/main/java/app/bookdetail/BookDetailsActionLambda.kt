package app.bookdetail

import app.screens.LoginSheetLauncher
import com.jalvolin.android.bookdetails.BookDetailsFragment
import app.analytics.BookListType

/**
 * Actions of the book details screen, selected by [kind]: close the activity, show the
 * login sheet, or track a contributor selection.
 */
class BookDetailsActionLambda(
    private val fragment: BookDetailsFragment,
    private val kind: Int,
) : () -> Unit {
    override fun invoke() {
        when (kind) {
            // requireActivity throws IllegalStateException when the fragment is not attached, so
            // these actions must run only while it is.
            0 -> (fragment.requireActivity().finish())
            1 -> (LoginSheetLauncher.showLoginSheet(fragment.requireActivity(), false))
            else -> (fragment.getTracker()
                .onItemClick(BookListType.SelectContributor))
        }
    }
}
