/*
 * Renders a series page. SeriesScreen collects paged books, series metadata and a boolean flag
 * from SeriesViewModel as Compose state, starts loading once, and passes everything through
 * SeriesSurface into ScreenContent on a full-size surface. The view model's loading flow serves as
 * the header's expanded flag: it goes in as isExpandedState and is flipped by
 * onSeriesDescriptionToggle. SeriesHeader caps the description at ten lines while collapsed, trims
 * it to the last visible line, and shows an ExpandIndicator once overflow has been seen. Book taps
 * go to BookListCallbacks with the context-menu view model added, and long taps go to that view
 * model.
 */
package app.bookdetails3

import androidx.compose.animation.animateContentSize
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.unit.dp
import androidx.paging.compose.LazyPagingItems
import androidx.paging.compose.collectAsLazyPagingItems
import app.analytics.BookListCallbacks
import app.contextmenu.ContextMenuViewModel
import booklist.BookDetailsNavigator
import com.jalvolin.dynamiccontent.ui.DynamicContentNavigation
import app.ui.colors.headerBackground
import app.ui.components.ExpandIndicator
import app.ui.theme.AppTheme
import com.jalvolin.domainmodels.Book
import com.jalvolin.domainmodels.Contributor
import org.koin.androidx.compose.koinViewModel

/**
 * The caller supplies isExpanded and decides what a tap does, so nothing in this function flips
 * it.
 */
@Composable
fun SeriesHeader(
    isExpanded: Boolean,
    text: String,
    onClick: () -> Unit
) {
    // Needed by the clickable overload that takes an indication; because indication is null, taps
    // show no ripple.
    val interactionSource = remember { MutableInteractionSource() }
    // Starts as the full text and survives recreation; since it has no keys, a new text argument
    // does not reset it, and only the layout effect below replaces it.
    var displayedText by rememberSaveable { mutableStateOf(text) }
    // Set by Text's onTextLayout on every layout pass, which restarts the trimming effect.
    var textLayoutResult by remember { mutableStateOf<TextLayoutResult?>(null) }
    // The code only ever sets this to true, so once the toggle appears it stays for as long as
    // this composable is composed.
    var showToggle by remember { mutableStateOf(false) }
    val layoutResult = textLayoutResult
    // The toggle is only shown once the text is known to need more than the collapsed lines
    LaunchedEffect(layoutResult != null) {
        // Keyed on whether a layout exists, so this runs when the first layout arrives; an
        // expanded header shows the toggle even without overflow.
        if (layoutResult != null && (isExpanded || layoutResult.hasVisualOverflow)) {
            showToggle = true
        }
    }
    // Cut the text at the last visible line while collapsed
    LaunchedEffect(layoutResult) {
        if (layoutResult != null) {
            displayedText = if (!isExpanded && layoutResult.hasVisualOverflow) {
                // Example: a description that needs 14 lines lays out as 10 lines with
                // hasVisualOverflow true, so it is cut at getLineEnd(9, visibleEnd = true), the
                // end of the tenth line without trailing whitespace.
                text.substring(0, layoutResult.getLineEnd(layoutResult.lineCount - 1, visibleEnd = true))
            } else {
                // When expanded, or when the text fits in ten lines, the full text is restored.
                text
            }
        }
    }
    // clickable comes after padding, so it covers the inner content area. animateContentSize comes
    // last and animates height changes over 500 ms as lines are added or removed.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(AppTheme.colors.headerBackground)
            .padding(horizontal = 16.dp, vertical = 20.dp)
            .clickable(interactionSource = interactionSource, indication = null, onClick = { onClick() })
            .animateContentSize(animationSpec = tween(durationMillis = 500))
    ) {
        Text(
            text = displayedText,
            maxLines = if (isExpanded) Int.MAX_VALUE else 10,
            onTextLayout = { textLayoutResult = it },
            style = AppTheme.typography.body
        )
        // Adds 16 dp of space and the indicator below the text only after showToggle is set.
        if (showToggle) {
            Spacer(modifier = Modifier.height(16.dp))
            ExpandIndicator(isExpanded = isExpanded)
        }
    }
}

/**
 * Reading seriesMetaData.value here makes a new metadata value recompose this function;
 * isExpandedState is passed on unread.
 */
@Composable
fun SeriesSurface(
    dynamicContentNavigation: DynamicContentNavigation,
    seriesMetaData: State<SeriesMetaData>,
    isExpandedState: State<Boolean>,
    bookList: LazyPagingItems<Book>,
    contextMenuViewModel: ContextMenuViewModel,
    onSeriesDescriptionToggle: () -> Unit,
    onBookClicked: (Book, Int, String) -> Unit,
    onBookLongClicked: (Book, Int, String) -> Unit,
    onContributorClick: (Contributor) -> Unit,
    onBackClicked: () -> Unit
) {
    val metaData = seriesMetaData.value
    Surface(
        modifier = Modifier.fillMaxSize(),
        color = AppTheme.colors.background
    ) {
        ScreenContent(
            items = bookList,
            seriesMetaData = metaData,
            onBackClicked = onBackClicked,
            dynamicContentNavigation = dynamicContentNavigation,
            onContributorClick = onContributorClick,
            isExpandedState = isExpandedState,
            onSeriesDescriptionToggle = onSeriesDescriptionToggle,
            bookDecorationViewModel = contextMenuViewModel,
            onBookClicked = onBookClicked,
            onBookLongClicked = onBookLongClicked
        )
    }
}

/**
 * Both view models default to Koin lookups; the caller must supply navigator, callbacks and url.
 */
@Composable
fun SeriesScreen(
    viewModel: SeriesViewModel = koinViewModel(),
    contextMenuViewModel: ContextMenuViewModel = koinViewModel(),
    navigator: BookDetailsNavigator,
    dynamicContentNavigation: DynamicContentNavigation,
    callbacks: BookListCallbacks,
    url: String,
    onBackClicked: () -> Unit
) {
    // collectAsLazyPagingItems turns the PagingData stream into a list that requests pages as its
    // items are read.
    val bookList = viewModel.bookList.collectAsLazyPagingItems()
    val seriesMetaData = viewModel.seriesMetaData.collectAsState()
    // This flow is passed below as isExpandedState and is flipped by onSeriesDescriptionToggle.
    val loading = viewModel.loading.collectAsState()
    // These are read during composition because composition locals cannot be read inside the
    // effect's coroutine.
    val lifecycleOwner = LocalLifecycleOwner.current
    val context = LocalContext.current
    // Keyed on Unit, so this runs once while on screen; loadSeries starts collecting the pager and
    // returns at once, then bind runs.
    LaunchedEffect(Unit) {
        viewModel.loadSeries(url)
        contextMenuViewModel.bind(lifecycleOwner, context, navigator)
    }
    SeriesSurface(
        dynamicContentNavigation = dynamicContentNavigation,
        seriesMetaData = seriesMetaData,
        isExpandedState = loading,
        bookList = bookList,
        contextMenuViewModel = contextMenuViewModel,
        onSeriesDescriptionToggle = { viewModel._loading.value = !viewModel._loading.value },
        onBookClicked = { book, position, title ->
            callbacks.onBookClicked(book, position, title, contextMenuViewModel)
        },
        onBookLongClicked = { book, position, title ->
            contextMenuViewModel.onBookLongClicked(book, position, title)
        },
        onContributorClick = { dynamicContentNavigation.openContributor(context, it) },
        onBackClicked = onBackClicked
    )
}
