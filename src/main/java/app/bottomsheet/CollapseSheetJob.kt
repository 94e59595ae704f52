/*
 * Suspends on sheetState.hide(). SheetLaunchAction runs it for action 1.
 */
package app.bottomsheet

class CollapseSheetJob(private val sheetState: BottomSheetState) {

    suspend operator fun invoke() {
        sheetState.hide()
    }
}
