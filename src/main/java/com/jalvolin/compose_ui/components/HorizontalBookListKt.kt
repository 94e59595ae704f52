/*
 * Renders horizontally scrolling rows of book cards in three forms: a plain in-memory list, a
 * loading skeleton, and a Paging-backed list that grows as the user scrolls. Each form is a Column
 * that stacks an optional header, a spacer and a LazyRow. Taps are not handled here; each one is
 * passed to the caller as a HorizontalListClickCallbacks value through handleClickEvent. Card
 * decoration comes from a StateFlow that the caller supplies for each book. The paginated row ends
 * with appendLoadStateItem, which adds a spinner or a retry button depending on the append load
 * state.
 */
package com.jalvolin.compose_ui.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.unit.dp
import androidx.paging.LoadState
import androidx.paging.compose.LazyPagingItems
import androidx.paging.compose.itemKey
import com.jalvolin.android.R
import com.jalvolin.compose_ui.components.book_cards.BookCardDecorationData
import com.jalvolin.compose_ui.components.book_cards.horizontal.FindABookHorizontalListBookCardItem
import com.jalvolin.compose_ui.components.book_cards.horizontal.HorizontalListBookCardItem
import com.jalvolin.compose_ui.components.book_cards.horizontal.SkeletonHorizontalListBookCardItem
import com.jalvolin.compose_ui.utils.SmallButtonType
import com.jalvolin.compose_ui.utils.TestTags
import com.jalvolin.domainmodels.Book
import kotlinx.coroutines.flow.StateFlow

/**
 * Row for a list that is already fully in memory; the header is always shown, and a null title is
 * displayed as an empty string.
 */
@Composable
fun HorizontalBookList(
    actionTitle: String,
    title: String?,
    trackingId: String? = null,
    listState: LazyListState,
    books: List<Book>,
    shouldShowFindABookItem: Boolean,
    onSubscribeToDecoration: (Book) -> StateFlow<BookCardDecorationData>,
    handleClickEvent: (HorizontalListClickCallbacks) -> Unit,
) {
    Column(
        modifier = Modifier.fillMaxWidth(),
    ) {
        // The header click reports the original, possibly null title and an empty tag list,
        // whereas the paginated variant forwards its tags.
        HorizontalListHeader(
            modifier =
                Modifier.padding(
                    horizontal = dimensionResource(R.dimen.default_margin_medium),
                ),
            title = title ?: "",
            actionTitle = actionTitle,
            onClick = {
                handleClickEvent(HorizontalListClickCallbacks.BookHeaderClicked(title, trackingId, emptyList()))
            },
        )

        Spacer(modifier = Modifier.height(dimensionResource(R.dimen.default_margin_medium)))

        LazyRow(
            state = listState,
            contentPadding =
                PaddingValues(
                    horizontal = dimensionResource(R.dimen.default_margin_medium),
                ),
            reverseLayout = false,
            horizontalArrangement = Arrangement.spacedBy(dimensionResource(R.dimen.default_margin_small)),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The lambda parameter is the position, which is shadowed at once by the Book at that
            // position; since no key is given, items are identified only by position.
            items(books.size) { book ->
                val book = books[book]
                // collectAsState makes the card recompose whenever the caller's decoration flow
                // emits; the test tag combines the list title (empty if null) with the book title.
                HorizontalListBookCardItem(
                    book = book,
                    bookCardDecorationDataState = onSubscribeToDecoration(book).collectAsState(),
                    testTag = TestTags.createListItemTestTag(title ?: "", book.title),
                    onClick = {
                        handleClickEvent(
                            HorizontalListClickCallbacks.BookClicked(
                                book,
                                trackingId,
                            ),
                        )
                    },
                    onLongClick = {
                        handleClickEvent(
                            HorizontalListClickCallbacks.BookLongClicked(
                                book,
                                trackingId,
                            ),
                        )
                    },
                )
            }

            // The find-a-book card comes after every book, so it is always the last item in the
            // row when enabled.
            if (shouldShowFindABookItem) {
                item {
                    FindABookHorizontalListBookCardItem(
                        onClick = {
                            handleClickEvent(
                                HorizontalListClickCallbacks.FindABookClicked(),
                            )
                        },
                    )
                }
            }
        }
    }
}

/**
 * Placeholder row shown while a list is loading; it never shows real data or an action title, and
 * the header's click handler does nothing.
 */
@Composable
fun HorizontalBookListLoading(
    title: String? = null,
    contentPaddingValues: PaddingValues =
        PaddingValues(
            horizontal = dimensionResource(R.dimen.default_margin_medium),
        ),
    displayListHeader: Boolean = true,
) {
    // Because the semantics are cleared on the Column, the header and all skeleton cards inside it
    // are hidden from accessibility services together.
    Column(
        modifier =
            Modifier
                .fillMaxWidth()
                // clear accessibility semantics from the loading placeholders
                .clearAndSetSemantics { },
    ) {
        // The header and its spacer are skipped together, so the skeleton row sits flush at the
        // top when no header is wanted.
        if (displayListHeader) {
            HorizontalListHeader(
                modifier =
                    Modifier.padding(
                        horizontal = dimensionResource(R.dimen.default_margin_medium),
                    ),
                title = title ?: "",
                actionTitle = null,
            ) {
            }

            Spacer(modifier = Modifier.height(dimensionResource(R.dimen.default_margin_medium)))
        }
        LazyRow(
            contentPadding = contentPaddingValues,
            reverseLayout = false,
            horizontalArrangement = Arrangement.spacedBy(dimensionResource(R.dimen.default_margin_small)),
        ) {
            // Always ten skeleton cards, no matter how many books eventually load.
            items(10) {
                SkeletonHorizontalListBookCardItem()
            }
        }
    }
}

/**
 * Paging-backed row: items appear as pages load, and the trailing load-state item reports progress
 * or failure of the next page.
 */
@Composable
fun PaginatedHorizontalBookList(
    actionTitle: String,
    title: String?,
    trackingId: String?,
    listState: LazyListState,
    tags: List<String> = emptyList(),
    books: LazyPagingItems<Book>,
    shouldShowFindABookItem: Boolean,
    shouldShowListHeader: Boolean = true,
    contentPaddingValues: PaddingValues =
        PaddingValues(
            horizontal = dimensionResource(R.dimen.default_margin_medium),
        ),
    onSubscribeToDecoration: (Book) -> StateFlow<BookCardDecorationData>,
    handleClickEvent: (HorizontalListClickCallbacks) -> Unit,
) {
    Column(
        modifier = Modifier.fillMaxWidth(),
    ) {
        // Unlike the plain list, the header click forwards this list's tags, which default to
        // empty.
        if (shouldShowListHeader) {
            HorizontalListHeader(
                modifier =
                    Modifier.padding(
                        horizontal = dimensionResource(R.dimen.default_margin_medium),
                    ),
                title = title ?: "",
                actionTitle = actionTitle,
                onClick = {
                    handleClickEvent(HorizontalListClickCallbacks.BookHeaderClicked(title, trackingId, tags))
                },
            )

            Spacer(modifier = Modifier.height(dimensionResource(R.dimen.default_margin_medium)))
        }

        LazyRow(
            state = listState,
            contentPadding = contentPaddingValues,
            reverseLayout = false,
            horizontalArrangement = Arrangement.spacedBy(dimensionResource(R.dimen.default_margin_small)),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // itemKey gives each loaded item a stable key, so scroll position and item state
            // survive when new pages arrive; reading books[index] also tells Paging which position
            // was accessed, which is what triggers loading further pages near the end.
            items(books.itemCount, key = books.itemKey()) { index ->
                val book = books[index]
                // A null entry is a placeholder for a position that has not loaded yet; it renders
                // nothing and takes no width.
                if (book != null) {
                    // Here the test tag is only the book title, without the list title prefix used
                    // in the plain list.
                    HorizontalListBookCardItem(
                        book = book,
                        bookCardDecorationDataState = onSubscribeToDecoration(book).collectAsState(),
                        testTag = book.title,
                        onClick = {
                            handleClickEvent(
                                HorizontalListClickCallbacks.BookClicked(
                                    book,
                                    trackingId,
                                ),
                            )
                        },
                        onLongClick = {
                            handleClickEvent(
                                HorizontalListClickCallbacks.BookLongClicked(
                                    book,
                                    trackingId,
                                ),
                            )
                        },
                    )
                }
            }

            // Placed after the loaded books but before the load-state item, so while a page is
            // appending the spinner appears to the right of this card.
            if (shouldShowFindABookItem) {
                item {
                    FindABookHorizontalListBookCardItem(
                        onClick = {
                            handleClickEvent(
                                HorizontalListClickCallbacks.FindABookClicked(),
                            )
                        },
                    )
                }
            }

            // Called last inside the LazyRow scope, so any spinner or retry button is the final
            // item in the row.
            appendLoadStateItem(books)
        }
    }
}

/**
 * Adds at most one trailing item based only on the append state: a spinner while loading, a retry
 * button on error, and nothing when not loading, which includes when the end has been reached.
 */
fun LazyListScope.appendLoadStateItem(items: LazyPagingItems<Book>) {
    val loadStatePadding = 32.dp
    when (items.loadState.append) {
        is LoadState.Loading ->
            item {
                // A 40dp spinner with 32dp of padding on every side, so it takes 104dp in each
                // direction.
                CircularProgressIndicator(
                    modifier =
                        Modifier
                            .padding(loadStatePadding)
                            .size(40.dp),
                )
            }

        is LoadState.Error ->
            item {
                // retry() asks Paging to run the failed load again; the resulting load state
                // change recomposes this scope and replaces the button.
                SmallButton(
                    modifier =
                        Modifier
                            .padding(loadStatePadding),
                    title = stringResource(R.string.general_try_again),
                    type = SmallButtonType.Filled,
                    onClick = { items.retry() },
                )
            }

        is LoadState.NotLoading -> Unit
    }
}
