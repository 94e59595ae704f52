/*
 * Dispatches fragment callbacks by a fixed integer kind. 0 tracks and opens a book's details, 1
 * shows the book's context menu, 2 renders the history list, 3 shows a load error, and any other
 * value tells the view model that finished books changed. The argument's real type depends on kind
 * and is cast unchecked, so a mismatched argument throws ClassCastException. Each branch runs with
 * the fragment as receiver, which gives it the binding, adapter, view model, tracker and
 * navigation.
 */
package app.myhistory

import android.view.View
import androidx.recyclerview.widget.DiffUtil
import app.errors.getErrorText
import app.navigation.MyHistoryNavigator
import app.tracking.trackEvent
import app.ui.feedback.SnackbarUtils
import app.util.setGone
import app.util.setVisibleOrGone
import com.jalvolin.android.bookdetails.BookDetailsActivity
import com.jalvolin.domainmodels.tracking.BadgeTrackingData
import com.jalvolin.myhistory.MyHistoryFragment
import com.jalvolin.myhistory.MyHistoryViewModel.FailedBooks
import com.google.android.material.snackbar.Snackbar
import contextmenu.ContextMenuConfig

class MyHistoryItemHandler(
    val fragment: MyHistoryFragment,
    val kind: Int,
) : Function1<Any?, Unit> {

    override fun invoke(p1: Any?) {
        with(fragment) {
            when (kind) {
                0 -> { // Book clicked
                    val bookItem = p1 as BookItem
                    // The event payload pairs the book id with a fixed schema version.
                    val properties = linkedMapOf<String, Any>(
                        "book_id" to bookItem.historyBook.book.id,
                        "schema_version" to 3,
                    )
                    trackEvent("open_book", properties, tracker)
                    // Fails if the navigation has not been set up yet
                    myHistoryNavigation
                    val activity = requireActivity()
                    activity.startActivity(
                        BookDetailsActivity.getIntent(bookItem.historyBook.book, activity)
                    )
                }

                1 -> { // Book long clicked
                    val bookItem = p1 as BookItem
                    // The navigation is cast to MyHistoryNavigator to reach its context menu
                    // helper, so any other implementation throws here.
                    val navigation = myHistoryNavigation
                    val activity = requireActivity()
                    (navigation as MyHistoryNavigator).contextMenuHelper.showContextMenu(
                        activity,
                        bookItem.historyBook.book,
                        ContextMenuConfig(),
                        BadgeTrackingData.NO_BADGES,
                    )
                }

                2 -> { // History items from view model
                    @Suppress("UNCHECKED_CAST")
                    val historyItems = p1 as List<YearListItem>
                    // The progress bar is hidden whether the list turns out empty or not.
                    binding.progressbar.setGone()

                    if (historyItems.isEmpty()) {
                        binding.empty.setVisibleOrGone(true)
                        binding.empty.setContent { MyHistoryEmptyState() }
                        binding.myHistoryList.setGone()
                    } else {
                        val adapter = adapter
                        val expanded = adapter.expandedYears
                        // On the first non-empty update the adapter displays nothing yet, so the
                        // last history item is expanded. That item is cast to YearItem and must be
                        // one, or this throws.
                        if (adapter.displayItems.isEmpty() && historyItems.isNotEmpty()) {
                            expanded.add((historyItems.last() as YearItem).year)
                        }

                        // Year headers always stay visible, and other items show only when their
                        // year is expanded. For example, with only 2022 expanded, 2021's books are
                        // hidden and 2022's are shown.
                        val displayItems = historyItems
                            .filter { it is YearItem || it.year in expanded }
                        // The diff compares the old displayItems with the new filtered list, so it
                        // must be computed before the adapter's fields are replaced below.
                        val diffResult =
                            DiffUtil.calculateDiff(
                                HistoryDiffCallback(adapter.displayItems, displayItems)
                            )
                        adapter.items = historyItems
                        adapter.displayItems = displayItems
                        // Dispatching after the swap lets the adapter animate the changes against
                        // the new data.
                        diffResult.dispatchUpdatesTo(adapter)
                        binding.empty.setGone()
                        binding.myHistoryList.visibility = View.VISIBLE
                    }
                }

                3 -> { // Loading failed
                    val throwable = p1 as Throwable
                    // A FailedBooks error gets a snackbar that stays until dismissed and has a
                    // retry action. Any other throwable fills and shows the full error view, whose
                    // retry also reloads finished books.
                    if (throwable is FailedBooks) {
                        SnackbarUtils.make(
                            binding.container,
                            R.string.my_book_failed_message,
                            Snackbar.LENGTH_INDEFINITE,
                        )
                            .setAction(R.string.common_retry) { viewModel.loadFinishedBooks() }
                            .show()
                    } else {
                        binding.errorView.apply {
                            this.binding.message.text = throwable.getErrorText(requireContext())
                            setOnRetry { viewModel.loadFinishedBooks() }
                            visibility = View.VISIBLE
                        }
                    }
                }

                else -> { // Finished books changed
                    viewModel.onFinishedBooksChanged()
                }
            }
        }
    }
}
