/*
 * Draws a grid of book covers in which the user marks books, with a sheet for the selected book
 * and analytics for the result. DalroRelRoute collects the view model's UI state and crossfades
 * into DalroRelStateContent. DalroRelContent lays out a close button, a grid of BookCard items and
 * a header with a toggle, then composes BookSelectionContent as a sibling. Tapping a cover packs
 * its on-screen position, height and image ratio into a SelectedBook and passes it up through
 * onCoverClicked; the sheet then shows while that selection is non-null. DalroRelScreen feeds the
 * same content fixed placeholder state in loading mode.
 */
package app.browse.ui

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.Crossfade
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableDoubleStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.positionInRoot
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import app.analytics.AnalyticsEvent
import app.analytics.BookListCallbacks
import app.books.BooksViewModel
import app.bottomsheet.PreviewFixtures
import app.bottomsheet.ToggleStyle
import app.theme.AppColors
import app.theme.AppTheme
import audioplayer.ui.CloseButton
import app.ui.controls.ToggleRow
import app.ui.grid.gridColumnCount
import app.ui.grid.rememberGridColumns
import app.ui.image.AppImage
import app.book.CoverImage
import app.util.ScreenViewEffect
import app.util.isTablet
import app.util.shimmer
import com.jalvolin.domainmodels.dalrorel.DalroRelBook
import s3.B_2

/**
 * Gap between grid cells, used both horizontally and vertically.
 */
val ScreenDefaultPadding = 6.dp

/** Placeholder books shown by the preview screen. */
val placeholderBooks =
    listOf(
        DalroRelBook("1", "book", PreviewFixtures.book),
        DalroRelBook("2", "book", PreviewFixtures.book),
        DalroRelBook("3", "book", PreviewFixtures.book),
        DalroRelBook("4", "book", PreviewFixtures.book),
        DalroRelBook("5", "book", PreviewFixtures.book),
        DalroRelBook("6", "book", PreviewFixtures.book),
        DalroRelBook("7", "book", PreviewFixtures.book),
        DalroRelBook("8", "book", PreviewFixtures.book),
        DalroRelBook("9", "book", PreviewFixtures.book),
        DalroRelBook("10", "book", PreviewFixtures.book),
        DalroRelBook("11", "book", PreviewFixtures.book),
        DalroRelBook("12", "book", PreviewFixtures.book),
        DalroRelBook("13", "book", PreviewFixtures.book),
        DalroRelBook("14", "book", PreviewFixtures.book),
        DalroRelBook("15", "book", PreviewFixtures.book),
    )

/**
 * Composes DalroRelBookSheet only while selectedBook holds a value. showSheet lives outside that
 * check, so it survives a selection going away. The hide, like and dislike callbacks set it to
 * false before acting. bookDetails is a composable lambda called during composition, so any state
 * it remembers belongs to this call site and leaves composition when the selection becomes null.
 */
@Composable
fun BookSelectionContent(
    selectedBook: State<SelectedBook?>,
    onDislikeClicked: (DalroRelBook) -> Unit,
    onLikeClicked: (DalroRelBook) -> Unit,
    onDismiss: () -> Unit,
    bookDetails: @Composable (DalroRelBook) -> State<BookReactionState>,
) {
    val showSheet = remember { mutableStateOf(true) }
    val selected = selectedBook.value
    if (selected != null) {
        val details = bookDetails(selected.book)
        DalroRelBookSheet(
            selected,
            showSheet,
            details,
            { _ ->
                showSheet.value = true
                // Resets the flag to true before dismissing; without this the next selected book
                // would open with the sheet still hidden from the previous like, dislike or hide.
                onDismiss()
            },
            { showSheet.value = false },
            { book ->
                showSheet.value = false
                // Hides the sheet first, then reports the reaction, so the sheet closes whatever
                // the callback does.
                onDislikeClicked(book)
            },
            { book ->
                showSheet.value = false
                onLikeClicked(book)
            },
        )
    }
}

/**
 * Centred title above a ToggleRow. The row's opacity follows checked: fully opaque when true, half
 * opacity when false. It is set through graphicsLayer, so the fade never changes layout or size.
 */
@Composable
fun BookListHeader(checked: State<Boolean>, onToggle: () -> Unit) {
    Column(
        modifier = Modifier.padding(top = 16.dp).fillMaxWidth(),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(
            text = stringResource(2131952593),
            modifier = Modifier.fillMaxWidth().padding(bottom = 16.dp),
            color = AppColors.textPrimary,
            textAlign = TextAlign.Center,
            style = AppTheme.typography.title,
        )
        ToggleRow(
            stringResource(2131952192),
            ToggleStyle.Primary,
            Modifier.padding(2.dp).graphicsLayer { alpha = if (checked.value) 1f else 0.5f },
            checked.value,
            onClick = onToggle,
        )
    }
}

/**
 * Two centred texts: a headline, then a paragraph with 32 dp above and 16 dp below it.
 */
@Composable
fun EmptyStateMessage() {
    Column(horizontalAlignment = Alignment.CenterHorizontally) {
        Text(
            text = stringResource(2131952603),
            modifier = Modifier.fillMaxWidth(),
            color = AppColors.textPrimary,
            textAlign = TextAlign.Center,
            style = AppTheme.typography.headline,
        )
        Text(
            text = stringResource(2131952594),
            modifier = Modifier.padding(top = 32.dp, bottom = 16.dp).fillMaxWidth(),
            color = AppColors.textPrimary,
            textAlign = TextAlign.Center,
            style = AppTheme.typography.paragraph,
        )
    }
}

/**
 * A circle of the given size, 40 dp by default, filled with backgroundColor and holding the icon
 * centred in both directions. The icon is given an empty content description.
 */
@Composable
fun IconBadge(
    modifier: Modifier = Modifier,
    iconRes: Int,
    backgroundColor: Color,
    size: Dp = 40.dp,
) {
    // clip comes before background so the fill is cut to the circle; swapping them would paint a
    // square behind the clipped content.
    Column(
        modifier = modifier.size(size).clip(CircleShape).background(backgroundColor),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        AppImage(painterResource(iconRes), "")
    }
}

/**
 * Runs DalroRelContent with fixed state and no-op callbacks. isLoading is true, so every card
 * shows the shimmer box instead of a cover.
 */
@Composable
fun DalroRelScreen() {
    val isLandscape = LocalConfiguration.current.orientation == 2
    val isTablet = isTablet(LocalConfiguration.current)
    // One more book than the column count, taken from the 15 placeholders. For example, a count of
    // 3 gives take(4), and any count of 15 or more takes all 15.
    val bookCount = gridColumnCount(isLandscape, isTablet, LocalDensity.current.density) + 1
    val booksPageState = BooksPageState(2, placeholderBooks.take(bookCount))

    DalroRelContent(
        books = mutableStateOf(booksPageState),
        toggleState = mutableStateOf(false),
        selectedBook = mutableStateOf(null),
        onToggle = {},
        onLoadMore = {},
        onDislikeClicked = {},
        onLikeClicked = {},
        onCoverClicked = {},
        onDismiss = {},
        onClose = {},
        bookDetails = { book -> remember { mutableStateOf(BookReactionState(book)) } },
        bookState = { book -> remember { mutableStateOf(BookReactionState(book)) } },
        isLoading = true,
    )
}

/**
 * Stateless layout driven by the State holders and callbacks it receives, so their values are read
 * here and recomposition follows them. Inside the padded column come the close row, the grid and
 * then the header. BookSelectionContent is composed after and outside that column.
 */
@Composable
fun DalroRelContent(
    books: State<BooksPageState>,
    toggleState: State<Boolean>,
    selectedBook: State<SelectedBook?>,
    onToggle: () -> Unit,
    onLoadMore: () -> Unit,
    onDislikeClicked: (DalroRelBook) -> Unit,
    onLikeClicked: (DalroRelBook) -> Unit,
    onCoverClicked: (SelectedBook) -> Unit,
    onDismiss: () -> Unit,
    onClose: () -> Unit,
    bookDetails: @Composable (DalroRelBook) -> State<BookReactionState>,
    bookState: @Composable (DalroRelBook) -> State<BookReactionState>,
    isLoading: Boolean = false,
) {
    val pageState = books.value
    Column {
        Column(
            modifier =
                Modifier.fillMaxSize().background(AppColors.background).padding(bottom = 16.dp),
        ) {
            Row(modifier = Modifier.fillMaxWidth()) {
                CloseButton(onClick = { onClose() })
            }
            // Reads the same snapshot as pageState; books and hasMore both come from one
            // BooksPageState.
            val bookList = books.value.books
            val hasMore = pageState.hasMore
            val isTablet = isTablet(LocalConfiguration.current)
            val isLandscape = LocalConfiguration.current.orientation == 2
            // Wider side padding keeps the grid readable on tablets.
            val horizontalPadding =
                if (isTablet && isLandscape) {
                    240.dp
                } else {
                    if (isTablet) 160.dp else 20.dp
                }

            // The column count is fixed from rememberGridColumns(4). weight(1f) lets the grid take
            // the height left over after the close row and the header, so the header stays visible
            // below it.
            LazyVerticalGrid(
                columns = GridCells.Fixed(rememberGridColumns(4).count),
                modifier = Modifier.weight(1f),
                state = rememberLazyGridState(),
                contentPadding = PaddingValues(horizontal = horizontalPadding),
                verticalArrangement = Arrangement.spacedBy(ScreenDefaultPadding),
                horizontalArrangement = Arrangement.spacedBy(ScreenDefaultPadding),
                userScrollEnabled = true,
            ) {
                items(bookList) { book ->
                    BookCard(book, bookState(book), isLoading, onCoverClicked)
                }
                if (hasMore) {
                    // Paging trigger. A lazy grid composes this trailing item only when it comes
                    // near the viewport, so reaching the end calls onLoadMore.
                    // LaunchedEffect(Unit) runs once each time the item enters composition. If the
                    // item stays on screen after a load while hasMore remains true, it does not
                    // fire again until it leaves and comes back.
                    item { LaunchedEffect(Unit) { onLoadMore() } }
                }
            }
            // Placed after the grid in the column, so the title and toggle sit at the bottom.
            BookListHeader(toggleState, onToggle)
        }
    }
    BookSelectionContent(selectedBook, onDislikeClicked, onLikeClicked, onDismiss, bookDetails)
}

/**
 * Records a screen view through ScreenViewEffect, then crossfades over 300 ms whenever the
 * collected uiState changes. Crossfade compares target states by equality, so emitting a state
 * equal to the current one causes no animation.
 */
@Composable
fun DalroRelRoute(
    viewModel: DalroRelViewModel = hiltViewModel(),
    booksViewModel: BooksViewModel = hiltViewModel(),
    navController: B_2,
    tracker: BookListCallbacks,
    onDismiss: () -> Unit,
) {
    ScreenViewEffect { tracker.trackScreenView() }

    Crossfade(
        targetState = viewModel.uiState.collectAsState().value,
        animationSpec = tween(300),
        label = "animation",
    ) { uiState ->
        DalroRelStateContent(uiState, viewModel, tracker, onDismiss, navController, booksViewModel)
    }
}

/**
 * Keeps three remembered values per card. coverRatio starts at 1.0 until onSuccess reports the
 * loaded image's ratio. coverPosition holds the wrapper's position in the root. coverHeight holds
 * the measured cover height in dp. All three are read only when the cover is clicked, so
 * SelectedBook carries the most recent layout; a click can only happen once the image branch is
 * shown. While loading, the card is a square shimmer with no click handler.
 */
@Composable
fun BookCard(
    book: DalroRelBook,
    reactionState: State<BookReactionState>,
    isLoading: Boolean,
    onCoverClicked: (SelectedBook) -> Unit,
) {
    val coverBook = book.book
    val reaction = reactionState.value
    val coverRatio = remember { mutableDoubleStateOf(1.0) }
    val density = LocalDensity.current

    Box {
        // Measured on the outer wrapper, so the position is the cover's top-left corner relative
        // to the root, not to the grid.
        val coverPosition = remember { mutableStateOf(Offset.Zero) }
        val url = coverBook.coverUrl
        Box(
            modifier =
                Modifier.align(Alignment.Center)
                    .onGloballyPositioned { coverPosition.value = it.positionInRoot() }
                    .semantics { contentDescription = coverBook.title },
        ) {
            val coverHeight = remember { mutableStateOf(0.dp) }
            if (isLoading) {
                Box(Modifier.aspectRatio(1f).shimmer(true).background(AppColors.placeholder))
            } else {
                CoverImage(
                    Modifier.fillMaxSize()
                        .aspectRatio(1f)
                        .onGloballyPositioned {
                            // Converts pixels to dp with the current density. For example, a 300
                            // px height at density 2.0 is stored as 150 dp.
                            coverHeight.value = with(density) { it.size.height.toDp() }
                        }
                        .clickable(
                            interactionSource = remember { MutableInteractionSource() },
                            indication = null,
                        ) {
                            onCoverClicked(
                                SelectedBook(
                                    book,
                                    coverPosition.value,
                                    coverHeight.value,
                                    coverRatio.doubleValue,
                                )
                            )
                        },
                    AppColors.background,
                    url,
                    "",
                    ContentScale.Crop,
                    onSuccess = { coverRatio.doubleValue = it },
                )
            }
            // Two overlays drawn over the cover in the same box, each fading in and out over 200
            // ms. This one shows while isLiked() returns true; the next one shows while the
            // reaction equals Disliked.
            AnimatedVisibility(
                visible = reaction.isLiked(),
                modifier = Modifier.fillMaxSize().aspectRatio(1f),
                enter = fadeIn(tween(200)),
                exit = fadeOut(tween(200)),
            ) {
                Box(Modifier.fillMaxSize())
            }
            AnimatedVisibility(
                visible = reaction.reaction == BookReaction.Disliked,
                modifier = Modifier.aspectRatio(1f),
                enter = fadeIn(tween(200)),
                exit = fadeOut(tween(200)),
            ) {
                Box(Modifier.fillMaxSize())
            }
        }
    }
}

/**
 * Sends one event per list element, liked books first and then disliked books, so two liked and
 * one disliked give two like events followed by one dislike event. Only the list sizes affect the
 * output: each event carries schema_version 1 and no book fields. Empty lists send nothing.
 */
fun trackLikedAndDislikedBooks(
    callbackDispatcher: BookListCallbacks,
    likedBooks: List<DalroRelBook>,
    dislikedBooks: List<DalroRelBook>,
) {
    likedBooks.let { list ->
        val size = list.size
        for (i in 0..<size) {
            // A fresh map for each event, so no two tracked events share one mutable instance.
            val params = LinkedHashMap<String, Any>()
            params["schema_version"] = 1
            callbackDispatcher.track(AnalyticsEvent("like_taste_profile_book", params))
        }
    }
    dislikedBooks.let { list ->
        val size = list.size
        for (i in 0..<size) {
            val params = LinkedHashMap<String, Any>()
            params["schema_version"] = 1
            callbackDispatcher.track(AnalyticsEvent("dislike_taste_profile_book", params))
        }
    }
}
