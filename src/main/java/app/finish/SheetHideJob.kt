/*
 * Calls b() on the bottom sheet state in sheetState, whatever its current value.
 */
package app.finish

import P.S_2
import P.U_2

import ah.D_2

class SheetHideJob(
    val sheetState: S_2,
) : suspend (D_2) -> Unit {
    /**
     * The scope argument is never read.
     */
    override suspend fun invoke(scope: D_2) {
        val bottomSheetState: U_2 = sheetState.a
        bottomSheetState.b()
    }
}
