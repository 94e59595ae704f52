/*
 * Opens each String emitted by the flow built from the view model and url in a custom tab.
 */
package app.valnerio

import com.jalvolin.android.common.accountinfo.valnerio.ListeningCapDialog

private suspend fun ListeningCapDialog.openUrl(url: String) {
    FetchSessionWithCredentialsContinuation(viewModel, url).asFlow().collect(DialogActions(this, 0))
}
