/*
 * Calls one composable with a pair of strings, always firstArg then secondArg, using the Composer
 * that the caller of invoke supplies.
 */
package app.signup

import app.booklist.compose.DetailRow
import app.booklist.compose.InfoRow
import app.book.card.LabeledRow
import app.bookcard.BookCardLabels
import app.extendedinfo.ExtendedInfo
import app.ui2.AccountCreatedMessage

// Restarts one of several two-string composables; caseIndex picks which one.
class ScreenActionLambda(
    private val firstArg: String,
    private val secondArg: String,
    private val changedFlags: Int,
    private val caseIndex: Int
) : Function2<androidx.compose.runtime.Composer, Int, Unit> {
    override fun invoke(composer: androidx.compose.runtime.Composer, changed: Int) {
        // Cases 0 to 4 each map to one fixed composable. The value 5, or any other value including
        // a negative one, goes to BookCardLabels.
        when (caseIndex) {
            // Every branch sets the lowest bit of changedFlags, so 4 becomes 5.
            0 -> AccountCreatedMessage(firstArg, secondArg, composer, changedFlags or 1)

            1 -> ExtendedInfo(firstArg, secondArg, composer, changedFlags or 1)

            2 -> DetailRow(firstArg, secondArg, composer, changedFlags or 1)
            3 -> InfoRow(firstArg, secondArg, composer, changedFlags or 1)
            4 -> LabeledRow(firstArg, secondArg, composer, changedFlags or 1)
            else -> BookCardLabels(firstArg, secondArg, composer, changedFlags or 1)
        }
    }

}
