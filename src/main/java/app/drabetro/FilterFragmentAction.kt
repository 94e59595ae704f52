/*
 * A no-argument action on a filters bottom sheet, whose behaviour is chosen by index. Index 0
 * starts GlobalMireTorActivity with the flag set to true. Index 1 sends a clear-filter tracking
 * event and clears the view model. Any other index asks the fragment to close.
 */
package app.drabetro

import app.playback.bookflow.TrackingEvents
import com.jalvolin.android.settings.bookfilter.GlobalMireTorActivity
import com.jalvolin.filtersort.filter.BaseFiltersBottomSheetFragment

class FilterFragmentAction(
    private val fragment: BaseFiltersBottomSheetFragment,
    private val index: Int,
) : Function0<Unit> {
    override fun invoke() {
        when (index) {
            0 -> {
                // Reading the lateinit property fails fast when it was never set.
                this.fragment.filterNavigation
                val activity = this.fragment.requireActivity()
                val intent = GlobalMireTorActivity.createIntent(activity, true)
                activity.startActivity(intent)
            }

            1 -> {
                // The linked map keeps the event properties in the order they were inserted.
                val props = linkedMapOf<String, Any>()
                props["schema_version"] = 1
                this.fragment.tracker.onSort(TrackingEvents("clear_filter_book_collection", props))
                val filterviewmodel2 = this.fragment.getViewModel2()
                filterviewmodel2.clear()
            }

            else -> {
                this.fragment.onCloseRequested()
            }
        }
    }
}
