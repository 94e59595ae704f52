/*
 * A restartable composable body that, when invoked, calls HapticsManagerImpl.showSheetForContent
 * with every captured sheet argument and the given Composer.
 */
package app.bottomsheet

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import app.common.HapticsManagerImpl

class BottomSheetLayoutContent(
    val bottomSheetState: BottomSheetState,
    val canDismiss: () -> Boolean,
    val onDismiss: () -> Unit,
    val onVerticalDrag: () -> Unit,
    val showDragHandle: Boolean,
    val sheetContent: @Composable () -> Unit,
    val elevation: Float,
    val changed: Int,
    val defaultParams: Int,
) : (Composer, Int) -> Unit {

    /**
     * The incoming flags are ignored. The stored changed value, with its lowest bit set through
     * updateChangedFlags, is passed on, and defaultParams goes through unchanged.
     */
    override fun invoke(composer: Composer, flags: Int) {
        HapticsManagerImpl.showSheetForContent(
            bottomSheetState,
            canDismiss,
            onDismiss,
            onVerticalDrag,
            showDragHandle,
            sheetContent,
            elevation,
            composer,
            updateChangedFlags(changed or 1),
            defaultParams,
        )
    }
}
