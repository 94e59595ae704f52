/*
 * Draws a clickable category card, with an image above a title and a trailing arrow, and a
 * matching skeleton with shimmer bars for use while data is missing. The card gives one remembered
 * interaction source to both the clickable modifier and a state collector, so a press animates the
 * image scale between 1 and 1.5. Both composables use the same constraint layout, image height and
 * title paddings, so the skeleton fills the same box as a regular-width card.
 */
package com.jalvolin.compose_ui.components

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material.MaterialTheme
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import coil.compose.AsyncImage
import com.jalvolin.android.R
import com.jalvolin.compose_ui.extensions.collectIsTappedOrPressedAsState
import com.jalvolin.compose_ui.extensions.customShimmer
import com.jalvolin.compose_ui.theme.bookCardImageBackground
import com.jalvolin.compose_ui.theme.styledHeader5
import com.jalvolin.compose_ui.theme.Grey03
import com.jalvolin.compose_ui.theme.Grey04
import com.jalvolin.compose_ui.utils.SidebarIndication
import com.jalvolin.domainmodels.Category
import com.jalvolin.compose_ui.extensions.imageRequestBuilder
import com.jalvolin.compose_ui.extensions.CategoryItemImageSize
import kotlin.math.max
import kotlin.math.min

/**
 * Shared by the card and the skeleton, so both have the same footprint in a row.
 */
val CategoryItemWidth = 200.dp
val CategoryItemImageHeight = 90.dp
/**
 * Each shimmer bar is measured 20dp tall, but the vertical padding insets its background by 5dp on
 * each side, so the visible bar is 10dp with 5dp gaps.
 */
val ShimmerHeight = 20.dp
val shimmerPadding = 5.dp

/**
 * Read on every access, so the colour follows the system dark theme: Grey04 when dark, Grey03 when
 * light.
 */
private val shimmerColor: Color
    @Composable
    get() = if (isSystemInDarkTheme()) Grey04 else Grey03

/**
 * When largeCategoryItem is true the card spans the available width; otherwise it is fixed at
 * CategoryItemWidth. A click passes the same category back through onClick.
 */
@Composable
fun CategoryItem(
    modifier: Modifier = Modifier,
    largeCategoryItem: Boolean = false,
    category: Category,
    testTag: String, onClick: (Category) -> Unit,
) {
    // Remembered so that the clickable and the state collector watch one source across
    // recompositions; a new instance on each recomposition would lose the pressed state.
    val interactionSource = remember { MutableInteractionSource() }
    val isTappedState = interactionSource.collectIsTappedOrPressedAsState()
    val mainModifier = if (largeCategoryItem)
        modifier
            .fillMaxWidth()
    else
        modifier
            .width(CategoryItemWidth)

    // The collected state picks the zoom target: 1.5 while it is true, 1 otherwise.
    val targetScaleValue = if (isTappedState.value) 1.5f else 1f
    // Eases to the target over 350ms and counts as settled once within 0.01 of it.
    val currentImageScaleValue by animateFloatAsState(
        targetValue = targetScaleValue,
        animationSpec = tween(350),
        visibilityThreshold = 0.01f,
        label = "FloatAnimation"
    )
    // The fillMaxWidth here only fills what mainModifier already allows, so the fixed 200dp width
    // still wins for regular cards.
    ConstraintLayout(
        modifier = mainModifier
            .fillMaxWidth()
            .wrapContentHeight()
            .background(color = MaterialTheme.colors.surface)
            .combinedClickable(
                interactionSource = interactionSource,
                indication = SidebarIndication(
                    color = MaterialTheme.colors.primary,
                    width = 5.dp,
                ),
                onClick = { onClick.invoke(category) }
            )
            .testTag(testTag)
    ) {
        val (image, title, arrow) = createRefs()
        val imageWidth = 1f
        // Clamps the animated value to the range 1 to 1.5; for example, 0.98 draws at 1 and 1.6
        // draws at 1.5.
        val scale = max(imageWidth, min(1.5f, currentImageScaleValue))

        // Clipping to a rectangle keeps the enlarged image inside its 90dp box rather than drawing
        // over the title.
        Box(
            modifier = Modifier
                .clip(RectangleShape)
                .height(CategoryItemImageHeight)
                .constrainAs(image) {
                    top.linkTo(parent.top)
                    start.linkTo(parent.start)
                    // Linking the bottom to the title's top stacks the image directly above the
                    // text.
                    bottom.linkTo(title.top)
                    end.linkTo(parent.end, margin = 16.dp)
                    // The image stretches from the parent's start to 16dp before its end.
                    width = Dimension.fillToConstraints
                },
            contentAlignment = Alignment.TopStart
        ) {
            // graphicsLayer scaling changes only drawing, not layout, so the zoom grows from the
            // centre and the clipped Box hides the overflow; Crop fills the box without
            // letterboxing.
            AsyncImage(
                model = imageRequestBuilder(
                    category.imageUrl,
                    CategoryItemImageSize,
                    R.drawable.ic_placeholder_rect
                ).build(),
                contentDescription = null,
                modifier = Modifier
                    .matchParentSize()
                    .align(Alignment.Center)
                    .graphicsLayer(
                        scaleX = scale,
                        scaleY = scale,
                    ),
                alignment = Alignment.Center,
                contentScale = ContentScale.Crop,
            )
        }
        // Trailing line breaks together with maxLines keep the title at three lines
        Text(
            text = category.title + "\n\r".repeat(3),
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    start = 16.dp,
                    top = 10.dp,
                    end = 32.dp,
                    bottom = 10.dp
                )
                .constrainAs(title) {
                    // The title is pinned to the bottom-left, and its 32dp end padding leaves room
                    // for the arrow.
                    start.linkTo(parent.start)
                    bottom.linkTo(parent.bottom)
                },
            color = MaterialTheme.colors.onSurface,
            maxLines = 3,
            style = MaterialTheme.typography.styledHeader5
        )
        Icon(
            painter = painterResource(
                id = R.drawable.ic_arrow_right_10
            ),
            contentDescription = null,
            modifier = Modifier
                .padding(10.dp)
                .constrainAs(arrow) {
                    // Aligning with the title's padded end and bottom puts the arrow in the card's
                    // bottom-right corner.
                    end.linkTo(title.end)
                    bottom.linkTo(title.bottom)
                },
            tint = MaterialTheme.colors.onSurface,
        )
    }
}

/**
 * Always uses CategoryItemWidth and has no large variant, so it matches only the regular-width
 * card.
 */
@Composable
fun CategoryItemSkeleton(modifier: Modifier = Modifier) {
    ConstraintLayout(modifier = modifier
        .width(CategoryItemWidth)
        .wrapContentHeight()
        .background(color = MaterialTheme.colors.surface)) {
        val (image, titleContainer, arrow) = createRefs()

        // Draws the placeholder drawable on the card image background colour instead of loading a
        // remote image, with the same constraints as the real image.
        Image(
            modifier = Modifier
                .background(
                    color = MaterialTheme.colors.bookCardImageBackground,
                    shape = RectangleShape
                )
                .height(CategoryItemImageHeight)
                .constrainAs(image) {
                    top.linkTo(parent.top)
                    start.linkTo(parent.start)
                    bottom.linkTo(titleContainer.top)
                    end.linkTo(parent.end, margin = 16.dp)
                    width = Dimension.fillToConstraints
                },
            painter = painterResource(id = R.drawable.ic_placeholder_rect),
            contentScale = ContentScale.Crop,
            contentDescription = null,
        )

        // Stands in for the title with identical padding and anchoring, so the arrow and image are
        // placed as in the real card.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    start = 16.dp,
                    top = 10.dp,
                    end = 32.dp,
                    bottom = 10.dp
                )
                .constrainAs(titleContainer) {
                    start.linkTo(parent.start)
                    bottom.linkTo(parent.bottom)
                },
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // Three bars at 70%, 40% and 60% width imitate the three-line title; the same modifier
            // chain is repeated for each bar.
            Spacer(
                modifier = Modifier
                    .height(ShimmerHeight)
                    .padding(vertical = shimmerPadding)
                    .customShimmer(isSystemInDarkTheme())
                    .background(shimmerColor)
                    .fillMaxWidth(0.7f)
            )
            Spacer(
                modifier = Modifier
                    .height(ShimmerHeight)
                    .padding(vertical = shimmerPadding)
                    .customShimmer(isSystemInDarkTheme())
                    .background(shimmerColor)
                    .fillMaxWidth(0.4f)
            )
            Spacer(
                modifier = Modifier
                    .height(ShimmerHeight)
                    .padding(vertical = shimmerPadding)
                    .customShimmer(isSystemInDarkTheme())
                    .background(shimmerColor)
                    .fillMaxWidth(0.6f)
            )
        }
        // Placed against the title container's end and bottom, matching the arrow in CategoryItem.
        Icon(
            painter = painterResource(
                id = R.drawable.ic_arrow_right_10
            ),
            contentDescription = null,
            modifier = Modifier
                .padding(10.dp)
                .constrainAs(arrow) {
                    end.linkTo(titleContainer.end)
                    bottom.linkTo(titleContainer.bottom)
                },
            tint = MaterialTheme.colors.onSurface,
        )
    }
}
