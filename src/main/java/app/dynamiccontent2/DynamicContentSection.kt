package app.dynamiccontent2

import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.platform.LocalContext
import androidx.paging.LoadState
import androidx.paging.compose.collectAsLazyPagingItems
import app.booklist.compose.BookListSection
import app.booklist.compose.MessageSection
import app.booklist3.BookListStreams
import app.contextmenu.ContextMenuViewModel
import app.dynamiccontent.DynamicContentViewModel
import app.ui.util2.UiUtils
import app.util.requireActivity
import com.jalvolin.domainmodels.dynamiccontent.DynamicContentItem

/**
 * Renders one dynamic content item as a paged book list. A message section stands in while the
 * first page loads or after it fails.
 */
object DynamicContentSection {
    @Composable
    fun RenderDynamicContent(
        item: DynamicContentItem,
        dynamicContentViewModel: DynamicContentViewModel,
        bookDecorationViewModel: ContextMenuViewModel
    ) {
        // remember is keyed on item.id, so the paging flow is not rebuilt on recomposition but is
        // rebuilt when item.id changes.
        val bookListStreams = remember(item.id) {
            derivedStateOf {
                BookListStreams(
                    products = dynamicContentViewModel.collectClient,
                    contextScope = dynamicContentViewModel.contextScope,
                    itemId = item.id
                )
            }
        }
        val page = bookListStreams.value.bookPagingFlow.collectAsLazyPagingItems()
        // A failed load is reloaded once the view model's flag turns true
        if (page.loadState.refresh is LoadState.Error &&
            dynamicContentViewModel.onlineState.collectAsState(false).value) {
            page.refresh()
        }
        val refresh = page.loadState.refresh
        // Loading and Error both show only the message section. The list itself appears only once
        // refresh is NotLoading.
        if (refresh is LoadState.Loading || refresh is LoadState.Error) {
            MessageSection(
                title = item.title
            )
        } else if (refresh is LoadState.NotLoading) {
            // The saved range sets the initial scroll position, so returning to the section
            // restores it.
            val (from, end) = dynamicContentViewModel.fetchPageRange(item.id)
            val state = rememberLazyListState(from, end)
            // With a constant key this starts once each time the section enters composition. It
            // records the position at that moment and on every later scroll. The pixel offset goes
            // into end, matching the second argument of rememberLazyListState above.
            LaunchedEffect(null) {
                snapshotFlow { state.firstVisibleItemIndex to state.firstVisibleItemScrollOffset }
                    .collect { (index, offset) ->
                        dynamicContentViewModel.updatePageRange(
                            itemId = item.id,
                            from = index, end = offset)
                    }
            }
            val activity = LocalContext.current.requireActivity()

            BookListSection(
                UiUtils.getListTitle(2131952280),
                item.title,
                item.trackingId,
                state,
                item.tags,
                page,
                false,
                renderTypeWrapper = DynamicBookItemContent(
                    item = item,
                    bookDecorationViewModel = bookDecorationViewModel
                ),
                clickHandler = BookListClickHandler(
                    dynamicContentViewModel.navigator,
                    activity,
                    item,
                    bookListStreams,
                    0
                )
            )
        }
    }

}
