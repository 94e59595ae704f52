package app.bottomsheet

/**
 * Calls sheetState.expand() only if anchors are set and currentValue is Hidden.
 */
class ShowPartialIfHiddenJob(private val sheetState: BottomSheetState) {

    suspend operator fun invoke() {
        if (sheetState.hasAnchors() && sheetState.currentValue == SheetValue.Hidden) {
            sheetState.expand()
        }
    }
}
