/*
 * A composable chooses one of three UIs by switchId, and reads its three untyped constructor
 * values as different types in each branch. Branch 0 hosts an alert dialog and wires three button
 * listeners to one JalvoLinAlertDialog. Branch 1 draws a book list from a BooksViewModel's
 * uiState. It saves the scroll position back into that view model when the list leaves and starts
 * the view model's event collection. Any other switchId lays out a HeaderSection above a spacer.
 * Callers must pass values whose types match the chosen branch's casts.
 */
package app.alertdialog

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import booklist.BookDetailsNavigator
import app.analytics.BookListCallbacks
import app.booklist.BookListSource
import app.booklist.compose.BookList
import app.booklist.compose.BookListPlaceholder
import app.extensions.findActivity
import app.navigation.BookClickHandler
import app.options.BooksListListener
import app.options.BooksLoaded
import app.options.BooksLoadingView
import app.options.BooksStatus
import app.options.BooksTopPadding
import app.options.BooksViewModel
import app.ui.support.UiUtils
import app.ui.theme.themeColors
import app.util.HeaderSection
import com.jalvolin.common.ui.dialogs.JalvoLinAlertDialog
import com.jalvolin.common.ui.dialogs.DialogType

class AlertDialogContent(
    private val switchId: Int,
    private val method: Boolean,
    private val type: Any?,
    private val content: Any?,
    private val dialog: Any?,
) {
    @Composable
    fun Content() { when (switchId) {
        // The three listeners share one dialog and differ only by index: 0 and 1 emit primary and
        // secondary events, and 2 falls to the listener's dismiss path. The first cast also
        // smart-casts dialog for the two later uses.
        0 -> UiUtils.DialogHost(
            type as DialogType,
            content as DialogContentSpec,
            method,
            DialogButtonClickListener(dialog as JalvoLinAlertDialog, 0),
            DialogButtonClickListener(dialog, 1),
            DialogButtonClickListener(dialog, 2),
        )
        1 -> {
            val viewModel = type as BooksViewModel
            val onClickCallback = content as BookListCallbacks
            val navigator = dialog as BookDetailsNavigator
            // One modifier serves the loaded list, the placeholder and the loading view, so each
            // state keeps the same background, width and top padding.
            val modifier = Modifier
                .background(themeColors().background, RectangleShape)
                .fillMaxWidth()
                .padding(top = BooksTopPadding)
            // Composition locals are read here, in composable scope, because the LaunchedEffect
            // body below runs as a coroutine and cannot read them.
            val lifecycleOwner = LocalLifecycleOwner.current
            val context = LocalContext.current
            when (val state = viewModel.uiState.collectAsState().value) {
                BooksStatus.HIDDEN -> {}
                is BooksLoaded -> {
                    val listState = rememberLazyListState(viewModel.scrollIndex, viewModel.scrollOffset)
                    // Keep the scroll position for the next time the list is shown
                    DisposableEffect(null) {
                        // Runs when the Loaded branch leaves composition, for example when uiState
                        // turns to LOADING or HIDDEN, so the next rememberLazyListState above
                        // starts at the saved index and offset.
                        onDispose {
                            viewModel.scrollIndex = listState.firstVisibleItemIndex
                            viewModel.scrollOffset = listState.firstVisibleItemScrollOffset
                        }
                    }
                    // The Unit key starts collection once each time the Loaded branch enters
                    // composition; it is cancelled when that branch leaves.
                    LaunchedEffect(Unit) {
                        viewModel.collectEvents(lifecycleOwner, context, onClickCallback)
                    }
                    // The size is passed twice: once to pick the plural form and once as the
                    // format argument, so 1 and 3 books get different wording.
                    val countText = pluralStringResource(2131820556, state.books.size, state.books.size)
                    val activity = LocalContext.current.findActivity()
                    val title = stringResource(2131952237)
                    BookList(
                        modifier,
                        countText,
                        title,
                        BookListSource.BOOKS.trackingName(),
                        listState,
                        state.books,
                        method,
                        BooksListListener(viewModel),
                        BookClickHandler(viewModel, navigator, onClickCallback, activity),
                    )
                }
                // The empty placeholder reuses the loaded list's title string.
                BooksStatus.EMPTY -> BookListPlaceholder(modifier, stringResource(2131952237))
                BooksStatus.LOADING -> BooksLoadingView(modifier)
            }
        }
        else -> {
            Column(horizontalAlignment = Alignment.CenterHorizontally) {
                HeaderSection(
                    method,
                    type as @Composable () -> Unit,
                    content as @Composable () -> Unit,
                    dialog as State<Nothing>,
                )
                Spacer(Modifier.height(dimensionResource(2131165399)))
            }
        }
    } }
}
