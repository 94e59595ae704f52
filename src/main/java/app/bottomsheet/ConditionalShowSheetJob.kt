/*
 * Suspends on sheetState.expand(). ConditionalSheetLaunchAction runs it for any nonzero action.
 */
package app.bottomsheet

class ConditionalShowSheetJob(private val sheetState: BottomSheetState) {

    suspend operator fun invoke() {
        sheetState.expand()
    }
}
