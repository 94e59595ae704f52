/*
 * Shows one dynamic content item as a book promo. It fetches the promo from the item's self link,
 * and shows a skeleton while that load is pending or has failed. Once the load succeeds, it
 * combines the promo, the item's render color, the list position and the book's decoration state
 * into BookPromoData. BookPromoItem then draws that data, and its clicks go to the view model's
 * click helper along with the item's tags and tracking id.
 */
package com.jalvolin.dynamiccontent.ui.vertical_sections

import com.jalvolin.domainmodels.dynamiccontent.selfLinkUrl
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.LocalContext
import com.jalvolin.common.compose.produceLoadState
import com.jalvolin.common.state.LoadState
import com.jalvolin.compose_ui.theme.AndroidTheme
import com.jalvolin.domainmodels.decoration.BookCardConfiguration
import com.jalvolin.domainmodels.dynamiccontent.BookPromo
import com.jalvolin.domainmodels.dynamiccontent.DynamicContentItem
import com.jalvolin.dynamiccontent.ui.DynamicContentViewModel
import com.jalvolin.dynamiccontent.ui.compose.BookPromoData
import com.jalvolin.dynamiccontent.ui.compose.BookPromoItem
import com.jalvolin.dynamiccontent.ui.compose.SkeletonBookPromoItem
import com.jalvolin.userbooks.ui.BookDecorationViewModel

@Composable
fun BookPromoSection(
    item: DynamicContentItem,
    positionInList: Int,
    dynamicContentViewModel: DynamicContentViewModel,
    bookDecorationViewModel: BookDecorationViewModel,
) {
    // The delegated state re-reads on each load state change, so the section recomposes from
    // skeleton to content without extra wiring.
    val bookPromoFlow by
    produceLoadState {
        val url = item.selfLinkUrl
        dynamicContentViewModel.dynamicContentRepository.promoRemoteDataSource.fetchBookPromo(url)
    }
    val clickListener = dynamicContentViewModel.clickHelper
    AndroidTheme {
        val bookPromo = bookPromoFlow
        when (bookPromo) {
            is LoadState.Loading, is LoadState.Error -> {
                SkeletonBookPromoItem()
            }
            is LoadState.Success -> {
                // The cast assumes the fetch returns a BookPromo; any other payload throws
                // ClassCastException here.
                val promo = bookPromo.item as BookPromo

                // ensure we also get updated decoration data
                val book = promo.book
                // The value is null when the promo carries no book, so no decoration flow is
                // collected. Otherwise collectAsState keeps the card in step with later decoration
                // changes.
                val bookDecorationStateFlow =
                    book?.let {
                        bookDecorationViewModel
                            .bookCardDecorationStateFlow(it, BookCardConfiguration.browse)
                            .collectAsState()
                    }

                // The activity is resolved once per composition and captured by both click lambdas
                // below.
                val activity = LocalContext.current.requireActivity()
                // A missing description becomes an empty string, while the book stays nullable.
                val data =
                    BookPromoData(
                        title = promo.title,
                        description = promo.description ?: "",
                        book = promo.book,
                        renderColor = item.renderColor,
                        bookCardDecorationState = bookDecorationStateFlow,
                        position = positionInList,
                    )
                BookPromoItem(
                    bookPromoData = data,
                    onClick = {
                        // Differs from the long click only in the boolean: false here, true
                        // there.
                        clickListener.bookClicked(activity, it, false, item.tags, item.trackingId)
                    },
                    onLongClick = {
                        clickListener.bookClicked(activity, it, true, item.tags, item.trackingId)
                    },
                )
            }
            else -> {}
        }
    }
}
