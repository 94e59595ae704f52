/*
 * Draws the tabbed search results screen: a collapsible toolbar with Books, Authors and Narrators
 * tabs over a paged list for the selected tab. SearchResultTabScreen watches the view model's
 * search state and builds ShowSearchResults only when there is something to show.
 * ShowSearchResults owns one LazyListState per tab, seeded from the view model's per-tab scroll
 * arrays, and hands the selected one both to the toolbar and to SearchResultContent. Each tab's
 * content collects its own paged flow, shows a no-result, loading or error placeholder, and
 * otherwise shows the list with a shared load-more or retry footer. Clicks and sort or filter
 * requests all go out through SearchResultClickListener.
 */
package com.jalvolin.search.searchresult.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import androidx.paging.LoadState
import androidx.paging.compose.LazyPagingItems
import androidx.paging.compose.collectAsLazyPagingItems
import com.jalvolin.android.R
import com.jalvolin.compose_ui.components.ActionButton
import com.jalvolin.compose_ui.components.CollapsibleToolbar
import com.jalvolin.compose_ui.components.SmallTabRow
import com.jalvolin.search.repository.SearchSortFilterOptions
import com.jalvolin.search.searchresult.SearchResultViewModel
import com.jalvolin.search.searchresult.SearchState
import com.jalvolin.search.searchresult.components.SearchErrorItem
import com.jalvolin.search.searchresult.components.SearchLoadingErrorListItem
import com.jalvolin.search.searchresult.components.SearchLoadingListItem
import com.jalvolin.search.searchresult.components.SearchNoResultItem
import com.jalvolin.userbooks.db.error
import com.jalvolin.userbooks.db.isLoading
import com.jalvolin.userbooks.db.isLoadingMoreItems
import com.jalvolin.userbooks.db.isRefreshingItems
import com.jalvolin.userbooks.db.noResult
import com.jalvolin.compose_ui.components.SimpleListItem
import com.jalvolin.compose_ui.components.book_cards.VerticalListBookCardItem
import com.jalvolin.compose_ui.theme.Transparent
import com.jalvolin.domainmodels.Book
import com.jalvolin.domainmodels.decoration.BookCardConfiguration
import com.jalvolin.domainmodels.search.SearchContributor
import com.jalvolin.userbooks.ui.BookDecorationViewModel
import timber.log.Timber

/**
 * Starting tab bar height in dp, used until the tab row's measured height is reported back through
 * the height listener.
 */
const val TAB_BAR_HEIGHT = 78f

/**
 * Extra toolbar height in dp, added only on the books tab, where the sort and filter row is shown
 * under the tabs.
 */
const val ACTION_BAR_HEIGHT = 64f

/**
 * Toolbar elevation in dp, so the collapsing header casts no shadow over the list.
 */
const val NO_ELEVATION = 0f

@Composable
fun SearchResultTabScreen(
    viewModel: SearchResultViewModel,
    bookDecorationViewModel: BookDecorationViewModel,
    searchResultClickListener: SearchResultClickListener,
) {
    // Kept as a State rather than read with by, so the current tab is read inside the children
    // that depend on it and not here.
    val selectedTab = viewModel.selectedTab.collectAsState()
    val searchState by viewModel.searchResultState.collectAsState()
    Timber.i("SearchResultTabScreen searchResultState: $searchState")
    // EmptyState and EmptyQuery draw nothing and set the tab index back to 0, so the next results
    // open on the books tab; every other state shows the tabs.
    when (searchState) {
        is SearchState.EmptyState, SearchState.EmptyQuery -> viewModel._selectedTab.value = 0
        else -> ShowSearchResults(
            selectedTab,
            viewModel,
            bookDecorationViewModel,
            searchResultClickListener,
        )
    }
}

@Composable
fun ShowSearchResults(
    selectedIndex: State<Int>,
    viewModel: SearchResultViewModel,
    bookDecorationViewModel: BookDecorationViewModel,
    searchResultClickListener: SearchResultClickListener,
) {
    // Captured here because LocalDensity can only be read in composition, while the tab bar height
    // handler runs later from a layout callback.
    val density = LocalDensity.current
    val sortFilterOptions = viewModel.sortFilterOptions.collectAsState()
    // Shared between CollapsibleToolbar and the tab selection handler, so a tab change can act on
    // the current collapse offset.
    val toolbarOffsetHeightPx = remember { mutableStateOf(0f) }
    // Holds a Dp; the toolbar height below reads its float dp value through .value.value.
    val tabBarHeight = remember { mutableStateOf(TAB_BAR_HEIGHT.dp) }
    // Index 0 of tabScrollIndices and tabScrollOffsets belongs to books, 1 to authors and 2 to
    // narrators, matching the selected tab index used throughout.
    val booksListState =
        rememberLazyListState(
            viewModel.tabScrollIndices[0],
            viewModel.tabScrollOffsets[0],
        )
    val authorsListState =
        rememberLazyListState(
            viewModel.tabScrollIndices[1],
            viewModel.tabScrollOffsets[1],
        )
    val narratorsListState =
        rememberLazyListState(
            viewModel.tabScrollIndices[2],
            viewModel.tabScrollOffsets[2],
        )

    // The null key means recomposition never restarts this effect; it runs once when the screen
    // enters composition, and its dispose step runs when ShowSearchResults leaves it.
    DisposableEffect(null) {
        // Keep each tab's scroll position so it can be restored later
        SearchResultsListStateDisposable(viewModel, booksListState, authorsListState, narratorsListState)
    }

    // For example, with the unmeasured 78 dp tab bar the toolbar is 78 + 64 = 142 dp on the books
    // tab and 78 dp on the authors and narrators tabs.
    val totalHeight =
        when (selectedIndex.value) {
            0 -> tabBarHeight.value.value + ACTION_BAR_HEIGHT
            else -> tabBarHeight.value.value
        }

    // The transparent toolbar background lets the SearchToolbar column supply its own background.
    CollapsibleToolbar(
        toolbarHeight = totalHeight.dp,
        toolbarBackgroundColor = Color.Transparent,
        listState =
            when (selectedIndex.value) {
                // The toolbar follows the selected tab's list, so only scrolling the visible list
                // collapses or expands it; any index other than 0 or 1 maps to the narrators list.
                0 -> booksListState
                1 -> authorsListState
                else -> narratorsListState
            },
        elevation = NO_ELEVATION.dp,
        toolbarOffsetHeightPx = toolbarOffsetHeightPx,
        toolbarHeader = {
            SearchToolbar(
                selectedIndex,
                viewModel.filterChanged.value,
                SearchResultsTabSelectionHandler(toolbarOffsetHeightPx, viewModel),
                sortFilterOptions.value,
                searchResultClickListener,
                SearchToolbarTabBarHeightListener(SearchResultsTabBarHeightHandler(tabBarHeight, density)),
            )
        },
        content = {
            SearchResultContent(
                viewModel,
                bookDecorationViewModel,
                selectedIndex,
                it,
                booksListState,
                authorsListState,
                narratorsListState,
                searchResultClickListener,
            )
        },
        toolbarActions = {},
    )
}

@Composable
private fun SearchResultContent(
    viewModel: SearchResultViewModel,
    bookDecorationViewModel: BookDecorationViewModel,
    selectedIndex: State<Int>,
    paddingValues: PaddingValues,
    booksListState: LazyListState,
    authorsListState: LazyListState,
    narratorsListState: LazyListState,
    searchResultClickListener: SearchResultClickListener,
) {
    // Only indices 0, 1 and 2 draw content; any other index leaves the area under the toolbar
    // empty.
    when (selectedIndex.value) {
        // Only the books tab takes the decoration view model, since author and narrator rows have
        // no book cards.
        0 ->
            SearchResultBooksContent(
                bookDecorationViewModel,
                viewModel,
                booksListState,
                paddingValues,
                searchResultClickListener,
            )
        1 ->
            SearchResultAuthorsContent(
                viewModel,
                authorsListState,
                paddingValues,
                searchResultClickListener,
            )
        2 ->
            SearchResultNarratorsContent(
                viewModel,
                narratorsListState,
                paddingValues,
                searchResultClickListener,
            )
    }
}

@Composable
private fun SearchToolbar(
    selectedIndex: State<Int>,
    filterChanged: Boolean,
    selectedTabChange: (tabIndex: Int) -> Unit,
    sortFilterOptions: SearchSortFilterOptions,
    searchResultClickListener: SearchResultClickListener,
    tabBarHeightChange: (LayoutCoordinates) -> Unit,
) {
    Column(
        modifier = Modifier.background(color = MaterialTheme.colors.background, shape = RectangleShape),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Tab order here must match the 0, 1, 2 indices used for list states and content.
        val tabNames =
            listOf(
                stringResource(id = R.string.general_books),
                stringResource(id = R.string.general_contributor_authors),
                stringResource(id = R.string.general_contributor_narrators),
            )

        // onGloballyPositioned sits before padding in the chain, so the reported coordinates
        // include the 15 dp top and 10 dp bottom padding in the measured tab bar height.
        SmallTabRow(
            modifier =
                Modifier.testTag("search-tab-bar")
                    .onGloballyPositioned(tabBarHeightChange)
                    .padding(top = 15.dp, bottom = 10.dp),
            tabs = tabNames,
            selected = selectedIndex.value,
            onTabButtonClicked = selectedTabChange,
        )

        // Shown only on the books tab, which is also the only tab whose toolbar height adds
        // ACTION_BAR_HEIGHT.
        if (selectedIndex.value == 0) {
            SortFilter(filterChanged, sortFilterOptions, searchResultClickListener)
        }
    }
}

@Composable
fun SortFilter(
    filterChanged: Boolean,
    sortFilterOptions: SearchSortFilterOptions,
    searchResultClickListener: SearchResultClickListener,
) {
    Column(
        modifier = Modifier.fillMaxWidth().background(color = MaterialTheme.colors.background),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Dividers frame the 50 dp sort and filter row; the bottom one adds 12 dp below before the
        // list starts.
        Divider()
        Row(
            modifier = Modifier.fillMaxWidth().height(50.dp),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            val sortLabel = stringResource(id = R.string.general_sort)
            // A button appears only when there is an active option and at least one alternative;
            // with both shown each takes half the row, and a lone button fills it because Row
            // weights are relative.
            if (
                sortFilterOptions.activeSortOption != null &&
                    sortFilterOptions.availableSortOptions.isNotEmpty()
            ) ActionButton(
                modifier =
                    Modifier.testTag("search-sort-button")
                        .weight(0.5F, true)
                        .semantics(mergeDescendants = true) { contentDescription = sortLabel },
                iconRes = R.drawable.ic_sort_20,
                text = sortLabel,
                isEnabled = true,
                onClick = {
                    sortFilterOptions.activeSortOption?.let {
                        // The active option is read again at click time with ?.let, because the
                        // property cannot be smart-cast from the earlier null check.
                        searchResultClickListener.onSortClicked(
                            it,
                            sortFilterOptions.availableSortOptions,
                        )
                    }
                },
            )

            // The label switches to the "filter on" string while filterChanged is true, and the
            // same text is set as the merged content description read by screen readers.
            val filterLabel =
                stringResource(
                    id = if (filterChanged) R.string.general_filter_on else R.string.general_filter
                )
            if (
                sortFilterOptions.activeFilterOption != null &&
                    sortFilterOptions.availableFilterOptions.isNotEmpty()
            ) ActionButton(
                modifier =
                    Modifier.testTag("search-filter-button")
                        .weight(0.5F, true)
                        .semantics(mergeDescendants = true) { contentDescription = filterLabel },
                iconRes = R.drawable.ic_filter_20,
                text = filterLabel,
                isEnabled = true,
                onClick = {
                    sortFilterOptions.activeFilterOption?.let {
                        // Passes the option active at click time together with the full list, so
                        // the listener can show the choices with the current one marked.
                        searchResultClickListener.onFilterClicked(
                            it,
                            sortFilterOptions.availableFilterOptions,
                        )
                    }
                },
            )
        }
        Divider(modifier = Modifier.padding(bottom = 12.dp))
    }
}

@Composable
fun SearchResultBooksContent(
    bookDecorationViewModel: BookDecorationViewModel,
    viewModel: SearchResultViewModel,
    lazyListState: LazyListState,
    paddingValues: PaddingValues,
    searchResultClickListener: SearchResultClickListener,
) {
    // Each tab collects its own paged flow, so switching tabs keeps the other tabs' flows in the
    // view model.
    val itemCollection = viewModel.searchedBooksStateFlow.collectAsLazyPagingItems()

    // Keyed on the refresh flag, so the effect restarts each time it flips; scrolling to the top
    // happens only on the change to true, when a new result set starts loading.
    LaunchedEffect(itemCollection.isRefreshingItems) {
        if (itemCollection.isRefreshingItems) {
            lazyListState.scrollToItem(0)
        }
    }

    when {
        // Only the first matching case is drawn, so a no-result state hides any loading or error
        // state; each placeholder is pushed below the toolbar by the top padding alone.
        itemCollection.noResult() ->
            SearchNoResultItem(modifier = Modifier.padding(top = paddingValues.calculateTopPadding()))
        itemCollection.isLoading ->
            SearchLoadingListItem(modifier = Modifier.padding(top = paddingValues.calculateTopPadding()))
        itemCollection.error() ->
            SearchErrorItem(modifier = Modifier.padding(top = paddingValues.calculateTopPadding()))
        else ->
            LazyColumn(
                modifier = Modifier.testTag("books-list").fillMaxSize(),
                state = lazyListState,
                contentPadding = paddingValues,
            ) {
                // Reading itemCollection[index] also tells Paging which item is in view, which
                // drives loading of further pages.
                items(itemCollection.itemCount) { index ->
                    BookItem(bookDecorationViewModel, searchResultClickListener, index, itemCollection[index] as? Book)
                }
                // One extra item after the results holds the footer, so itemCount items plus one
                // footer row are laid out.
                item { ShowCommonSearchStateItem(itemCollection) }
            }
    }
}

@Composable
fun SearchResultAuthorsContent(
    viewModel: SearchResultViewModel,
    lazyListState: LazyListState,
    paddingValues: PaddingValues,
    searchResultClickListener: SearchResultClickListener,
) {
    // Same layout as the books tab without the refresh scroll-to-top and without a Book cast;
    // items go straight to AuthorItem as SearchContributor.
    val itemCollection = viewModel.searchedAuthorStateFlow.collectAsLazyPagingItems()

    when {
        itemCollection.noResult() ->
            SearchNoResultItem(modifier = Modifier.padding(top = paddingValues.calculateTopPadding()))
        itemCollection.isLoading ->
            SearchLoadingListItem(modifier = Modifier.padding(top = paddingValues.calculateTopPadding()))
        itemCollection.error() ->
            SearchErrorItem(modifier = Modifier.padding(top = paddingValues.calculateTopPadding()))
        else ->
            LazyColumn(
                modifier = Modifier.testTag("authors-list").fillMaxSize(),
                state = lazyListState,
                contentPadding = paddingValues,
            ) {
                // Contributor rows take the index so the first row can draw a top divider.
                items(itemCollection.itemCount) { index ->
                    AuthorItem(searchResultClickListener, index, itemCollection[index])
                }
                item { ShowCommonSearchStateItem(itemCollection) }
            }
    }
}

@Composable
fun SearchResultNarratorsContent(
    viewModel: SearchResultViewModel,
    lazyListState: LazyListState,
    paddingValues: PaddingValues,
    searchResultClickListener: SearchResultClickListener,
) {
    // Mirrors the authors tab, with the narrators flow, test tag and NarratorItem.
    val itemCollection = viewModel.searchedNarratorStateFlow.collectAsLazyPagingItems()

    when {
        itemCollection.noResult() ->
            SearchNoResultItem(modifier = Modifier.padding(top = paddingValues.calculateTopPadding()))
        itemCollection.isLoading ->
            SearchLoadingListItem(modifier = Modifier.padding(top = paddingValues.calculateTopPadding()))
        itemCollection.error() ->
            SearchErrorItem(modifier = Modifier.padding(top = paddingValues.calculateTopPadding()))
        else ->
            LazyColumn(
                modifier = Modifier.testTag("narrators-list").fillMaxSize(),
                state = lazyListState,
                contentPadding = paddingValues,
            ) {
                items(itemCollection.itemCount) { index ->
                    NarratorItem(searchResultClickListener, index, itemCollection[index])
                }
                item { ShowCommonSearchStateItem(itemCollection) }
            }
    }
}

@Composable
private fun ShowCommonSearchStateItem(itemCollection: LazyPagingItems<*>) {
    // A load of more pages takes priority; the retry row is shown only when the append failed and
    // at least one item is already listed, otherwise the footer stays empty.
    if (itemCollection.isLoadingMoreItems) {
        SearchLoadingListItem(
            modifier =
                Modifier.padding(
                    top = dimensionResource(R.dimen.default_margin_small),
                    bottom = dimensionResource(R.dimen.default_margin_small),
                )
        )
    } else if (
        itemCollection.itemCount > 0 && itemCollection.loadState.append is LoadState.Error
    ) {
        // The retry handler is built from the same paging items, so a retry acts on the list that
        // failed to append.
        SearchLoadingErrorListItem(ShowCommonSearchStateRetry(itemCollection))
    }
}

/**
 * One book card of the paged results; a null item draws nothing until its book has loaded.
 */
@Composable
private fun BookItem(
    bookDecorationViewModel: BookDecorationViewModel,
    listener: SearchResultClickListener,
    itemindex: Int,
    item: Book?,
) {
    // The decoration flow is requested per card with the browse configuration and collected as
    // state, so each card updates on its own.
    item?.let {
        // The click handler carries the item's index while the long click handler gets only the
        // listener.
        VerticalListBookCardItem(
            book = item,
            bookCardDecorationDataState = bookDecorationViewModel.bookCardDecorationStateFlow(
                item,
                BookCardConfiguration.browse
            ).collectAsState(),
            onClick = SearchResultBooksContentClick(listener, itemindex),
            onLongClick = SearchResultBooksContentLongClick(listener))
    }
}

/**
 * Returns Unit or null from let; a null contributor, still being paged in, draws nothing.
 */
@Composable
private fun AuthorItem(listener: SearchResultClickListener, itemindex: Int, item: SearchContributor?) =
    item?.let {
        // Authors and narrators differ only in icon, semantics builder and click handler; both
        // build the same ContributorItem row.
        ContributorItem(
            R.drawable.ic_author_20,
            itemindex,
            it.name,
            SearchResultAuthorsContentSemantics(it),
            SearchResultAuthorsContentClick(listener, itemindex, it),
        )
    }

@Composable
private fun NarratorItem(listener: SearchResultClickListener, itemindex: Int, item: SearchContributor?) =
    item?.let {
        ContributorItem(
            R.drawable.ic_narrator_20,
            itemindex,
            it.name,
            SearchResultNarratorsContentSemantics(it),
            SearchResultNarratorsContentClick(listener, itemindex, it),
        )
    }

/**
 * One author or narrator row, with dividers above the first row and below every row. A null
 * item draws nothing, so the row appears only once its contributor has loaded.
 */
@Composable
private fun ContributorItem(
    icon: Int,
    itemindex: Int,
    name: String,
    semantics: (SemanticsPropertyReceiver) -> Unit,
    onClick: () -> Unit,
) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
        content = {
            if (itemindex == 0) {
                Divider()
            }
            SimpleListItem(
                modifier = Modifier.semantics(mergeDescendants = true, properties = semantics),
                iconRes = icon,
                backgroundColor = Transparent,
                text = name,
                fontWeight = FontWeight.Bold,
                onClick = onClick,
            )
            Divider()
        }
    )
}
