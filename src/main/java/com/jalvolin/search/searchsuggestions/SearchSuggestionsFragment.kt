/*
 * Lets the user type a query, see suggestions for it and pick one, then hands the choice to the
 * shared SearchViewModel and switches the tab to results. Each text change in the field is pushed
 * to SearchSuggestionsViewModel, which the Compose screen is also given. A tap on a previous
 * search, a tap on a suggestion and the keyboard action all go through search. Query events from
 * SearchViewModel rewrite the field, and view access is valid only while the binding exists,
 * between onCreateView and onDestroyView.
 */
package com.jalvolin.search.searchsuggestions

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.core.view.isVisible
import androidx.core.widget.doAfterTextChanged
import androidx.fragment.app.activityViewModels
import app.markers.SearchFocusSection
import com.jalvolin.common.live_data.EventObserver
import com.jalvolin.compose_ui.theme.AndroidTheme
import com.jalvolin.search.SearchViewModel
import com.jalvolin.search.databinding.FragmentSearchSuggestionsBinding
import com.jalvolin.search.searchresult.SearchData
import com.jalvolin.tracking.Tracker
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

/**
 * Shares both view models with the host activity through activityViewModels, so query and result
 * state outlive this fragment's view. A chosen query goes to the tab's SearchViewModel, which
 * switches to the results.
 */
@AndroidEntryPoint
public class SearchSuggestionsFragment : Hilt_SearchSuggestionsFragment() {
    @Inject
    public lateinit var tracker: Tracker

    /**
     * Non-null only from onCreateView to onDestroyView, and the binding getter throws outside that
     * window, so code that may run after the view is gone should read this field directly, as
     * hideKeyboard does.
     */
    public var _binding: FragmentSearchSuggestionsBinding? = null
    private val binding: FragmentSearchSuggestionsBinding
        get() = _binding!!

    public val suggestionsViewModel: SearchSuggestionsViewModel by activityViewModels()
    public val resultsViewModel: SearchViewModel by activityViewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentSearchSuggestionsBinding.inflate(inflater, container, false)

        return binding.root
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        binding.searchInputLayout.searchIconGroup.isVisible = false

        // Back only switches the tab, so the current search state and results are left unchanged.
        binding.backButton.setOnClickListener {
            resultsViewModel.setTab(SearchFocusSection.SearchResult)
        }

        binding.composeViewSuggestions.setContent {
            AndroidTheme {
                // A previous search has no action link, so it is wrapped with null, while a
                // suggestion passes both its value and its action link; scrolling the list hides
                // the keyboard.
                SearchSuggestionsScreen(
                    viewModel = suggestionsViewModel,
                    onClickPreviousSearchItem = { search(SearchData(it, null)) },
                    onClickItem = { suggestion, _ -> search(SearchData(suggestion.value, suggestion.actionLink)) },
                    onScroll = { hideKeyboard() },
                )
            }
        }

        // The field opens on the query being shown in the results.
        setQuery(resultsViewModel.searchState.value?.query ?: "")
        // Runs after setQuery, so the field gains focus with the cursor already after the restored
        // query.
        showKeyboard()

        // Registered after the initial setQuery, so that setText does not reach this listener, but
        // later setText calls from setQuery and clearSearch do, and the view model can then
        // receive the same query twice.
        binding.searchInputLayout.searchInput.doAfterTextChanged { text ->
            suggestionsViewModel.setQuery(text.toString())
        }

        binding.searchInputLayout.clearSearchButton.setOnClickListener {
            clearSearch()
        }

        // Any editor action, whatever its id, searches the field's current text and is consumed by
        // returning true.
        binding.searchInputLayout.searchInput.setOnEditorActionListener { _, _, _ ->
            search(SearchData(binding.searchInputLayout.searchInput.text.toString(), null))
            true
        }

        // Observed with viewLifecycleOwner, so events stop reaching the field once the view is
        // destroyed.
        resultsViewModel.queryEvents.observe(viewLifecycleOwner, EventObserver {
                    setQuery(it)
        })
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // After this, binding throws while _binding stays null.
        _binding = null
    }

    /**
     * The query is kept among the previous searches and shown in the results.
     */
    private fun search(searchData: SearchData) {
        // Hidden first, while the input view still exists.
        hideKeyboard()
        resultsViewModel.saveQuery(searchData.query)
        // The state is set before the tab changes, so the results tab already holds the new
        // SearchData when it becomes current.
        resultsViewModel.mutableSearchState.value = searchData
        resultsViewModel.setTab(SearchFocusSection.SearchResult)
    }

    public fun showKeyboard() {
        binding.searchInputLayout.searchInput.run {
            requestFocus()
            // The service is cast safely; if it is not an InputMethodManager, only focus is
            // requested.
            context.getSystemService(Context.INPUT_METHOD_SERVICE).let { it as? InputMethodManager }
                ?.let { manager ->
                    requestFocus()
                    manager.showSoftInput(this, InputMethodManager.SHOW_IMPLICIT)
                }
        }
    }

    private fun hideKeyboard() {
        // Reads _binding, so the call does nothing once the view is destroyed.
        val input = _binding?.searchInputLayout?.searchInput ?: return
        (input.context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager)
            ?.hideSoftInputFromWindow(input.windowToken, 0)
    }

    public fun clearSearch() {
        // Clearing also fires the text-change listener; the explicit call then sends the empty
        // text as well, so the view model ends with the cleared query either way.
        binding.searchInputLayout.searchInput.text.clear()
        suggestionsViewModel.setQuery(binding.searchInputLayout.searchInput.text.toString())
    }

    /**
     * Passes the query to the view model and puts it into the search field with the cursor at its end.
     */
    public fun setQuery(query: String) {
        suggestionsViewModel.setQuery(query)
        binding.searchInputLayout.searchInput.setText(query)
        // length() is measured after setText, so the cursor lands after the last character; for
        // "dune" the selection is 4.
        binding.searchInputLayout.searchInput.setSelection(binding.searchInputLayout.searchInput.length())
    }
}
