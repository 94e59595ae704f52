/*
 * Wraps a call to ActionButtons in a composable function object that holds its five inputs, so
 * each invocation passes the same arguments unchanged.
 */
package com.jalvolin.android.bookheader

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

private class ActionButtonsUpdateScope(
    private val modifier: Modifier,
    private val state: ActionButtonData,
    private val coverData: CoverData,
    private val clickCallbacks: HeaderClickCallbacks,
    private val headerHintStates: HeaderHintStates,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // state is passed on as actionButtonData; the other four arguments keep their names.
        ActionButtons(
            modifier = modifier,
            actionButtonData = state,
            coverData = coverData,
            clickCallbacks = clickCallbacks,
            headerHintStates = headerHintStates,
        )
    }
}
