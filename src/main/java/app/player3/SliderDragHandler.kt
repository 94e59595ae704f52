/*
 * Turns each drag event on a seek slider into seek calls on sliderActionHandler. The pointer's
 * vertical position sets isDragging, and while it is set one thumb width of travel covers at most
 * 10 minutes. Horizontal travel since lastPosition is scaled by the duration and added to the
 * baseline in scrollState. Holding the pointer in an edge zone instead launches a coroutine, kept
 * in the shared job ref, that steps one second at a time.
 */
package app.player3

import android.util.DisplayMetrics
import androidx.compose.runtime.FloatState
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.hapticfeedback.HapticFeedback
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import androidx.compose.ui.input.pointer.PointerInputChange
import app.finish.PlayerActionDelegate
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import java.util.concurrent.TimeUnit
import kotlin.jvm.internal.Ref
import kotlin.math.abs

class SliderDragHandler(
    private val isDragging: MutableState<Boolean>,
    private val dragThresholdPx: Float,
    private val displayMetrics: DisplayMetrics,
    private val thumbWidth: FloatState,
    private val horizontalPaddingPx: Float,
    private val edgeSlopPx: Float,
    private val isScrubbing: MutableState<Boolean>,
    private val job: Ref.ObjectRef<Job?>,
    private val scope: CoroutineScope,
    private val seekPositionState: State<SliderPosition?>,
    private val hapticFeed: HapticFeedback,
    private val sliderActionHandler: PlayerActionDelegate,
    private val lastPosition: MutableState<Offset>,
    private val scrollState: MutableLongState,
) : (PointerInputChange, Offset) -> Unit {

    override fun invoke(
        change: PointerInputChange,
        dragOffset: Offset,
    ) {
        dragPhase(change, dragOffset)
    }

    private fun dragPhase(change: PointerInputChange, dragOffset: Offset) {
        val oldIsDragging = isDragging.value
        isDragging.value = change.position.y > dragThresholdPx

        val screenWidthPx = displayMetrics.widthPixels
        val trackWidth = horizontalPaddingPx * 2 + thumbWidth.floatValue
        // The thresholds measure x from the track's start: sideSpace is the screen margin on each
        // side, and edgeSlopPx pulls each zone inward. Example: screen 1080, padding 40 and thumb
        // 920 give a track of 1000 and sideSpace 40; with a slop of 60 the zones are x < 20 and x
        // > 980.
        val sideSpace = (screenWidthPx - trackWidth) / 2
        val nearStartThresh = -sideSpace + edgeSlopPx
        val position = change.position
        val nearEndThresh = trackWidth + sideSpace - edgeSlopPx
        val atEdge = position.x < nearStartThresh || position.x > nearEndThresh

        if (isDragging.value && atEdge) {
            if (!isScrubbing.value) isScrubbing.value = true
            // While an edge job runs, each event only moves the anchors to the current seek
            // position, so dragging back out continues from where edge scrolling stopped.
            if (job.element != null) {
                lastPosition.value = position
                scrollState.longValue = seekPositionState.value?.positionMs ?: 0L
                return
            }
            // Keep seeking towards the edge while the finger rests there.
            job.element = scope.launch {
                hapticFeed.performHapticFeedback(HapticFeedbackType.TextHandleMove)
                while (isActive) {
                    val current = seekPositionState.value?.positionMs ?: 0L
                    val durationMs =
                        seekPositionState.value?.durationMs ?: 0L
                    // The direction is fixed by the position at launch. Every 150 ms the loop
                    // moves 1000 ms from a freshly read seek position, clamped to the duration.
                    val next =
                        if (position.x < nearStartThresh) {
                            current - 1000
                        } else {
                            current + 1000
                        }
                    val clamped = next.coerceIn(0L, durationMs)
                    sliderActionHandler.seekTo(clamped)
                    delay(150)
                }
            }
        } else {
            // Leaving the edge or ending dragging stops edge scrolling, with one haptic tick if
            // scrubbing was active.
            job.element?.cancel()
            job.element = null
            if (isScrubbing.value) {
                hapticFeed.performHapticFeedback(HapticFeedbackType.TextHandleMove)
                isScrubbing.value = false
            }
        }
        // A mode change moves the anchors to the current position, so the new scale starts from
        // there instead of jumping.
        if (isDragging.value != oldIsDragging) {
            hapticFeed.performHapticFeedback(HapticFeedbackType.LongPress)
            sliderActionHandler.setPlaybackRequested(isDragging.value)
            lastPosition.value = position
            scrollState.longValue = seekPositionState.value?.positionMs ?: 0L
        }
        // Mostly vertical movement never seeks. The anchor follows the pointer only once the seek
        // position equals the baseline.
        if (abs(dragOffset.x) < abs(dragOffset.y)) {
            val positionMs = seekPositionState.value?.positionMs ?: 0L
            val scrollSafely = positionMs - scrollState.longValue
            if (scrollSafely == 0L) {
                lastPosition.value = position
            }
            return
        }

        if (isDragging.value && abs(dragOffset.x) < 0.7f) {
            //Do not handle lateral scrolling when dragging and horizontal offset is less than 0.7
            return
        }

        val dragXDp = position.x - lastPosition.value.x
        // With no position state the duration is 1 ms, so every target clamps to 0 or 1.
        val durationMs = seekPositionState.value?.durationMs ?: 1L

        // Example: for a one-hour duration while dragging, the scale is capped at 600,000 ms, so
        // 92 px on a 920 px thumb adds 60,000 ms. A 400,000 ms duration gets a scale of 200,000
        // ms.
        val pxDp: Float = dragXDp / thumbWidth.floatValue
        val channelTime: Float = pxDp * if (isDragging.value) {
            // Give a maximum of 10 minutes per slider width while dragging
            (if (600000L >= durationMs) durationMs / 2 else 600000L).toFloat()
        } else {
            durationMs.toFloat()
        }

        val skipTimeMs = channelTime + scrollState.longValue
        val seekPositionMs = skipTimeMs.toLong().coerceIn(
            0L,
            durationMs
        )
        val positionSeconds =
            TimeUnit.MILLISECONDS.toSeconds(seekPositionMs)
        // Seeks only when the whole second differs from the state's; 12,400 and 12,900 ms both
        // give 12 s. With no state it always seeks.
        seekPositionState.value?.run {
            if (this.positionSeconds != positionSeconds) {
                sliderActionHandler.seekTo(seekPositionMs)
            }
        } ?: sliderActionHandler.seekTo(seekPositionMs)

    }
}
