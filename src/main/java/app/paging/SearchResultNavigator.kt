/*
 * Implements SearchBadgeListener for the search result fragment, turning callbacks into screen
 * changes and analytics. onStart and onStop open the filter and sort bottom sheets from view model
 * state, showing a short general error dialog when that state is null. onFirst, onSecond and
 * onBadge report the 1-based position, send an event through the tracker's onSort and start a new
 * activity. onClear resets the repository's search url to the stored initial url.
 */
package app.paging

import androidx.core.os.bundleOf
import app.alertdialog.AlertDialogLauncher
import app.analytics.AnalyticsEvent
import app.analytics.SearchResultTab
import app.bookdetail.BookDetailsIntents
import app.compose.screens.SearchBadgeListener
import app.sorting.BookListSortEvent
import app.ui.showBottomSheet
import com.jalvolin.common.ui.dialogs.DialogType
import com.jalvolin.domainmodels.Book
import com.jalvolin.domainmodels.search.SearchContributor
import com.jalvolin.domainmodels.tracking.BadgeTrackingData
import com.jalvolin.filtersort.sort.SortBottomSheetFragment
import com.jalvolin.search.aggregations.SearchFiltersBottomSheetFragment
import com.jalvolin.search.searchresult.SearchResultFragment
import contextmenu.ContextMenuConfig
import contributor.createIntentById

internal class SearchResultNavigator(private val fragment: SearchResultFragment) :
    SearchBadgeListener {
  override fun onBook(book: Book, badgeTrackingData: BadgeTrackingData) {
    // Unlike onBadge, no position or analytics event is recorded here. The list tracking id
    // travels inside the context menu config instead.
    fragment.userBooksNavigation.openBookDetailsWithBadge(
        fragment.requireActivity(),
        book,
        ContextMenuConfig(listTrackingId = SearchResultTab.listTrackingId()),
        badgeTrackingData,
    )
  }

  override fun onStart() {
    // Without aggregations info there is nothing to hand to the filter sheet, so the short error
    // dialog is shown in its place.
    val aggregationsInfo = fragment.viewModel.aggregationsInfo.value
    if (aggregationsInfo != null) {
      val parentFragmentManager = fragment.parentFragmentManager
      val sheet = SearchFiltersBottomSheetFragment()
      sheet.arguments =
          bundleOf(
              "arg_aggregation_info" to aggregationsInfo,
              "arg_show_language_settings" to true,
          )
      sheet.showBottomSheet(parentFragmentManager, "aggregation_fragment_bottom_sheet")
    } else {
      fragment.searchNavigation
      AlertDialogLauncher.show(fragment.requireActivity(), DialogType.GeneralErrorShort, true)
    }
  }

  override fun onStop() {
    val searchSortOptions = fragment.viewModel.sortOptions.value
    if (searchSortOptions != null) {
      val parentFragmentManager = fragment.parentFragmentManager
      // Each sort link title becomes a sort option, in the same order as the links.
      val list =
          searchSortOptions.sortingLinks.map {
            BookListSortEvent.sortOption(it.title)
          }
      val urized = searchSortOptions.activeSortOption
      val sheet = SortBottomSheetFragment()
      sheet.arguments =
          bundleOf(
              "arg_sorting_options" to ArrayList(list),
              "arg_active_sorting_option" to urized,
          )
      sheet.showBottomSheet(parentFragmentManager, "sort_bottom_sheet")
    } else {
      fragment.searchNavigation
      AlertDialogLauncher.show(fragment.requireActivity(), DialogType.GeneralErrorShort, true)
    }
  }

  override fun onSecond(position: Int, contributor: SearchContributor) {
    // Both contributor callbacks share one path, so they track and navigate identically.
    onFirst(position, contributor)
  }

  override fun onFirst(position: Int, contributor: SearchContributor) {
    // The tracked value is position + 1, so the row at position 0 is reported as 1.
    fragment.trackSelectResult(position + 1)
    val analyticsTracker = fragment.tracker
    val properties = LinkedHashMap<String, Any?>()
    properties["contributor_id"] = contributor.id
    properties["schema_version"] = 1
    // Every event in this class is sent through onSort, whatever its name.
    analyticsTracker.onSort(AnalyticsEvent("open_contributor", properties))
    fragment.searchNavigation
    val context = fragment.requireContext()
    // The contributor screen is started from the fragment's context with the contributor's id and
    // name.
    context.startActivity(createIntentById(contributor.id, context, contributor.name))
  }

  override fun onBadge(position: Int, book: Book, badgeTrackingData: BadgeTrackingData) {
    fragment.trackSelectResult(position + 1)
    val analyticsTracker = fragment.tracker
    val id = book.id
    val listTrackingId = SearchResultTab.listTrackingId()
    val primaryBadgeId = badgeTrackingData.primaryBadgeId
    val secondaryBadgeId = badgeTrackingData.secondaryBadgeId
    val properties = LinkedHashMap<String, Any?>()
    properties["book_id"] = id
    // Null ids are left out of the map rather than stored as null. Only book_id and schema_version
    // are present in every event.
    if (listTrackingId != null) {
      properties["list_tracking_id"] = listTrackingId
    }
    if (primaryBadgeId != null) {
      properties["primary_badge_id"] = primaryBadgeId
    }
    if (secondaryBadgeId != null) {
      properties["secondary_badge_id"] = secondaryBadgeId
    }
    // This event uses schema version 3, while the other events here use 1.
    properties["schema_version"] = 3
    analyticsTracker.onSort(AnalyticsEvent("open_book", properties))
    fragment.searchNavigation
    val activity = fragment.requireActivity()
    // Book details open through a direct intent here, not through userBooksNavigation as in
    // onBook.
    activity.startActivity(BookDetailsIntents.create(book, activity))
  }

  override fun onClear() {
    val analyticsTracker = fragment.tracker
    val properties = LinkedHashMap<String, Any?>()
    properties["schema_version"] = 1
    // The clear event is sent before the null check, so it fires even when no url is reset.
    analyticsTracker.onSort(AnalyticsEvent("clear_filter_book_collection", properties))
    val repository = fragment.viewModel.repository
    val value = repository.aggregationsInfo.value
    if (value != null) {
      // initialUrl is the url the sort result listener rewrites, so sortby and sortorder chosen
      // there survive clearing the filters.
      repository.searchUrls.resetUrl(value.initialUrl)
    }
  }
}
