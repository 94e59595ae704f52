/*
 * Renders a series promo card for a dynamic content item. renderDynamicContentItem fetches the
 * promo through the item's self link and, once it arrives, hands it to renderSeriesPromo. While
 * loading or after an error, it shows a summary with no data instead. renderSeriesPromo checks the
 * series and its self link, formats authors and book count, watches whether the series is
 * followed, and sends a card click to the navigation holder with the tracking id.
 */
package app.dynamiccontent2

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.produceState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import app.book.SeriesPromoComposables
import com.jalvolin.dynamiccontent.ui.compose.SeriesPromoData
import app.follow.FollowViewModel
import app.dynamiccontent.DynamicContentViewModel
import app.navigation.BookStateHolder
import com.jalvolin.domainmodels.Follow
import com.jalvolin.domainmodels.dynamiccontent.DynamicContentItem
import com.jalvolin.domainmodels.dynamiccontent.SeriesPromo
import com.jalvolin.domainmodels.dynamiccontent.getSelfLinkUrl
import com.jalvolin.domainmodels.state.LoadState
import com.jalvolin.domainmodels.toFollowTypeString

object DynamicContentRenderer {

    @Composable
    fun renderSeriesPromo(
        followViewModel: FollowViewModel,
        seriesPromo: SeriesPromo,
        trackingId: String,
        clickHelper: BookStateHolder
    ) {
        val context = LocalContext.current
        val series = seriesPromo.series

        val navRef = series?.seriesLinks?.self?.href
        // Both the series and its self link are required to open anything. If either is missing,
        // rendering stops with an exception naming the promo title.
        if (series == null || navRef == null) {
            throw IllegalArgumentException("Missing link to result: ${seriesPromo.title}")
        }

        // Authors ["A", "B"] become "A, B". A null author list stays null.
        val authors = series.authors?.joinToString(", ")
        val description = seriesPromo.description
        // A missing count, or one of 0 or below, becomes null, so no book count string is passed.
        // A count of 3 becomes the plural resource string for 3 books.
        val count = series.count?.takeIf { it > 0 }

        val bookCount = count?.let { context.resources.getQuantityString(R.plurals.book_count, it, it) }
        val imageUrl = seriesPromo.imageUrl
        // Null means the follow state is not known yet. Each emission of the follow query for this
        // series id replaces it, and collection stops when the card leaves composition.
        val followState = produceState<Boolean?>(initialValue = null) {
            followViewModel.booksRepository.observeFollowExists(
                series.id,
                toFollowTypeString(Follow.Type.Series)
            )
                .collect { value = it }
        }
        val activity = LocalContext.current.requireActivity()

        SeriesPromoComposables.FollowSeriesCard(
            followExistState = followState,
            data = SeriesPromoData(
                seriesName = series,
                authorNames = authors,
                title = seriesPromo.title,
                description = description,
                bookCountString = bookCount,
                imageUrl = imageUrl
            ),
            onClick = { clickHelper.handleSeriesPromo(activity, followViewModel, navRef, series, trackingId) }
        )
    }

    @Composable
    fun renderDynamicContentItem(
        item: DynamicContentItem,
        dynamicContentViewModel: DynamicContentViewModel,
        followViewModel: FollowViewModel,
    ) {
        // The fetch goes through the item's self link, and its load state picks the branch below.
        val seriesPromoLoadState = rememberLoadState {
            val link = item.getSelfLinkUrl()
            dynamicContentViewModel.repository.seriesPromoService.getSeriesPromo(link)
        }
        ThemedSurface {
            val seriesPromoModifier = Modifier.padding(horizontal = SizeDefaults.smallSize)
            Box(modifier = seriesPromoModifier, contentAlignment = Alignment.Center) {
                when (val state = seriesPromoLoadState.value) {
                    is LoadState.Success -> {
                        val promo = state.item
                        val trackingId = item.trackingId
                        // The view model's content source acts as the navigation holder for the
                        // card's click.
                        renderSeriesPromo(followViewModel, promo, trackingId, dynamicContentViewModel.dynamicContentSource)
                    }

                    is LoadState.Loading, is LoadState.Error -> {
                        // Loading and error share one placeholder in which every field is null.
                        SeriesPromoComposables.SeriesPromoSummary(
                            data = SeriesPromoData(null, null, null, null, null, null)
                        )
                    }
                }
            }
        }
    }
}
