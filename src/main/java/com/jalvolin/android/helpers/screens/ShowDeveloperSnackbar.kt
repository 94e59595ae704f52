/*
 * Shows a fixed demo snackbar when the given flag is set, then clears the flag through the view
 * model.
 */
package com.jalvolin.android.helpers.screens

import androidx.compose.material.ScaffoldState
import androidx.compose.material.SnackbarDuration
import androidx.compose.runtime.State
import com.jalvolin.android.helpers.DeveloperSettingsViewModel

suspend fun showDeveloperSnackbar(
    shouldShow: State<Boolean>,
    scaffoldState: ScaffoldState,
    viewModel: DeveloperSettingsViewModel,
) {
    // The flag is read once per call, and false returns without touching either the snackbar or
    // the flow.
    if (!shouldShow.value) return

    scaffoldState.snackbarHostState.showSnackbar(message =
                                                   "This is a super long text in a snackbar to see how it looks when the text fill multiple rows in" +
                                                       " conjunction with a button",
                                                 actionLabel = "Action sdfghjklök okirf",
                                                 duration = SnackbarDuration.Short)
    // showSnackbar suspends until the snackbar is dismissed or its action is pressed, so false is
    // emitted only after that.
    viewModel.showSnackbar.emit(false)
}
