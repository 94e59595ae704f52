/*
 * Shows a horizontal row of books related to the book whose id comes from the fragment arguments.
 * Navigation helpers and the view model factory are pulled lazily from components supplied by the
 * application context, which must implement ComponentFetcher. The view model is scoped to the host
 * activity, so other fragments in that activity get the same instance. onViewCreated hides the
 * row, attaches the adapter and header click, observes the view model for navigation, loading,
 * visibility and list content, then asks it to load.
 */
package com.jalvolin.android.bookdetails.relatedreadings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import com.jalvolin.android.R
import com.jalvolin.android.bookdetails.relatedreadings.di.RelatedReadingsComponent
import com.jalvolin.android.booklistadapter.HorizontalBookListAdapter
import com.jalvolin.common.databinding.FragmentHorizontalBookListBinding
import com.jalvolin.common.di.ComponentFetcher
import com.jalvolin.domainmodels.decoration.BookCardConfiguration
import com.jalvolin.dynamiccontent.di.DynamicContentComponent
import com.jalvolin.extensions.gone
import com.jalvolin.extensions.setVisible
import com.jalvolin.userbooks.di.UserBooksComponent
import com.jalvolin.dynamiccontent.ui.DynamicContentNavigation
import com.jalvolin.userbooks.UserBooksNavigation
import com.jalvolin.extensions.observeNonNull
import timber.log.Timber

class RelatedReadingsFragment : Fragment() {

    private var _binding: FragmentHorizontalBookListBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws
     * NullPointerException.
     */
    private val binding get() = _binding!!

    private val userBooksNavigation: UserBooksNavigation by lazy {
        (requireContext().applicationContext as ComponentFetcher)
            .fetchComponent(UserBooksComponent::class.java)
            .userBookNavigation()
    }

    private val dynamicContentNavigation: DynamicContentNavigation by lazy {
        (requireContext().applicationContext as ComponentFetcher)
            .fetchComponent(DynamicContentComponent::class.java)
            .dynamicContentNavigation()
    }

    /**
     * activityViewModels reuses the activity's existing instance, so the factory is consulted only
     * when none exists yet.
     */
    private val viewModel: RelatedReadingsViewModel by activityViewModels {
        (requireContext().applicationContext as ComponentFetcher)
            .fetchComponent(RelatedReadingsComponent::class.java)
            .getRelatedReadingsViewModelFactory()
    }

    /**
     * Created on first use and kept for the fragment's lifetime, so the same adapter is reattached
     * to each new view.
     */
    private val adapter by lazy {
        HorizontalBookListAdapter(
            viewModel,
            BookCardConfiguration.browse,
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        _binding = FragmentHorizontalBookListBinding.inflate(inflater, container, false)

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Detaching the adapter stops the long-lived adapter from keeping a reference to the
        // destroyed view's list.
        binding.bookList.adapter = null
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The row stays hidden until showRelatedReadingsLiveData emits true.
        binding.root.gone()

        binding.bookList.adapter = adapter

        val title = getString(R.string.general_others_also_listen_to)
        binding.bookTitle.text = title
        // Opens the full list only when the view model has a URL; otherwise it logs a warning and
        // does nothing.
        binding.bookTitle.setOnClickListener {
            val url = viewModel.relatedReadingsUrl
            if (url != null) {
                dynamicContentNavigation.showBookList(requireActivity(), title, url)
            } else {
                Timber.w(
                    IllegalStateException("No related readings url"),
                    "Clicked related readings header without an url",
                )
            }
        }

        with(viewModel) {
            // Observers use viewLifecycleOwner so they stop before _binding is cleared in
            // onDestroyView.
            navigateToBookWithId.observeNonNull(viewLifecycleOwner) {
                userBooksNavigation.showBookDetails(requireActivity(), it)
            }
            openContextMenu.observeNonNull(viewLifecycleOwner) {
                userBooksNavigation.showContextMenu(
                    requireActivity(),
                    it.bookId,
                    it.audiobookIsbn,
                    it.ebookIsbn,
                )
            }
            // Loading and list are mutually exclusive: true shows loadingView and hides bookList,
            // false does the reverse.
            isLoadingRelatedReadingsLiveData.observeNonNull(viewLifecycleOwner) {
                binding.loadingView.setVisible(it)
                binding.bookList.setVisible(!it)
            }
            showRelatedReadingsLiveData.observeNonNull(viewLifecycleOwner) { shouldShow ->
                binding.root.setVisible(shouldShow)
            }
            booksLiveData.observeNonNull(viewLifecycleOwner) { books ->
                adapter.submitList(books)
            }
        }

        // requireArguments throws if no bundle was set, and getInt yields 0 when "bookId" is
        // absent.
        val bookId = requireArguments().getInt("bookId")
        viewModel.loadRelatedReadings(bookId)
    }
}
