/*
 * Long-press handler for the cover. It plays the LongPress haptic, then reports CoverLongClicked
 * followed by ContextMenuHintClicked with the cover's book header data.
 */
package com.jalvolin.android.bookheader

import androidx.compose.ui.hapticfeedback.HapticFeedback
import androidx.compose.ui.hapticfeedback.HapticFeedbackType

internal class CoverLongClickAction(
    private val hapticFeedback: HapticFeedback,
    private val clickCallbacks: HeaderClickCallbacks,
    private val coverData: CoverData,
) : () -> Unit {
    override fun invoke() {
        // The haptic fires first and without any check, so the user feels the press even when
        // bookHeaderData is null and nothing is reported.
        hapticFeedback.performHapticFeedback(HapticFeedbackType.LongPress)
        clickCallbacks.onClick(
            HeaderClickCallbacks.ClickAction.CoverLongClicked,
            coverData.bookHeaderData ?: return,
        )
        clickCallbacks.onClick(
            HeaderClickCallbacks.ClickAction.ContextMenuHintClicked,
            coverData.bookHeaderData ?: return,
        )
    }
}
