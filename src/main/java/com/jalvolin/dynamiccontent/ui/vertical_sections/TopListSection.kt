/*
 * Renders one dynamic-content item as a paged, horizontally scrolling promo list of top books, or
 * as a placeholder while the first page is loading or has failed. The paging flow comes from
 * DynamicContentViewModel, keyed by the item's self link, and is collected inside AndroidTheme.
 * Once the list is loaded, its scroll position is restored from the view model by item id and
 * saved again when the list leaves composition. Clicks go to the view model's clickHelper along
 * with the hosting activity, and BookDecorationViewModel supplies each card's decoration state in
 * browse configuration.
 */
package com.jalvolin.dynamiccontent.ui.vertical_sections

import com.jalvolin.domainmodels.dynamiccontent.selfLinkUrl
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.platform.LocalContext
import androidx.paging.LoadState
import androidx.paging.compose.collectAsLazyPagingItems
import com.jalvolin.compose_ui.components.HorizontalListClickCallbacks
import com.jalvolin.compose_ui.theme.AndroidTheme
import com.jalvolin.compose_ui.theme.bookCardBackground
import com.jalvolin.domainmodels.decoration.BookCardConfiguration
import com.jalvolin.domainmodels.dynamiccontent.DynamicContentItem
import com.jalvolin.dynamiccontent.ui.DynamicContentViewModel
import com.jalvolin.dynamiccontent.ui.compose.PromoTopBookList
import com.jalvolin.dynamiccontent.ui.compose.PromoTopBookListLoading
import com.jalvolin.dynamiccontent.ui.util.PromoColorsUtils
import com.jalvolin.userbooks.ui.BookDecorationViewModel

@Composable
fun TopListSection(
    item: DynamicContentItem,
    positionInList: Int,
    dynamicContentViewModel: DynamicContentViewModel,
    bookDecorationViewModel: BookDecorationViewModel
) {
    val clickHelper = dynamicContentViewModel.clickHelper
    // The flow is requested here with the item's self link URL, but it is only collected inside
    // the theme below.
    val bookListFlow = dynamicContentViewModel.loadBookListFlow(item.selfLinkUrl)
    AndroidTheme {
        val items = bookListFlow.collectAsLazyPagingItems()

        // Retry a failed load once the device comes back online
        val isOfflineError = items.loadState.refresh is LoadState.Error
        // Because of the short-circuit, the online flow is only collected while the refresh is in
        // error; it starts as false, so no retry happens until the flow emits true.
        if (isOfflineError && dynamicContentViewModel.offlineToOnlineFlow.collectAsState(false).value) {
            items.retry()
        }
        val itemColor = item.renderColor
        val isDarkTheme = isSystemInDarkTheme()
        // The background depends on the list position, the item's render color and the dark-theme
        // flag, and only the loaded list uses it; the placeholder takes bookCardBackground from
        // the theme instead.
        val backgroundColor = PromoColorsUtils.getPromoColors(positionInList, itemColor, isDarkTheme)

        val loadState = items.loadState.refresh
        if (loadState is LoadState.NotLoading) {
            // The stored position is a pair of first visible index and scroll offset, and
            // rememberLazyListState reads it only on first composition.
            val state = dynamicContentViewModel.getStoredScrollPosition(item.id).let {
                rememberLazyListState(it.first, it.second)
            }
            // The null key means this effect starts once each time this branch enters composition;
            // its dispose saves the current index and offset, so a later recomposition of this
            // item restores the same place.
            DisposableEffect(null) {
                onDispose {
                    dynamicContentViewModel.storeScrollPosition(
                        item.id,
                        state.firstVisibleItemIndex,
                        state.firstVisibleItemScrollOffset
                    )
                }
            }
            val activity = LocalContext.current.requireActivity()
            // A list click uses the item's title, tags and tracking id, while a header click uses
            // the callback's own values. BookClicked and BookLongClicked differ only in the
            // boolean passed to bookClicked. FindABookClicked throws IllegalArgumentException.
            PromoTopBookList(
                books = items,
                trackingId = item.trackingId,
                listState = state,
                title = item.title,
                description = item.description,
                promoColor = backgroundColor,
                onSubscribeToDecoration = { book ->
                    bookDecorationViewModel.bookCardDecorationStateFlow(
                        book,
                        BookCardConfiguration.browse
                    )
                },
                onClick = {
                    clickHelper.bookListClicked(
                        activity,
                        item.selfLinkUrl,
                        item.title.orEmpty(),
                        item.tags,
                        item.trackingId
                    )
                },
                onBookClick = { callback ->
                    when (callback) {
                        is HorizontalListClickCallbacks.BookHeaderClicked ->
                            clickHelper.bookListClicked(
                                activity,
                                item.selfLinkUrl,
                                callback.title.orEmpty(),
                                callback.tags,
                                callback.trackingId
                            )

                        is HorizontalListClickCallbacks.BookClicked ->
                            clickHelper.bookClicked(
                                activity,
                                callback.book,
                                false,
                                item.tags,
                                item.trackingId
                            )

                        is HorizontalListClickCallbacks.BookLongClicked ->
                            clickHelper.bookClicked(
                                activity,
                                callback.book,
                                true,
                                item.tags,
                                item.trackingId
                            )

                        is HorizontalListClickCallbacks.FindABookClicked ->
                            throw IllegalArgumentException("Find a book is not supported in DynamicContent")
                    }
                }
            )
        } else if (loadState is LoadState.Loading || loadState is LoadState.Error) {
            // Both Loading and Error show the same placeholder, so a failed load stays on the
            // placeholder until a retry succeeds.
            PromoTopBookListLoading(backgroundColor = MaterialTheme.colors.bookCardBackground)
        }
    }
}
