/*
 * A plain () -> Unit that launches one sheet job and returns at once. Action 0 runs ShowSheetJob
 * (expand), 1 runs CollapseSheetJob (hide), and any other value runs ExpandSheetJob, which also
 * hides.
 */
package app.bottomsheet

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class SheetLaunchAction(
    private val coroutineScope: CoroutineScope,
    private val sheetState: BottomSheetState,
    private val action: Int,
) : () -> Unit {
    override operator fun invoke() {
        when (action) {
            0 -> coroutineScope.launch {
                ShowSheetJob(sheetState)()
            }
            1 -> coroutineScope.launch {
                CollapseSheetJob(sheetState)()
            }
            else -> coroutineScope.launch {
                ExpandSheetJob(sheetState)()
            }
        }
    }
}
