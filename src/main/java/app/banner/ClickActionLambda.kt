/*
 * Captures one ActionButton call, including its defaultFlags for parameters left at their
 * defaults, and replays it when Compose restarts that scope. The changed argument is ignored in
 * favour of the stored flags with bit 1 forced on.
 */
package app.banner

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import app.ui.common3.ActionButton

// Re-invokes ActionButton when its scope recomposes.
class ClickActionLambda(
    private val modifier: Modifier,
    private val backgroundColor: Long,
    private val onClickAction: () -> Unit,
    private val changedFlags: Int,
    private val defaultFlags: Int,
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) {
        ActionButton(modifier, backgroundColor, onClickAction, composer, updateChangedFlags(changedFlags or 1), defaultFlags)
    }
}
