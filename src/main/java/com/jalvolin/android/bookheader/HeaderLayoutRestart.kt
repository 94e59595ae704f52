/*
 * Keeps the arguments of one HeaderLayout call so the same header can be composed again later by
 * invoking this object.
 */
package com.jalvolin.android.bookheader

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * Composes the header layout again with the captured arguments.
 */
class HeaderLayoutRestart(
    private val modifier: Modifier,
    private val actionButtonData: ActionButtonData,
    private val coverData: CoverData,
    private val clickCallbacks: HeaderClickCallbacks,
    private val headerHintStates: HeaderHintStates
) {
    /**
     * Must be composable because it calls HeaderLayout, so it can only be invoked from other
     * composable code.
     */
    @Composable
    operator fun invoke() {
        HeaderLayout(
            modifier = modifier,
            actionButtonData = actionButtonData,
            coverData = coverData,
            clickCallbacks = clickCallbacks,
            headerHintStates = headerHintStates
        )
    }
}
