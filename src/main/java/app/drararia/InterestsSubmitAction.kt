/*
 * Runs one of two actions on DalroRelViewModel, picked by mode: mode 0 launches InterestsLoader in
 * viewModelScope, and any other mode returns the interest in CLEAR to TOGGLE and then sets
 * isEnabled to false.
 */
package app.drararia

import androidx.lifecycle.viewModelScope
import app.review.ui.ReviewUiUtils.replaceInList
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class InterestsSubmitAction(
    private val viewModel: DalroRelViewModel,
    private val mode: Int,
) : Function0<Unit> {

    override fun invoke() {
        when (mode) {
            0 -> {
                viewModel.viewModelScope.launch(block = InterestsLoader(viewModel, null))
            }

            else -> {
                // Only the first CLEAR entry is reset; with none, the method returns before
                // isEnabled is touched.
                val inProgress = viewModel.interactions

                // Find the interest currently marked as "clear" (if any)
                val inProgressItem = inProgress.value.firstOrNull { it.state == InterestAction.CLEAR }
                    ?: return

                // Reset that interest's state to the default
                inProgress.update {
                    it.replaceInList(
                        item = inProgressItem,
                        newItem = InterestInteraction.withState(inProgressItem, InterestAction.TOGGLE),
                    )
                }

                // Update enabled flag to false
                viewModel.isEnabled.value = false
            }
        }
    }
}
