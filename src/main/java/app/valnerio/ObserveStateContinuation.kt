/*
 * Dismisses the dialog each time the view model's shared events emit any value.
 */
package app.valnerio

import com.jalvolin.android.common.accountinfo.valnerio.ListeningCapDialog

private suspend fun ListeningCapDialog.observeState() {
    viewModel.sharedEvents.collect(DialogActions(this, 1))
}
