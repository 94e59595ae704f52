/*
 * Shows a scrollable list of books loaded from a URL given in the fragment arguments. In series
 * mode it first fetches the series to fill a header (cover, title, authors, book count), then
 * pages its parts. Otherwise it pages a plain book list that the view model loads. Both paths feed
 * a paged list into the adapter and drive the loader and error views from a network state. Clicks
 * come from two activity-scoped view models, each routed to its own navigation object. The
 * application context must implement ComponentFetcher, or the casts below throw
 * ClassCastException.
 */
package com.jalvolin.dynamiccontent.ui.booklist

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.LiveDataReactiveStreams
import androidx.lifecycle.lifecycleScope
import androidx.paging.DataSource
import androidx.paging.LivePagedListBuilder
import com.jalvolin.api.model.toBook
import com.jalvolin.common.di.ComponentFetcher
import com.jalvolin.extensions.observeNonNull
import com.jalvolin.common.ui.TopBottomPaddingDecoration
import com.jalvolin.common.ui.loadSeriesCoverImage
import com.jalvolin.extensions.bindAuthorString
import com.jalvolin.contributors.getAuthors
import com.jalvolin.android.R
import com.jalvolin.dynamiccontent.api.data_source.SeriesPartsListDataSource
import com.jalvolin.dynamiccontent.api.model.SeriesPart
import com.jalvolin.dynamiccontent.databinding.FragmentBookListViewBinding
import com.jalvolin.dynamiccontent.di.DynamicContentComponent
import com.jalvolin.dynamiccontent.paging.Listing
import com.jalvolin.dynamiccontent.paging.NetworkState
import com.jalvolin.dynamiccontent.ui.BookActionClickType
import com.jalvolin.dynamiccontent.ui.BookClickAction
import com.jalvolin.dynamiccontent.ui.DynamicContentNavigation
import com.jalvolin.dynamiccontent.ui.DynamicContentViewModel
import com.jalvolin.dynamiccontent.ui.series.SeriesPartsListAdapter
import com.jalvolin.extensions.gone
import com.jalvolin.extensions.setVisible
import com.jalvolin.extensions.toTranslatedErrorMessage
import com.jalvolin.extensions.visible
import com.jalvolin.userbooks.UserBooksNavigation
import com.jalvolin.userbooks.di.UserBooksComponent
import com.jalvolin.userbooks.ui.VerticalBookListViewModel
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber

class DcBookListFragment : Fragment() {
    private var _binding: FragmentBookListViewBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws a
     * NullPointerException because the backing field is null.
     */
    private val binding get() = _binding!!

    /**
     * Scoped to the activity, so the same instance and its actions stream are shared with other
     * fragments of that activity; the factory comes from DynamicContentComponent.
     */
    val viewModel: DynamicContentViewModel by activityViewModels {
        (requireContext().applicationContext as ComponentFetcher)
            .fetchComponent(DynamicContentComponent::class.java)
            .dynamicContentViewModelFactory()
    }

    /**
     * Lazy, so the component is looked up on first use, which must happen while the fragment has a
     * context.
     */
    val dynamicContentNavigation: DynamicContentNavigation by lazy {
        (requireContext().applicationContext as ComponentFetcher)
            .fetchComponent(DynamicContentComponent::class.java)
            .dynamicContentNavigation()
    }

    /**
     * Held once so that both userBooksNavigation and the VerticalBookListViewModel factory draw
     * from the same component lookup.
     */
    private val userBooksComponent: UserBooksComponent by lazy {
        (requireContext().applicationContext as ComponentFetcher)
            .fetchComponent(UserBooksComponent::class.java)
    }

    private val userBooksNavigation: UserBooksNavigation by lazy {
        userBooksComponent.userBookNavigation()
    }

    val verticalBookListViewModel: VerticalBookListViewModel by activityViewModels {
        userBooksComponent.verticalBookListViewModelFactory()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = FragmentBookListViewBinding.inflate(inflater, container, false)
        _binding = binding
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onResume() {
        super.onResume()
        // Bound to viewLifecycleOwner, so the observer is removed when the view is destroyed. Only
        // events whose consume() returns non-null are handled; others are skipped.
        viewModel.actions.observe(viewLifecycleOwner) { event ->
            event.consume()?.let { uiAction ->
                Timber.d("Clicked on $uiAction")
                if (uiAction is BookClickAction) {
                    val bookId = uiAction.bookId
                    // A long press opens the context menu in the child fragment manager; every
                    // other click type opens the book details screen.
                    if (uiAction.bookActionClickType == BookActionClickType.LongPress) {
                        dynamicContentNavigation.showContextMenu(childFragmentManager, bookId)
                    } else {
                        dynamicContentNavigation.showBookDetails(requireActivity(), bookId)
                    }
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.toolbar.setNavigationOnClickListener {
            requireActivity().onBackPressed()
        }

        // The start URL is required: without it view creation fails with IllegalArgumentException.
        // The series flag falls back to false when arguments are absent.
        val startUrl = arguments?.getString("dynamicContent.startUrl")
            ?: throw IllegalArgumentException("Missing start URL in fragment arguments.")
        val isSeries = arguments?.getBoolean("dynamicContent.isSeries") ?: false

        if (isSeries) {
            // Set loading
            loadSeries(startUrl)
        } else {
            updateAdapter(startUrl, viewModel, verticalBookListViewModel)
        }

        // observeNonNull skips null emissions, so only real book ids and context-menu data trigger
        // navigation.
        verticalBookListViewModel
            .navigateToBookWithId
            .observeNonNull(viewLifecycleOwner) { bookId ->
                userBooksNavigation.showBookDetails(requireActivity(), bookId)
            }
        verticalBookListViewModel
            .openContextMenu
            .observeNonNull(viewLifecycleOwner) { data ->
                userBooksNavigation.showContextMenu(
                    requireActivity(),
                    data.bookId,
                    data.audiobookIsbn,
                    data.ebookIsbn
                )
            }
    }

    /**
     * Shows the loader and sets a provisional title from the arguments. It then loads the series
     * on the IO scheduler and builds the header and paged parts list once the result arrives on
     * the main thread. The single is mapped to Result and errors are returned as values, so a
     * failure reaches the observer as data instead of ending the stream.
     */
    fun loadSeries(url: String) {
        binding.apply {
            // Plain let, not ?.let: the title is set to whatever the argument holds, null
            // included, and may be replaced later by the series name.
            arguments?.getString("dynamicContent.title").let { bookListTitle.text = it }

            Timber.d("Loading series, url: $url")
            bookListLoader.visible()
            LiveDataReactiveStreams.fromPublisher(
                viewModel.api.loadSeries(url)
                    .map { Result.success(it) }
                    .onErrorReturn { Result.failure(it) }
                    .toFlowable()
                    .subscribeOn(Schedulers.io())
            )
                .observe(viewLifecycleOwner) { resource ->
                    bookListLoader.gone()
                    // The success branch fills the header and list. The failure branch shows the
                    // error view, whose default retry calls loadSeries again with the same URL.
                    resource.fold(
                        { series ->
                            val imageUrl = if (series.image.isNullOrEmpty()) {
                                arguments?.getString("dynamicContent.imageUrl")
                            } else {
                                series.image
                            }
                            loadSeriesCoverImage(binding.bookListImage, imageUrl, R.drawable.placeholder_blurred_bg)

                            if (!series.name.isNullOrEmpty()) {
                                bookListTitle.text = series.name
                            }

                            // Parts without an embedded book are dropped. Authors are then
                            // de-duplicated: for three books by two authors, authors.size is 2 and
                            // the first author's name is bound with the count 2.
                            val books = series.embeddedSeriesParts.seriesParts.mapNotNull {
                                it.embeddedBook.book?.toBook()
                            }
                            val authors = books
                                .flatMap { book -> book.getAuthors() }
                                .distinct()

                            authorName = authors.firstOrNull()?.let {
                                requireContext().bindAuthorString(
                                    it.displayName,
                                    authors.size
                                )
                            }

                            // Count is truncated to Int, and the plural text is set only for
                            // positive values; for 5 it uses the plural form for 5, while null or
                            // 0 leaves bookCount untouched.
                            series.count?.toInt()?.let {
                                if (it > 0) {
                                    bookCount = resources.getQuantityString(
                                        R.plurals.general_number_of_books,
                                        it,
                                        it
                                    )
                                }
                            }

                            // The author label becomes clickable only when the series carries an
                            // authors-books link. The tap opens a book list titled with the bound
                            // author text.
                            series.links?.authorsBooks?.href?.let { authorBooksUrl ->
                                authorNameLabel.setOnClickListener {
                                    dynamicContentNavigation.showBookList(
                                        requireActivity(),
                                        binding.authorName,
                                        authorBooksUrl
                                    )
                                }
                            }

                            val adapter =
                                SeriesPartsListAdapter(
                                    viewModel,
                                    verticalBookListViewModel,
                                    series.description
                                )
                            bookList.adapter = adapter
                            val dimensionPixelSize =
                                bookList.resources.getDimensionPixelSize(R.dimen.dc_margin_small)
                            // With a description present the top padding is 0, presumably because
                            // the description occupies the top. Without one, both paddings use
                            // dc_margin_small.
                            bookList.addItemDecoration(
                                TopBottomPaddingDecoration(
                                    if (series.description == null) dimensionPixelSize else 0,
                                    dimensionPixelSize
                                )
                            )

                            Timber.d("Loading series parts, url: $url")
                            // The factory below returns this one source instance. That way
                            // source.networkState and source.retry() refer to the same object the
                            // paged list loads from, starting at the series URL as its initial
                            // key.
                            val source = SeriesPartsListDataSource(viewModel.api, url)
                            val pagedListLiveData = LivePagedListBuilder(
                                object : DataSource.Factory<String, SeriesPart>() {
                                    override fun create(): DataSource<String, SeriesPart> = source
                                },
                                viewModel.pagedListConfig
                            ).setInitialLoadKey(url).build()
                            Listing(pagedListLiveData, source.networkState) { source.retry() }.apply {
                                pagedList.observe(viewLifecycleOwner) { pagedList ->
                                    adapter.differ.submitList(pagedList)
                                }

                                networkState.observe(viewLifecycleOwner) { state ->
                                    binding.bookListLoader setVisible (state is NetworkState.InitialLoading)
                                    adapter.setNetworkState(state) {
                                        retryListing(this@apply)
                                    }
                                    // On failure this path uses showError's default retry, which
                                    // reloads the whole series; any other state hides the error
                                    // view.
                                    if (state is NetworkState.Failed) {
                                        showError(url, state.exception)
                                    } else {
                                        binding.bookListErrorView.gone()
                                    }
                                }
                            }
                        },
                        { e -> showError(url, e) }
                    )
                }
        }
    }

    /**
     * Plain list path: the adapter gets no description, padding is equal top and bottom, and
     * paging comes from the view model's listing instead of a locally built source.
     */
    private fun updateAdapter(
        url: String,
        viewModel: DynamicContentViewModel,
        verticalBookListViewModel: VerticalBookListViewModel
    ) {
        val adapter = DynamicContentBookListAdapter(viewModel, verticalBookListViewModel, null)
        binding.bookList.adapter = adapter
        binding.bookList.setHasFixedSize(true)
        val dimensionPixelSize = resources.getDimensionPixelSize(R.dimen.dc_margin_small)
        binding.bookList.addItemDecoration(
            TopBottomPaddingDecoration(
                dimensionPixelSize,
                dimensionPixelSize
            )
        )

        // loadBookList returns a Listing; apply lets the observers below pass the same listing to
        // retryListing.
        viewModel.loadBookList(url).apply {
            pagedList.observe(viewLifecycleOwner) { pagedList ->
                adapter.differ.submitList(pagedList)
            }

            networkState.observe(viewLifecycleOwner) { state ->
                binding.bookListLoader setVisible (state is NetworkState.InitialLoading)
                adapter.setNetworkState(state) {
                    retryListing(this@apply)
                }
                if (state is NetworkState.Failed) {
                    // Here the error view retries the listing itself instead of the default series
                    // reload.
                    showError(url, state.exception) { retryListing(this@apply) }
                } else {
                    binding.bookListErrorView.gone()
                }
            }
        }
    }

    /**
     * Runs the listing's retry on the IO dispatcher within the view lifecycle scope, so a pending
     * retry is cancelled when the view is destroyed; the returned Job is not used by callers here.
     */
    private fun retryListing(listing: Listing<*>): Job =
        viewLifecycleOwner.lifecycleScope.launch {
            withContext(Dispatchers.IO) { listing.retry() }
        }

    private fun showError(url: String, throwable: Throwable, retry: () -> Unit = { loadSeries(url) }) {
        // The error view's retry action reloads through loadSeries with the same URL, unless the
        // caller passes its own retry (the plain book list retries its listing).
        binding.bookListErrorView.show(message = throwable.toTranslatedErrorMessage(requireContext())) {
            retry()
        }
    }
}
