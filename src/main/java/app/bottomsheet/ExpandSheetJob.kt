/*
 * Suspends on sheetState.hide(). SheetLaunchAction runs it for every action other than 0 and 1.
 */
package app.bottomsheet

class ExpandSheetJob(private val sheetState: BottomSheetState) {

    suspend operator fun invoke() {
        sheetState.hide()
    }
}
