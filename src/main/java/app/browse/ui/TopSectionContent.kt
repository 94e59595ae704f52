/*
 * Stores the arguments of one TopSectionContent call and replays them, in that function's
 * parameter order, when invoked with a composer.
 */
package app.browse.ui

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.State
import androidx.compose.runtime.updateChangedFlags

// Recomposes TopSectionContent with the arguments of its previous composition.
class TopSectionRecomposer(
    private val boxScope: BoxScope,
    private val showContent: State<Boolean>,
    private val topSectionOffset: Long,
    private val contentAlpha: Animatable<Float, AnimationVector1D>,
    private val topSection: (BoxScope, Composer, Int) -> Unit,
    private val changed: Int
) : (Composer, Int) -> Unit {

    override fun invoke(composer: Composer, changedFlags: Int) {
        // The stored changed flags get their lowest bit set, marking a forced recomposition, and
        // updateChangedFlags adapts them for this call.
        app.browse.ui.TopSectionContent(
            showContent,
            topSectionOffset,
            contentAlpha,
            topSection,
            composer,
            updateChangedFlags(changed or 1)
        )
    }
}
