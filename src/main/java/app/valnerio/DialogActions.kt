/*
 * Turns each value a flow emits into an action on a dialog, so collecting a flow with this
 * collector drives the dialog.
 */
package app.valnerio

import com.jalvolin.android.common.accountinfo.valnerio.ListeningCapDialog
import kotlinx.coroutines.flow.FlowCollector

// kind 0 opens the emitted URL, any other kind dismisses the dialog
class DialogActions(private val dialog: ListeningCapDialog, private val kind: Int) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        when (kind) {
            0 -> {
                // Kind 0 expects a String, so any other value type fails this cast.
                val url = value as String
                val context = dialog.requireContext()
                dialog.webLinkHandler.openUrlInCustomTab(context, url)
            }
            else -> dialog.dismiss()
        }
    }
}
