/*
 * Shows a paged, decorated list of books for one collection. Callers build the intent with
 * getIntent, which packs title, URL, collection type, card configuration and tracking id into one
 * BookListConfig extra. onCreate reads that config back, asks BookListViewModel for the paged
 * books of its URL and hands both to the composable BookListScreen. Each card takes its decoration
 * from BookDecorationViewModel using the config's card configuration, and its clicks go to
 * UserBooksNavigation. onResume reports a screen view whose name depends on the collection type.
 */
package com.jalvolin.android.booklist

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.core.content.IntentCompat
import androidx.paging.LoadState
import androidx.paging.compose.LazyPagingItems
import androidx.paging.compose.collectAsLazyPagingItems
import app.booklist4.BookListConfig
import com.jalvolin.android.R
import com.jalvolin.common.contextmenu.ContextMenuConfig
import com.jalvolin.compose_ui.components.book_cards.VerticalBookListSkeleton
import com.jalvolin.compose_ui.components.book_cards.VerticalListBookCardItem
import com.jalvolin.compose_ui.theme.AndroidTheme
import com.jalvolin.domain.storage.MarketStorage
import com.jalvolin.domainmodels.Book
import com.jalvolin.domainmodels.CollectionType
import com.jalvolin.domainmodels.decoration.BookCardConfiguration
import com.jalvolin.dynamiccontent.ui.ErrorSection
import com.jalvolin.tracking.JalvoLinAnalyticsEvent
import com.jalvolin.tracking.Tracker
import com.jalvolin.userbooks.UserBooksNavigation
import com.jalvolin.userbooks.ui.BookDecorationViewModel
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

/**
 * A paged list of books from the URL in the "bookListConfig" extra, under the config's title.
 * Tapping a book opens its details, a long press its context menu.
 */
@AndroidEntryPoint
class BookListActivity : Hilt_BookListActivity() {

    @Inject
    lateinit var marketStorage: MarketStorage

    @Inject
    lateinit var userBooksNavigation: UserBooksNavigation

    @Inject
    lateinit var tracker: Tracker

    /**
     * Both view models are scoped to this activity and outlive configuration changes.
     */
    private val bookListViewModel: BookListViewModel by viewModels()
    private val bookDecorationViewModel: BookDecorationViewModel by viewModels()

    /**
     * Read from the intent on every access, not cached. A missing extra makes requireNotNull throw
     * IllegalArgumentException, so the activity must be started with an intent from getIntent.
     */
    private val bookListConfig: BookListConfig
        get() = requireNotNull(IntentCompat.getParcelableExtra(intent, BOOK_LIST_CONFIG, BookListConfig::class.java)) {
            "Missing required parcelable for key: $BOOK_LIST_CONFIG"
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Read once so the same config feeds both the load and the screen.
        val config = bookListConfig
        // Called on each onCreate; the returned flow is only collected inside setContent, through
        // collectAsLazyPagingItems.
        val books = bookListViewModel.loadBooks(config.bookCollectionUrl)
        setContent {
            AndroidTheme {
                BookListScreen(
                    title = config.title,
                    books = books.collectAsLazyPagingItems(),
                    config = config,
                    onBackClick = { onBackPressedDispatcher.onBackPressed() },
                )
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Tracked on every resume; author and narrator lists have their own screen names.
        tracker.trackScreen(
            when (bookListConfig.collectionType) {
                CollectionType.Author -> JalvoLinAnalyticsEvent.ScreenViewScreenName.AuthorBookCollection
                CollectionType.Narrator -> JalvoLinAnalyticsEvent.ScreenViewScreenName.NarratorBookCollection
                else -> JalvoLinAnalyticsEvent.ScreenViewScreenName.ListBookCollection
            },
        )
    }

    @Composable
    private fun BookListScreen(
        title: String?,
        books: LazyPagingItems<Book>,
        config: BookListConfig,
        onBackClick: () -> Unit,
    ) {
        Surface(modifier = Modifier.fillMaxSize(), color = MaterialTheme.colors.background) {
            Column {
                // A null title shows an empty title bar instead of failing.
                TopAppBar(
                    title = { Text(text = title ?: "") },
                    navigationIcon = {
                        IconButton(onClick = onBackClick) {
                            Icon(Icons.Default.ArrowBack, stringResource(R.string.accessibility_back_button))
                        }
                    },
                )
                // The order of the cases matters. The skeleton appears only for a refresh with
                // nothing loaded yet, so a refresh over, say, 20 shown items falls through to the
                // list and keeps it on screen. An error on refresh replaces the list whatever its
                // count, and the section's retry asks paging to repeat the failed load.
                when {
                    books.loadState.refresh is LoadState.Loading && books.itemCount == 0 -> VerticalBookListSkeleton()
                    books.loadState.refresh is LoadState.Error -> ErrorSection { books.retry() }
                    else ->
                        LazyColumn {
                            // Reading books[index] returns the item and also lets paging load more
                            // near that index. A null entry, a placeholder, draws nothing. Each
                            // card collects its own decoration flow, built from the book and the
                            // config's card configuration.
                            items(books.itemCount) { index ->
                                books[index]?.let { book ->
                                    VerticalListBookCardItem(
                                        book = book,
                                        bookCardDecorationDataState =
                                            bookDecorationViewModel
                                                .bookCardDecorationStateFlow(book, config.bookCardConfiguration)
                                                .collectAsState(),
                                        onClick = { userBooksNavigation.showBookDetails(this@BookListActivity, it) },
                                        onLongClick = {
                                            userBooksNavigation.showContextMenu(
                                                this@BookListActivity,
                                                it,
                                                ContextMenuConfig(listTrackingId = config.listTrackingId),
                                            )
                                        },
                                    )
                                }
                            }
                        }
                }
            }
        }
    }

    companion object {
        /**
         * Key of the single extra carrying the whole config; getIntent writes it and
         * bookListConfig reads it.
         */
        private const val BOOK_LIST_CONFIG = "bookListConfig"

        /**
         * The tracking id defaults to null and the card configuration to the browse layout.
         * BookListConfig takes the title before the URL, unlike this signature, so keep the
         * positions in step when editing.
         */
        fun getIntent(
            context: Context,
            url: String,
            title: String?,
            collectionType: CollectionType,
            listTrackingId: String? = null,
            bookCardConfiguration: BookCardConfiguration = BookCardConfiguration.browse,
        ): Intent =
            Intent(context, BookListActivity::class.java).putExtra(
                BOOK_LIST_CONFIG,
                BookListConfig(title, url, collectionType, bookCardConfiguration, listTrackingId),
            )
    }
}
