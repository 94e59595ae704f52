/*
 * A plain () -> Unit that checks condition on each call. Only when it returns true does it launch
 * a job in coroutineScope: action 0 hides the sheet and any other value expands it. The call
 * returns before the sheet moves.
 */
package app.bottomsheet

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class ConditionalSheetLaunchAction(
    private val condition: () -> Boolean,
    private val coroutineScope: CoroutineScope,
    private val sheetState: BottomSheetState,
    private val action: Int,
): () -> Unit {
    override operator fun invoke() {
        val hasPermission = condition()
        // A false condition makes the whole call do nothing.
        if (hasPermission) {
            when (action) {
                0 -> {
                    coroutineScope.launch {
                        ConditionalCollapseSheetJob(sheetState)()
                    }
                }
                else -> {
                    coroutineScope.launch {
                        ConditionalShowSheetJob(sheetState)()
                    }
                }
            }
        }
    }
}
