/*
 * Wraps two book sheet composables behind one Function2, so one class can stand in for a
 * composable lambda; each call forwards the same state and both callbacks.
 */
package app.brareto

import app.ui.util2.BookDetails
import ui.jalvolin.FinishedBookSummary

// Recomposes one of two book sheet contents; [kind] selects which.
internal class BookStateDialogContent(
    private val bookState: V.Q0_2,
    private val onPrimaryClick: () -> Unit,
    private val onCancel: () -> Unit,
    private val changed: Int,
    private val kind: Int,
) : Function2<androidx.compose.runtime.Composer, Int, Unit> {
    /**
     * The flags argument is ignored; kind 0 picks FinishedBookSummary and any other value
     * BookDetails, and changed or 1 sets the lowest bit, so 6 becomes 7 and 7 stays 7.
     */
    override fun invoke(composer: androidx.compose.runtime.Composer, flags: Int) {
        when (kind) {
            0 -> FinishedBookSummary(
                bookState,
                onPrimaryClick,
                onCancel,
                composer,
                changed or 1,
            )
            else -> BookDetails(
                bookState,
                onPrimaryClick,
                onCancel,
                composer,
                changed or 1,
            )
        }
    }
}
