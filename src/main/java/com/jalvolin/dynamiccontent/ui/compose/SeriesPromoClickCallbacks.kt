/*
 * Sealed set of series promo click outcomes: follow with its data, or navigate to the series.
 */
package com.jalvolin.dynamiccontent.ui.compose

import com.jalvolin.dynamiccontent.ui.follow.FollowSeriesData

sealed class SeriesPromoClickCallbacks {
    data class FollowSeries(val followSeriesData: FollowSeriesData) : SeriesPromoClickCallbacks()

    object NavigateToSeries : SeriesPromoClickCallbacks()
}
