/*
 * Suspends while it forwards each alert dialog event to a DialogEventHandler.
 */
package quanenex

import com.jalvolin.android.quanenex.ui.QuaneNexFragment

internal suspend fun QuaneNexFragment.collectAlertEvents() {
    alertDialogViewModel.eventFlow.collect(DialogEventHandler(this))
}
