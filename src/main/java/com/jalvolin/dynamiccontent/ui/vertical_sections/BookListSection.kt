/*
 * Shows a dynamic-content item as a paginated horizontal book list, fed by the view model's paging
 * flow for the item's self link. While the first refresh is loading or has failed, a placeholder
 * with the title is shown. A failed refresh is retried when the offline-to-online flow reports
 * true. Once loaded, the scroll position is read from the view model by item id and written back
 * when the list leaves composition. Click callbacks go to the click helper with the item's tags
 * and tracking id.
 */
package com.jalvolin.dynamiccontent.ui.vertical_sections

import com.jalvolin.domainmodels.dynamiccontent.selfLinkUrl
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.paging.LoadState
import androidx.paging.compose.collectAsLazyPagingItems
import com.jalvolin.android.R
import com.jalvolin.compose_ui.components.HorizontalBookListLoading
import com.jalvolin.compose_ui.components.HorizontalListClickCallbacks
import com.jalvolin.compose_ui.components.PaginatedHorizontalBookList
import com.jalvolin.domainmodels.decoration.BookCardConfiguration
import com.jalvolin.domainmodels.dynamiccontent.DynamicContentItem
import com.jalvolin.dynamiccontent.ui.DynamicContentViewModel
import com.jalvolin.userbooks.ui.BookDecorationViewModel

@Composable
internal fun BookListSection(
    item: DynamicContentItem,
    dynamicContentViewModel: DynamicContentViewModel,
    bookDecorationViewModel: BookDecorationViewModel,
) {
    val lazyPagingItems =
        dynamicContentViewModel.loadBookListFlow(item.selfLinkUrl)
            .collectAsLazyPagingItems()
    // Retry a failed load once the device comes back online
    if (lazyPagingItems.loadState.refresh is LoadState.Error) {
        // The flow is collected with false as its starting value, so no retry happens until it
        // emits true.
        dynamicContentViewModel.offlineToOnlineFlow.collectAsState(false).value.let {
            if (it) lazyPagingItems.retry()
        }
    }

    when (lazyPagingItems.loadState.refresh) {
        is LoadState.Loading -> {
            HorizontalBookListLoading(
                title = item.title,
            )
        }

        is LoadState.Error -> {
            // A failed refresh keeps showing the placeholder rather than an error view, so
            // recovery is left to the online retry above.
            HorizontalBookListLoading(
                title = item.title,
            )
        }

        is LoadState.NotLoading -> {
            // The stored pair holds the first visible item index and then its scroll offset, in
            // the same order as the rememberLazyListState arguments.
            val storedScrollPosition = dynamicContentViewModel.getStoredScrollPosition(item.id)
            val state =
                rememberLazyListState(
                    storedScrollPosition.first,
                    storedScrollPosition.second
                )
            // The constant key means the effect is set up once each time this branch enters
            // composition. onDispose therefore records the position only when the branch leaves
            // composition, for example when the section is removed or the refresh state stops
            // being NotLoading.
            DisposableEffect(null) {
                onDispose {
                    dynamicContentViewModel.storeScrollPosition(
                        item.id, state.firstVisibleItemIndex, state.firstVisibleItemScrollOffset
                    )
                }
            }
            val activity = LocalContext.current.requireActivity()
            PaginatedHorizontalBookList(
                actionTitle = stringResource(R.string.general_show_all),
                title = item.title,
                trackingId = item.trackingId,
                listState = state,
                tags = item.tags,
                books = lazyPagingItems,
                shouldShowFindABookItem = false,
                handleClickEvent = { data ->
                    when (data) {
                        is HorizontalListClickCallbacks.BookClicked -> {
                            dynamicContentViewModel.clickHelper.bookClicked(
                                activity = activity,
                                book = data.book,
                                showDislike = false,
                                tags = item.tags,
                                listTrackingId = item.trackingId
                            )
                        }

                        is HorizontalListClickCallbacks.BookHeaderClicked -> {
                            // The header callback supplies its own title, tags and tracking id,
                            // and a missing title becomes an empty string. The URL is always the
                            // item's self link.
                            dynamicContentViewModel.clickHelper.bookListClicked(
                                activity = activity,
                                url = item.selfLinkUrl,
                                title = data.title ?: "",
                                tags = data.tags,
                                listTrackingId = data.trackingId
                            )
                        }
                        is HorizontalListClickCallbacks.BookLongClicked -> {
                            // A long click gets the same book handling as a tap, except that
                            // showDislike is set to true.
                            dynamicContentViewModel.clickHelper.bookClicked(
                                activity = activity,
                                book = data.book,
                                showDislike = true,
                                tags = item.tags,
                                listTrackingId = item.trackingId
                            )
                        }

                        is HorizontalListClickCallbacks.FindABookClicked -> {
                            // The find-a-book entry is turned off with shouldShowFindABookItem =
                            // false, so reaching this branch throws.
                            throw IllegalArgumentException("Find a book is not supported in DynamicContent")
                        }
                    }
                },
                onSubscribeToDecoration = { book ->
                    bookDecorationViewModel.bookCardDecorationStateFlow(
                        book,
                        BookCardConfiguration.browse
                    )
                }
            )
        }
    }
}
