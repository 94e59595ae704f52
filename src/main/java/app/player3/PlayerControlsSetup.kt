/*
 * Sets up drag handling for the player slider. It first passes a SeekPositionCollector over the
 * position state to the pointer scope and clears the loading flag, then builds a drag-start
 * handler, a drag handler and two SliderResetAction objects that differ only in their last
 * argument (0 for cancel, 1 for release). The four handlers go to z0_2.h in one j0_2, in start,
 * drag, release, cancel order. They receive the same MutableState objects, so a change made by one
 * handler is seen by the others.
 */
package app.player3

import androidx.compose.runtime.MutableState
import B.j0_2
import B.z0_2

import V.Y_2
import V.Z_2

import app.player3.SliderResetAction
import app.player3.SliderDragHandler
import app.player3.SeekPositionCollector
import gestures.SliderDragStartHandler
import app.finish.PlayerActionDelegate

import android.content.res.Resources
import android.util.DisplayMetrics

import kotlinx.coroutines.CoroutineScope
import kotlin.jvm.internal.E_2

suspend fun PlayerControlsSetup(pointerScope: pointer.D_2, loadingState: MutableState, positionState: MutableState, playerState: 
    PlayerActionDelegate, skipTimeButtonState: MutableState, playButtonState: MutableState, skipBackScreenState: Z_2, skipTimeShortcutState: MutableState, sliderRef: E_2, sliderWidth: Float, sliderOrientation: Y_2, dragThreshold: Float, scrubSensitivity: Float, trackerScope: CoroutineScope, gestureHandler: u0.a_2) {
    pointerScope.F0(SeekPositionCollector(positionState, null))
    loadingState.setValue(false)
    // Screen metrics come from the system resources, not from an activity, so they describe the
    // whole display.
    val displayMetrics: DisplayMetrics = Resources.getSystem().displayMetrics
    val onDragStart = SliderDragStartHandler(playerState, skipTimeButtonState, playButtonState, skipBackScreenState)
    val resetOnCancel = SliderResetAction(playerState, skipTimeShortcutState, loadingState, sliderRef, 0)
    val resetOnRelease = SliderResetAction(playerState, skipTimeShortcutState, loadingState, sliderRef, 1)
    val onDrag = SliderDragHandler(skipTimeShortcutState, sliderWidth, displayMetrics, sliderOrientation, dragThreshold,
        scrubSensitivity, loadingState, sliderRef, trackerScope, skipTimeButtonState, gestureHandler, playerState,
        playButtonState, skipBackScreenState)
    z0_2.h(pointerScope, j0_2(onDragStart, onDrag, resetOnRelease, resetOnCancel, null))
}
