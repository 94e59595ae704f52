package app.dynamiccontent2

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.ui.unit.dp
import app.dynamiccontent.DynamicContentConfiguration
import app.browse.ui.DalroRelItemContent
import com.jalvolin.domainmodels.dynamiccontent.DynamicContentItem
import com.jalvolin.domainmodels.state.LoadState

fun LazyListScope.dynamicContent(state: LoadState<List<DynamicContentItem>>?) {
    // Errors and a null state add no rows, so the section simply disappears.
    when (state) {
        is LoadState.Error, null -> {}
        // While loading, a single 500dp placeholder row stands in for the whole list.
        LoadState.Loading -> item {
            DalroRelItemContent(500.dp, null)
        }
        is LoadState.Success -> {
            val items = state.item
            // contentType lets the lazy list reuse a row's composition only for items of the same
            // type.
            items(items.size, contentType = { items[it].dynamicContentType }) { index ->
                renderDynamicContent(items[index], index, DynamicContentConfiguration.DEFAULT)
            }
        }
    }
}
