/*
 * Composable lambda that renders a bottom sheet's scrollable body for kind 0 and its handle for
 * any other kind.
 */
package app.ui.sheet

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import com.jalvolin.common.dialog.BaseBottomSheetDialogFragment

class SheetComposableAction(
    private val fragment: BaseBottomSheetDialogFragment,
    private val changedFlags: Int,
    private val kind: Int,
) : (Composer?, Int) -> Unit {
    override fun invoke(p1: Composer?, p2: Int) {
        when (kind) {
            // Sets the lowest changed-flag bit before updateChangedFlags; the incoming int is
            // ignored.
            0 -> fragment.renderScrollableBody(updateChangedFlags(changedFlags or 1), p1)
            else -> fragment.renderHandle(updateChangedFlags(changedFlags or 1), p1)
        }
    }
}
