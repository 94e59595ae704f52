/*
 * Shares one restart lambda class among three composables, and id chooses which one is called with
 * the captured object, an int argument and change flags. The flags passed to invoke are ignored.
 */
package app.book.card

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import bookcard.BookCardNumberedBadge
import ratings.showDistributionBars
import app.reviewprompt.ReviewPromptScreen
import app.reviewprompt.ReviewPromptViewModel

class BadgePreviewLambda(
    val captured: Any?,
    val argument: Int,
    val changed: Int,
    val id: Int
) : (Composer, Int) -> Unit {

    /**
     * This constructor, used for rating bars, stores the list as captured and fixes id at 2, which
     * reaches the else branch.
     */
    constructor(argument: Int, changed: Int, distributedRatings: List<Int>) : this(distributedRatings, argument, changed, 2)

    // id selects which composable is restarted
    override fun invoke(composer: Composer, flags: Int) {
        when (id) {
            0 -> {
                (captured as E.w_2).BookCardNumberedBadge(argument, composer, updateChangedFlags(changed or 1))
            }
            1 -> {
                // For id 1, argument goes to updateChangedFlags and changed is passed as a second
                // flag value, so the two fields swap roles compared with the other branches.
                ReviewPromptScreen(captured as ReviewPromptViewModel, composer, updateChangedFlags(argument or 1), changed)
            }
            else -> {
                @Suppress("UNCHECKED_CAST")
                showDistributionBars(argument, captured as List<Int>, composer, updateChangedFlags(changed or 1))
            }
        }
    }
}
