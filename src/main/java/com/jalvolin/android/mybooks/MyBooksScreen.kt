/*
 * Shows the user's books in a lazy vertical list of cards and jumps back to the first item
 * whenever the repository's current sort option changes. For each book, the view model supplies a
 * decoration flow and a checkbox flow. The checkbox flow is built from the edit-mode LiveData and
 * the book id, turned into a StateFlow in a scope tied to that card, and collected as Compose
 * state. Both values are then passed to the card item.
 */
package com.jalvolin.android.mybooks

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.lifecycle.asFlow
import com.jalvolin.compose_ui.components.book_cards.CheckBoxState
import com.jalvolin.compose_ui.components.book_cards.VerticalListBookCardItem
import com.jalvolin.domainmodels.Book
import com.jalvolin.domainmodels.decoration.BookCardConfiguration
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

@Composable
fun MyBooksContent(
    viewModel: MyBooksViewModel,
    listState: LazyListState,
    contentPadding: PaddingValues,
    books: List<Book>,
    onClick: (Book) -> Unit,
    onLongClick: (Book) -> Unit,
) {
    // Read through .value during composition, so a new sort option takes effect when this content
    // recomposes; it then keys the effect below.
    val sortOption = viewModel.myBooksRepository.currentSortOption.value
    val coroutineScope = rememberCoroutineScope()
    // Scroll back to the top whenever the sort order changes.
    LaunchedEffect(sortOption) {
        // Launched in the remembered scope rather than the effect's own, so a started scroll is
        // not cancelled if the sort option changes again.
        coroutineScope.launch {
            listState.scrollToItem(0)
        }
    }
    LazyColumn(
        state = listState,
        contentPadding = contentPadding,
        modifier = Modifier.background(color = MaterialTheme.colors.background, RectangleShape)
    ) {
        // With a null key, items are tracked by position, so after re-sorting, each index's
        // remembered state must be rebuilt for the new book.
        items(count = books.count(), key = null) { index ->
            val book = books[index]
            with(viewModel) {
                // Requested again on every recomposition of this item, since it is not wrapped in
                // remember.
                val bookCardDecorationStateFlow =
                    viewModel.bookCardDecorationStateFlow(
                        book,
                        BookCardConfiguration.myBooks
                    )
                val cardScope = rememberCoroutineScope()
                // Keyed on book.id, so a different book at this index gets a fresh StateFlow;
                // without remember, each recomposition would start another sharing coroutine.
                val checkBoxStateFlow = remember(book.id, cardScope) {
                    // Until the first emission, the checkbox is unchecked and hidden;
                    // WhileSubscribed stops the upstream once nothing collects.
                    checkBoxStateFlow(edit.editMode.asFlow(), book.id).stateIn(
                        scope = cardScope,
                        started = SharingStarted.WhileSubscribed(),
                        initialValue = CheckBoxState(isChecked = false, isVisible = false)
                    )
                }
                VerticalListBookCardItem(
                    book = book,
                    bookCardDecorationDataState = bookCardDecorationStateFlow.collectAsState(),
                    checkBoxState = checkBoxStateFlow.collectAsState().value,
                    onClick = onClick,
                    onLongClick = onLongClick
                )
            }
        }
    }
}
