/*
 * Receives PaddingValues, a Composer and change flags, and renders TabContent from the
 * constructor's fields plus three derived inputs: the top padding, a search callback bound to
 * searchParams, and whether a non-language filter is selected in the current aggregations. The
 * change flags decide whether the composer may skip the call.
 */
package app.compose.screens

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composer
import app.api.hasNonLanguageSelection
import app.navigation.Navigator
import app.search.SearchParams
import app.searchcallbacks.SearchParamsCallback
import app.tracking.Tracker
import com.jalvolin.domainmodels.search.AggregationsInfo

class SearchFiltersContent(
    val searchParams: SearchParams,
    val navigator: Navigator,
    val tracker: Tracker,
    val expanded: V.Q0_2,
    val listState: LazyListState,
    val gridState: LazyListState,
    val sheetState: LazyListState,
    val onAction: SearchScreenListener,
    aggregations: V.S_2
): Function3<Any?, Any?, Any?, Any?> {
  val aggregations: V.Q0_2 = aggregations

  public override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
    val var4 = p1 as PaddingValues
    val composer = p2 as Composer
    val var5 = (p3 as Number).toInt()
    var dirty = var5
    // When the caller left the padding's flag bits (0xe) at zero, the composer is asked whether
    // the padding changed, adding 4 if it did and 2 if not.
    if ((var5 and 0xe) == 0) {
      dirty = var5 or (if (composer.changed(var4)) 4 else 2)
    }
    // The call is skipped only when the masked flags equal 18; for example, p3 = 16 with unchanged
    // padding gives dirty = 18 and may skip, while changed padding gives 20 and recomposes.
    if ((dirty and 0x5b) == 18 && composer.skipping) {
      composer.skipToGroupEnd()
    } else {
      val TopPadding: Float = var4.calculateTopPadding()
      val onSearch = SearchParamsCallback(searchParams, 20)
      val value = aggregations.value as AggregationsInfo?
      val inSearchFilterState = value != null && hasNonLanguageSelection(value)
      TabContent(
          searchParams,
          navigator,
          tracker,
          expanded,
          TopPadding,
          listState,
          gridState,
          sheetState,
          onAction,
          onSearch,
          inSearchFilterState,
          composer,
          584,
          0,
          0
        )
    }
    return Unit
  }
}
