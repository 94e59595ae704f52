/*
 * Builds one book card's decorations and selection checkbox from live flows and renders them with
 * BookCard. The decorations come from combining the download row for the file's ISBN with the
 * books for all of the book's ISBNs, through BookCardDecorationTransform. The checkbox comes from
 * the batch updater's state, tagged with the item. Both become StateFlows in the composition's
 * coroutine scope and are read as Compose State.
 */
package app.download2

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.lifecycle.asFlow
import androidx.lifecycle.viewModelScope
import app.bookcard.BookCard
import app.book.card.BookCardBadges
import app.book.card.BookCardDecorationData
import app.book.card.CheckBoxState
import app.flow.MappedFlow
import app.profile.TaggedFlowCollector
import com.jalvolin.domainmodels.Book
import com.jalvolin.domainmodels.download.DownloadFile
import com.jalvolin.domainmodels.isbns
import sync.DownloadDao
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn

/**
 * This runs again on every bind; both flows are kept for the item shown and stop when it leaves the
 * composition.
 */
@Composable
fun DownloadBookComposable(
    holder: DownloadBookViewHolder,
    downloadFile: DownloadFile,
    book: Book,
    item: DownloadedBook
) {
    val downloadedBooksViewModel = holder.viewModel
    val isbn = downloadFile.isbn
    // These flows are rebuilt on every recomposition, but only the ones captured when remember
    // below first runs for its keys are ever collected.
    val downloadFlow = MappedFlow(
        (downloadedBooksViewModel.bookUnlockState.dao as DownloadDao).observeDownload(isbn), 18
    )
    val booksFlow = downloadedBooksViewModel.bookRepository.observeBooks(book.isbns)
    val scope = rememberCoroutineScope()
    // combine emits nothing until every source has emitted, so the card first shows the all-null
    // decorations.
    val stateIn = remember(downloadedBooksViewModel, downloadFile, book) { combine(
        downloadFlow, booksFlow, BookCardDecorationTransform(downloadedBooksViewModel, book)
    ).stateIn(
        scope,
        SharingStarted.WhileSubscribed(),
        BookCardDecorationData(
            null, null, null, null, null, null, BookCardBadges(null, null, null), null, null
        )
    ) }
    val state: State<BookCardDecorationData> = stateIn.collectAsState()
    val downloadedBooksViewModel2 = holder.viewModel

    val stateIn2 = remember(downloadedBooksViewModel2, item) {
        TaggedFlowCollector(
            3, downloadedBooksViewModel2.batchUpdater.state.asFlow(), item
        ).stateIn(
            scope,
            SharingStarted.WhileSubscribed(),
            CheckBoxState(false, false)
        ) }

    val checkBoxState: State<CheckBoxState> = stateIn2.collectAsState()
    // Click and long click use the same action class, told apart only by its last argument.
    BookCard(
        book = book,
        decorations = state,
        checkBoxState = checkBoxState,
        onClick = DownloadItemAction(holder, item, 0),
        onLongClick = DownloadItemAction(holder, item, 1)
    )
}
