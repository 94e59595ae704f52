package com.jalvolin.search.searchresult

import com.jalvolin.domain.FetchSuccess
import app.api.SearchFilterViewModel
import app.analytics.BookListCallbacks
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.contextmenu.ContextMenuViewModel
import coroutines.launchInLifecycleScope
import dagger.hilt.android.AndroidEntryPoint
import app.ui.binding2.DownloadHeaderBinding
import java.util.LinkedHashMap
import javax.inject.Inject
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import booklist.BookDetailsNavigator
import app.markers.Marker
import searchcore.SearchViewModel
import app.paging.AuthorsViewModel
import tracking.logEvent
import util.AppUtils

@AndroidEntryPoint
class SearchResultFragment : Hilt_SearchResultFragment() {
    /**
     * All three are activity-scoped and shared with the other search screens.
     */
    private val viewModel by activityViewModels<AuthorsViewModel>()
    private val searchViewModel: SearchViewModel by activityViewModels()
    private val filterViewModel by activityViewModels<ContextMenuViewModel>()

    @Inject
    lateinit var tracker: BookListCallbacks

    @Inject
    lateinit var imageLoader: BookDetailsNavigator

    @Inject
    lateinit var searchNavigation: Marker

    private lateinit var binding: DownloadHeaderBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState:
        Bundle?,
    ): View {
        binding = DownloadHeaderBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onPause() {
        super.onPause()
        // Hides the keyboard so it does not stay open after this screen pauses.
        binding.searchBinding.searchInput.hideKeyboard()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setListeners()

        with(binding) {
            footerView.setContent {
                LoadingFooter(
                    viewModel = viewModel,
                    tracker = tracker,
                    itemBookMarker = searchNavigation,
                    imageLoader = imageLoader
                )
            }
            searchBinding.clearButton.setOnClickListener {
                viewModel.resetValues()
            }
            searchBinding.searchInput.setOnFocusChangeListener { _, hasFocus ->
                if (!hasFocus) {
                    binding.searchBinding.searchInput.hideKeyboard()
                }
            }
            // The header composition is disposed with the fragment's view lifecycle.
            headerView.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            headerView.setContent {
                AuthorSortingSection(
                    tracker = tracker,
                    binding = binding,
                    viewModel = filterViewModel
                )
            }
        }

        launchInLifecycleScope {
            // collectLatest cancels handling of a state as soon as a newer one arrives.
            viewModel.state.collectLatest { state ->
                when (state) {
                    is FetchResult.Idle -> {
                        // Idle clears results only when the filter holds a non-default value;
                        // otherwise it leaves everything unchanged.
                        if (!filterViewModel.hasDefaultValue()) {
                            viewModel.submitResults(null)
                            if (!viewModel.isFilteredByQuery()) {
                                filterViewModel.updateCheckedStates()
                            } else {
                                filterViewModel.resetValues()
                            }
                        }
                    }

                    is FetchSuccess -> {
                        viewModel.submitResults(state)
                        // A query-filtered list resets the filter; otherwise the checked states
                        // are synced to the new results.
                        if (!viewModel.isFilteredByQuery()) {
                            filterViewModel.updateCheckedStates()
                        } else {
                            filterViewModel.resetValues()
                        }
                    }

                    is FetchResult.GenericFailure,
                    is FetchResult.NetworkFailure,
                    is FetchResult.ServerFailure,
                    is FetchResult.Authentication, -> {
                        print(state)
                    }

                    // Null and Loading leave the last submitted results on screen.
                    null -> {}
                    is FetchResult.Loading -> {}
                }
            }
        }

        AppUtils.observeLiveData(filterViewModel.recommendationState, viewLifecycleOwner) {
            handleRecommendationResults(it)
        }

        AppUtils.observeLiveData(filterViewModel.contextMenuInfo, viewLifecycleOwner) {
            handleContextMenuResults(it)
        }

        AppUtils.observeLiveData(searchViewModel.searchState, viewLifecycleOwner) { state ->
            if (state is FetchResult.Idle) {
                // An Idle search state also clears the list, whatever the filter holds.
                viewModel.submitResults(null)
            }
        }

        lifecycleScope.launch {
            // Collection stops below RESUMED and restarts on each resume, so emissions are not
            // applied while paused.
            lifecycle.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                viewModel.authorDisplayItems.collectLatest {
                    binding.headerView.isVisible = it.isNotEmpty()
                    // The input is shown on every emission, even when the header is hidden.
                    binding.searchBinding.searchInput.isVisible = true
                }
            }
        }
    }

    private fun setListeners() {
        // Results come from fragments in the same parent manager; removing the listener is tied to
        // this fragment's lifecycle.
        parentFragmentManager.setFragmentResultListener(
            "fragment_listener_key",
            this,
        ) { _, _ ->
            viewModel.updateItemsWithInitialValues()
            searchViewModel.lastSearchQuery = ""
            searchViewModel.previousValue = ""
        }

        parentFragmentManager.setFragmentResultListener(
            "aggregation_fragment_listener_key",
            this
        ) { _, bundle ->
            val aggregationInfo = bundle.getAggregationInfo()
            // Null aggregation info is ignored, so filterApplied is not called.
            aggregationInfo?.let {
                searchViewModel.updateViewModelWithAggregations(it)
                viewModel.filterApplied(true)
            }
        }
    }

    private fun handleRecommendationResults(state: New<Unit>?) {
        // Handled only when getRefEqualityContentIfNew returns non-null; failures do nothing.
        state?.getRefEqualityContentIfNew()?.let {
            when (it) {
                is SuccessResource -> onSelectSortingOption()
                FailResource,
                GenericFailResource,
                NetworkFailResource,
                -> Unit
            }
        }
    }

    private fun handleContextMenuResults(state: New<ContextMenuInfo>?) {
        state?.getRefEqualityContentIfNew()?.let {
            when (it) {
                is SuccessResource -> setResultAndNavigateToCompanion(it.value)
                FailResource,
                GenericFailResource,
                NetworkFailResource,
                -> Unit
            }
        }
    }

    private fun onSelectSortingOption() {
        // Order matters: clear the values and list state before fetching, then scroll to the top.
        viewModel.resetValues()
        viewModel.clearListState()

        viewModel.fetchAuthors()

        viewModel.scrollToTop()
    }

    private fun setResultAndNavigateToCompanion(item: ContextMenuInfo) {
        // The result is set before navigating, so it is already pending for its listener.
        setFragmentResult(
            SearchFilterViewModel.ResultKeys.SEARCH_RESULT_LISTENER_KEY, bundleOf(
                SearchFilterViewModel.SEARCH_RESULT_BUNDLE_KEY to item
            )
        )

        // Tracked position is itemPosition plus one, e.g. itemPosition 0 is logged as 1.
        trackSelectResult(item.itemPosition + 1)
        pagerNavigation.goToCompanions()
    }

    private fun View.hideKeyboard() {
        val inputMethodManager =
            context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
        // Without an InputMethodManager nothing happens and the view keeps focus.
        if (inputMethodManager != null) {
            // Losing focus runs the focus listener, which calls this again; clearing focus on an
            // unfocused view does nothing, so it does not loop.
            clearFocus()
            inputMethodManager.hideSoftInputFromWindow(this.windowToken, 0)
        }
    }

    private fun trackSelectResult(position: Int) {
        val params = LinkedHashMap<String, Any>()
        params["position"] = position
        params["schema_version"] = 1
        logEvent("select_search_result", params, tracker)
    }
}
