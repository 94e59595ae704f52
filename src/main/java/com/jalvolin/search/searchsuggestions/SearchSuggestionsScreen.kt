/*
 * Renders the suggestion area of a search screen from the flows of a SearchSuggestionsViewModel.
 * SearchSuggestionsScreen collects the current suggestion result. An empty query shows stored
 * previous searches with a button to clear them. Any other result shows the suggestions held by a
 * valid result. Both lists take the same LazyListState from the caller, so the scroll position and
 * the scroll callback follow whichever list is on screen. Row clicks go back to the caller through
 * callbacks, but clearing the history calls the view model directly.
 */
package com.jalvolin.search.searchsuggestions

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import com.jalvolin.android.R
import com.jalvolin.compose_ui.components.SmallButton
import com.jalvolin.compose_ui.theme.body3
import com.jalvolin.compose_ui.theme.borderColor
import com.jalvolin.compose_ui.utils.SmallButtonType
import com.jalvolin.domainmodels.SearchSuggestion
import com.jalvolin.domainmodels.SuggestionsType
import com.jalvolin.domainmodels.search.RecentSearchQuery

/**
 * Picks one of the two lists from the collected result and draws nothing at all when the chosen
 * list is empty.
 */
@Composable
fun SearchSuggestionsScreen(
    viewModel: SearchSuggestionsViewModel,
    state: LazyListState = rememberLazyListState(),
    onClickPreviousSearchItem: (String) -> Unit,
    onClickItem: (SearchSuggestion, Int) -> Unit,
    onScroll: () -> Unit,
) {
    // The initial value decides only the first composition, before the flow has emitted anything.
    val suggestionsResult by
        viewModel.suggestionsResult.collectAsState(initial = SuggestionSearchResult.EmptyResult)

    // This check runs during composition, so onScroll fires on each recomposition while a scroll
    // is active. It can therefore be called several times for one gesture.
    if (state.isScrollInProgress) onScroll()

    // Only an empty query leads to the previous searches. Every other result falls through to the
    // suggestion branch.
    if (suggestionsResult == SuggestionSearchResult.EmptyQuery) {
        // This collection sits inside the branch, so it runs only while the query is empty and
        // stops when the branch leaves composition.
        val previousSearches by viewModel.previousSearchQueries.collectAsState(emptyList())

        if (previousSearches.isNotEmpty()) {
            // Clearing goes straight to the view model. The list disappears once the
            // previous-searches flow emits an empty list.
            PreviousSearches(
                previousSearches = previousSearches,
                state = state,
                onClickItem = onClickPreviousSearchItem,
                onClickClearItems = {
                    viewModel.clearPreviousSearchToStorage()
                },
            )
        }
    } else {
        // The safe cast turns every result that is not a ValidResult into an empty list, so
        // nothing is shown for it.
        val suggestions = (suggestionsResult as? SuggestionSearchResult.ValidResult)?.suggestions ?: emptyList()
        if (suggestions.isNotEmpty()) {
            SearchSuggestionList(
                suggestions = suggestions,
                state = state,
                onClickItem = onClickItem,
            )
        }
    }
}

/**
 * Has an expression body: the Column is the whole content. The header, the rows and the clear
 * button all scroll inside one LazyColumn.
 */
@Composable
fun PreviousSearches(
    previousSearches: List<RecentSearchQuery>,
    state: LazyListState,
    onClickItem: (String) -> Unit,
    onClickClearItems: () -> Unit,
) = Column(
    verticalArrangement = Arrangement.Top,
    horizontalAlignment = Alignment.Start,
) {
    LazyColumn(
        state = state,
        contentPadding =
            PaddingValues(
                bottom = dimensionResource(id = R.dimen.default_margin_small)
            ),
    ) {
        // The header is its own lazy item, so it scrolls away with the rows.
        item {
            ListHeader(stringResource(id = R.string.previous_searches))
        }
        itemsIndexed(previousSearches) { _, item ->
            PreviousSearchQueryItem(searchQuery = item.query, onClickItem = onClickItem)
            Divider(
                color = MaterialTheme.colors.borderColor,
                thickness = dimensionResource(R.dimen.default_separator_size),
            )
        }
        // The clear button is the last lazy item, so the user reaches it only after scrolling past
        // every query.
        item {
            Spacer(
                modifier =
                    Modifier.height(dimensionResource(id = R.dimen.default_margin_medium)),
            )
            SmallButton(
                modifier =
                    Modifier.padding(dimensionResource(id = R.dimen.default_margin_medium)),
                title = stringResource(id = R.string.clear_search_history),
                type = SmallButtonType.Bordered,
                onClick = { onClickClearItems() },
            )
        }
    }
}

/**
 * Draws a header followed by one row per suggestion. Each click is reported together with the
 * suggestion's position in the list.
 */
@Composable
fun SearchSuggestionList(
    suggestions: List<SearchSuggestion>,
    state: LazyListState,
    onClickItem: (SearchSuggestion, Int) -> Unit,
) {
    // Keyed on the list, so each new list of suggestions jumps back to the top. The state is
    // shared with the caller, so the caller's scroll position is reset as well.
    LaunchedEffect(suggestions) {
        state.scrollToItem(0)
    }

    LazyColumn(
        modifier = Modifier.padding(top = dimensionResource(id = R.dimen.default_margin_medium)),
        state = state,
    ) {
        item {
            ListHeader(stringResource(id = R.string.suggested_searches))
        }
        // The index counts only the suggestions and skips the header item, so a click on the third
        // suggestion reports 2.
        itemsIndexed(suggestions) { index, item ->
            SearchSuggestion(searchSuggestion = item, onClickItem = { onClickItem(it, index) })
            Divider(
                color = MaterialTheme.colors.borderColor,
                thickness = dimensionResource(R.dimen.default_separator_size),
            )
        }
    }
}

/**
 * The title doubles as the test tag, so a test finds the header by the text it shows.
 */
@Composable
private fun ListHeader(title: String) {
    Text(
        text = title,
        style = MaterialTheme.typography.h2,
        modifier =
            Modifier.padding(
                start = dimensionResource(R.dimen.default_margin_medium),
                top = dimensionResource(R.dimen.default_margin_medium),
                end = dimensionResource(R.dimen.default_margin_medium),
            ).testTag(title),
    )
    // The spacer keeps the divider apart from the title text.
    Spacer(modifier = Modifier.height(dimensionResource(R.dimen.default_margin_medium)))
    Divider(
        color = MaterialTheme.colors.borderColor,
        thickness = dimensionResource(R.dimen.default_separator_size),
    )
}

@Composable
private fun PreviousSearchQueryItem(
    searchQuery: String,
    onClickItem: (String) -> Unit,
) {
    // Clickable comes before padding, so the padded area also reacts to taps.
    Row(
        modifier =
            Modifier
                .clickable {
                    onClickItem.invoke(searchQuery)
                }
                .padding(dimensionResource(R.dimen.default_margin_medium)).testTag(searchQuery),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        // The weight with fill set to true gives the text all the width the icon leaves. A long
        // query wraps to two lines and is then ellipsized, and the arrow stays at the end.
        Text(
            text = searchQuery,
            style = MaterialTheme.typography.body1,
            maxLines = 2,
            overflow = TextOverflow.Ellipsis,
            modifier = Modifier.weight(1f, true),
        )
        // The arrow is decorative, so it has no content description.
        Icon(
            painter = painterResource(id = R.drawable.ic_arrow_9),
            contentDescription = null,
            modifier =
                Modifier
                    .align(alignment = Alignment.CenterVertically)
                    .padding(start = dimensionResource(R.dimen.default_margin_medium)),
        )
    }
}

@Composable
private fun SearchSuggestion(
    searchSuggestion: SearchSuggestion,
    onClickItem: (SearchSuggestion) -> Unit,
) {
    // The suggestion text serves as the test tag. Two suggestions with the same value get the same
    // tag.
    Row(
        modifier =
            Modifier
                .clickable {
                    onClickItem.invoke(searchSuggestion)
                }
                .padding(dimensionResource(R.dimen.default_margin_medium))
                .testTag(searchSuggestion.value),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        // This column takes the width the arrow leaves, as in the row for a previous query.
        Column(
            modifier = Modifier.weight(1f, true),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Text(
                text = searchSuggestion.value,
                style = MaterialTheme.typography.body1,
                maxLines = 2,
                overflow = TextOverflow.Ellipsis,
            )
            Spacer(modifier = Modifier.height(dimensionResource(R.dimen.default_margin_micro)))
            // The second line labels the kind of suggestion, chosen from its type.
            Text(
                text =
                    stringResource(
                        id =
                            when (searchSuggestion.suggestionType) {
                                // A title and an unknown type share the book label. This when is
                                // used as a value, so adding a SuggestionsType needs a new branch
                                // here or it will not compile.
                                SuggestionsType.BookTitle, SuggestionsType.Unknown -> R.string.general_book
                                SuggestionsType.Series -> R.string.general_series
                                SuggestionsType.Author -> R.string.general_contributor_author
                                SuggestionsType.Narrator -> R.string.general_contributor_narrator
                                SuggestionsType.Keyword -> R.string.general_keyword
                                SuggestionsType.Category -> R.string.general_category
                            },
                    ),
                style = MaterialTheme.typography.body3,
            )
        }
        Icon(
            painter = painterResource(id = R.drawable.ic_arrow_9),
            contentDescription = null,
            modifier =
                Modifier
                    .align(alignment = Alignment.CenterVertically)
                    .padding(start = dimensionResource(R.dimen.default_margin_medium)),
        )
    }
}
