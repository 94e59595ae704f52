/*
 * Renders the home screen's my-books section in Compose from the state that MyBooksHomeViewModel
 * exposes. MyBooksHomeSection observes that state and shows one of four things: nothing, an error
 * block, a loading placeholder or a horizontal book list. In the loaded case it keeps the list's
 * scroll position in the view model when the list leaves composition. It resets that position to
 * the start whenever the live sync flow reports Loading. Clicks in the list go to analytics and
 * navigation, or to the view model. MyBooksError is the private block shown for the Error state.
 */
package com.jalvolin.android.mybooks.home

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.appcompat.app.AppCompatActivity
import androidx.hilt.navigation.compose.hiltViewModel
import com.jalvolin.android.R
import com.jalvolin.common.extensions.requireActivity
import com.jalvolin.common.live_data.Event
import com.jalvolin.common.state.LoadState
import com.jalvolin.compose_ui.components.HorizontalBookList
import com.jalvolin.compose_ui.components.HorizontalBookListLoading
import com.jalvolin.compose_ui.components.HorizontalListClickCallbacks
import com.jalvolin.compose_ui.components.IconText
import com.jalvolin.compose_ui.theme.AndroidTheme
import com.jalvolin.domainmodels.decoration.BookCardConfiguration
import com.jalvolin.tracking.JalvoLinAnalyticsEvent
import com.jalvolin.tracking.ListTrackingId
import com.jalvolin.tracking.Tracker
import com.jalvolin.userbooks.UserBooksNavigation
import kotlinx.coroutines.launch
import java.util.LinkedHashMap

@Composable
fun MyBooksHomeSection(
    viewModel: MyBooksHomeViewModel = hiltViewModel(),
    tracker: Tracker,
    userBooksNavigation: UserBooksNavigation,
    shouldShowFindABookItem: Boolean,
) {
    AndroidTheme {
        val myBooksHomeState by viewModel.state.observeAsState()

        when (val myBooksState = myBooksHomeState) {
            // Null (the LiveData has not emitted yet), Hidden and NotLoggedIn all render nothing.
            null, MyBooksHomeState.Hidden, MyBooksHomeState.NotLoggedIn -> Unit
            MyBooksHomeState.Error -> MyBooksError()
            MyBooksHomeState.Loading -> {
                HorizontalBookListLoading(
                    title = stringResource(R.string.general_my_books),
                )
            }
            is MyBooksHomeState.Loaded -> {
                // The initial value is a Success, so before the flow emits, the reset effect below
                // does nothing.
                val liveSyncState = viewModel.liveSyncState.collectAsState(
                    LoadState.Success(Unit),
                ).value

                // Restores the index and offset saved by the dispose handler below, so re-entering
                // the loaded state keeps the user's scroll position; rememberLazyListState reads
                // these values only when it first creates the state.
                val myBooksListState = rememberLazyListState(
                    initialFirstVisibleItemIndex = viewModel.bookListScrollIndex,
                    initialFirstVisibleItemScrollOffset = viewModel.bookListScrollOffset,
                )

                val coroutineScope = rememberCoroutineScope()
                // Jump back to the start of the list while a sync is running
                LaunchedEffect(key1 = liveSyncState) {
                    // The effect restarts whenever liveSyncState changes, and only a Loading value
                    // triggers the reset.
                    coroutineScope.launch {
                        if (liveSyncState is LoadState.Loading) {
                            // Both saved fields are zeroed as well as the live list, so a later
                            // re-creation of the list state cannot restore the old position.
                            viewModel.bookListScrollOffset = 0
                            viewModel.bookListScrollIndex = 0
                            myBooksListState.scrollToItem(0)
                        }
                    }
                }

                // The constant key runs this once per entry into composition; onDispose copies the
                // current first visible index and offset into the view model when the loaded
                // branch leaves composition.
                DisposableEffect(null) {
                    onDispose {
                        viewModel.bookListScrollOffset = myBooksListState.firstVisibleItemScrollOffset
                        viewModel.bookListScrollIndex = myBooksListState.firstVisibleItemIndex
                    }
                }
                // The count picks the plural form and is also the format argument, so three books
                // select the form for three with 3 filled in.
                val bookListSubtitle =
                    pluralStringResource(
                        id = R.plurals.general_number_of_books,
                        count = myBooksState.books.size,
                        myBooksState.books.size,
                    )

                val context: Context = LocalContext.current
                // The navigation calls in the click handler below take an AppCompatActivity, so
                // the context's activity is cast to that type here.
                val activity = requireActivity(context) as AppCompatActivity

                HorizontalBookList(
                    title = stringResource(R.string.general_my_books),
                    actionTitle = bookListSubtitle,
                    trackingId = ListTrackingId.MyBooks.getTrackingId(),
                    listState = myBooksListState,
                    books = myBooksState.books,
                    shouldShowFindABookItem = shouldShowFindABookItem,
                    onSubscribeToDecoration = { book ->
                        viewModel.bookCardDecorationStateFlow(book = book, bookCardConfiguration = BookCardConfiguration.myBooksHome)
                    },
                    handleClickEvent = { callbacks ->
                        when (callbacks) {
                            is HorizontalListClickCallbacks.BookClicked -> {
                                // LinkedHashMap keeps insertion order, so the properties are sent
                                // as book_id, then the optional list_tracking_id, then
                                // schema_version.
                                val properties = LinkedHashMap<String, Any>()
                                properties["book_id"] = callbacks.book.id
                                val listTrackingId = callbacks.trackingId
                                // list_tracking_id is added only when the click carries a non-null
                                // tracking id; otherwise the key is absent rather than null.
                                if (listTrackingId != null) {
                                    properties["list_tracking_id"] = listTrackingId
                                }
                                properties["schema_version"] = 2
                                val event = JalvoLinAnalyticsEvent("open_book", properties)
                                tracker.trackEvent(event)
                                // The open_book event is tracked before navigating to the book
                                // details.
                                userBooksNavigation.showBookDetails(activity, callbacks.book)
                            }
                            is HorizontalListClickCallbacks.BookLongClicked -> {
                                viewModel.onBookItemLongClicked(book = callbacks.book, listTrackingId = callbacks.trackingId)
                            }

                            is HorizontalListClickCallbacks.FindABookClicked -> {
                                // Each click sets a new Event on the view model's find-a-book
                                // navigation value instead of reusing an earlier one.
                                viewModel.navigateToFindABookMutable.value = Event(Unit)
                            }
                            is HorizontalListClickCallbacks.BookHeaderClicked -> userBooksNavigation.openMyBooks(activity)
                        }
                    },
                )
            }
        }
    }
}

@Composable
private fun MyBooksError() {
    // Full-width column with medium horizontal margins that centres a pull-to-refresh hint and the
    // general error message, separated by a small gap, with a larger gap below.
    Column(
        modifier =
            Modifier
                .fillMaxWidth()
                .padding(horizontal = dimensionResource(id = R.dimen.default_margin_medium)),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        IconText(
            text = stringResource(id = R.string.general_pull_to_refresh),
            style = MaterialTheme.typography.h2,
            iconRes = R.drawable.ic_pull_to_refresh,
        )
        Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.default_margin_small)))
        Text(
            text = stringResource(id = R.string.alert_general_error_message),
            style = MaterialTheme.typography.body2,
            textAlign = TextAlign.Center,
        )
        Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.default_margin_large)))
    }
}
