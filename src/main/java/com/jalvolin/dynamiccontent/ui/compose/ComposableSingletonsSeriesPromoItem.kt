/*
 * Keeps composable lambdas in a singleton object, so each lambda instance is built once when the
 * object is initialised rather than on every recomposition. The public lambda_1 draws a loading
 * skeleton of a series promo as a header row followed by shimmering bars separated by fixed
 * vertical gaps. Its children after the Row are emitted straight into whatever layout invokes the
 * lambda, so how they stack is set by the caller. The three private lambdas each build a
 * SeriesPromoData from fixed sample values. They hand it to SeriesPromoItem in placeholder or
 * non-placeholder mode, or to SkeletonSeriesPromoItem.
 */
package com.jalvolin.dynamiccontent.ui.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.jalvolin.compose_ui.extensions.customShimmer
import com.jalvolin.domainmodels.Link
import com.jalvolin.domainmodels.dynamiccontent.SeriesPromo

/**
 * Holds composable lambdas that are created only once, so they aren't recreated on state change.
 */
@Suppress("ktlint")
internal object ComposableSingletonsSeriesPromoItem {
    // Shimmering skeleton of a series promo item
    @JvmField
    @androidx.compose.runtime.Stable
    val lambda_1: @Composable () -> Unit = {
        Row(
                modifier = Modifier,
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
        ) {
            // Left bar of the header row, 14dp tall. With verticalAlignment Top it sits at the top
            // of the row, whose height comes from the 22dp bar on the right, leaving 8dp empty
            // beneath it. Size modifiers come before customShimmer and background, so both act on
            // the 14 by 55dp area.
            Spacer(
                    modifier =
                            Modifier.height(14.dp)
                                    .width(55.dp)
                                    .customShimmer(isSystemInDarkTheme())
                                    .background(seriesShimmerColor)
            )
            // This weighted spacer takes all the width the two 55dp bars leave unused, which
            // pushes the second bar to the row's right edge. Without it, Arrangement.Start would
            // place both bars side by side at the start.
            Spacer(Modifier.weight(1f))

            // Right header bar; at 22dp it is the tallest child, so it sets the height of the
            // whole row.
            Spacer(
                    modifier =
                            Modifier.height(22.dp)
                                    .width(55.dp)
                                    .customShimmer(isSystemInDarkTheme())
                                    .background(seriesShimmerColor)
            )
        }

        Spacer(modifier = Modifier.height(12.dp))

        Spacer(
                modifier =
                        Modifier.height(26.dp)
                                .fillMaxWidth()
                                .customShimmer(isSystemInDarkTheme())
                                .background(seriesShimmerColor)
        )

        Spacer(modifier = Modifier.height(10.dp))

        Spacer(
                modifier =
                        Modifier.height(15.dp)
                                .fillMaxWidth()
                                .customShimmer(isSystemInDarkTheme())
                                .background(seriesShimmerColor)
        )

        Spacer(modifier = Modifier.height(5.dp))

        Spacer(
                modifier =
                        Modifier.height(15.dp)
                                .fillMaxWidth(0.8f)
                                .customShimmer(isSystemInDarkTheme())
                                .background(seriesShimmerColor)
        )

        Spacer(modifier = Modifier.height(22.dp))

        Spacer(
                modifier =
                        Modifier.height(15.dp)
                                .width(97.dp)
                                .customShimmer(isSystemInDarkTheme())
                                .background(seriesShimmerColor)
        )

        Spacer(modifier = Modifier.height(30.dp))
    }

    /**
     * Sample with every value filled in: a SeriesPromo.Series whose SeriesLinks holds one Link of
     * three empty strings and two nulls, followed by four strings and a null last argument. It is
     * drawn with isPlaceholder = true and a click listener that does nothing, so a tap has no
     * effect.
     */
    private val lambda_2: @Composable () -> Unit = {
        val data =
                SeriesPromoData(
                        SeriesPromo.Series(
                                2,
                                2,
                                SeriesPromo.Series.SeriesLinks(
                                        Link("", "", ""),
                                        null,
                                        null
                                ),
                                "cool series",
                                "some image url",
                                "some descriptions",
                                emptyList()
                        ),
                        "Author Authorsson",
                        "Series Promo title",
                        "This is a long description that will span over multiple lines. This is a long description that will span over multiple lines. This is a long description that will span over multiple lines. This is a long description that will span over multiple lines. This is a long description that will span over multiple lines. This is a long description that will span over multiple lines. This is a long description that will span over multiple lines. This is a long description that will span over multiple lines.",
                        "9 parts",
                        null
                )

        SeriesPromoItem(
                isPlaceholder = true,
                data = data,
                seriesItemClickListener = {}
        )
    }

    /**
     * Sample whose first, second, fifth and sixth arguments are null, so only the long title and
     * description strings carry values. It renders SeriesPromoItem with isPlaceholder = false,
     * drawing the item with nulls in those positions and with both long texts. The click listener
     * is empty.
     */
    private val lambda_3: @Composable () -> Unit = {
        val data =
                SeriesPromoData(
                        null,
                        null,
                        "Series Promo title which should span over 2 lines and should be overflowed",
                        "This is a long description that will span over multiple lines. This is a long description that will span over multiple lines. This is a long description that will span over multiple lines. This is a long description that will span over multiple lines. This is a long description that will span over multiple lines. This is a long description that will span over multiple lines. This is a long description that will span over multiple lines. This is a long description that will span over multiple lines.",
                        null,
                        null
                )

        SeriesPromoItem(
                isPlaceholder = false,
                data = data,
                seriesItemClickListener = {}
        )
    }

    /**
     * Uses the same sample values as lambda_3 but passes them to SkeletonSeriesPromoItem. That
     * call takes only the data, with no placeholder flag and no click listener.
     */
    private val lambda_4: @Composable () -> Unit = {
        val data =
                SeriesPromoData(
                        null,
                        null,
                        "Series Promo title which should span over 2 lines and should be overflowed",
                        "This is a long description that will span over multiple lines. This is a long description that will span over multiple lines. This is a long description that will span over multiple lines. This is a long description that will span over multiple lines. This is a long description that will span over multiple lines. This is a long description that will span over multiple lines. This is a long description that will span over multiple lines. This is a long description that will span over multiple lines.",
                        null,
                        null
                )

        SkeletonSeriesPromoItem(data = data)
    }
}
