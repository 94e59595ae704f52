/*
 * Zero-argument action chosen by kind. Kind 0 launches loadInspirationViews(viewModel, false), and
 * any other kind marks the FOR_YOU_TAB tooltip as seen and passes false to tabFlow.l.
 */
package app.inspiration

import androidx.lifecycle.viewModelScope
import app.tooltip.TooltipKey
import kotlinx.coroutines.launch

class ViewModelActionLambda(
    private val viewModel: InspirationViewModel,
    private val kind: Int
) : kotlin.jvm.functions.Function0<Unit> {

    override fun invoke() {
        when (kind) {
            0 -> {
                // launch returns at once, and the load is cancelled together with viewModelScope.
                viewModel.viewModelScope.launch(block = loadInspirationViews(viewModel, false))
            }
            else -> {
                viewModel.tooltips.markSeen(TooltipKey.FOR_YOU_TAB)
                viewModel.tabFlow.l(false)
            }
        }
    }
}
