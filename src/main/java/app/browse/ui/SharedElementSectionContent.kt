/*
 * Stores the color, elevation, content and changed flags of one PaddedContainer call and replays
 * them when invoked.
 */
package app.browse.ui

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags

// Recomposes PaddedContainer with the arguments of its previous composition.
class SharedElementSectionContent(
    private val sharedElementSectionColor: Long,
    private val sharedElementSectionElevation: Float,
    private val sharedElementSection: (BoxScope, Composer, Int) -> Unit,
    private val changed: Int
) : (Composer, Int) -> Unit {

    override fun invoke(composer: Composer, changedFlags: Int) {
        // Setting the lowest bit of the stored flags marks the replayed call as forced before
        // updateChangedFlags adjusts them.
        PaddedContainer(
            sharedElementSectionColor,
            sharedElementSectionElevation,
            sharedElementSection,
            composer,
            updateChangedFlags(changed or 1)
        )
    }
}
