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
) : Function2<V.o, Int, Unit> {
    override fun invoke(composer: V.o, flags: Int) {
        // kind 0 shows FinishedBookSummary and every other value shows BookDetails; both receive
        // changed with its lowest bit forced on.
        when (kind) {
            0 -> FinishedBookSummary(
                bookState,
                onPrimaryClick,
                onCancel,
                composer,
                V.p_2.Z(changed or 1),
            )
            else -> BookDetails(
                bookState,
                onPrimaryClick,
                onCancel,
                composer,
                V.p_2.Z(changed or 1),
            )
        }
    }
}
