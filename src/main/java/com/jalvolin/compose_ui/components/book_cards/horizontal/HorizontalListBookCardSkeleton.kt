/*
 * Draws a loading placeholder with the size of a horizontal-list book card: a top gap, a coloured
 * block in the image area, then two bars. The whole card carries a loading content description, so
 * accessibility services have something to announce while real content is missing.
 */
package com.jalvolin.compose_ui.components.book_cards.horizontal

import androidx.compose.foundation.background
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import com.jalvolin.android.R
import com.jalvolin.compose_ui.components.book_cards.BookCardSurface
import com.jalvolin.compose_ui.extensions.customShimmer
import com.jalvolin.compose_ui.theme.bookCardImageBackground
import com.jalvolin.compose_ui.theme.detailsLoadingBarColor

@Composable
fun SkeletonHorizontalListBookCardItem(modifier: Modifier = Modifier) {
    // Read here because stringResource is composable and cannot be called inside the semantics
    // lambda.
    val a11yLoading = stringResource(R.string.general_loading)
    // Uses the same width and height constants as the card size, so swapping skeleton for content
    // should not shift the layout.
    BookCardSurface(
        modifier = modifier
            .size(HorizontalBookCardWidth, HorizontalBookCardHeight)
            .semantics(mergeDescendants = false) { contentDescription = a11yLoading },
    ) {
        Column(
            Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // Empty full-width box that reserves at least 30dp at the top, pushing the image area
            // down.
            Box(
                modifier = Modifier
                    .defaultMinSize(minHeight = 30.dp)
                    .fillMaxWidth()
            )

            // Empty image area, coloured only by its background and sized by its fixed height.
            Box(
                modifier = Modifier
                    .height(HorizontalBookCardImageBackgroundHeight)
                    .fillMaxWidth()
                    .background(MaterialTheme.colors.bookCardImageBackground),
                contentAlignment = Alignment.Center
            ) {
            }

            // fillMaxSize here takes whatever height is left below the image area, and Center
            // places both bars in the middle of that space.
            Column(
                Modifier.fillMaxSize(),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.Start,
            ) {
                // Read once and passed to both bars so they share the same theme flag.
                val isDark = isSystemInDarkTheme()

                // Padding comes before fillMaxWidth, so 0.9 is a fraction of the width left after
                // the horizontal padding, and the background fills only that inset bar.
                Spacer(
                    modifier = Modifier
                        .height(16.dp)
                        .padding(
                            horizontal = dimensionResource(id = R.dimen.item_book_card_padding)
                        )
                        .customShimmer(isDark)
                        .background(detailsLoadingBarColor())
                        .fillMaxWidth(0.9f)
                )
                // Fixed gap between the two bars.
                Spacer(Modifier.height(dimensionResource(R.dimen.default_margin_small)))

                // A 13dp bar at 0.7 of the padded width, so it reads as a shorter second line
                // under the first.
                Spacer(
                    modifier = Modifier
                        .height(13.dp)
                        .padding(
                            horizontal = dimensionResource(id = R.dimen.item_book_card_padding),
                        )
                        .customShimmer(isDark)
                        .background(detailsLoadingBarColor())
                        .fillMaxWidth(0.7f)

                )
            }
        }
    }
}
