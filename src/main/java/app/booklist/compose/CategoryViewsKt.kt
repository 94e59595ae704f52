/*
 * Draws a category card and a matching loading placeholder, both built on the same box-and-column
 * layout. CategoryCard watches its own press state and animates a scale factor from 1 to 1.5 over
 * 350 ms. It feeds that factor into CategoryImage, which enlarges the image inside a clipping box.
 * CategoryPlaceholder keeps the card's width and structure but swaps the image and title for
 * ImagePlaceholder and shimmering SkeletonBars. The constants below are shared by both so their
 * sizes match.
 */
package app.booklist.compose

import com.jalvolin.android.R

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredHeight
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.player.onSurfaceVariantColor
import app.theme.ColorPalette
import app.theme.Typography
import app.theme.currentColorScheme
import app.ui.common.UiHelpers
import app.ui.indication.EdgeIndication
import app.ui.indication.IndicationEdge
import app.util.buildImageRequest
import app.util.mediumHeight
import app.util.shimmer
import coil.compose.AsyncImage
import com.jalvolin.domainmodels.Category

/**
 * Sizes in dp: imageWidth is the width of a non-highlighted card and of the placeholder, and
 * imageHeight is the height of the card image and of ImagePlaceholder.
 */
const val imageWidth = 200f
const val imageHeight = 90f
/**
 * spacing is the full height of each skeleton bar, and skeletonPadding is removed from its top and
 * bottom, so the drawn bar is 20 - 2 × 5 = 10 dp tall.
 */
const val spacing = 20f
const val skeletonPadding = 5f

/**
 * The width argument is used as the scale factor on both axes, so a value of 1.5 enlarges the
 * image by half around its center. requiredHeight keeps the image at 90 dp whatever the parent
 * allows.
 */
@Composable
private fun CategoryImage(width: Float, category: Category) {
    // Clips the image while it is scaled up on press
    Box(modifier = Modifier.clipToBounds()) {
        AsyncImage(
            model = buildImageRequest(category.imageUrl, mediumHeight, R.drawable.default_image).build(),
            contentDescription = null,
            modifier = Modifier
                .graphicsLayer(
                    scaleX = width,
                    scaleY = width
                )
                .requiredHeight(imageHeight.dp),
            contentScale = ContentScale.Fit
        )
    }
}

/**
 * A fixed drawable on an onSurfaceVariant background, sized to the card image's height so the
 * placeholder lines up with a loaded card.
 */
@Composable
private fun ImagePlaceholder() {
    Image(
        painter = painterResource(id = R.drawable.default_image),
        contentDescription = null,
        modifier = Modifier
            .background(color = currentColorScheme().onSurfaceVariantColor(), shape = RectangleShape)
            .height(imageHeight.dp),
        contentScale = ContentScale.Fit
    )
}

@Composable
internal fun CategoryCard(
    modifier: Modifier = Modifier,
    isHighlighted: Boolean = false,
    category: Category,
    testTag: String,
    onClick: (Category) -> Unit,
) {
    // remember keeps one interaction source across recompositions; clickable reports presses into
    // it, and collectIsPressedAsState reads them back.
    val source = remember { MutableInteractionSource() }
    val pressed by source.collectIsPressedAsState()
    // The target flips between 1.5 and 1 with the press state, and the tween moves from whatever
    // value is current, so an early release shrinks the image back from part way.
    val scaleValue by animateFloatAsState(
        targetValue = if (pressed) 1.5f else 1f,
        animationSpec = tween(350),
        label = "ImageScale"
    )
    // The size is appended to the caller's modifier: a highlighted card fills the available width,
    // and any other card is fixed at 200 dp.
    val hightlightModifier = if (isHighlighted) {
        modifier.fillMaxWidth()
    } else {
        modifier.width(imageWidth.dp)
    }

    // The background follows night mode, and the pressed edge indication is drawn 5 dp thick on
    // the bottom edge. A click passes this card's category to onClick.
    Box(
        modifier = hightlightModifier
            .wrapContentHeight()
            .background(
                color = if (UiHelpers.isNightMode()) ColorPalette.mutedBrown else ColorPalette.white,
                shape = RectangleShape
            )
            .clickable(
                interactionSource = source,
                indication = EdgeIndication(currentColorScheme().primary, 5.dp, IndicationEdge.Bottom),
                onClick = { onClick(category) }
            )
            .testTag(testTag)
    ) {
        Column(verticalArrangement = Arrangement.SpaceBetween) {
            Column(modifier = Modifier.padding(end = 16.dp, bottom = 2.dp)) {
                // coerceIn keeps the scale within 1 to 1.5 before it reaches graphicsLayer.
                CategoryImage(width = scaleValue.coerceIn(1f, 1.5f), category = category)
                CategoryTitle(category)
            }
            // The enclosing column's scope is passed down so the chevron can align to the end edge
            // of this column.
            ChevronIcon(scope = this@Column)
        }
    }
}

/**
 * Has the same fixed width and nested columns as a non-highlighted CategoryCard, with a
 * surfaceVariant background and no click handling.
 */
@Composable
internal fun CategoryPlaceholder(
    modifier: Modifier = Modifier,
) {
    Box(
        modifier = modifier
            .width(imageWidth.dp)
            .wrapContentHeight()
            .background(
                color = currentColorScheme().surfaceVariant,
                shape = RectangleShape
            )
    ) {
        Column(verticalArrangement = Arrangement.SpaceBetween) {
            Column(modifier = Modifier.padding(end = 16.dp, bottom = 2.dp)) {
                ImagePlaceholder()
                SkeletonBars()
            }
            ChevronIcon(scope = this@Column)
        }
    }
}

/**
 * Setting minLines and maxLines both to 2 gives every title two lines of height, so short and long
 * titles make cards of equal height. Longer text is cut off with an ellipsis.
 */
@Composable
private fun CategoryTitle(category: Category) {
    Text(
        text = category.title,
        style = Typography.headlineSmall,
        color = currentColorScheme().onSurface,
        overflow = TextOverflow.Ellipsis,
        maxLines = 2,
        minLines = 2,
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 16.dp, top = 16.dp, end = 16.dp)
    )
}

@Composable
private fun SkeletonBars() {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 16.dp, top = 10.dp, end = 16.dp)
    ) {
        // Modifier order matters here: the padding shrinks the area that shimmer and background
        // then draw into. fillMaxWidth(0.7f) sizes this bar to 70% of the row, and the next bar
        // uses 40%.
        Spacer(
            modifier = Modifier
                .height(spacing.dp)
                .padding(vertical = skeletonPadding.dp)
                .shimmer(UiHelpers.isNightMode())
                .background(
                    color = if (UiHelpers.isNightMode()) ColorPalette.mutedRed else ColorPalette.mutedTeal,
                    shape = RectangleShape
                )
                .fillMaxWidth(fraction = 0.7f)
        )
        Spacer(
            modifier = Modifier
                .height(spacing.dp)
                .padding(vertical = skeletonPadding.dp)
                .shimmer(UiHelpers.isNightMode())
                .background(
                    color = if (UiHelpers.isNightMode()) ColorPalette.mutedRed else ColorPalette.mutedTeal,
                    shape = RectangleShape
                )
                .fillMaxWidth(fraction = 0.4f)
        )
    }
}

/**
 * align(Alignment.End) exists only on ColumnScope, so the caller's scope is taken as a parameter
 * and entered with run to build the modifier.
 */
@Composable
private fun ChevronIcon(
    scope: ColumnScope,
) {
    Icon(
        painter = painterResource(id = R.drawable.chevron_right),
        contentDescription = null,
        modifier = scope.run {
            Modifier
                .padding(top = 2.dp, end = 8.dp, bottom = 8.dp)
                .align(alignment = Alignment.End)
        },
        tint = currentColorScheme().onSurface
    )
}
