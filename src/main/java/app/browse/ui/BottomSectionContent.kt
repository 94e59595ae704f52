/*
 * Holds the arguments of one BottomSectionContent call and replays them when invoked with a
 * composer.
 */
package app.browse.ui

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.State
import androidx.compose.runtime.updateChangedFlags

// Recomposes BottomSectionContent with the arguments of its previous composition.
class BottomSectionRecomposer(
    private val boxScope: BoxScope,
    private val showContent: State<Boolean>,
    private val contentAlpha: Animatable<Float, AnimationVector1D>,
    private val bottomSectionOffset: Long,
    private val bottomSectionHeight: Int,
    private val bottomSection: (BoxScope, Composer, Int) -> Unit,
    private val changed: Int
) : (Composer, Int) -> Unit {

    override fun invoke(composer: Composer, changedFlags: Int) {
        // The stored changed flags are reused with their lowest bit set, which Compose treats as a
        // forced recomposition, and updateChangedFlags adjusts them for the new call.
        app.browse.ui.BottomSectionContent(
            showContent,
            contentAlpha,
            bottomSectionOffset,
            bottomSectionHeight,
            bottomSection,
            composer,
            updateChangedFlags(changed or 1)
        )
    }
}
