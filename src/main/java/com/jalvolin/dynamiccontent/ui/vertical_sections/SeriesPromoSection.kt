/*
 * Fetches a series promo for one dynamic content item and shows a skeleton placeholder until a
 * promo is available. Once a promo arrives, it is turned into display data, and the series' follow
 * state is observed from the follow DAO. Taps on the promo go to the section click helper, either
 * to follow the series or to open it. The fetch state, the follow flow and the click callbacks all
 * meet in the private PromoItem composable.
 */
package com.jalvolin.dynamiccontent.ui.vertical_sections

import com.jalvolin.domainmodels.dynamiccontent.selfLinkUrl
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.platform.LocalContext
import com.jalvolin.android.R
import com.jalvolin.common.compose.produceLoadState
import com.jalvolin.common.state.LoadState
import com.jalvolin.compose_ui.theme.AndroidTheme
import com.jalvolin.domainmodels.Follow
import com.jalvolin.domainmodels.dynamiccontent.DynamicContentItem
import com.jalvolin.domainmodels.dynamiccontent.SeriesPromo
import com.jalvolin.domainmodels.toFollowTypeString
import com.jalvolin.dynamiccontent.ui.DynamicContentViewModel
import com.jalvolin.dynamiccontent.ui.compose.SeriesPromoClickCallbacks
import com.jalvolin.dynamiccontent.ui.compose.SeriesPromoData
import com.jalvolin.dynamiccontent.ui.compose.SeriesPromoItem
import com.jalvolin.dynamiccontent.ui.compose.SkeletonSeriesPromoItem
import com.jalvolin.dynamiccontent.ui.follow.FollowViewModel
import com.jalvolin.dynamiccontent.ui.vertical_sections.navigation.DynamicSectionClickHelper

@Composable
fun SeriesPromoSection(
    item: DynamicContentItem,
    dynamicContentViewModel: DynamicContentViewModel,
    followViewModel: FollowViewModel
) {
    // The fetch is called with the item's self link, and the state it produces decides which
    // composable below is drawn.
    val loadPromoState = produceLoadState {
        val fetchUrl = item.selfLinkUrl
        dynamicContentViewModel.dynamicContentRepository.promoRemoteDataSource.fetchSeriesPromo(fetchUrl)
    }

    // The promo and its skeleton are always drawn in the light theme, whatever the app theme is.
    AndroidTheme(darkTheme = false) {
        // Loading and Error both show the default skeleton, so a failed fetch looks the same as
        // one still in progress.
        when (val state = loadPromoState.value) {
            is LoadState.Loading, is LoadState.Error -> {
                SkeletonSeriesPromoItem(
                    seriesPromoData = SeriesPromoData()
                )
            }
            // A successful fetch without a promo keeps the skeleton too.
            is LoadState.Success -> if (state.item == null) SkeletonSeriesPromoItem(seriesPromoData = SeriesPromoData()) else {
                PromoItem(
                    followViewModel,
                    state.item!!,
                    item.trackingId,
                    dynamicContentViewModel.clickHelper
                )
            }
            else -> null
        }
    }
}

@Composable
private fun PromoItem(
    model: FollowViewModel,
    promo: SeriesPromo,
    trackingId: String?,
    clickHelper: DynamicSectionClickHelper,
) {
    val context = LocalContext.current
    // If the series or its self href is missing, requireNotNull throws an IllegalArgumentException
    // that names the promo title.
    val series = requireNotNull(promo.series) { "Missing link to result: ${promo.title}" }
    val seriesUrl = requireNotNull(series.seriesLinks?.self?.href) { "Missing link to result: ${promo.title}" }
    val data = with(promo) {
        val authors = series.authors?.joinToString(", ")
        // A null or zero count gives no count text. A count of 3 is passed as both the plural
        // quantity and the format argument.
        val bookCountText = series.count?.takeIf { it > 0 }?.let {
            context.resources.getQuantityString(R.plurals.general_number_of_books, it, it)
        }
        SeriesPromoData(
            series = series,
            author = authors,
            title = title,
            description = description,
            countText = bookCountText,
            imageUrl = imageUrl
        )
    }

    // The collected value is null until the DAO flow first emits for this series id and follow
    // type.
    val isFollowing = model
        .userBooksRepository.followDao.isFollowingFlow(series.id, Follow.Type.Series.toFollowTypeString())
        .collectAsState(initial = null)
        .value

    val activity = LocalContext.current.requireActivity()
    SeriesPromoItem(
        isFollowingSeries = isFollowing,
        seriesPromoData = data,
        handleClickEvent = { clickCallback ->
            when (clickCallback) {
                is SeriesPromoClickCallbacks.FollowSeries -> {
                    // The follow data comes from the callback, and the view model is passed along
                    // with it.
                    clickHelper.followSeriesClicked(activity, clickCallback.followSeriesData, model)
                }
                SeriesPromoClickCallbacks.NavigateToSeries -> {
                    // Navigation uses the self href checked above and the tracking id of the
                    // section item.
                    clickHelper.seriesPromoClicked(
                        activity,
                        seriesUrl,
                        series.name,
                        series.imageUrl,
                        series.id,
                        trackingId
                    )
                }
            }
        }
    )
}
