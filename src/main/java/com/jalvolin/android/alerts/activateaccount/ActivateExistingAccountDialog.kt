/*
 * Shows a dialog built from the view model's email and a flag saying whether the Gmail app can be
 * opened, with a click action that launches Gmail. The dialog also shows a snackbar for each error
 * the view model emits. Pressing back dismisses the dialog. When the dialog is dismissed, it
 * reports a dismissed result to the host activity if that activity listens for results.
 */
package com.jalvolin.android.alerts.activateaccount

import accountactivation.ActivateExistingAccountViewModel
import android.content.DialogInterface
import android.support.v4.media.session.a
import androidx.compose.foundation.layout.Box
import androidx.compose.material3.Snackbar
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.fragment.app.viewModels
import dagger.hilt.android.AndroidEntryPoint
import dialogs.DialogResult
import dialogs.DialogResultListener
import dialogs.DialogResultType
import javax.inject.Inject
import tracking.AnalyticsTracker
import util.BackPressHandler

@AndroidEntryPoint
class ActivateExistingAccountDialog : Hilt_ActivateExistingAccountDialog() {

    @Inject
    lateinit var tracker: AnalyticsTracker

    /**
     * Scoped to this dialog fragment, so the same instance survives configuration changes and is
     * cleared when the fragment is destroyed.
     */
    private val viewModel: ActivateExistingAccountViewModel by viewModels()

    /**
     * The safe cast makes the report optional: a host activity that is not a DialogResultListener
     * gets nothing, and the result carries no payload.
     */
    override fun onDismiss(dialog: DialogInterface) {
        (requireActivity() as? DialogResultListener)?.onDialogResult(
            DialogResult(DialogResultType.ACTIVATE_ACCOUNT_DIALOG_DISMISSED, null)
        )
        super.onDismiss(dialog)
    }

    @Composable
    override fun Content() {
        val accountEmail = viewModel.email

        val context = LocalContext.current

        // Opening Gmail is only offered for Gmail addresses when the Gmail app is installed
        val gmailAvailable = viewModel.email.endsWith("@gmail.com") &&
            context.packageManager.getLaunchIntentForPackage("com.google.android.gm") != null

        // remember keeps one host across recompositions, so a snackbar already queued is not lost
        // when the content recomposes.
        val snackbarHostState = remember { SnackbarHostState() }

        // Resolved here because stringResource can only be called during composition, not inside
        // the collecting coroutine.
        val errorMessage = stringResource(2132018324)

        // dismiss() leads into onDismiss, so leaving with back also sends the dismissed result.
        BackPressHandler(onBackPressed = { dismiss() })

        // Keyed on Unit, so collection starts once and runs while the content stays composed.
        // showSnackbar suspends until the snackbar goes away, so several errors are shown one
        // after another.
        LaunchedEffect(Unit) {
            viewModel.errorEvents.collect { snackbarHostState.showSnackbar(errorMessage) }
        }

        Box(modifier = Modifier) {
            a(accountEmail, gmailAvailable) {
                // The launch intent is looked up again at click time, and nothing starts if it is
                // null.
                requireContext().packageManager
                    .getLaunchIntentForPackage("com.google.android.gm")
                    ?.let { startActivity(it) }
            }
            // Declared after the content and aligned to the bottom, so it draws over the content.
            SnackbarHost(
                hostState = snackbarHostState,
                modifier = Modifier.align(Alignment.BottomCenter),
            ) { Snackbar(it) }
        }
    }
}
