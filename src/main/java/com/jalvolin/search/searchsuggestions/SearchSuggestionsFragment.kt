package com.jalvolin.search.searchsuggestions

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.core.widget.doAfterTextChanged
import androidx.fragment.app.activityViewModels
import app.analytics.BookListCallbacks
import app.livedata.ConsumableEventObserver
import app.markers.SearchViewModel as ResultsSearchViewModel
import app.search2.SearchSuggestionsContent
import app.search2.SearchViewModel
import app.ui.binding2.ActionHeaderBinding
import app.util.observeWith
import app.util.setGone

/**
 * Shares both view models with the host activity through activityViewModels, so query and result
 * state outlive this fragment's view.
 */
public class SearchSuggestionsFragment : Hilt_SearchSuggestionsFragment() {
    public lateinit var viewModelFactory: BookListCallbacks

    public var _binding: ActionHeaderBinding? = null
    /**
     * Valid only between onCreateView and the view's destruction; reading it while _binding is
     * null throws.
     */
    private val binding: ActionHeaderBinding
        get() = _binding!!

    public val suggestionsViewModel: SearchViewModel by activityViewModels()
    public val resultsViewModel: ResultsSearchViewModel by activityViewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = ActionHeaderBinding.inflate(inflater, container, false)

        return binding.root
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        binding.includedBinding.searchIconGroup.setGone()

        // An empty query brings back recent searches instead of suggestions, then reopens the
        // keyboard so typing can start again.
        binding.clearButton.setOnClickListener {
            setQuery("")
            suggestionsViewModel.showSearchHistory()
            suggestionsViewModel.updateResultState(SearchViewModel.SearchSuggestionResultState.ShowRecent)
            showKeyboard()
        }

        binding.composeView.setContent {
            SearchSuggestionsContent()
        }

        showKeyboard()

        binding.includedBinding.searchInput.doAfterTextChanged { text ->
            suggestionsViewModel.updateQuery(text.toString())
        }

        binding.includedBinding.clearButton.setOnClickListener {
            clearSearch()
        }

        // Returning true consumes the editor action so the default handling does not also run.
        binding.includedBinding.searchInput.setOnEditorActionListener { _, _, _ ->
            setQuery(binding.includedBinding.searchInput.text.toString())
            true
        }

        suggestionsViewModel.resultsState.observeWith(viewLifecycleOwner) {
        }

        resultsViewModel.tabLiveData.observeWith(viewLifecycleOwner) {
        }

        // A null event payload or null results still updates the state, with an empty option list.
        resultsViewModel.mutableSuggestions.observe(viewLifecycleOwner, ConsumableEventObserver { list ->
            suggestionsViewModel.updateResultState(SearchViewModel.SearchSuggestionResultState.ShowOptions(list?.results?.map { SearchSuggestionEntity(it) } ?: listOf()))
        })

        resultsViewModel.queryEvents.observe(viewLifecycleOwner, ConsumableEventObserver {
                    setQuery(it)
        })

        resultsViewModel.mutableSuggestions.observe(viewLifecycleOwner, ConsumableEventObserver {
        })

        suggestionsViewModel.queryState.observe(viewLifecycleOwner) {
        }
    }

    public fun showKeyboard() {
        binding.includedBinding.searchInput.run {
            requestFocus()
            // Safe cast: if the service is not an InputMethodManager, no keyboard is shown and
            // nothing throws.
            context.getSystemService(Context.INPUT_METHOD_SERVICE).let { it as? InputMethodManager }
                ?.let { manager ->
                    requestFocus()
                    manager.showSoftInput(this, InputMethodManager.SHOW_IMPLICIT)
                }
        }
    }

    public fun clearSearch() {
        binding.includedBinding.searchInput.text.clear()
        suggestionsViewModel.updateQuery(binding.includedBinding.searchInput.text.toString())
    }

    /**
     * Passes the query to the view model and puts it into the search field with the cursor at its end.
     */
    public fun setQuery(query: String) {
        // The view model gets the query before setText; setText then fires doAfterTextChanged,
        // which passes the same text again.
        suggestionsViewModel.updateQuery(query)
        binding.includedBinding.searchInput.setText(query)
        // length() puts the cursor after the last character; for an empty query that is position
        // 0.
        binding.includedBinding.searchInput.setSelection(binding.includedBinding.searchInput.length())
    }
}
