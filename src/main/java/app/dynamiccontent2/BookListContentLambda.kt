/*
 * Shows one paged book row for a dynamic content item. The refresh state of the collected paging
 * flow chooses what is drawn. While loading or after an error, a placeholder promo row is shown.
 * Once loaded, the book list appears, and its scroll position is restored from the view model
 * under the item's id and saved back there. Card numbering follows the item's render type, and
 * every click goes to the navigation holder along with the item's tags, tracking id and current
 * metadata name.
 */
package app.dynamiccontent2

import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.platform.LocalContext
import androidx.paging.LoadState
import androidx.paging.compose.LazyPagingItems
import androidx.paging.compose.collectAsLazyPagingItems
import app.books.state.BookCardData
import app.book.NoDecoration
import app.book.NumberedDecoration
import app.book.rememberBookCardState
import app.booklist.BookClick
import app.booklist.FindBookClick
import app.booklist.SecondaryBookClick
import app.booklist.SeeAllClick
import app.booklist3.BookListStreams
import app.contextmenu.ContextMenuViewModel
import app.dynamiccontent.DynamicContentViewModel
import app.navigation.BookStateHolder
import app.ui.common.UiHelpers
import com.jalvolin.domainmodels.Book
import com.jalvolin.domainmodels.decoration.BookCardConfiguration
import com.jalvolin.domainmodels.dynamiccontent.DynamicContentItem
import com.jalvolin.domainmodels.dynamiccontent.getSelfLinkUrl

@Composable
fun BookListContentLambda(
    streams: State<BookListStreams>,
    viewModel: DynamicContentViewModel,
    index: Int,
    item: DynamicContentItem,
    bookCardActions: ContextMenuViewModel,
    clickHelper: BookStateHolder,
) {
    val bookList: LazyPagingItems<Book> = streams.value.bookPagingFlow.collectAsLazyPagingItems()
    val state = bookList.loadState.refresh

    // A failed load is started again as soon as the device is online.
    if (state is LoadState.Error && viewModel.onlineState.collectAsState(false).value) {
        bookList.refresh()
    }

    val contentColor = item.renderColor

    val backgroundDarkColor = UiHelpers.isNightMode()
    // The background depends on the row's position, the item's render colour and whether night
    // mode is on.
    val backgroundColor = categoryColorFor(index, contentColor, backgroundDarkColor)

    when (bookList.loadState.refresh) {
        is LoadState.NotLoading -> {
            // Holds the first visible index and its scroll offset in pixels, stored for this item
            // id. For example, (4, 120) reopens the row at the fifth book, scrolled 120 px into
            // it.
            val sharedPrefsKey: Pair<Int, Int> = viewModel.getItemKeys(item.id)
            val listState = rememberLazyListState(sharedPrefsKey.first, sharedPrefsKey.second)
            // The constant key sets up the effect once while this branch stays composed. When the
            // row leaves composition, or refresh moves away from NotLoading, the current index and
            // offset are saved so the next visit resumes there.
            DisposableEffect(null) {
                onDispose {
                    viewModel.saveItemKeys(
                        item.id,
                        listState.firstVisibleItemIndex,
                        listState.firstVisibleItemScrollOffset
                    )
                }
            }
            val activity = LocalContext.current.requireActivity()
            val metadataState = streams.value.metadataFlow.collectAsState()
            val trackingId = item.trackingId

            // BookClick and SecondaryBookClick open the book the same way, except the fourth
            // argument is false for the primary click and true for the secondary one.
            // FindBookClick is rejected with an exception because this row does not offer it.
            BookListContent(
                bookList = bookList,
                trackingId = trackingId,
                listState = listState,
                metadataState = metadataState,
                backgroundColor = backgroundColor,
                cardRenderer = { book: Book, position: Int ->
                    val renderType = item.renderType
                    val decoration = when (renderType) {
                        // Positions are zero-based, so the card at position 0 shows 1. Every other
                        // render type draws no number.
                        DynamicContentItem.RenderType.NumberedList -> NumberedDecoration(position + 1)
                        else -> NoDecoration
                    }
                    rememberBookCardState(
                        BookCardData(book, decoration),
                        bookCardActions,
                        BookCardConfiguration.browse
                    )
                },
                onHeaderClick = { clickHelper.openSection(activity, item, metadataState.value) },
                onClickAction = { clickAction ->
                    when (clickAction) {
                        is SeeAllClick -> {
                            // See all opens the full list at the item's self link. A null title is
                            // passed as an empty string, and when metadata is absent the name
                            // passed is null.
                            val selfLinkUrl = item.getSelfLinkUrl()
                            clickHelper.openBookList(
                                activity,
                                selfLinkUrl,
                                clickAction.title ?: "",
                                clickAction.listType,
                                clickAction.listId,
                                metadataState.value?.name,
                                item.renderType
                            )
                        }

                        is BookClick -> clickHelper.openBook(
                            activity,
                            clickAction.book,
                            clickAction.position,
                            false,
                            item.tags,
                            item.trackingId,
                            metadataState.value?.name
                        )

                        is SecondaryBookClick -> clickHelper.openBook(
                            activity,
                            clickAction.book,
                            clickAction.position,
                            true,
                            item.tags,
                            item.trackingId,
                            metadataState.value?.name
                        )

                        is FindBookClick ->
                            throw IllegalArgumentException("Find a book is not supported in DynamicContent")
                    }
                },
            )
        }

        // A failed refresh keeps showing the placeholder row until the retry above, triggered when
        // the device comes online, succeeds.
        LoadState.Loading, is LoadState.Error -> {
            val currentColorScheme = currentColorScheme()
            SeriesPromoRow(placeholderColors(currentColorScheme))
        }

        else -> {}
    }
}
