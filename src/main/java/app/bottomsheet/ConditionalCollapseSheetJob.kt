/*
 * Suspends on sheetState.hide(). ConditionalSheetLaunchAction runs it for action 0.
 */
package app.bottomsheet

class ConditionalCollapseSheetJob(private val sheetState: BottomSheetState) {

    suspend operator fun invoke() {
        sheetState.hide()
    }
}
