/*
 * Backs a developer settings tool. One activity builds a Compose navigation graph with six string
 * routes, and each route shows a screen backed by one of two activity-scoped view models. The
 * activity also turns one-shot events from those view models into Android side effects: an alert
 * dialog, an email chooser, toasts and browser tabs. The dialog screen hands a dialog class back
 * to onDialogClicked, which builds and shows a matching instance. A top bar composable with a back
 * icon and a divider is defined at the end.
 */
package com.jalvolin.android.helpers

import android.app.AlertDialog
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.widget.Toast
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import com.jalvolin.android.R
import com.jalvolin.android.helpers.screens.AnalyticsEventTimelineScreen
import com.jalvolin.android.helpers.screens.DevSettingsViewEditRemoteConfigScreen
import com.jalvolin.android.helpers.screens.DeveloperSettingsMainScreen
import com.jalvolin.android.helpers.screens.ForceUpgradeDevScreen
import com.jalvolin.android.helpers.screens.SystemInfoScreen
import com.jalvolin.android.helpers.utils.DevUtils
import com.jalvolin.common.ui.AlertDialogType
import com.jalvolin.common.ui.AlertDialogs
import app.dialog.SheetActions
import app.ui.common.UiHelpers
import com.jalvolin.common.ui.JalvoLinDialogType
import com.jalvolin.common.ui.PrimaryActionListener
import com.jalvolin.common.util.WebLinkHandler
import com.jalvolin.compose_ui.theme.AndroidTheme
import timber.log.Timber
import kotlin.reflect.KClass
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.jalvolin.compose_ui.components.Toolbar
import com.jalvolin.compose_ui.theme.LightGray

/**
 * Activity that owns both view models, collects their event flows for the activity's lifetime and
 * hosts the navigation graph that routes between the developer screens.
 */
class DeveloperSettingsActivity : Hilt_DeveloperSettingsActivity() {

    /**
     * Declared lateinit, so it must be assigned before openLinkFlow emits. Reading it earlier
     * throws UninitializedPropertyAccessException inside the collector.
     */
    lateinit var webLinkHandler: WebLinkHandler
    /**
     * The viewModels() delegate creates this lazily and scopes it to the activity. The main,
     * system info and force-upgrade screens therefore receive the same instance, and it survives
     * configuration changes.
     */
    private val viewModel: DeveloperSettingsViewModel by viewModels()
    /**
     * Separate view model used only by the remote config route. Its toast flow is collected on its
     * own further down.
     */
    private val remoteConfigViewModel: ViewEditRemoteConfigViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Each collector runs in lifecycleScope, so it is suspended while the activity is below
        // STARTED and cancelled when the activity is destroyed. Dialogs and toasts are therefore
        // not shown while the activity is stopped.
        lifecycleScope.launchWhenStarted {
            viewModel.downloadConsumption.collect {
                // Builds a plain dialog from the emitted consumption values. trimIndent strips the
                // shared indentation and the leading and trailing blank lines of the raw string.
                // No buttons are set, so the user dismisses it with back or an outside tap.
                AlertDialog.Builder(this@DeveloperSettingsActivity)
                    .setMessage(
                        """
                    Allowed minutes: ${it.minutesLeft}
                    Consumed minutes offline: ${it.consumedMinutes}
                    """.trimIndent(),
                    )
                    .show()
            }
        }

        lifecycleScope.launchWhenStarted {
            // Each emitted body becomes one email draft about the device. The body is produced by
            // the view model, not here.
            viewModel.sendEmailFlow.collect { emailBody ->
                val sendEmailIntent = Intent(Intent.ACTION_SENDTO)
                // ACTION_SENDTO with a mailto URI limits the handlers to apps that accept that
                // scheme. The same recipient is repeated in EXTRA_EMAIL for apps that read the
                // extra instead of the URI.
                sendEmailIntent.setData(Uri.parse("mailto:devteam@mail.example"))
                sendEmailIntent.putExtra(Intent.EXTRA_EMAIL, arrayOf("devteam@mail.example"))
                sendEmailIntent.putExtra(Intent.EXTRA_SUBJECT, "Android debug device info")
                sendEmailIntent.putExtra(Intent.EXTRA_TEXT, emailBody)
                // Wrapping the intent in a chooser makes the app picker appear on every emission
                // rather than reusing a default app.
                startActivity(
                    Intent.createChooser(
                        sendEmailIntent,
                        "Android debug device info",
                    ),
                )
            }
        }
        lifecycleScope.launchWhenStarted {
            viewModel.showToastText.collect { toastText ->
                Timber.d("show toast text collected")
                Timber.d("Should show a toast now")
                // Short toast showing the text the main view model emitted.
                Toast.makeText(this@DeveloperSettingsActivity, toastText, Toast.LENGTH_SHORT)
                    .show()
            }
        }
        lifecycleScope.launchWhenStarted {
            viewModel.openLinkFlow.collect { urlAddress ->
                Timber.d("Open chromeTab: $urlAddress")
                // Delegates opening the URL to the handler, passing this activity as the context.
                webLinkHandler.openWebBrowserTab(this@DeveloperSettingsActivity, urlAddress)
            }
        }
        lifecycleScope.launchWhenStarted {
            // Second toast collector, so messages from the remote config view model surface the
            // same way as those from the main one.
            remoteConfigViewModel.showToastText.collect { toastText ->
                Timber.d("Should show a toast now")
                Toast.makeText(this@DeveloperSettingsActivity, toastText, Toast.LENGTH_SHORT)
                    .show()
            }
        }

        setContent {
            AndroidTheme {
                val navController = rememberNavController()
                // Routes are plain strings. Any navigate call made through navController must use
                // exactly these strings, so renaming a route here breaks navigation to it.
                NavHost(
                    navController = navController,
                    startDestination = "developer-main-screen",
                ) {
                    // Start destination. onCloseScreen calls finish(), which ends the whole
                    // activity rather than popping a route.
                    composable("developer-main-screen") {
                        DeveloperSettingsMainScreen(
                            viewModel = viewModel,
                            navController = navController,
                            onCloseScreen = { finish() },
                        )
                    }
                    // Shares viewModel with the main screen, so any state it reads is the same
                    // state the main screen uses.
                    composable("developer-sys-info-screen") {
                        SystemInfoScreen(
                            viewModel = viewModel,
                            navController = navController,
                        )
                    }
                    // Only route given remoteConfigViewModel.
                    composable("view-edit-remote-config-screen") {
                        DevSettingsViewEditRemoteConfigScreen(
                            viewModel = remoteConfigViewModel,
                            navController = navController,
                        )
                    }
                    // Receives a function reference. The screen only reports which dialog class
                    // was tapped, and the activity decides how to build and show it.
                    composable("system-dialogs-screen") {
                        SystemDialogsScreen(
                            navController = navController,
                            onDialogClicked = ::onDialogClicked,
                        )
                    }
                    // Gets only the nav controller and no view model from this activity.
                    composable("analytics-event-timeline") {
                        AnalyticsEventTimelineScreen(navController = navController)
                    }
                    // Also shares the main viewModel.
                    composable("force-upgrade-dev-screen") {
                        ForceUpgradeDevScreen(
                            viewModel = viewModel,
                            navController = navController,
                        )
                    }
                }
            }
        }
    }

    /**
     * Compares the given KClass with each dialog type's class and shows a freshly built instance
     * of the match. For example, passing AlertDialogType.NoConnection::class shows the
     * NoConnection alert. The when is used as a statement without an else branch, so a class not
     * listed here does nothing.
     */
    private fun onDialogClicked(dialogClass: KClass<*>) {
        when (dialogClass) {
            // The click callbacks here and below are empty, so buttons do nothing beyond what
            // JalvoLinDialog does itself.
            JalvoLinDialogType.EbookSynchBookmarkSuccess::class -> UiHelpers.showJalvoLinDialog(
                this,
                JalvoLinDialogType.EbookSynchBookmarkSuccess(
                    object : SheetActions {
                        override fun onStop() {
                        }

                        override fun onShow() {
                        }

                        override fun onCancel() {
                        }
                    },
                ),
            )
            // Both constructor lambdas are empty, so the dialog's buttons trigger no extra
            // behaviour.
            JalvoLinDialogType.EbookSynchBookmarkFailure::class -> UiHelpers.showJalvoLinDialog(
                this,
                JalvoLinDialogType.EbookSynchBookmarkFailure(
                    {},
                    {},
                ),
            )
            // PrimaryActionListener is built with SAM lambda syntax and an empty body.
            JalvoLinDialogType.AudiobookSynchBookmarkSuccess::class -> UiHelpers.showJalvoLinDialog(
                this,
                JalvoLinDialogType.AudiobookSynchBookmarkSuccess(
                    PrimaryActionListener {},
                ),
            )
            JalvoLinDialogType.ActivateAccount::class -> UiHelpers.showJalvoLinDialog(
                this,
                JalvoLinDialogType.ActivateAccount(
                    {},
                ),
            )
            JalvoLinDialogType.AudiobookSynchBookmarkFailure::class -> UiHelpers.showJalvoLinDialog(
                this,
                JalvoLinDialogType.AudiobookSynchBookmarkFailure(
                    {},
                ),
            )
            JalvoLinDialogType.LeaveReview::class -> UiHelpers.showJalvoLinDialog(
                this,
                JalvoLinDialogType.LeaveReview(
                    {},
                ),
            )
            JalvoLinDialogType.RemoveReview::class -> UiHelpers.showJalvoLinDialog(
                this,
                JalvoLinDialogType.RemoveReview(
                    {},
                ),
            )
            // Takes an empty SheetActions object plus a fixed string as its second argument.
            JalvoLinDialogType.EmailAlreadyExists::class -> UiHelpers.showJalvoLinDialog(
                this,
                JalvoLinDialogType.EmailAlreadyExists(
                    object : SheetActions {
                        override fun onStop() {
                        }
                        override fun onShow() {
                        }
                        override fun onCancel() {
                        }
                    },
                    "support@mail.example",
                ),
            )
            // From here on, alerts go through AlertDialogs.showAlertDialog rather than UiHelpers.
            // Types written without parentheses are objects, so the same singleton is shown on
            // every click.
            AlertDialogType.AssetNotFound::class -> AlertDialogs.showAlertDialog(
                this,
                AlertDialogType.AssetNotFound,
            )
            AlertDialogType.GeneralError::class -> AlertDialogs.showAlertDialog(
                this,
                AlertDialogType.GeneralError,
            )
            AlertDialogType.GeneralErrorShort::class -> AlertDialogs.showAlertDialog(
                this,
                AlertDialogType.GeneralErrorShort,
            )
            AlertDialogType.IncorrectFields::class -> AlertDialogs.showAlertDialog(
                this,
                AlertDialogType.IncorrectFields,
            )
            AlertDialogType.ListeningCapDownloadReached::class -> AlertDialogs.showAlertDialog(
                this,
                AlertDialogType.ListeningCapDownloadReached,
            )
            AlertDialogType.LoginFailed::class -> AlertDialogs.showAlertDialog(
                this,
                AlertDialogType.LoginFailed,
            )
            AlertDialogType.LogoutConfirmation::class -> AlertDialogs.showAlertDialog(
                this,
                AlertDialogType.LogoutConfirmation,
            )
            AlertDialogType.NoConnection::class -> AlertDialogs.showAlertDialog(
                this,
                AlertDialogType.NoConnection,
            )
            AlertDialogType.RemoveFromMyBooks::class -> AlertDialogs.showAlertDialog(
                this,
                AlertDialogType.RemoveFromMyBooks,
            )
            AlertDialogType.RestartApp::class -> AlertDialogs.showAlertDialog(
                this,
                AlertDialogType.RestartApp,
            )
            AlertDialogType.ServerTimeDifference::class -> AlertDialogs.showAlertDialog(
                this,
                AlertDialogType.ServerTimeDifference,
            )
            AlertDialogType.ConfirmDeleteAll::class -> AlertDialogs.showAlertDialog(
                this,
                AlertDialogType.ConfirmDeleteAll,
            )
            AlertDialogType.RemoteBookmark::class -> AlertDialogs.showAlertDialog(
                this,
                AlertDialogType.RemoteBookmark,
            )
            AlertDialogType.MigrationBookmark::class -> AlertDialogs.showAlertDialog(
                this,
                AlertDialogType.MigrationBookmark,
            )
            AlertDialogType.UpdateForReaderFeatures::class -> AlertDialogs.showAlertDialog(
                this,
                AlertDialogType.UpdateForReaderFeatures,
            )
            AlertDialogType.CancelOngoingDownloads::class -> AlertDialogs.showAlertDialog(
                this,
                AlertDialogType.CancelOngoingDownloads,
            )
            // Built with its constructor's default arguments, so a new instance is created on each
            // click.
            AlertDialogType.ConfirmRemoveDownload::class -> AlertDialogs.showAlertDialog(
                this,
                AlertDialogType.ConfirmRemoveDownload(),
            )
            // This and the next cases pass fixed arguments so that the parameterised dialogs have
            // values to render.
            AlertDialogType.LicenseLimitReached::class -> AlertDialogs.showAlertDialog(
                this,
                AlertDialogType.LicenseLimitReached(429),
            )
            AlertDialogType.OfflineTooLong::class -> AlertDialogs.showAlertDialog(
                this,
                AlertDialogType.OfflineTooLong(30),
            )
            // The message comes from a string resource, resolved through getString in the
            // activity's current configuration.
            AlertDialogType.PlayerError::class -> AlertDialogs.showAlertDialog(
                this,
                AlertDialogType.PlayerError(getString(R.string.error_general_message_short)),
            )
            AlertDialogType.ConsumptionBlocked::class -> AlertDialogs.showAlertDialog(
                this,
                AlertDialogType.ConsumptionBlocked("Luke Skywalkers Pixel 6"),
            )
            // Passes a single-element list that holds DevUtils.FULL_BOOK.
            AlertDialogType.TakeDown::class -> AlertDialogs.showAlertDialog(
                this,
                AlertDialogType.TakeDown(listOf(DevUtils.FULL_BOOK)),
            )
            // Last case. Any class after this falls through the when without showing anything.
            AlertDialogType.Acknowledgements::class -> AlertDialogs.showAlertDialog(
                this,
                AlertDialogType.Acknowledgements,
            )
        }
    }
}

/**
 * Emits a toolbar with a back arrow icon and then a full-width LightGray divider. There is no
 * wrapping layout, so how the two are arranged depends on the caller's parent container. onClick
 * is passed straight to the toolbar.
 */
@Composable
fun DeveloperSettingsTopBar(title: String, onClick: () -> Unit) {
    Toolbar(
        startIconRes = R.drawable.ic_back_arrow_20,
        title = title,
        onClick = onClick,
    )
    Divider(modifier = Modifier.fillMaxWidth().background(LightGray))
}
