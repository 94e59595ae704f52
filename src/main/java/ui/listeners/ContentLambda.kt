/*
 * Compose content lambda that draws BookInProgressCard for kind 0 and calls setOnClickListener
 * otherwise, passing the clickListener and composer.
 */
package ui.listeners

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import cards.BookInProgressCard
import common.setOnClickListener
import storage.BookProgressDao

class ContentLambda(
    val clickListener: BookProgressDao,
    val changed: Int,
    val kind: Int,
) : (Composer, Int) -> Unit {
    override operator fun invoke(composer: Composer, changed: Int) {
        // Uses the stored flags, not the call's, with bit 0 forced on: 0b0100 becomes 0b0101.
        val withChanged = updateChangedFlags(this.changed or 0b0001)
        when (kind) {
            0 -> {
                BookInProgressCard(clickListener, composer, withChanged)
            }
            else -> {
                setOnClickListener(clickListener, composer, withChanged)
            }
        }
    }
}
