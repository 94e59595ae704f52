/*
 * Adds dynamic content sections to a lazy list by load state. An error or a null state adds
 * nothing, and loading adds a single blank 500dp spacer. On success it adds one DynamicSection per
 * item.
 */
package app.dynamiccontent2

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.jalvolin.common.consumption.PrepareBookConsumptionViewModel
import com.jalvolin.domainmodels.dynamiccontent.DynamicContentItem
import com.jalvolin.domainmodels.state.LoadState
import com.jalvolin.dynamiccontent.ui.vertical_sections.DynamicSection

fun LazyListScope.dynamicContent(
    verticalSections: LoadState<List<DynamicContentItem>>?,
    prepareBookConsumptionViewModel: PrepareBookConsumptionViewModel? = null,
) {
    when (verticalSections) {
        is LoadState.Error, null -> {}
        LoadState.Loading -> item {
            Spacer(Modifier.fillMaxWidth().height(500.dp))
        }
        is LoadState.Success -> {
            val items = verticalSections.item
            // contentType comes from each item's dynamicContentType, so the lazy list reuses
            // compositions only between items of the same type; the list index is also passed on
            // as positionInList.
            items(items.size, contentType = { items[it].dynamicContentType }) { index ->
                DynamicSection(
                    item = items[index],
                    positionInList = index,
                    prepareBookConsumptionViewModel = prepareBookConsumptionViewModel,
                )
            }
        }
    }
}
