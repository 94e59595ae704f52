/*
 * Shows the Listen and Read buttons, turning view-model state into their visibility, enabled flags
 * and click handlers. The arguments pick the state source: a book id loads that book and observes
 * details state, and the currently-reading key observes home state; both feed handleButtonsState.
 * All observers follow the view lifecycle. While the listen license loads, a tagged loading dialog
 * is shown; it is dismissed before opening the full-screen player or a license error through the
 * navigation object.
 */
package com.jalvolin.common.consumebuttons

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import com.jalvolin.common.LoadState
import com.jalvolin.common.consumebuttons.ConsumeButtonsViewState.ButtonsState
import com.jalvolin.common.consumebuttons.ConsumeButtonsViewState.HideButtons
import com.jalvolin.common.consumebuttons.di.ConsumeButtonsComponent
import com.jalvolin.common.databinding.FragmentConsumeButtonsBinding
import com.jalvolin.common.di.ComponentFetcher
import com.jalvolin.common.ui.FinishedBookContext
import com.jalvolin.common.view.LoadingDialogFragment
import com.jalvolin.extensions.gone
import com.jalvolin.extensions.observeNonNull
import com.jalvolin.extensions.setVisible
import com.jalvolin.extensions.showSingle

/**
 * Listen and Read buttons.
 * Used both for the buttons on book details and on the home screen.
 */
class ConsumeButtonsFragment : Fragment() {

    /**
     * Holds the view binding only between onCreateView and onDestroyView; it is null otherwise.
     */
    private var _binding: FragmentConsumeButtonsBinding? = null

    /**
     * Throws if read while _binding is null, so use it only while the view exists, for example
     * from view-lifecycle observers.
     */
    private val binding get() = _binding!!

    /**
     * Fetched lazily on first use, which needs the fragment attached to a context; the application
     * context must implement ComponentFetcher or the cast throws.
     */
    private val consumeButtonsComponentDelegate =
        lazy {

            (requireContext().applicationContext as ComponentFetcher)
                .fetchComponent(ConsumeButtonsComponent::class.java)
        }

    /**
     * Scoped to the activity, so fragments in the same activity share one view model built by the
     * component's factory.
     */
    private val viewModelDelegate =
        activityViewModels<AbstractConsumeButtonsViewModel> {
            consumeButtonsComponentDelegate.value.consumeButtonsViewModelFactory()
        }

    val viewModel by viewModelDelegate

    /**
     * Resolved on the first listen success or error, from the same lazily fetched component.
     */
    private val consumeButtonsNavigationDelegate =
        lazy {
            consumeButtonsComponentDelegate.value.consumeButtonsNavigation()
        }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding =
            FragmentConsumeButtonsBinding.inflate(layoutInflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the views, since the fragment can outlive its view.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Both keys may be set, in which case both streams drive the same buttons; with neither
        // key, the buttons keep their layout state.
        if (requireArguments().containsKey(KEY_BOOK_ID)) {
            viewModel.detailsState
                .observeNonNull(viewLifecycleOwner, ::handleButtonsState)

            viewModel.loadBook(requireArguments().getInt(KEY_BOOK_ID))
        }

        if (requireArguments().containsKey(KEY_CURRENTLY_READING)) {
            viewModel.homeState
                .observeNonNull(viewLifecycleOwner, ::handleButtonsState)
        }

        // Close a finished-book screen once the player is prepared
        viewModel.livePlayerPrepareSuccess
            .observeNonNull(viewLifecycleOwner) { isPrepared: Boolean ->
                if (isPrepared && this.activity is FinishedBookContext) {
                    // Only a prepared player inside a FinishedBookContext activity closes that
                    // activity; other activities stay open.
                    requireActivity().finish()
                }
            }

        // Observe listen license handling
        viewModel.liveListenLoadState
            .observeNonNull(viewLifecycleOwner) { loadState ->
                when (loadState) {
                    is LoadState.Loading -> {
                        // Tagged so dismissLoadingDialog can find it later in
                        // childFragmentManager.
                        LoadingDialogFragment()
                            .apply {
                                arguments = bundleOf(
                                    "CanNavigateBack" to true
                                )
                            }
                            .showSingle(
                                childFragmentManager,
                                TAG_LOADING_DIALOG
                            )
                    }
                    is LoadState.Success -> {
                        dismissLoadingDialog()

                        // If there is no activity, navigation is skipped, but the dialog has
                        // already been dismissed.
                        activity?.let {
                            consumeButtonsNavigationDelegate.value.showFullScreenAudioPlayer(it)
                        }
                    }
                    is LoadState.Error -> {
                        dismissLoadingDialog()

                        activity?.let {
                            consumeButtonsNavigationDelegate.value.showLicenseError(
                                it,
                                loadState.throwable
                            )
                        }
                    }
                }
            }
    }

    /**
     * Does nothing if no fragment has the tag or it is another type; dismissAllowingStateLoss
     * avoids an exception if state was already saved.
     */
    private fun dismissLoadingDialog() {
        childFragmentManager
            .findFragmentByTag(TAG_LOADING_DIALOG)
            ?.let {
                (it as? LoadingDialogFragment)?.dismissAllowingStateLoss()
            }
    }

    private fun handleButtonsState(state: ConsumeButtonsViewState) {
        when (state) {
            is HideButtons -> {
                // HideButtons hides both buttons whatever the earlier flags were; a later
                // ButtonsState sets visibility again.
                binding.listenButton.gone()
                binding.readButton.gone()
            }
            is ButtonsState -> {
                binding.listenButton.setVisible(state.listenVisible)
                binding.readButton.setVisible(state.readVisible)

                binding.listenButton.isEnabled = state.listenEnabled
                binding.readButton.isEnabled = state.readEnabled

                // Listeners are replaced on every ButtonsState, so clicks always pass the most
                // recent state and its book.
                binding.listenButton.setOnClickListener {
                    viewModel.listenClicked(state)
                }
                binding.readButton.setOnClickListener {
                    viewModel.readClicked(state)
                }
            }
        }
    }

    companion object {
        /**
         * [Int], if set the component will load the book with this id
         */
        const val KEY_BOOK_ID = "bookId"

        /**
         * If set the component will observe the home state
         */
        const val KEY_CURRENTLY_READING = "currentlyReading"

        private const val TAG_LOADING_DIALOG = "LoadingDialogFragmentConsumeButtonsFragment"
    }
}
