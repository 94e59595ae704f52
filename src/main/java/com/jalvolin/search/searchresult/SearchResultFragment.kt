/*
 * Shows the search results for the query held by the shared SearchViewModel. Each search state it
 * emits is written into the read-only field and passed to SearchResultViewModel.search. The result
 * state then switches the spinner, the error view and the results views on or off. Clicks in the
 * Compose screen come back through the SearchResultClickListener methods. Each result click is
 * tracked with a 1-based position before navigating, while filter and sort open bottom sheets that
 * send their choice back to the view model. The binding is set in onCreateView, and every later
 * callback reads it.
 */
package com.jalvolin.search.searchresult

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.asLiveData
import com.jalvolin.domain.storage.MarketStorage
import app.markers.SearchFocusSection
import com.jalvolin.common.contextmenu.ContextMenuConfig
import com.jalvolin.compose_ui.theme.AndroidTheme
import com.jalvolin.domainmodels.Book
import com.jalvolin.domainmodels.CollectionType
import com.jalvolin.domainmodels.Link
import com.jalvolin.domainmodels.search.Filter
import com.jalvolin.domainmodels.search.SearchContributor
import com.jalvolin.domainmodels.search.Sort
import com.jalvolin.filtersort.BookListSortBottomSheet
import com.jalvolin.filtersort.FilterBottomSheet
import com.jalvolin.search.SearchNavigation
import com.jalvolin.search.SearchViewModel
import com.jalvolin.search.databinding.SearchResultNewFragmentBinding
import com.jalvolin.search.searchresult.components.SearchErrorItem
import com.jalvolin.search.searchresult.screens.SearchResultClickListener
import com.jalvolin.search.searchresult.screens.SearchResultTabScreen
import com.jalvolin.tracking.JalvoLinAnalyticsEvent
import com.jalvolin.tracking.Tracker
import com.jalvolin.userbooks.UserBooksNavigation
import com.jalvolin.userbooks.ui.BookDecorationViewModel
import dagger.hilt.android.AndroidEntryPoint
import java.util.LinkedHashMap
import javax.inject.Inject

/**
 * The search tab's results: the query field (a tap opens the suggestions) over the books,
 * authors and narrators tabs. Each query the tab's SearchViewModel holds is searched here.
 */
@AndroidEntryPoint
class SearchResultFragment : Hilt_SearchResultFragment(), SearchResultClickListener {
    /**
     * All three are activity-scoped and shared with the other search screens, so the results
     * and their scroll positions outlive a visit to the suggestions.
     */
    val viewModel by activityViewModels<SearchResultViewModel>()
    private val searchViewModel: SearchViewModel by activityViewModels()
    private val bookDecorationViewModel: BookDecorationViewModel by activityViewModels()

    @Inject
    lateinit var tracker: Tracker

    @Inject
    lateinit var userBooksNavigation: UserBooksNavigation

    @Inject
    lateinit var marketStorage: MarketStorage

    @Inject
    lateinit var searchNavigation: SearchNavigation

    /**
     * Set in onCreateView; onViewCreated and onPause use it, so they depend on that call having
     * run first.
     */
    lateinit var binding: SearchResultNewFragmentBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState:
        Bundle?,
    ): View {
        binding = SearchResultNewFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onPause() {
        super.onPause()
        // Leaving the screen, for example to a book's details, closes any open keyboard.
        binding.searchInputLayout.searchInput.hideKeyboard()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        with(binding) {
            // The field only opens the suggestions, where the query is typed.
            searchInputLayout.searchInput.isFocusable = false
            searchInputLayout.searchInput.setOnClickListener {
                // Since the field can't take focus, this tap is the only way from here to the
                // suggestions, where the query is typed.
                searchViewModel.setTab(SearchFocusSection.SearchSuggestions)
            }
            searchInputLayout.clearSearchButton.setOnClickListener {
                searchViewModel.resetSearch()
            }
            // The compositions are disposed with the fragment's view lifecycle.
            searchResultComposeView.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            searchResultComposeView.setContent {
                AndroidTheme {
                    // The fragment passes itself as the listener, so taps in the Compose results
                    // reach the onBookClicked and related methods below.
                    SearchResultTabScreen(viewModel, bookDecorationViewModel, this@SearchResultFragment)
                }
            }
            searchEmptyView.setContent {
                AndroidTheme { SearchErrorItem() }
            }
        }

        // A new view's observer also gets the current value, so recreating the view calls search
        // again with the same query. Whether that refetches is up to the view model.
        searchViewModel.searchState.observe(viewLifecycleOwner) { searchData ->
            binding.searchInputLayout.searchInput.setText(searchData.query)
            viewModel.search(searchData)
        }

        // The spinner shows only while Loading. Any state other than ErrorResult keeps the results
        // visible, including Loading, so earlier results stay on screen during a new search.
        viewModel.searchResultState.asLiveData().observe(viewLifecycleOwner) { state ->
            binding.searchInputLayout.loadingProgressbar.isVisible = state is SearchState.Loading
            // A failed search shows the error in place of the tabs.
            binding.searchEmptyView.isVisible = state is SearchState.ErrorResult
            binding.searchResultComposeView.isVisible = state !is SearchState.ErrorResult
        }
    }

    override fun onBookClicked(position: Int, book: Book) {
        // The screen passes a 0-based index, but the event logs 1-based positions, so the first
        // item is tracked as 1.
        trackSelectResult(position + 1)
        searchNavigation.showBookDetails(requireActivity(), book)
    }

    override fun onBookLongClicked(book: Book) {
        userBooksNavigation.showContextMenu(requireActivity(), book, ContextMenuConfig())
    }

    override fun onAuthorClicked(position: Int, contributor: SearchContributor) {
        // Tracking runs before the link check, so a click on a contributor with no books link is
        // still logged.
        trackSelectResult(position + 1)
        // A contributor's book list opens at its books link; one without a link opens nothing.
        val booksUrl = contributor.books?.href ?: return
        searchNavigation.showBookList(requireActivity(), booksUrl, contributor.name, CollectionType.SearchAuthor)
    }

    override fun onNarratorClicked(position: Int, contributor: SearchContributor) {
        trackSelectResult(position + 1)
        val booksUrl = contributor.books?.href ?: return
        searchNavigation.showBookList(requireActivity(), booksUrl, contributor.name, CollectionType.SearchNarrator)
    }

    override fun onFilterClicked(filter: Filter, availableFilterOptions: List<String>) {
        // The sheet's callback hands only the chosen filter to applyFilter and ignores its second
        // argument. The active filter and the offered options are set before show.
        FilterBottomSheet(requireContext(), { chosen, _ -> viewModel.applyFilter(chosen) }, marketStorage, tracker).apply {
            activeFilterOptions = filter
            this.availableFilterOptions = availableFilterOptions
        }.show()
    }

    override fun onSortClicked(sort: Sort, availableSortingOptions: List<Link>) {
        // The selected option's href is passed to applySort.
        BookListSortBottomSheet(requireContext(), { link -> viewModel.applySort(link.href) }, tracker).apply {
            this.availableSortingOptions = availableSortingOptions
            // The active option is written as "sortBy|sortOrder". For example, sortBy "title" with
            // order "asc" gives "title|asc".
            activeSortingOption = "${sort.sortBy}|${sort.sortOrder}"
        }.show()
    }

    /**
     * Nothing happens if the input method service can't be obtained. Otherwise focus is cleared
     * and the keyboard for this view's window is hidden, with no flags.
     */
    private fun View.hideKeyboard() {
        val inputMethodManager =
            context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
        if (inputMethodManager != null) {
            clearFocus()
            inputMethodManager.hideSoftInputFromWindow(this.windowToken, 0)
        }
    }

    private fun trackSelectResult(position: Int) {
        // A LinkedHashMap keeps insertion order, so the parameters reach the tracker as position,
        // then schema_version.
        val params = LinkedHashMap<String, Any>()
        params["position"] = position
        params["schema_version"] = 1
        tracker.trackEvent(JalvoLinAnalyticsEvent("select_search_result", params))
    }
}
