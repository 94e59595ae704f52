/*
 * Handles fragment results whose bundle carries either a sort option title (kind 0) or an
 * AggregationsInfo (any other kind). For a sort, it finds the matching sort link and sends a sort
 * analytics event. It then resets per-tab paging, copies the link's sortby and sortorder into the
 * stored initial url, and pushes the rebuilt aggregation url to the repository. For aggregations,
 * it stores the parcelled info in the repository and pushes the url built from it.
 */
package app.paging

import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import app.analytics.AnalyticsEvent
import app.api.buildAggregationUrl
import timber.log.Timber
import app.sorting.BookListSortEvent
import com.jalvolin.domainmodels.search.AggregationsInfo
import com.jalvolin.search.searchresult.SearchResultFragment
import kotlinx.coroutines.flow.update
import okhttp3.HttpUrl.Companion.toHttpUrl

internal class SearchFilterResultListener(
    private val kind: Int,
    private val fragment: SearchResultFragment,
) : Function2<String, Bundle, Unit> {
  override fun invoke(requestKey: String, result: Bundle) {
    when (kind) {
      0 -> {
        val sortOption = result.getString("fragment_bundle_key")
        val value = fragment.viewModel.sortOptions.value
        // Null sort options or null sorting links drop the result without tracking or changing the
        // url.
        if (value != null) {
          val sortingLinks = value.sortingLinks
          if (sortingLinks != null) {
            // first throws NoSuchElementException when no link title equals the returned option,
            // so the result must be one of these same link titles.
            val first = sortingLinks.first { it.title == sortOption }
            val tracker = fragment.tracker
            val trackingOption = BookListSortEvent.trackingOption(sortOption)
            val properties = LinkedHashMap<String, Any?>()
            properties["option"] = trackingOption.trackingName
            properties["schema_version"] = 1
            tracker.onSort(AnalyticsEvent("sort_book_collection", properties))
            val viewModel = fragment.viewModel
            // Page and total counters for each of the three tabs go back to zero before the search
            // url changes.
            viewModel.tabPages = mutableListOf(0, 0, 0)
            viewModel.tabTotals = mutableListOf(0, 0, 0)
            val href = first.href
            val repository = viewModel.repository
            // Carries the sort parameters of the chosen link over to the initial search url.
            repository.aggregationsInfo.update { info ->
              if (info != null) {
                val builder = info.initialUrl.toHttpUrl().newBuilder()
                // Existing values are removed before adding, so the url never carries two, and a
                // link without the parameter leaves none. For example, ?q=x&sortby=date with a
                // link holding sortby=title becomes ?q=x&sortby=title.
                builder.removeAllQueryParameters("sortby")
                val sortBy = href.toHttpUrl().queryParameterValues("sortby").firstOrNull()
                if (sortBy != null) {
                  builder.addQueryParameter("sortby", sortBy)
                }
                builder.removeAllQueryParameters("sortorder")
                val sortOrder = href.toHttpUrl().queryParameterValues("sortorder").firstOrNull()
                if (sortOrder != null) {
                  builder.addQueryParameter("sortorder", sortOrder)
                }
                // copy changes only initialUrl, and all other aggregation fields are kept.
                info.copy(initialUrl = builder.build().toString())
              } else {
                null
              }
            }
            // The value is read after update, so the url is built from the rewritten initial url.
            // A null info, or a null built url, leaves the search url as it was.
            val current = repository.aggregationsInfo.value
            if (current != null) {
              val url = buildAggregationUrl(current, null)
              if (url != null) {
                Timber.d("SETTING search url to: $url")
                repository.searchUrls.setUrl(url)
              }
            }
          }
        }
      }
      else -> {
        val info =
            if (Build.VERSION.SDK_INT >= 33) {
              result.getParcelable(
                  "aggregation_fragment_bundle_key", AggregationsInfo::class.java)
            } else {
              result.getParcelable<Parcelable>(
                  "aggregation_fragment_bundle_key") as? AggregationsInfo
            }
        // A missing or wrongly typed value throws here, before the repository is touched.
        val aggregationsInfo =
            info ?: throw IllegalArgumentException(
                "Missing required parcelable for key: aggregation_fragment_bundle_key")
        val repository = fragment.viewModel.repository
        // The repository gets the new info first, then the url built from that same object is set.
        repository.aggregationsInfo.value = aggregationsInfo
        val viewModel = fragment.viewModel
        val aggregationsInfoUrl = buildAggregationUrl(aggregationsInfo, null)
        viewModel.repository.searchUrls.setUrl(aggregationsInfoUrl)
      }
    }
  }
}
