/*
 * A composable wrapper that renders one of three UI pieces with a fixed text and callback.
 */
package app.screens

import androidx.compose.runtime.Composable
import app.dispatch3.UiComponents
import app.review.ReportReviewDialog
import app.ui.common3.ComposeHelpers

// The variant selects which composable is rendered with the text and callback.
class ActionContentRenderer(text: String, callback: (Any?) -> Unit, private val variant: Int) {
    private val text = text; private val callback = callback
    /**
     * Variant 0 gives action buttons, 1 gives a clickable label, and any other value gives the
     * report-review dialog.
     */
    @Composable operator fun invoke() {
        when (variant) {
            0 -> UiComponents.actionButtons(text, callback)
            1 -> ComposeHelpers.ClickableLabel(text, callback)
            else -> ReportReviewDialog.show(text, callback)
        }
    }
}
