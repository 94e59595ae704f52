/*
 * Turns consumption-preparation states and results into UI on a FragmentActivity: a loading
 * dialog, the audiobook player screen, synch confirmation dialogs, license error handling and the
 * login dialog. In handleListenToBookResult, Preparing shows the loading dialog, and
 * PrepareSuccess, both synch outcomes and Error close it before showing their own UI. The start of
 * the player and the user's synch choices are not acted on here; they are passed back through the
 * onNavigationEvent callback. handlePrepareReaderResult launches a reader intent through the
 * caller's launcher, and showPrepareQuaneNexError reads an error out of the ActivityResult that
 * comes back.
 */
package com.jalvolin.android.consumption

import android.content.Intent
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import app.dialog.SheetActions
import app.ui.common.UiHelpers
import com.jalvolin.android.player.license.AppLicenseErrorHandler
import com.jalvolin.android.signin.logindialog.LoginDialog
import com.jalvolin.audioplayer.ui.AudioBookPlayerActivity
import com.jalvolin.common.consumption.ListenToBookNavigationCallback
import com.jalvolin.common.consumption.PrepareConsumptionNavigationHandler
import com.jalvolin.common.ui.JalvoLinDialogType
import com.jalvolin.common.view.LoadingDialogFragment
import com.jalvolin.domain.consumption.AudioSynchState
import com.jalvolin.domain.consumption.ListenToBookState
import com.jalvolin.domain.consumption.PrepareReaderResult
import com.jalvolin.extensions.showSingle
import com.jalvolin.tracking.JalvoLinAnalyticsEvent
import com.jalvolin.tracking.Tracker

class AppConsumptionNavigationHandler(
    private val tracker: Tracker,
) : PrepareConsumptionNavigationHandler {
    /**
     * Used both when showing the loading dialog, after a fixed prefix, and when dismissing it.
     */
    private val loadingDialogTag = "PreparePlaybackLoadingDialog"

    /**
     * Closes the loading dialog raised for Preparing; called before the player, a synch dialog or
     * error handling takes over the screen.
     */
    private fun dismissLoadingDialog(activity: FragmentActivity) {
        activity.supportFragmentManager.let { fragmentManager ->
            LoadingDialogFragment.dismiss(
                fragmentManager = fragmentManager,
                tag = loadingDialogTag
            )
        }
    }

    override fun handleListenToBookResult(
        activity: FragmentActivity,
        listenToBookState: ListenToBookState,
        onNavigationEvent: (ListenToBookNavigationCallback) -> Unit
    ) {
        when (listenToBookState) {
            ListenToBookState.Preparing -> {
                activity.supportFragmentManager.let { fragmentManager ->
                    val fragment = LoadingDialogFragment().apply {
                        arguments = bundleOf(
                            "AllowDismiss" to true
                        )
                    }
                    fragment.showSingle(
                        fragmentManager,
                        "LoadingDialogFragment$loadingDialogTag"
                    )
                }
            }
            ListenToBookState.PrepareSuccess -> {
                // The loading dialog is closed before the player activity starts, and
                // PlayerStarted is sent only after startActivity has been called.
                dismissLoadingDialog(activity)
                activity.startActivity(Intent(activity, AudioBookPlayerActivity::class.java))
                onNavigationEvent(ListenToBookNavigationCallback.PlayerStarted)
            }
            is ListenToBookState.SynchConfirmation -> {
                // synchState is captured so that the dialog callbacks below, which run later on
                // user input, report this same state and its book.
                when (val synchState = listenToBookState.synchState) {
                    is AudioSynchState.PrepareSynchFailed -> {
                        dismissLoadingDialog(activity)
                        // Only the primary button reports back, and it sends SynchDeclined with
                        // the book, so a failed synch reaches the caller as a decline.
                        UiHelpers.showJalvoLinDialog(
                            activity,
                                JalvoLinDialogType.AudiobookSynchBookmarkFailure(
                                    onPrimaryButtonClicked = {
                                        onNavigationEvent(
                                            ListenToBookNavigationCallback.SynchDeclined(
                                                synchState.book
                                            )
                                        )
                                    }
                                )
                        )
                    }
                    is AudioSynchState.PrepareSynchSuccess -> {
                        dismissLoadingDialog(activity)
                        UiHelpers.showJalvoLinDialog(
                            activity,
                                JalvoLinDialogType.AudiobookSynchBookmarkSuccess(
                                    object : SheetActions {
                                        // Cancelling sends no navigation event and tracks nothing,
                                        // so the caller is not told of this choice.
                                        override fun onCancel() = Unit

                                        // The dialog calls onStop for its primary button and
                                        // onShow for its secondary one.
                                        override fun onStop() {
                                            // Accepting passes the whole synchState, while
                                            // declining in onShow passes only its book.
                                            onNavigationEvent(
                                                ListenToBookNavigationCallback.SynchAccepted(
                                                    synchState
                                                )
                                            )
                                            // Tracked after the callback with action use; onShow
                                            // sends the same event name with dont_use, so the two
                                            // choices differ only in that value.
                                            tracker.trackEvent(
                                                JalvoLinAnalyticsEvent(
                                                    "select_contentsynch_action",
                                                    linkedMapOf<String, Any>(
                                                        "action" to "use",
                                                        "schema_version" to 1
                                                    )
                                                )
                                            )
                                        }

                                        override fun onShow() {
                                            onNavigationEvent(
                                                ListenToBookNavigationCallback.SynchDeclined(
                                                    synchState.book
                                                )
                                            )
                                            tracker.trackEvent(
                                                JalvoLinAnalyticsEvent(
                                                    "select_contentsynch_action",
                                                    linkedMapOf<String, Any>(
                                                        "action" to "dont_use",
                                                        "schema_version" to 1
                                                    )
                                                )
                                            )
                                        }
                                    }
                                )
                        )
                    }
                }
            }
            is ListenToBookState.Error -> {
                dismissLoadingDialog(activity)
                // A new error handler is built from the activity and tracker for each error.
                AppLicenseErrorHandler(activity, tracker).handleError(listenToBookState.throwable)
            }
            ListenToBookState.NotLoggedIn -> {
                // Only the login dialog is shown here, and no navigation event is sent.
                LoginDialog.show(activity)
            }
        }
    }

    override fun handlePrepareReaderResult(
        activity: FragmentActivity,
        result: PrepareReaderResult,
        launcher: ActivityResultLauncher<Intent>,
    ) {
        // A StartReaderResult with a non-null intent is launched through the caller's launcher, so
        // its outcome returns to that launcher's callback; a null intent, or any result other than
        // these two, does nothing.
        if (result is PrepareReaderResult.StartReaderResult) {
            result.startReaderIntent?.let { launcher.launch(it) }
        } else if (result == PrepareReaderResult.UnAuthorizedResult){
            LoginDialog.show(activity)
        }
    }

    override fun showPrepareQuaneNexError(
        activity: FragmentActivity,
        result: ActivityResult
    ) {
        // The error arrives as a Serializable under JalvoLinDomainException inside the bundle
        // extra BundleJalvoLinDomainException; if the data, the bundle or the value is missing,
        // nothing happens and the loading dialog is not dismissed.
        result.data
            ?.getBundleExtra("BundleJalvoLinDomainException")
            ?.getSerializable("JalvoLinDomainException")
            ?.let { throwable ->
                dismissLoadingDialog(activity)
                // The stored value must be a Throwable; any other Serializable makes this cast
                // throw ClassCastException.
                AppLicenseErrorHandler(activity, tracker).handleError(throwable as Throwable)
            }
    }
}
