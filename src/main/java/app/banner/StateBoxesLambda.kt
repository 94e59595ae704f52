/*
 * Restart callback that re-invokes one of three two-state composables with the same captured
 * states when Compose recomposes its scope.
 */
package app.banner

import androidx.compose.runtime.Composer
import androidx.compose.runtime.State
import androidx.compose.runtime.updateChangedFlags
import app.common.LoadingAnimationRow
import app.settings.ToggleSwitch
import kotlin.jvm.functions.Function2

// Restart lambda shared by three composables that each take two states; index picks which one is recomposed.
internal class StateBoxesLambda(
    private val firstState: State<Any?>,
    private val secondState: State<Any?>,
    private val changedFlags: Int,
    private val index: Int
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changedFlag: Int) {
        when (index) {
            // The captured flags are passed on with their lowest bit set, which Compose reads as a
            // forced recomposition. The incoming changedFlag argument is not used.
            0 -> LoadingBoxes(firstState, secondState, composer, updateChangedFlags(changedFlags or 1))
            1 -> LoadingAnimationRow(firstState, secondState, composer, updateChangedFlags(changedFlags or 1))
            else -> ToggleSwitch(firstState, secondState, composer, updateChangedFlags(changedFlags or 1))
        }
    }
}
