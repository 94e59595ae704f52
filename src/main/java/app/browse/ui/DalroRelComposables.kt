/*
 * Lays out three layers over a list of books: a header box whose height matches the list's top
 * offset, a square box at the list's origin for shared content, and a sheet that starts below the
 * list. BookSheet owns two Animatables and drives them from isShowingContent. The header's value
 * becomes alpha and the sheet's becomes translationY. Positions come from the list's pixel offset
 * and size, converted to dp with the current density.
 */
package app.browse.ui

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.semantics.isTraversalGroup
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.round
import com.jalvolin.domainmodels.dalrorel.DalroRelBook

val sheetTopOffset = 40.dp

@Composable
fun BoxScope.showSheet(
    visibility: State<Boolean>,
    animatable: Animatable<Float, AnimationVector1D>,
    offset: Offset,
    extraOffset: Int,
    content: @Composable BoxScope.() -> Unit,
) {
    // The sheet's top is the list's y position plus the list's height, both in pixels, so it opens
    // just below the list.
    val sheetOffset = IntOffset(0, offset.y.toInt() + extraOffset)
    val screenHeight = LocalConfiguration.current.screenHeightDp.dp
    // With density 2, a list at y 300px and 500px tall gives a top of 800px, which is 400dp. On an
    // 800dp screen the sheet is then 800 − 400 − 40 = 360dp tall, where 40dp is sheetTopOffset.
    val density = LocalDensity.current
    // Height left between the sheet's top and the bottom of the screen, minus the top gap
    val sheetHeight = screenHeight - with(density) { sheetOffset.y.toDp() } - sheetTopOffset
    // Zero-length fades make the sheet appear and vanish at once, so any visible motion comes from
    // the Animatable below.
    AnimatedVisibility(
        visible = visibility.value,
        enter = fadeIn(animationSpec = tween(durationMillis = 0)),
        exit = fadeOut(animationSpec = tween(durationMillis = 0)),
    ) {
        Box(
            modifier = Modifier
                .offset { sheetOffset }
                .fillMaxWidth()
                .height(sheetHeight)
                .graphicsLayer {
                    // At value 0 the sheet is pushed down by its full height, at 0.5 by half, and
                    // at 1 it sits at its offset. The value is read in the layer block, so frames
                    // do not recompose.
                    translationY = (1f - animatable.value) * size.height
                }
                .align(Alignment.TopCenter),
            content = content
        )
    }
}

@Composable
fun BookSheet(
    modifier: Modifier = Modifier,
    bookList: ItemList<DalroRelBook>,
    isShowingContent: State<Boolean>,
    onAnimationEnd: (Boolean) -> Unit = {},
    headerContent: @Composable BoxScope.() -> Unit,
    sharedContent: @Composable BoxScope.() -> Unit,
    content: @Composable BoxScope.() -> Unit
) {
    val density = LocalDensity.current
    // Both Animatables start at the opposite end from their target, so content already showing at
    // first composition still animates from 0 up to 1.
    val headerAnimatable = remember { Animatable(if (isShowingContent.value) 0f else 1f) }
    val sheetAnimatable = remember { Animatable(if (isShowingContent.value) 0f else 1f) }
    // Keyed on the visibility value, so each change cancels a running pair of animations and
    // starts again. animateTo continues from the current value, so a reversal midway does not
    // jump.
    LaunchedEffect(isShowingContent.value) {
        loadContentAndRun(
            isShowingContent = isShowingContent,
            onAnimationEnd = onAnimationEnd,
            firstAnimation = { sheetAnimatable.animateTo(if (isShowingContent.value) 1f else 0f) },
            secondAnimation = { headerAnimatable.animateTo(if (isShowingContent.value) 1f else 0f) }
        )
    }
    // Children later in this Box are drawn on top, so the sheet covers the header and the shared
    // box.
    BoxWithConstraints(
        modifier = modifier.semantics { isTraversalGroup = true }
    ) {
        SharedElementSheet(
            visibility = isShowingContent,
            offset = bookList.offset,
            animatable = headerAnimatable,
            content = headerContent
        )
        PaddedContainer(
            offset = bookList.offset,
            size = with(density) { bookList.size.width.toDp() },
            content = sharedContent
        )
        showSheet(
            visibility = isShowingContent,
            animatable = sheetAnimatable,
            offset = bookList.offset,
            extraOffset = bookList.size.height,
            content = content
        )
    }
}

/**
 * Places content at the given pixel offset, rounded to whole pixels, inside a square whose side is
 * the given size.
 */
@Composable
fun PaddedContainer(
    offset: Offset,
    size: Dp,
    content: @Composable BoxScope.() -> Unit
) {
    Box(
        modifier = Modifier
            .offset { offset.round() }
            .size(size),
        content = content
    )
}

@Composable
fun BoxScope.SharedElementSheet(
    visibility: State<Boolean>,
    offset: Offset,
    animatable: Animatable<Float, AnimationVector1D>,
    content: @Composable BoxScope.() -> Unit
) {
    // The header's height equals the list's top offset, converted from pixels to dp.
    val height = with(LocalDensity.current) { offset.y.toDp() }
    AnimatedVisibility(
        visible = visibility.value,
        enter = fadeIn(animationSpec = tween(durationMillis = 0)),
        exit = fadeOut(animationSpec = tween(durationMillis = 0))
    ) {
        AnimatedContentBox(
            boxScope = this@SharedElementSheet,
            height = height,
            animatable = animatable,
            content = content
        )
    }
}
