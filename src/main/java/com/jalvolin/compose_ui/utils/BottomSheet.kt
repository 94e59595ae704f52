/*
 * Draws a full-screen scrim and a bottom sheet whose position comes from a caller-owned
 * SwipeableState. The sheet waits below the screen until its height is measured. That height then
 * sets the Expanded anchor and turns on swiping and the scrim fade. A nested scroll connection
 * passes drags and flings that inner scrollables leave unused to the same state, and dismissal
 * goes to the caller through onDismiss.
 */
package com.jalvolin.compose_ui.utils

import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.material.BottomSheetValue
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Surface
import androidx.compose.material.SwipeableState
import androidx.compose.material.contentColorFor
import androidx.compose.material.swipeable
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.NestedScrollSource
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.Velocity
import androidx.compose.ui.unit.dp
import com.jalvolin.compose_ui.theme.Black
import kotlin.math.roundToInt

/**
 * Offsets are pixels from the box top: Collapsed is fullHeight, fully off screen, and Expanded is
 * fullHeight minus the measured sheet height.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun BottomSheet(
    bottomSheetState: SwipeableState<BottomSheetValue>,
    onDismiss: () -> Unit,
    sheetShape: Shape = androidx.compose.material.MaterialTheme.shapes.large,
    sheetElevation: Dp = 0.dp,
    sheetBackgroundColor: Color = Color.Transparent,
    sheetContentColor: Color = contentColorFor(sheetBackgroundColor),
    sheetContent: @Composable (onDismiss: () -> Unit) -> Unit,
    paddingTop: Dp = 0.dp,
) {
    BoxWithConstraints(Modifier.fillMaxSize()) {
        val fullHeight = constraints.maxHeight.toFloat()
        // Null until the sheet's first layout; while null there is no swipe or scrim and the sheet
        // stays below the screen.
        val sheetHeightState = remember { mutableStateOf<Float?>(null) }
        // For example, an offset at 80% of fullHeight gives 1.5 × 0.2 = 0.3, half of fullHeight
        // gives 0.75, clamped to 0.7, and an offset of fullHeight gives 0.
        val sheetAlpha = sheetHeightState.value?.let {
            if (bottomSheetState.offset.value > 0f) {
                1.5f * (1 - bottomSheetState.offset.value / fullHeight)
            } else return@let 0f
        }?.coerceIn(0f, 0.7f)

        // Scrim behind the sheet; tapping it dismisses the sheet
        Surface(
            modifier = Modifier
                .fillMaxSize()
                .alpha(sheetAlpha ?: 0f)
                .pointerInput(onDismiss) {
                    detectTapGestures { onDismiss() }
                },
            color = Black,
            elevation = 0.dp
        ) {

        }

        // Swiping is enabled only while the state is not Collapsed, so the caller must move the
        // state out of Collapsed to open the sheet; a drag cannot raise it from there.
        val swipeable = sheetHeightState.value?.let {
            Modifier.swipeable(
                state = bottomSheetState,
                anchors = mapOf(
                    fullHeight to BottomSheetValue.Collapsed,
                    fullHeight - it to BottomSheetValue.Expanded
                ),
                orientation = Orientation.Vertical,
                enabled = bottomSheetState.currentValue != BottomSheetValue.Collapsed,
            )
        } ?: Modifier
        val sheetModifier = Modifier
            .fillMaxWidth(1f)
            .padding(top = paddingTop)
            .nestedScroll(bottomSheetState.PreUpPostDownNestedScrollConnection)
            .offset {
                IntOffset(
                    y = if (sheetHeightState.value == null) fullHeight.roundToInt()
                    else bottomSheetState.offset.value.roundToInt(),
                    x = 0
                )
            }
            .then(swipeable)
            .onGloballyPositioned {
                // Writing an equal height leaves the state unchanged, so only a new height
                // recomposes and rebuilds the anchors.
                sheetHeightState.value = it.size.height.toFloat()
            }

        Surface(
            modifier = sheetModifier,
            shape = sheetShape,
            color = sheetBackgroundColor,
            contentColor = sheetContentColor,
            elevation = sheetElevation
        ) {
            // Gives the content a way to close the sheet, just as a scrim tap does.
            sheetContent { onDismiss() }
        }
    }
}

// Lets the sheet consume upward drags before nested content and downward drags after it
@OptIn(ExperimentalMaterialApi::class)
private val <T> SwipeableState<T>.PreUpPostDownNestedScrollConnection: NestedScrollConnection
    get() = object : NestedScrollConnection {
        // Returns zero so the child gets the whole fling first; whatever it leaves reaches
        // onPostFling.
        override suspend fun onPreFling(available: Velocity): Velocity {
            return Velocity.Zero
        }

        override fun onPreScroll(
            available: Offset,
            source: NestedScrollSource
        ): Offset {
            return when {
                // Upward drags (negative y) raise the sheet toward Expanded before the content
                // scrolls; performDrag returns the part the sheet used, which is reported as
                // consumed.
                available.y < 0 && source == NestedScrollSource.Drag -> {
                    performDrag(available.y).toOffset()
                }
                else -> Offset.Zero
            }
        }

        override fun onPostScroll(
            consumed: Offset,
            available: Offset,
            source: NestedScrollSource
        ): Offset {
            // Leftover drag in either direction moves the sheet; for example, dragging down with
            // the content at its top pulls the sheet down. Fling-driven scroll is left to
            // onPostFling.
            return when (source) {
                NestedScrollSource.Drag -> {
                    Offset(
                        0f,
                        performDrag(available.y)
                    )
                }
                else -> Offset.Zero
            }
        }

        override suspend fun onPostFling(
            consumed: Velocity,
            available: Velocity
        ): Velocity {
            // Suspends while the sheet settles on an anchor using the vertical velocity, then
            // reports all remaining velocity as used so no parent receives it.
            performFling(Offset(available.x, available.y).toFloat())
            return available
        }

        private fun Offset.toFloat(): Float = this.y
        private fun Float.toOffset(): Offset = Offset(0f, this)
    }
