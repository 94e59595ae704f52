/*
 * Draws a full-screen scrim and a bottom sheet, both driven by the offset of
 * sheetState.anchoredState. The sheet measures itself and turns its height into two anchors,
 * Hidden and Expanded, which dragging, nested scrolling and settling move between. The scrim's
 * alpha follows the same offset.
 */
package app.bottomsheet

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.gestures.DraggableAnchors
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.gestures.anchoredDraggable
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntOffset
import app.theme.ColorPalette
import app.theme.appColorScheme
import kotlin.math.roundToInt
import kotlinx.coroutines.launch

@OptIn(ExperimentalFoundationApi::class)
class BottomSheetContent(
    private val onDismiss: () -> Unit,
    private val onDragStarted: () -> Unit,
    private val peekHeight: Dp,
    private val sheetState: BottomSheetState,
    private val onDrag: () -> Unit,
    private val enableNestedScroll: Boolean,
    private val content: @Composable () -> Unit,
) {

    @Composable
    operator fun invoke(boxScope: BoxWithConstraintsScope) {
        val coroutineScope = rememberCoroutineScope()
        // Pixel height of the box. It is the Hidden anchor and the divisor for the scrim alpha.
        val maxHeight = boxScope.constraints.maxHeight.toFloat()
        val scrimAlpha = remember {
            derivedStateOf {
                val offset = sheetState.anchoredState.offset
                // With maxHeight 2000, an offset of 500 gives alpha 0.75 and an offset of 2000
                // gives 0. The offset is NaN until anchors are set, so the scrim stays invisible
                // until then.
                if (offset.isNaN()) 0f else (1f - offset / maxHeight).coerceIn(0f, 1f)
            }
        }
        val backgroundColor = if (appColorScheme().isDark) ColorPalette.black else ColorPalette.mutedGray

        // Scrim behind the sheet, fading with the sheet position
        Surface(
            modifier = Modifier
                .fillMaxSize()
                .graphicsLayer { alpha = scrimAlpha.value }
                .pointerInput(onDismiss) {
                    // A tap anywhere on the scrim calls onDragStarted first and then onDismiss.
                    detectTapGestures {
                        onDragStarted()
                        onDismiss()
                    }
                },
            color = backgroundColor,
        ) {}

        // The sheet itself, moved by the anchored drag state
        Surface(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = peekHeight)
                .offset {
                    val offset = sheetState.anchoredState.offset
                    // While the offset is still NaN, the sheet is placed at maxHeight, the same
                    // position as the Hidden anchor.
                    IntOffset(0, (if (offset.isNaN()) maxHeight else offset).roundToInt())
                }
                .nestedScroll(SheetNestedScrollConnection(onDrag, enableNestedScroll, sheetState.anchoredState))
                .anchoredDraggable(sheetState.anchoredState, Orientation.Vertical)
                .onSizeChanged { sheetSize ->
                    coroutineScope.launch {
                        // Each size change launches a new anchor update, so the Expanded anchor
                        // tracks the sheet's measured height.
                        sheetState.anchoredState.updateAnchors(
                            DraggableAnchors {
                                SheetValue.Hidden at maxHeight
                                // Offset plus sheet height equals maxHeight here. With maxHeight
                                // 2000 and an 800 px sheet this anchor is 1200, the minimum anchor
                                // that SheetNestedScrollConnection compares against.
                                SheetValue.Expanded at maxHeight - sheetSize.height
                            }
                        )
                    }
                },
            color = Color.Transparent,
        ) {
            content()
        }
    }
}
