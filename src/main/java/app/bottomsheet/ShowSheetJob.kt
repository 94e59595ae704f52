package app.bottomsheet

/**
 * Suspends on sheetState.expand(). SheetLaunchAction runs it for action 0.
 */
class ShowSheetJob(private val sheetState: BottomSheetState) {
    suspend operator fun invoke() {
        sheetState.expand()
    }
}
