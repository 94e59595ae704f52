/*
 * On first composition, asks the search-sample view model to replace placeholders in the item's
 * title, passing an empty string when the title is null; LaunchedEffect(Unit) does not rerun when
 * the item changes.
 */
package app.dynamiccontent2

import androidx.compose.runtime.Composable
import com.jalvolin.dynamiccontent.ui.compose.SearchSampleViewModel
import com.jalvolin.domainmodels.dynamiccontent.DynamicContentItem

@Composable
fun DynamicContentTitleCollector(item: DynamicContentItem, searchSampleViewModel: SearchSampleViewModel) {
    androidx.compose.runtime.LaunchedEffect(Unit) {
        searchSampleViewModel.replacePlaceholders(item.title ?: "")
    }
}
