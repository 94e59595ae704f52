/*
 * Waits for the first global layout of view, then expands the bottom sheet inside the fragment's
 * dialog. The listener unregisters itself first, so later layout passes do nothing. If the dialog
 * or its design_bottom_sheet container is missing, nothing more happens. Otherwise a
 * BottomSheetDismissCallback is attached with the transparentBackground flag.
 */
package app.dialog

import android.app.Dialog
import android.view.View
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import com.jalvolin.common.ui.TransparentBottomSheetDialogFragment
import com.google.android.material.R
import com.google.android.material.bottomsheet.BottomSheetBehavior

class DialogLayoutListener(
    private val view: View,
    private val fragment: TransparentBottomSheetDialogFragment
) : ViewTreeObserver.OnGlobalLayoutListener {

    override fun onGlobalLayout() {
        // ویو یک‌بار layout شد و سایزهاش آماده است
        view.viewTreeObserver.removeOnGlobalLayoutListener(this)

        val dialog: Dialog? = fragment.dialog
        dialog?.let {
            val isTransparent = fragment.transparentBackground
            val bottomSheet = it.findViewById<FrameLayout>(R.id.design_bottom_sheet)
            bottomSheet?.let { sheet ->
                val behavior = BottomSheetBehavior.from(sheet)
                behavior.state = BottomSheetBehavior.STATE_EXPANDED
                // A zero peek height leaves no partly visible collapsed height below the expanded
                // state.
                behavior.peekHeight = 0
                behavior.addBottomSheetCallback(BottomSheetDismissCallback(isTransparent, behavior, it))
            }
        }
    }
}
