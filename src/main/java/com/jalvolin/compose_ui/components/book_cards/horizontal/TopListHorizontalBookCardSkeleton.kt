/*
 * Draws a loading placeholder for a top-list horizontal book card: an empty book image and two
 * shimmering bars, all placed in a ConstraintLayout. The image size comes from
 * topListPromoBookCardImageSize(), and both bars use detailsLoadingBarColor() with a shimmer that
 * depends on the system dark theme.
 */
package com.jalvolin.compose_ui.components.book_cards.horizontal

import androidx.compose.foundation.background
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.disabled
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout

import com.jalvolin.compose_ui.components.book_cards.BookCardImage
import com.jalvolin.compose_ui.extensions.customShimmer
import com.jalvolin.compose_ui.theme.detailsLoadingBarColor

@Composable
fun TopListHorizontalBookCardSkeleton() {
    val size = topListPromoBookCardImageSize()
    ConstraintLayout {
        // Only the image is anchored to the parent, and both bars are anchored to the image, so
        // moving the image moves the bars too.
        val (image, durationBar, durationLabel) = createRefs()
        BookCardImage(
            modifier =
            Modifier
                .height(size.sizeDp)
                .widthIn(max = size.sizeDp)
                .clearAndSetSemantics {
                    disabled()
                }
                .constrainAs(image) {
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                    bottom.linkTo(parent.bottom)
                },
            imageUrl = null,
            contentDescription = null,
            onSuccess = {},
        )

        Spacer(
            modifier =
            Modifier
                .height(12.dp)
                .customShimmer(isSystemInDarkTheme())
                .background(detailsLoadingBarColor())
                .constrainAs(durationBar) {
                    // The 16 dp bar sits 5 dp below the image and lines up with its start edge.
                    top.linkTo(image.bottom, 5.dp)
                    start.linkTo(image.start)
                }
                .width(16.dp),
        )

        Spacer(
            modifier =
            Modifier
                .height(12.dp)
                .customShimmer(isSystemInDarkTheme())
                .background(detailsLoadingBarColor())
                .constrainAs(durationLabel) {
                    end.linkTo(image.end)
                    // The 40 dp bar's bottom sits 5 dp above the image's top and lines up with its
                    // end edge.
                    bottom.linkTo(image.top, 5.dp)
                }
                .width(40.dp),
        )
    }
}
