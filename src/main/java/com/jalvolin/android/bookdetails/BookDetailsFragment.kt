/*
 * The fragment starts loading the book once, on its first creation, and then draws everything
 * inside one ComposeView whose NavHost holds three destinations: the details, the contributor list
 * and a full-screen cover image dialog. The view model drives it through a stream of navigation
 * events, collected while the view is started. handleNavigationEvent turns each event into an
 * activity start, a child dialog or a NavHost route. The NavHost controller is also kept in a
 * field, so that header clicks coming from outside Compose can open the cover image route.
 */
package com.jalvolin.android.bookdetails

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.platform.ComposeView
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.mediarouter.app.MediaRouteButton
import androidx.navigation.NavHostController
import androidx.navigation.NavType
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.dialog
import androidx.navigation.compose.rememberNavController
import androidx.navigation.navArgument
import app.bookdetail.BookDetailsExtras
import com.jalvolin.android.bookdetails.mapper.toCollectionType
import com.jalvolin.android.bookdetails.screens.BookDetailsScreen
import com.jalvolin.android.booklist.BookListActivity
import com.jalvolin.android.dynamiccontent.AppDynamicContentActivity
import com.jalvolin.android.bookdetails.screens.FullImageScreen
import com.jalvolin.android.bookheader.HeaderClickCallbacks
import com.jalvolin.android.contributor.ContributorScreen
import com.jalvolin.android.bookheader.repository.BookHeaderData
import com.jalvolin.android.rating.BookRatingsActivity
import com.jalvolin.android.rating.report.ReviewReportReasonDialog
import com.jalvolin.compose_ui.theme.AndroidTheme
import com.jalvolin.domainmodels.hasAudioBook
import com.jalvolin.tracking.JalvoLinAnalyticsEvent
import kotlinx.coroutines.launch

/**
 * The book details screen: loads the book that the activity's BookDetailsExtras name, shows it in
 * BookDetailsScreen, and acts on the view model's navigation events.
 */
class BookDetailsFragment : Hilt_BookDetailsFragment() {

    /**
     * viewModels() scopes the view model to this fragment, so a configuration change keeps the
     * loaded book and the load in onCreate is not repeated.
     */
    val viewModel: BookDetailsViewModel by viewModels()

    /**
     * Hands the base class the same instance that drives the screen.
     */
    override val headerViewModel get() = viewModel

    /**
     * Written on each composition in onCreateView and cleared in onDestroyView; while it is null,
     * onHeaderClick's navigate is skipped by the ?. call.
     */
    private var navController: NavHostController? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Loaded once per view model; ISBN first, then id, then the passed-in book.
        if (savedInstanceState == null) {
            // The key matches the one BookDetailsActivity.getIntent puts in the intent, whose
            // extras become these arguments; requireArguments throws if none were set. With no
            // extras, or with all three fields null, nothing is loaded.
            val extras = requireArguments().getParcelable<BookDetailsExtras>(EXTRAS_KEY)
            when {
                extras?.isbn != null -> viewModel.loadBookByIsbn(extras.isbn)
                extras?.bookId != null -> viewModel.loadBookById(extras.bookId, false)
                extras?.book != null -> viewModel.loadBook(extras.book)
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Created once per view, outside setContent, so recompositions reuse the same
        // MediaRouteButton.
        val castButton = MediaRouteButton(requireContext())
        return ComposeView(requireContext()).apply {
            setContent {
                AndroidTheme {
                    // rememberNavController keeps one controller across recompositions; the also
                    // block copies it into the field for onHeaderClick.
                    val controller = rememberNavController().also { navController = it }
                    NavHost(navController = controller, startDestination = DETAILS_ROUTE) {
                        composable(DETAILS_ROUTE) {
                            BookDetailsScreen(
                                viewModel = viewModel,
                                castButton = castButton,
                                onBackClick = { requireActivity().finish() },
                                headerClickCallbacks = this@BookDetailsFragment,
                                onContributorsClicked = { viewModel.onContributorsClicked(it, controller) },
                                tracker = tracker,
                                prepareBookConsumptionViewModel = prepareBookConsumptionViewModel,
                            )
                        }
                        // The route takes no arguments; the list is read from the view model's
                        // contributors property, and the role shown is the first contributor's
                        // role.
                        composable(CONTRIBUTORS_ROUTE) {
                            val contributors = viewModel.contributors
                            val role = contributors.firstOrNull()?.role
                            // A recreated view model has no list to show: back to the details.
                            if (role == null) {
                                // LaunchedEffect(Unit) pops the back stack once when this
                                // destination enters composition, instead of navigating from the
                                // composition body on every recomposition.
                                LaunchedEffect(Unit) { controller.popBackStack() }
                            } else {
                                // Tapping one contributor sends it back through
                                // onContributorsClicked as a one-item list.
                                ContributorScreen(
                                    contributors = contributors,
                                    contributorRole = role,
                                    onContributorClicked = { viewModel.onContributorsClicked(listOf(it), controller) },
                                    onBackClicked = { controller.popBackStack() },
                                    trackScreen = {
                                        tracker.trackScreen(JalvoLinAnalyticsEvent.ScreenViewScreenName.SelectContributor)
                                    },
                                )
                            }
                        }
                        // The image opens as a dialog above the details screen. The URL arrives
                        // Uri-encoded from onHeaderClick and is decoded here; a missing argument
                        // becomes an empty string.
                        dialog(
                            route = FULL_SCREEN_IMAGE_ROUTE,
                            arguments = listOf(navArgument("encodedUrl") { type = NavType.StringType }),
                        ) { entry ->
                            FullImageScreen(
                                url = Uri.decode(entry.arguments?.getString("encodedUrl").orEmpty()),
                                onScreenClicked = { controller.popBackStack() },
                            )
                        }
                    }
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Bound to the view's lifecycle, so collection stops when the view is destroyed and never
        // runs while navController is null.
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection pauses below STARTED and restarts on each start, so events are not
            // handled while the screen is stopped.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.events.collect(::handleNavigationEvent)
            }
        }
    }

    override fun onDestroyView() {
        navController = null
        super.onDestroyView()
    }

    /**
     * requireContext throws when detached; events only arrive through the collector above, which
     * runs while the view is started.
     */
    fun handleNavigationEvent(event: NavigationEvent) {
        val context = requireContext()
        when (event) {
            is NavigateToRatings ->
                startActivity(
                    Intent(context, BookRatingsActivity::class.java)
                        .putExtra(BookRatingsActivity.ARG_BOOK_ID, event.book.id)
                        .putExtra(BookRatingsActivity.ARG_BOOK_RATING, event.book.bookRating)
                        .putExtra(BookRatingsActivity.ARG_NARRATION_RATING, event.book.narratingRating)
                        .putExtra(BookRatingsActivity.ARG_HAS_AUDIO_BOOK, event.book.hasAudioBook()),
                )
            is ReportReviewClicked ->
                ReviewReportReasonDialog()
                    .apply { arguments = bundleOf("reviewId" to event.reviewId) }
                    .show(childFragmentManager, REPORT_REVIEW_TAG)
            is NavigateToContributor -> {
                // A contributor without a books URL opens nothing.
                val booksUrl = event.contributor.booksUrl ?: return
                // The contributor's role picks the collection type of the book list.
                startActivity(
                    BookListActivity.getIntent(
                        context = context,
                        url = booksUrl,
                        title = event.contributor.displayName,
                        collectionType = event.contributor.role.toCollectionType(),
                    ),
                )
            }
            is NavigateToSeries ->
                startActivity(
                    AppDynamicContentActivity.getSeriesIntent(
                        id = event.series.id,
                        context = context,
                        title = event.series.name,
                        imageUrl = null,
                    ),
                )
            is NavigateToCategory -> {
                // A category without a view URL opens nothing.
                val categoryViewUrl = event.category.categoryViewUrl ?: return
                startActivity(
                    AppDynamicContentActivity.getCategoryIntent(
                        context = context,
                        actionUrl = categoryViewUrl,
                        categoryItemParcelable = null,
                    ),
                )
            }
            is NavigateToContributors -> event.navController.navigate(CONTRIBUTORS_ROUTE)
        }
    }

    /**
     * Only the four actions below do something; every other click action is ignored.
     */
    override fun onHeaderClick(clickAction: HeaderClickCallbacks.ClickAction, data: BookHeaderData) {
        when (clickAction) {
            // A null cover URL does nothing. For a cover URL "a/b.jpg", Uri.encode gives
            // "a%2Fb.jpg", so the route "fullscreen/a%2Fb.jpg" keeps a single path segment and
            // matches FULL_SCREEN_IMAGE_ROUTE.
            HeaderClickCallbacks.ClickAction.CoverClicked ->
                data.book.coverUrl?.let { navController?.navigate("fullscreen/${Uri.encode(it)}") }
            // The three hint clicks each clear their own flag in the view model.
            HeaderClickCallbacks.ClickAction.SynchHintClicked -> viewModel.clearSynchFlag()
            HeaderClickCallbacks.ClickAction.ContextMenuHintClicked -> viewModel.clearContextMenuFlag()
            HeaderClickCallbacks.ClickAction.NotificationUpcomingBookHintClicked -> viewModel.clearUpcomingNotificationFlag()
            else -> {}
        }
    }

    companion object {
        /**
         * Must stay equal to the extra key that BookDetailsActivity.getIntent writes, or onCreate
         * finds no extras.
         */
        const val EXTRAS_KEY = "book-details-book-extras"
        private const val DETAILS_ROUTE = "book_details_screen_route"
        private const val CONTRIBUTORS_ROUTE = "contributors_screen_route"
        /**
         * The {encodedUrl} placeholder must match the name of the navArgument declared for the
         * dialog destination.
         */
        private const val FULL_SCREEN_IMAGE_ROUTE = "fullscreen/{encodedUrl}"
        /**
         * Tag under which the report dialog is added to the child fragment manager.
         */
        private const val REPORT_REVIEW_TAG = "report_review"
    }
}
