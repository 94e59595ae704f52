/*
 * Shows search results as three paged tabs (books, authors, narrators) under a header that
 * collapses as the list scrolls. SearchResultTabScreen decides whether to draw the tabs at all.
 * SearchResultTabs wires one scroll state per tab into CollapsingHeaderLayout and hands the shared
 * header offset to both the header and the content. TabContent picks the list for the selected
 * index. Each list collects its paging flow from AuthorsViewModel and shows a placeholder, a
 * loading indicator, an error view or the items with a PagingFooter. Scroll positions are read
 * from and written back to the view model's scrollIndexes and scrollOffsets arrays, indexed by
 * tab.
 */
package app.compose.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.paging.compose.LazyPagingItems
import androidx.paging.compose.collectAsLazyPagingItems
import com.jalvolin.domainmodels.search.AggregationsInfo
import app.api.hasNonLanguageSelection
import app.decoration.ContributorViewModel
import app.localization.R
import networkstatus.NetworkStatusViewModel
import app.paging.AuthorsViewModel
import app.paging.SearchEmpty
import app.paging.SearchResult
import app.paging.extensions.isAppendError
import app.paging.extensions.isAppendLoading
import app.paging.extensions.isEmptyResult
import app.paging.extensions.isRefreshError
import app.paging.extensions.isRefreshLoading
import app.paging.extensions.refreshError
import app.search.components.BookItem
import app.search.components.ContributorItem
import app.search.components.SearchErrorView
import app.search.components.TabPlaceholder
import app.search.filter.ItemsSectionPlaceholder
import app.theme.AppTheme
import app.ui.components.CollapsingHeaderLayout
import app.ui.components.LoadingIndicator
import app.ui.components.RetryButton
import app.ui.system.StatusBarColor
import app.ui.tabs.TabBar
import timber.log.Timber

/**
 * Together with FilterBarHeight this gives the books tab a header of 78 + 52 = 130dp, while the
 * other tabs use 78dp.
 */
val TabBarHeight = 78.dp
val FilterBarHeight = 52.dp
/**
 * Used as the collapsed header height, so the header can scroll fully out of view.
 */
val NoSpacing = 0.dp
val ItemSpacing = 14.dp
/**
 * Applied as outer padding only to the books list; the authors and narrators lists do not use it.
 */
val ListTopPadding = 2.dp

/** Calls [onChange] whenever the value of [key] changes. */
@Composable
fun ResetOnChange(
    key: State<*>,
    onChange: () -> Unit,
) {
    // Keyed on the current value, so onChange also runs once on first composition, not only on
    // later changes.
    LaunchedEffect(key.value) {
        onChange()
    }
}

/**
 * Builds the collapsing header and tab content, restoring each tab's scroll position from the view
 * model on entry and saving it back on dispose. The header offset is reset to 0 when aggregations
 * change and when the tab bar reports a size change, so the header reappears in both cases.
 * Selecting tab 0 also refreshes the books paging data.
 */
@Composable
fun SearchResultTabs(
    selectedIndex: State<Int>,
    viewModel: AuthorsViewModel,
    bookDecorationViewModel: ContributorViewModel,
    networkStatusViewModel: NetworkStatusViewModel,
    actions: SearchResultActions,
) {
    val books = viewModel.booksState.collectAsLazyPagingItems()
    val aggregationsFlow = viewModel.aggregationsOfSearchResult
    val aggregations = aggregationsFlow.collectAsState()
    val headerOffset = remember { mutableFloatStateOf(0f) }

    // Index 0 is books, 1 is authors and 2 is narrators, matching the tab order in SearchTabBar
    // and the branches of TabContent.
    val booksListState = rememberLazyListState(viewModel.scrollIndexes[0], viewModel.scrollOffsets[0])
    val authorsListState = rememberLazyListState(viewModel.scrollIndexes[1], viewModel.scrollOffsets[1])
    val narratorsListState = rememberLazyListState(viewModel.scrollIndexes[2], viewModel.scrollOffsets[2])

    // Remembered so that the same lambda instance is passed to ResetOnChange on every
    // recomposition.
    val resetHeaderOffset = remember { { headerOffset.floatValue = 0f } }
    ResetOnChange(aggregations, resetHeaderOffset)

    // Keeps the scroll position of every tab for when the screen is shown again
    DisposableEffect(null) {
        // The null key means this effect is not restarted on recomposition, so the positions are
        // saved only once, when SearchResultTabs leaves the composition.
        onDispose {
            listOf(booksListState, authorsListState, narratorsListState).forEachIndexed { index, listState ->
                viewModel.scrollIndexes[index] = listState.firstVisibleItemIndex
                viewModel.scrollOffsets[index] = listState.firstVisibleItemScrollOffset
            }
        }
    }

    // The books tab shows the filter bar below the tab bar
    val headerHeight = if (selectedIndex.value == 0) TabBarHeight + FilterBarHeight else TabBarHeight
    // Any index other than 0 or 1 falls back to the narrators state, so the header always has a
    // list to follow.
    val currentListState = when (selectedIndex.value) {
        0 -> booksListState
        1 -> authorsListState
        else -> narratorsListState
    }
    val showDivider = viewModel.showDivider.collectAsState()
    // Collects the same flow as aggregations. This value feeds the filter bar, while the earlier
    // one only triggers the header reset.
    val headerAggregations = aggregationsFlow.collectAsState()

    CollapsingHeaderLayout(
        headerHeight = headerHeight,
        backgroundColor = Color.Transparent,
        listState = currentListState,
        collapsedHeight = NoSpacing,
        headerOffset = headerOffset,
        header = {
            SearchTabBar(
                selectedIndex = selectedIndex,
                onTabSelected = { newIndex ->
                    viewModel.mutableSelectedIndex.value = newIndex
                    if (newIndex == 0) books.refresh()
                },
                aggregations = headerAggregations,
                actions = actions,
                onHeightChanged = { headerOffset.floatValue = 0f },
                showDivider = showDivider.value,
            )
        },
        content = { topPadding ->
            TabContent(
                viewModel = viewModel,
                bookDecorationViewModel = bookDecorationViewModel,
                networkStatusViewModel = networkStatusViewModel,
                selectedIndex = selectedIndex,
                topPadding = topPadding,
                booksListState = booksListState,
                authorsListState = authorsListState,
                narratorsListState = narratorsListState,
                actions = actions,
                onRetryClicked = { it.retry() },
                showDivider = showDivider.value,
            )
        },
        overlay = {},
    )
}

@Composable
fun SearchResultTabScreen(
    viewModel: AuthorsViewModel,
    bookDecorationViewModel: ContributorViewModel,
    networkStatusViewModel: NetworkStatusViewModel = hiltViewModel(),
    actions: SearchResultActions,
) {
    StatusBarColor(AppTheme.colors.background)
    val selectedIndex = viewModel.selectedIndex.collectAsState()
    val searchResultState = viewModel.searchResultState.collectAsState()
    Timber.d("SearchResultTabScreen searchResultState: ${searchResultState.value}")
    val value = searchResultState.value
    // Tabs are drawn only when the state is neither a SearchResult nor SearchEmpty. In those two
    // cases nothing is drawn here, and the selected tab is set back to books (0), so the next time
    // the tabs appear they open on books.
    if (value !is SearchResult && value != SearchEmpty) {
        SearchResultTabs(selectedIndex, viewModel, bookDecorationViewModel, networkStatusViewModel, actions)
    } else {
        viewModel.mutableSelectedIndex.value = 0
    }
}

@Composable
fun TabContent(
    viewModel: AuthorsViewModel,
    bookDecorationViewModel: ContributorViewModel,
    networkStatusViewModel: NetworkStatusViewModel,
    selectedIndex: State<Int>,
    topPadding: Dp,
    booksListState: LazyListState,
    authorsListState: LazyListState,
    narratorsListState: LazyListState,
    actions: SearchResultActions,
    onRetryClicked: (LazyPagingItems<*>) -> Unit,
    showDivider: Boolean = false,
) {
    // Indexes outside 0 to 2 render no content at all.
    when (selectedIndex.value) {
        0 -> BooksList(
            bookDecorationViewModel,
            networkStatusViewModel,
            viewModel,
            booksListState,
            topPadding,
            actions,
            onRetryClicked,
            showDivider
        )
        1 -> AuthorsList(
            viewModel,
            networkStatusViewModel,
            authorsListState,
            topPadding,
            actions,
            onRetryClicked
        )
        2 -> NarratorsList(
            viewModel,
            networkStatusViewModel,
            narratorsListState,
            topPadding,
            actions,
            onRetryClicked
        )
    }
}

/**
 * Renders the books tab. Unlike the other tabs, its empty placeholder can be clicked and shows the
 * divider, and its items start an extra ItemSpacing below the header.
 */
@Composable
fun BooksList(
    bookDecorationViewModel: ContributorViewModel,
    networkStatusViewModel: NetworkStatusViewModel,
    viewModel: AuthorsViewModel,
    listState: LazyListState,
    topPadding: Dp,
    actions: SearchResultActions,
    onRetryClicked: (LazyPagingItems<*>) -> Unit,
    showDivider: Boolean = false,
) {
    val books = viewModel.booksState.collectAsLazyPagingItems()
    val loadState = books.loadState
    // Restarts whenever the load state object changes. A refresh in progress, for example after a
    // new query or a tab switch back to books, scrolls the list to the top so old offsets do not
    // carry over.
    LaunchedEffect(loadState) {
        if (books.isRefreshLoading()) listState.scrollToItem(0, 0)
    }
    // The checks run in a fixed order: empty result, then refresh loading, then refresh error. A
    // result that counts as empty shows the placeholder even while other states are set.
    if (books.isEmptyResult()) {
        TabPlaceholder(
            Modifier.padding(top = topPadding),
            showDivider,
            { actions.onEmptyResultClick() },
        )
    } else if (books.isRefreshLoading()) {
        // Adds ItemSpacing so the indicator lines up with where the first list item would start.
        LoadingIndicator(Modifier.padding(top = topPadding + ItemSpacing))
    } else if (books.isRefreshError()) {
        SearchErrorView(
            Modifier.padding(top = topPadding),
            networkStatusViewModel,
            books.refreshError(),
            { onRetryClicked(books) },
        )
    } else {
        // With a 78dp tab bar plus a 52dp filter bar as topPadding, the first item starts 130 + 14
        // = 144dp below the content top, plus the 2dp outer padding.
        LazyColumn(
            modifier = Modifier
                .testTag("books-list")
                .padding(top = ListTopPadding)
                .fillMaxSize(),
            state = listState,
            contentPadding = PaddingValues(top = topPadding + ItemSpacing),
        ) {
            // A null item is a placeholder not yet loaded by paging and is skipped rather than
            // drawn.
            items(count = books.itemCount) { index ->
                books[index]?.let { book ->
                    BookItem(book, bookDecorationViewModel, onClick = { actions.onBookClick(book) })
                }
            }
            // Always added as the last item. It stays empty unless paging is appending or the
            // append failed.
            item { PagingFooter(books) { onRetryClicked(books) } }
        }
    }
}

/**
 * Same flow as BooksList, using the authors paging data. There is no divider or click on the
 * placeholder, and no extra item spacing.
 */
@Composable
fun AuthorsList(
    viewModel: AuthorsViewModel,
    networkStatusViewModel: NetworkStatusViewModel,
    listState: LazyListState,
    topPadding: Dp,
    actions: SearchResultActions,
    onRetryClicked: (LazyPagingItems<*>) -> Unit,
) {
    val authors = viewModel.authorsState.collectAsLazyPagingItems()
    val loadState = authors.loadState
    LaunchedEffect(loadState) {
        // Scrolls to the top on each load state change that shows a refresh in progress.
        if (authors.isRefreshLoading()) listState.scrollToItem(0, 0)
    }
    if (authors.isEmptyResult()) {
        TabPlaceholder(Modifier.padding(top = topPadding))
    } else if (authors.isRefreshLoading()) {
        LoadingIndicator(Modifier.padding(top = topPadding))
    } else if (authors.isRefreshError()) {
        SearchErrorView(
            Modifier.padding(top = topPadding),
            networkStatusViewModel,
            authors.refreshError(),
            { onRetryClicked(authors) },
        )
    } else {
        LazyColumn(
            modifier = Modifier
                .testTag("authors-list")
                .fillMaxSize(),
            state = listState,
            contentPadding = PaddingValues(top = topPadding),
        ) {
            // Null slots not yet loaded are skipped.
            items(count = authors.itemCount) { index ->
                authors[index]?.let { author ->
                    ContributorItem(author, onClick = { actions.onContributorClick(author) })
                }
            }
            item { PagingFooter(authors) { onRetryClicked(authors) } }
        }
    }
}

/**
 * Same flow as AuthorsList, using the narrators paging data and ContributorItem rows.
 */
@Composable
fun NarratorsList(
    viewModel: AuthorsViewModel,
    networkStatusViewModel: NetworkStatusViewModel,
    listState: LazyListState,
    topPadding: Dp,
    actions: SearchResultActions,
    onRetryClicked: (LazyPagingItems<*>) -> Unit,
) {
    val narrators = viewModel.narratorsState.collectAsLazyPagingItems()
    val loadState = narrators.loadState
    LaunchedEffect(loadState) {
        // Scrolls to the top on each load state change that shows a refresh in progress.
        if (narrators.isRefreshLoading()) listState.scrollToItem(0, 0)
    }
    if (narrators.isEmptyResult()) {
        TabPlaceholder(Modifier.padding(top = topPadding))
    } else if (narrators.isRefreshLoading()) {
        LoadingIndicator(Modifier.padding(top = topPadding))
    } else if (narrators.isRefreshError()) {
        SearchErrorView(
            Modifier.padding(top = topPadding),
            networkStatusViewModel,
            narrators.refreshError(),
            { onRetryClicked(narrators) },
        )
    } else {
        LazyColumn(
            modifier = Modifier
                .testTag("narrators-list")
                .fillMaxSize(),
            state = listState,
            contentPadding = PaddingValues(top = topPadding),
        ) {
            // Null slots not yet loaded are skipped.
            items(count = narrators.itemCount) { index ->
                narrators[index]?.let { narrator ->
                    ContributorItem(narrator, onClick = { actions.onContributorClick(narrator) })
                }
            }
            item { PagingFooter(narrators) { onRetryClicked(narrators) } }
        }
    }
}

/**
 * Draws the tab bar and, for the books tab only, the filter bar beneath it. This matches the
 * header heights chosen in SearchResultTabs.
 */
@Composable
fun SearchTabBar(
    modifier: Modifier = Modifier,
    selectedIndex: State<Int>,
    onTabSelected: (Int) -> Unit,
    aggregations: State<AggregationsInfo?>,
    actions: SearchResultActions,
    onHeightChanged: (Int) -> Unit,
    showDivider: Boolean,
) {
    Column(
        modifier
            .background(AppTheme.colors.background),
    ) {
        // The order of these labels sets the tab indices used for the list states and for
        // TabContent.
        val tabs = listOf(
            stringResource(R.string.common_search_book_tab),
            stringResource(R.string.common_search_author_tab),
            stringResource(R.string.common_search_narrator_tab),
        )
        // onSizeChanged reports the tab bar's height in pixels whenever its size changes; the
        // caller ignores the value and only resets the header offset.
        TabBar(
            Modifier
                .testTag("search-tab-bar")
                .onSizeChanged { onHeightChanged(it.height) }
                .height(TabBarHeight)
                .padding(vertical = 10.dp),
            tabs,
            selectedIndex.value,
            onTabSelected,
        )
        // Must stay in step with headerHeight in SearchResultTabs, which adds FilterBarHeight only
        // for index 0.
        if (selectedIndex.value == 0) {
            val filter by aggregations

            ItemsSectionPlaceholder(
                modifier = Modifier.height(FilterBarHeight),
                isVisible = true,
                showDivider = showDivider,
                hasFilters = filter?.hasNonLanguageSelection() ?: false,
                onFilter = { actions.onFilterClick() },
                onClear = { actions.onClearFiltersClick() },
            )
        }
    }
}

/** Shows a loading indicator or a retry button below a paged list while more items are loaded. */
@Composable
fun PagingFooter(
    items: LazyPagingItems<*>,
    onRetry: () -> Unit,
) {
    // Loading is checked before the error, so the footer shows at most one of the two, and nothing
    // when neither applies.
    if (items.isAppendLoading()) {
        LoadingIndicator(
            Modifier.padding(
                top = dimensionResource(R.dimen.paging_footer_padding),
                bottom = dimensionResource(R.dimen.paging_footer_padding),
            )
        )
    } else if (items.isAppendError()) {
        // onRetry is supplied by the caller; in this screen it calls retry on the same paging
        // items.
        RetryButton(onRetry)
    }
}
