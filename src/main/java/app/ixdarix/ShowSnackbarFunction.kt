/*
 * Shows a string resource as a snackbar on the activity's content view and announces the same
 * resource for accessibility. Because it is an (Int) -> Unit, it can be passed wherever a message
 * callback is expected.
 */
package app.ixdarix

import android.view.View
import app.ui.feedback.SnackbarUtils
import app.util.AppUtils2
import com.jalvolin.contextmenu.ContextMenuBottomSheetFragment

private class ShowSnackbarFunction(private val fragment: ContextMenuBottomSheetFragment) : (Int) -> Unit {
    override fun invoke(messageResId: Int) {
        // requireActivity throws if the fragment is not attached, so only invoke this while the
        // fragment is attached.
        val view = fragment.requireActivity().findViewById<View>(android.R.id.content)!!
        SnackbarUtils.makeSnackbar(view, messageResId, 0).show()
        AppUtils2.announceForAccessibility(view, messageResId)
    }
}
