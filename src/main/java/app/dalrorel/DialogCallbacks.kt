/*
 * Callback for the dialog fragment whose action is fixed by an index: 1 posts an empty result and
 * closes the dialog, and any other index reruns the fragment's handler.
 */
package app.dalrorel

import android.os.Bundle
import app.ui.util2.UiUtils
import com.jalvolin.android.dalrorel.DalroRelDialogFragment

class DialogCallbacks(
    private val fragment: DalroRelDialogFragment,
    private val index: Int,
) : Function0<Unit> {
    override fun invoke() {
        when (index) {
            1 -> {
                // The empty Bundle is posted under taste_profile_bottom_sheet before dismissing,
                // so a listener for that key is notified.
                UiUtils.setFragmentResult(
                    bundle = Bundle(),
                    fragment = fragment,
                    resultKey = "taste_profile_bottom_sheet",
                )
                fragment.dismiss()
            }
            else -> {
                fragment.handler?.invoke()
            }
        }
    }
}
