/*
 * Draws a pull-to-refresh indicator. RenderRefreshAction paints an arc topped by a small triangle.
 * The arc's sweep follows a 0..1 fraction read from a lambda, and its alpha eases toward that
 * fraction over the shared 300 ms tween. PullRefreshIndicator slides a circular badge over a list:
 * it follows the pull while the list scrolls, rests at the top during a refresh and otherwise
 * hides above the edge by its own measured height. Inside the badge it crossfades to a spinner
 * while refreshing, and gives haptic feedback once a refresh it has shown ends.
 */
package app.booklist.compose

import androidx.compose.animation.Crossfade
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.PathFillType
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalHapticFeedback
import androidx.compose.ui.semantics.ProgressBarRangeInfo
import androidx.compose.ui.semantics.progressBarRangeInfo
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import app.pullrefresh.PullRefreshState
import app.theme.ColorPalette

/**
 * Linear 300 ms curve that RenderRefreshAction uses for the alpha of its arc and triangle.
 */
val RefreshSpring = tween<Float>(durationMillis = 300, easing = LinearEasing)

val IconSize = 36.dp
val IconPadding = 12.dp

val HairlineSpacing = 2.5.dp
val TinySpacing = 5.dp
val SmallSpacing = 10.dp
val MediumSpacing = 16.dp
val DefaultSpacing = MediumSpacing
val StrokeWidth = 5.5.dp

@Composable
fun RenderRefreshAction(
    columnListState: () -> Float,
    colorsForEdgeToEdge: Color,
) {
    // Remembered so one Path is reused across draws; the draw block resets it before rebuilding
    // the triangle.
    val path = remember { Path().apply { fillType = PathFillType.EvenOdd } }

    // Clamped fraction, e.g. 1.4 becomes 1 and -0.2 becomes 0; derivedStateOf lets readers update
    // only when this clamped value changes.
    val targetAlpha by remember { derivedStateOf { columnListState().coerceIn(0f, 1f) } }

    val elevation by animateFloatAsState(
        targetValue = targetAlpha,
        animationSpec = RefreshSpring,
    )

    Canvas(
        Modifier
            .semantics(mergeDescendants = true) {
                progressBarRangeInfo = ProgressBarRangeInfo(columnListState(), 0f..1f)
            }
            .size(DefaultSpacing)
    ) {
        // Radius 5.5 dp around the canvas center, giving an 11 dp circle inside the 16 dp canvas.
        val arcBounds = Rect(center = center, radius = StrokeWidth.toPx())
        // Starts at 12 o'clock and sweeps clockwise by the clamped fraction, e.g. 0.25 gives a
        // quarter circle.
        drawArc(
            color = colorsForEdgeToEdge,
            startAngle = -90f,
            sweepAngle = 360f * columnListState().coerceIn(0f, 1f),
            useCenter = false,
            topLeft = arcBounds.topLeft,
            size = arcBounds.size,
            alpha = elevation,
            style = Stroke(width = HairlineSpacing.toPx()),
        )

        // Arrow head at the top of the arc
        path.reset()
        // Triangle 10 dp wide and 5 dp tall: its base lies on the arc's top edge, centered on it,
        // and its apex points down.
        path.moveTo(arcBounds.center.x - SmallSpacing.toPx() / 2f, arcBounds.top)
        path.relativeLineTo(SmallSpacing.toPx(), 0f)
        path.relativeLineTo(-SmallSpacing.toPx() / 2f, TinySpacing.toPx())
        path.close()
        drawPath(path = path, color = colorsForEdgeToEdge, alpha = elevation)
    }
}

@Composable
fun BoxScope.PullRefreshIndicator(state: PullRefreshState, listState: LazyListState) {
    var isInitial by remember { mutableStateOf(true) }
    // Runs after the first composition, so the -300 target below is used only on that first pass.
    LaunchedEffect(Unit) {
        isInitial = false
    }
    val hapticFeedback = LocalHapticFeedback.current
    // Set once a refresh has been shown, so the end-of-refresh haptic never fires on first display
    var hasRefreshed by remember { mutableStateOf(false) }

    // Measured height of the indicator; the indicator is kept above the top edge until it is known
    var indicatorHeight by remember { mutableIntStateOf(-300) }

    // Branches are checked in order, so scrolling wins even during a refresh. While scrolling, a
    // pull of 200 px with a 150 px indicator gives 50. Refreshing gives 0, the first pass gives
    // -300, and otherwise -indicatorHeight hides the badge.
    val offset = animateFloatAsState(
        targetValue = if (listState.isScrollInProgress) {
            (state.offset - indicatorHeight).toFloat()
        } else if (state.isRefreshing) {
            0f
        } else if (isInitial) {
            -300f
        } else {
            -indicatorHeight.toFloat()
        },
        label = "animate pullToRefresh indicator",
    )
    val offsetDp = with(LocalDensity.current) { offset.value.toDp() }

    // onSizeChanged comes before the paddings, so the measured height includes the 36 dp top
    // padding and the inner padding; hiding by that height lifts the whole box out of view.
    Box(
        Modifier
            .offset(y = offsetDp)
            .onSizeChanged { indicatorHeight = it.height }
            .padding(top = IconSize)
            .clip(CircleShape)
            .background(ColorPalette.indicatorBackground)
            .padding(IconPadding)
            .align(Alignment.TopCenter)
    ) {
        Crossfade(
            targetState = state.isRefreshing,
            modifier = Modifier.align(Alignment.TopCenter),
            animationSpec = tween(durationMillis = 100),
        ) { refreshing ->
            if (refreshing) {
                // Keyed on Unit, so it runs once each time the spinner branch enters composition.
                LaunchedEffect(Unit) {
                    hasRefreshed = true
                }
                CircularProgressIndicator(
                    modifier = Modifier.size(DefaultSpacing),
                    strokeWidth = HairlineSpacing,
                )
            } else {
                // Runs each time the not-refreshing branch enters composition, but only gives
                // feedback once a refresh has been shown. The key keeps recompositions with the
                // same state from repeating it.
                LaunchedEffect(state) {
                    if (hasRefreshed) {
                        hapticFeedback.performHapticFeedback(HapticFeedbackType.LongPress)
                    }
                }
            }
        }
    }
}
