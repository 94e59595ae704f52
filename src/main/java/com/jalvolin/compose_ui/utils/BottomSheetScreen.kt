/*
 * Shows content in a swipeable sheet that animates open on entering composition and calls
 * onDismiss with a BottomSheetDismissEvent once it collapses. Content gets animateClose, which
 * stores the event to report and collapses the sheet in 200 ms. A LaunchedEffect keyed on the
 * settled sheet value starts the opening or reports the close, using isSheetOpened to tell them
 * apart.
 */
package com.jalvolin.compose_ui.utils

import androidx.activity.compose.BackHandler
import androidx.compose.animation.core.FastOutLinearInEasing
import androidx.compose.animation.core.LinearOutSlowInEasing
import androidx.compose.animation.core.tween
import androidx.compose.material.BottomSheetValue
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.SwipeableDefaults
import androidx.compose.material.rememberSwipeableState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.launch

@OptIn(ExperimentalMaterialApi::class)
@Composable
fun BottomSheetScreen(
    onDismiss: (BottomSheetDismissEvent) -> Unit = {},
    paddingTop: Dp = 0.dp,
    content: @Composable (animateClose: (BottomSheetDismissEvent) -> Unit) -> Unit
) {
    val scope = rememberCoroutineScope()
    val bottomSheetState = rememberSwipeableState(
        initialValue = BottomSheetValue.Collapsed,
        animationSpec = SwipeableDefaults.AnimationSpec,
        confirmStateChange = { true }
    )

    var isSheetOpened by remember { mutableStateOf(false) }
    // Stays BottomSheetDismissEvent(true) until animateClose runs; closes from back press or
    // BottomSheet's onDismiss report whatever event was last stored.
    var bottomSheetDismissEvent by remember { mutableStateOf(BottomSheetDismissEvent(true)) }

    val animateClose: (BottomSheetDismissEvent) -> Unit = {
        bottomSheetDismissEvent = it
        scope.launch { bottomSheetState.animateTo(BottomSheetValue.Collapsed, tween(durationMillis = 200, easing = FastOutLinearInEasing)) }
    }

    BottomSheet(
        bottomSheetState = bottomSheetState,
        onDismiss = { scope.launch { bottomSheetState.animateTo(BottomSheetValue.Collapsed, tween(durationMillis = 200, easing = FastOutLinearInEasing)) } },
        sheetContent = { content(animateClose) },
        paddingTop = paddingTop
    )

    // Active only while isSheetOpened is true, so back presses are not handled here before the
    // sheet first opens or after a close has been reported.
    BackHandler(
        enabled = isSheetOpened,
        onBack = { scope.launch { bottomSheetState.animateTo(BottomSheetValue.Collapsed, tween(durationMillis = 200, easing = FastOutLinearInEasing)) } }
    )

    // Opens the sheet on first composition and reports the dismissal once it collapses again
    LaunchedEffect(bottomSheetState.currentValue) {
        when (bottomSheetState.currentValue) {
            BottomSheetValue.Collapsed -> {
                // Collapsed means two things: the start state, where isSheetOpened is still false,
                // or a finished close; clearing the flag before onDismiss reports each close once.
                if (isSheetOpened) {
                    isSheetOpened = false
                    onDismiss(bottomSheetDismissEvent)
                } else {
                    isSheetOpened = true
                    bottomSheetState.animateTo(BottomSheetValue.Expanded, tween(durationMillis = 300, easing = LinearOutSlowInEasing))
                }
            }

            else -> isSheetOpened = true
        }
    }
}
