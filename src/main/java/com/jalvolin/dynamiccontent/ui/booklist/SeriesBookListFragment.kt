/*
 * Shows a series page in Compose inside a fragment whose view, made in onCreateView, hosts
 * SeriesScreen. SeriesScreen loads the series from the start URL and shows a spinner, an error
 * section with retry, or SeriesContent. SeriesContent joins the loaded series with three more
 * sources: a paged listing of its parts fetched from the same URL, a follow flag read from the
 * database, and a decoration flow for each book. All of these come through view models scoped to
 * the activity. Retries differ: a failed series load bumps a key that reloads it, while a failed
 * part page calls the listing's retry on the IO dispatcher.
 */
package com.jalvolin.dynamiccontent.ui.booklist

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.dp
import androidx.fragment.app.activityViewModels
import coil.compose.AsyncImage
import coil.size.Size
import com.jalvolin.android.R
import com.jalvolin.common.compose.produceLoadState
import com.jalvolin.common.contextmenu.ContextMenuConfig
import com.jalvolin.common.state.LoadState
import com.jalvolin.compose_ui.components.Toolbar
import com.jalvolin.compose_ui.components.book_cards.VerticalListBookCardItem
import com.jalvolin.compose_ui.extensions.imageRequestBuilder
import com.jalvolin.compose_ui.theme.AndroidTheme
import com.jalvolin.compose_ui.theme.styledHeader2
import com.jalvolin.domainmodels.Follow
import com.jalvolin.domainmodels.Series
import com.jalvolin.domainmodels.authors
import com.jalvolin.domainmodels.decoration.BookCardConfiguration
import com.jalvolin.domainmodels.toFollowTypeString
import com.jalvolin.dynamiccontent.paging.NetworkState
import com.jalvolin.dynamiccontent.ui.DynamicContentNavigation
import com.jalvolin.dynamiccontent.ui.ErrorSection
import com.jalvolin.dynamiccontent.ui.compose.FollowSeriesButton
import com.jalvolin.dynamiccontent.ui.follow.FollowSeriesData
import com.jalvolin.dynamiccontent.ui.follow.FollowViewModel
import com.jalvolin.extensions.bindAuthorString
import com.jalvolin.tracking.Tracker
import com.jalvolin.userbooks.UserBooksNavigation
import com.jalvolin.userbooks.ui.BookDecorationViewModel
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * A series page: the series header (image, title, authors, number of books, follow button) over
 * the books of its parts, from the "dynamicContent.startUrl" argument.
 */
@AndroidEntryPoint
internal class SeriesBookListFragment : Hilt_SeriesBookListFragment() {

    @Inject
    lateinit var tracker: Tracker

    @Inject
    lateinit var dynamicContentNavigation: DynamicContentNavigation

    /**
     * Opens book details on a tap and the context menu on a long press of a book card.
     */
    @Inject
    lateinit var userBooksNavigation: UserBooksNavigation

    /**
     * These three are scoped to the activity, so they are shared with other fragments of that
     * activity and outlive this fragment's view.
     */
    private val viewModel: LegacySeriesViewModel by activityViewModels()
    private val followViewModel: FollowViewModel by activityViewModels()
    private val decorationsViewModel: BookDecorationViewModel by activityViewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // A start URL is required. Without it the fragment fails as its view is created.
        val dynamicContentUrl = arguments?.getString("dynamicContent.startUrl")
            ?: throw IllegalArgumentException("Missing start URL in fragment arguments.")
        return ComposeView(requireContext()).apply {
            // The composition is disposed when the view tree's lifecycle is destroyed, which ties
            // it to the fragment's view.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent { AndroidTheme { SeriesScreen(dynamicContentUrl) } }
        }
    }

    @Composable
    private fun SeriesScreen(dynamicContentUrl: String) {
        // Bumping the key loads the series again after an error.
        var reloadKey by remember { mutableStateOf(0) }
        // reloadKey is passed as a key, so each bump starts a new fetch of the same URL; the state
        // is matched below as Loading, Error or Success.
        val loadState by produceLoadState(
            { viewModel.dynamicContentRepository.seriesRemoteDataSource.fetchSeries(dynamicContentUrl) },
            reloadKey,
        )
        Surface(modifier = Modifier.fillMaxSize(), color = MaterialTheme.colors.background) {
            Column {
                // The title from the arguments stays when the series has no name.
                val title = (loadState as? LoadState.Success)?.item?.name?.takeIf { it.isNotEmpty() }
                    ?: arguments?.getString("dynamicContent.title")
                Toolbar(
                    startIconRes = R.drawable.ic_back_arrow_20,
                    title = title ?: "",
                    onClick = { requireActivity().onBackPressedDispatcher.onBackPressed() },
                )
                // Copying the delegated value into a local lets the Success branch smart-cast and
                // read state.item.
                when (val state = loadState) {
                    LoadState.Loading -> CircularProgressIndicator(Modifier.padding(16.dp))
                    is LoadState.Error -> ErrorSection { reloadKey++ }
                    is LoadState.Success -> SeriesContent(state.item, dynamicContentUrl)
                }
            }
        }
    }

    @Composable
    private fun SeriesContent(series: Series, dynamicContentUrl: String) {
        val context = LocalContext.current
        // Keyed on the URL, so one listing is kept across recompositions, and a new one is made
        // only when the URL changes.
        val listing = remember(dynamicContentUrl) {
            viewModel.dynamicContentRepository.fetchSeriesPartListing(dynamicContentUrl)
        }
        // Both stay null until their LiveData first emits, so the list has no part rows before
        // then.
        val parts by listing.pagedList.observeAsState()
        val networkState by listing.networkState.observeAsState()
        val scope = rememberCoroutineScope()
        // Parts without a book are dropped. Authors are de-duplicated across all parts, so three
        // books by the same writer count once.
        val books = series.seriesParts.mapNotNull { it.book }
        // For example, books by [X] and [X, Y] give [X, Y]; X's name is shown with a count of 2.
        val authors = books.flatMap { it.authors }.distinct()
        // Fall back to the image passed in the arguments, then to the first book's cover.
        val imageUrl = series.imageUrl?.takeIf { it.isNotBlank() }
            ?: arguments?.getString("dynamicContent.imageUrl")
            ?: books.firstOrNull()?.coverUrl
        // Unknown until the follow state is read from the database.
        val isFollowing by followViewModel.userBooksRepository.followDao
            .isFollowingFlow(series.id, Follow.Type.Series.toFollowTypeString())
            .collectAsState(initial = null)

        // One scrolling list: a header item, then a row for each loaded part, then at most one
        // footer row for loading or failure.
        LazyColumn(modifier = Modifier.fillMaxWidth()) {
            item {
                Column(modifier = Modifier.padding(bottom = 16.dp)) {
                    // The image is requested at its original size and cropped to the fixed header
                    // height.
                    AsyncImage(
                        model = imageRequestBuilder(imageUrl, Size.ORIGINAL, placeholder = R.drawable.placeholder_blurred_bg).build(),
                        contentDescription = null,
                        contentScale = ContentScale.Crop,
                        modifier = Modifier.fillMaxWidth().height(dimensionResource(R.dimen.dc_series_header_height)),
                    )
                    Column(modifier = Modifier.padding(horizontal = 16.dp)) {
                        Text(text = series.name, style = MaterialTheme.typography.styledHeader2)
                        // Only the first author's name is passed, together with the total author
                        // count; with no authors the line is left out.
                        authors.firstOrNull()?.let {
                            Text(
                                text = context.bindAuthorString(it.displayName, authors.size),
                                style = MaterialTheme.typography.body2,
                            )
                        }
                        // A count of zero or less shows no "0 books".
                        if (series.bookCount > 0) {
                            // bookCount is passed twice: once to choose the plural form and once
                            // as the format argument, so 3 picks the plural form and fills in 3.
                            Text(
                                text = context.resources.getQuantityString(
                                    R.plurals.general_number_of_books,
                                    series.bookCount,
                                    series.bookCount,
                                ),
                                style = MaterialTheme.typography.body2,
                            )
                        }
                        // The button gets the current flag plus both follow and unfollow links;
                        // its click value goes unchanged to toggleFollowSeries.
                        isFollowing?.let { following ->
                            FollowSeriesButton(
                                followSeriesData = FollowSeriesData(
                                    isFollowing = following,
                                    id = series.id,
                                    displayText = series.name,
                                    followUrl = series.seriesLinks.follow.href,
                                    unfollowUrl = series.seriesLinks.unfollow.href,
                                ),
                                onViewLaunched = {},
                                onClick = { followViewModel.toggleFollowSeries(it) },
                            )
                        }
                        // A null description adds no text.
                        series.description?.let { Text(text = it, style = MaterialTheme.typography.body2) }
                    }
                }
            }
            // A local copy gives the item lambdas one fixed list instead of reading the delegated
            // state again.
            val pagedParts = parts
            // With no list yet the count is 0, so only the header and footer show.
            items(pagedParts?.size ?: 0) { index ->
                // Showing a part near the end of the loaded ones asks for the next page.
                LaunchedEffect(pagedParts, index) { pagedParts?.loadAround(index) }
                // A null entry at this index leaves the row empty instead of drawing a card.
                val book = pagedParts?.get(index) ?: return@items
                VerticalListBookCardItem(
                    book = book,
                    bookCardDecorationDataState = decorationsViewModel
                        .bookCardDecorationStateFlow(book, BookCardConfiguration.series)
                        .collectAsState(),
                    onClick = { userBooksNavigation.showBookDetails(requireActivity(), it) },
                    onLongClick = {
                        userBooksNavigation.showContextMenu(
                            requireActivity(),
                            it,
                            ContextMenuConfig(enableNavigationToBook = false, enableNavigationToSeries = false),
                        )
                    },
                )
            }
            // Loading or failing parts show below the loaded ones; a retry repeats the failed load.
            when (networkState) {
                // Both the first load and later pages show the same single spinner row; any other
                // state adds no footer.
                NetworkState.InitialLoading, NetworkState.Paging ->
                    item { CircularProgressIndicator(Modifier.padding(16.dp)) }
                is NetworkState.Failed, is NetworkState.PagingFailed ->
                    item { ErrorSection { scope.launch(Dispatchers.IO) { listing.retry() } } }
                else -> Unit
            }
        }
    }
}
