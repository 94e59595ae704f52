package app.finish

import P.S_2
import P.U_2
import P.V_2

import ah.D_2

import playersheet.PlayerSheetEffects

class SheetExpandJob(
    val sheetState: S_2,
) : suspend (D_2) -> Unit {
    // Calls c() on the bottom sheet while it is collapsed, b() otherwise.
    override suspend fun invoke(scope: D_2) {
        val value = sheetState.a.a.g.value
        val bottomSheetState: U_2 = sheetState.a
        if (value == V_2.Collapsed) {
            // expandRequested is set before c() is called, and only on the collapsed path.
            PlayerSheetEffects.expandRequested = true
            bottomSheetState.c()
        } else {
            bottomSheetState.b()
        }
    }
}
