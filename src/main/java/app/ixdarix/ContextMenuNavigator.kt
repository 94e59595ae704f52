/*
 * Opens the context menu bottom sheet for one book. It builds a new ContextMenuBottomSheetFragment
 * and puts the book, an optional config and the badge tracking data into its arguments bundle. It
 * then shows the fragment through UiHelpers on the activity's support fragment manager, under the
 * tag "context_menu".
 */
package app.ixdarix

import androidx.fragment.app.FragmentActivity
import contextmenu.ContextMenuConfig
import app.player.toBundle
import app.util.UiHelpers
import com.jalvolin.contextmenu.ContextMenuBottomSheetFragment
import com.jalvolin.domainmodels.Book
import com.jalvolin.domainmodels.tracking.BadgeTrackingData

class ContextMenuNavigator {

    fun show(
        activity: FragmentActivity,
        book: Book,
        config: ContextMenuConfig?,
        badgeTrackingData: BadgeTrackingData,
    ) {
        val fragmentManager = activity.supportFragmentManager
        val fragment = ContextMenuBottomSheetFragment()
        // The "arg_config" key here is the same key that ContextMenuViewModel.getConfig reads from
        // its SavedStateHandle.
        fragment.arguments = toBundle(
            "arg_book" to book,
            "arg_config" to config,
            "arg_badges_tracking_data" to badgeTrackingData,
        )

        UiHelpers.showDialog(fragment, fragmentManager, "context_menu")
    }
}
