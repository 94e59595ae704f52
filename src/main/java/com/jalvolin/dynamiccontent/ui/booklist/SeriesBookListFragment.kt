package com.jalvolin.dynamiccontent.ui.booklist

import com.jalvolin.domain.FetchSuccess
import com.jalvolin.domain.FetchFailure
import android.content.res.Resources
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import com.jalvolin.android.R
import com.jalvolin.common.contextmenu.ContextMenuConfig
import com.jalvolin.common.ui.TopBottomPaddingDecoration
import com.jalvolin.domain.FetchResult
import com.jalvolin.domainmodels.authors
import com.jalvolin.dynamiccontent.databinding.FragmentBookListViewBinding
import com.jalvolin.dynamiccontent.ui.DynamicContentNavigation
import com.jalvolin.dynamiccontent.ui.follow.FollowViewModel
import com.jalvolin.dynamiccontent.ui.series.SeriesPartsListAdapter
import com.jalvolin.extensions.bindAuthorString
import com.jalvolin.extensions.gone
import com.jalvolin.extensions.observeNonNull
import com.jalvolin.extensions.toTranslatedErrorMessage
import com.jalvolin.extensions.visible
import com.jalvolin.hints.ui.UserHint
import com.jalvolin.tracking.ListTrackingId
import com.jalvolin.tracking.Tracker
import com.jalvolin.userbooks.UserBooksNavigation
import com.jalvolin.userbooks.ui.BookDecorationViewModel
import com.squareup.picasso.Picasso
import jp.wasabeef.picasso.transformations.CropTransformation
import javax.inject.Inject
import kotlinx.coroutines.launch
import timber.log.Timber

internal class SeriesBookListFragment : Hilt_SeriesBookListFragment() {
    private var _binding: FragmentBookListViewBinding? = null

    @Inject
    lateinit var tracker: Tracker

    @Inject
    lateinit var dynamicContentNavigation: DynamicContentNavigation

    @Inject
    lateinit var userBooksNavigation: UserBooksNavigation

    @Inject
    lateinit var followSeriesHint: UserHint

    /**
     * These view models are scoped to the activity and shared with it, so their state outlives
     * this fragment's view.
     */
    private val viewModel: LegacySeriesViewModel by activityViewModels()
    private val followViewModel: FollowViewModel by activityViewModels()
    private val decorationsViewModel: BookDecorationViewModel by activityViewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        _binding = FragmentBookListViewBinding.inflate(inflater, container, false)
        return _binding!!.root
    }

    override fun onDestroyView() {
        _binding!!.bookList.adapter = null
        super.onDestroyView()
        // From here on every `_binding!!` throws. That is why all observers and coroutines below
        // are tied to viewLifecycleOwner rather than to the fragment.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        _binding!!.toolbar.setNavigationOnClickListener {
            this@SeriesBookListFragment.parentFragmentManager.popBackStack()
        }

        // A start URL is required. Without it the fragment fails in onViewCreated.
        val dynamicContentUrl = arguments?.getString("dynamicContent.startUrl")
            ?: throw IllegalArgumentException("Missing start URL in fragment arguments.")
        loadSeries(dynamicContentUrl)

        decorationsViewModel.navigateToBookWithId.observeNonNull(viewLifecycleOwner) { book ->
            userBooksNavigation.showBookDetails(requireActivity(), book)
        }

        decorationsViewModel.openContextMenu.observeNonNull(viewLifecycleOwner) { menuInfo ->
            userBooksNavigation.showContextMenu(
                activity = requireActivity(),
                book = menuInfo.book,
                config = ContextMenuConfig(false, false, menuInfo.listTrackingId)
            )
        }

        // The loader is Compose content, so it needs the app theme wrapped around it.
        _binding!!.bookListLoader.setContent { ComposeAppTheme { BookListLoaderView() } }
    }

    private fun loadSeries(dynamicContentUrl: String) {
        _binding!!.bookListTitle.text = arguments?.getString("dynamicContent.title")
        Timber.d("Loading series, url: $dynamicContentUrl")
        _binding!!.bookListLoader.visible()

        val seriesLiveData = viewModel.loadSeries(dynamicContentUrl)

        seriesLiveData.observe(viewLifecycleOwner) { result ->
            _binding!!.bookListLoader.gone()
            when (result) {
                is FetchFailure -> {
                    _binding!!.bookListErrorView.show(
                        message = requireContext().toTranslatedErrorMessage(result.throwable),
                    ) { loadSeries(dynamicContentUrl) }
                }
                is FetchSuccess -> {
                    val series = result.value

                    // Fall back to the image passed in the arguments, then to the first book's cover.
                    var imageUrl = series.imageUrl
                    val bookList = series.seriesParts
                    // A blank URL is turned into null so that it also takes the fallback chain.
                    // For example, "  " falls back to the argument image, then to the first part's
                    // cover.
                    if (imageUrl.isNullOrBlank()) imageUrl = null
                    if (imageUrl == null) {
                        imageUrl = arguments?.getString("dynamicContent.imageUrl")
                            ?: bookList.firstOrNull()?.book?.coverUrl
                    }

                    with(_binding!!.bookListImage) {
                        // The fallback can still give null or an empty argument string. Both show
                        // the static placeholder.
                        if (imageUrl.isNullOrEmpty()) {
                            setImageResource(R.drawable.placeholder_blurred_bg)
                        } else {
                            if (context.resources.getBoolean(R.bool.bb_is_phone)) {
                                // Despite its name, this is a width-to-height ratio and not a
                                // pixel width. For example, a 1080 px wide display and a 270 px
                                // header give 4.0, so CropTransformation crops the image to 4:1.
                                // The system display width is used, not the window width.
                                val targetWidth =
                                    Resources.getSystem().displayMetrics.widthPixels.toFloat() /
                                        context.resources.getDimensionPixelSize(R.dimen.dc_series_header_height)
                                Picasso.get()
                                    .load(imageUrl)
                                    .resize(0, 250)
                                    .transform(CropTransformation(targetWidth))
                                    .placeholder(R.drawable.placeholder_blurred_bg)
                                    .into(this)
                            } else {
                                Picasso.get()
                                    .load(imageUrl)
                                    .resize(0, 250)
                                    .placeholder(R.drawable.placeholder_blurred_bg)
                                    .into(this)
                            }
                        }
                    }

                    val seriesTitle = series.name
                    // The title from the arguments, set in loadSeries, stays when the series has
                    // no name.
                    if (!seriesTitle.isNullOrEmpty()) {
                        _binding!!.bookListTitle.text = seriesTitle
                    }

                    // Authors are de-duplicated across all parts. For example, three books by the
                    // same writer give a count of 1, and parts without a book are ignored. With no
                    // authors at all, authorName becomes null.
                    val authors =
                        bookList
                            .mapNotNull { it.book }
                            .flatMap { it.authors }
                            .distinct()
                    _binding!!.authorName =
                        authors
                            .firstOrNull()
                            ?.let { bindAuthorString(requireContext(), it.displayName, authors.size) }

                    val bookCount = series.bookCount
                    // A count of zero or less leaves bookCount unset instead of showing "0 books".
                    if (bookCount > 0) {
                        _binding!!.bookCount =
                            resources.getQuantityString(
                                R.plurals.general_number_of_books,
                                bookCount,
                                bookCount,
                            )
                    }

                    val authorsBooksUrl = series.seriesLinks.authorsBooks?.href
                    // Without an authors-books link, the label gets no click listener.
                    if (authorsBooksUrl != null) {
                        _binding!!.authorNameLabel.setOnClickListener {
                            dynamicContentNavigation.navigateToAuthorsBooks(
                                requireActivity(),
                                authorsBooksUrl,
                            )
                        }
                    }

                    // This runs in the view's lifecycle scope, so it is cancelled with the view
                    // and does not add to a released header.
                    viewLifecycleOwner.lifecycleScope.launch {
                        SeriesHeaderView.create(
                            fragmentManager = parentFragmentManager,
                            series = series,
                            followViewModel = followViewModel,
                            clickListener = { trackingData ->
                                tracker.track(trackingData)
                                followSeriesHint.markSeen()
                            },
                            viewLifecycleOwner = viewLifecycleOwner,
                        ).also { seriesHeaderView ->
                            _binding!!.header.addView(seriesHeaderView)
                        }
                    }

                    _binding!!.dynamicContentRoot.addTransitionListener(
                        object : MotionLayout.TransitionListener {
                            override fun onTransitionStarted(
                                motionLayout: MotionLayout?,
                                startId: Int,
                                endId: Int,
                            ) {}

                            override fun onTransitionChange(
                                motionLayout: MotionLayout?,
                                startId: Int,
                                endId: Int,
                                progress: Float,
                            ) {
                            }

                            override fun onTransitionCompleted(
                                motionLayout: MotionLayout,
                                currentId: Int,
                            ) {
                                // This fires after every completed transition, in either
                                // direction, and rechecks follow state for this URL.
                                followViewModel.checkAppliedActions(
                                    dynamicContentUrl,
                                    skipIfInFlight = true,
                                )
                            }

                            override fun onTransitionTrigger(
                                motionLayout: MotionLayout?,
                                triggerId: Int,
                                positive: Boolean,
                                progress: Float,
                            ) {}
                        },
                    )

                    val seriesAdapter =
                        SeriesPartsListAdapter(
                            bookDecorationsListener = viewModel,
                            bookDecorationsViewModel = decorationsViewModel,
                            seriesDescription = series.description,
                            listTrackingId = ListTrackingId.Series(series.id),
                            tracker,
                        )
                    _binding!!.bookList.also { recyclerView ->
                        recyclerView.adapter = seriesAdapter

                        val largePaddingPx =
                            recyclerView.resources.getDimensionPixelSize(R.dimen.series_header_top_padding)
                        // A non-null description goes to the adapter. Only when it is absent does
                        // the list start with the large top padding.
                        val topPaddingPx =
                            if (series.description != null) {
                                0
                            } else {
                                largePaddingPx
                            }
                        val bottomPaddingPx = largePaddingPx
                        recyclerView.addItemDecoration(
                            TopBottomPaddingDecoration(topPaddingPx, bottomPaddingPx),
                        )

                        Timber.d("Loading series parts, url: $dynamicContentUrl")
                        // The parts are paged and fetched from the same URL, separately from the
                        // series result above.
                        val listing = viewModel.dynamicContentRepository.fetchSeriesPartListing(dynamicContentUrl)
                        listing.pagedList.observe(
                            viewLifecycleOwner,
                        ) { pagedList ->
                            seriesAdapter.submitList(pagedList)
                        }

                        listing.networkState.observe(viewLifecycleOwner) {
                            seriesAdapter.setNetworkState(it)
                        }
                    }
                }
            }
        }
    }
}
