/*
 * Hides the sheet by suspending on sheetState.hide() when invoked.
 */
package app.bottomsheet

class PartialExpandSheetJob(private val sheetState: BottomSheetState) {

    suspend operator fun invoke() {
        sheetState.hide()
    }
}
