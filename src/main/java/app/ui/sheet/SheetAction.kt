/*
 * Wraps one of three bottom-sheet close paths, picked by kind, as a no-argument function.
 */
package app.ui.sheet

import com.jalvolin.common.dialog.BaseBottomSheetDialogFragment

class SheetAction(
    private val fragment: BaseBottomSheetDialogFragment,
    private val kind: Int,
) : () -> Unit {
    override fun invoke() {
        when (kind) {
            0 -> fragment.onCloseRequested()
            // On back, the sheet closes only if the callback returns false and the sheet is
            // visible.
            1 -> if (!fragment.backCallback.invoke()) {
                if (fragment.visibleState.value == true) fragment.onCloseRequested()
            }
            else -> {
                fragment.closeCallback.invoke()
                fragment.dismiss()
            }
        }
    }
}
