/*
 * Turns each AlertDialogType into dialog content, builds an AlertDialog from it, records a
 * dialog-shown analytics event and then shows the dialog. showAlertDialog first maps the type to a
 * DialogLabelType. Plain DialogLabels carry a title resource, a resolved message and button
 * resources. CustomDialogLabels carry ready-made views and come only from the acknowledgements
 * case, which puts a header TextView above a WebView. Either variant then fills the same builder,
 * so button callbacks, cancelability and the optional dismiss listener are wired the same way, and
 * the Context extension at the end forwards to this method with only a confirm action and a
 * dismiss callback.
 */
package com.jalvolin.common.ui

import android.content.Context
import android.content.res.Configuration
import android.os.Build
import android.text.Spanned
import android.webkit.WebView
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.core.text.parseAsHtml
import androidx.webkit.WebSettingsCompat
import androidx.webkit.WebViewFeature
import com.jalvolin.android.R
import com.jalvolin.domainmodels.Book
import com.jalvolin.tracking.JalvoLinAnalyticsEvent
import com.jalvolin.tracking.di.TrackingEntryPoint
import dagger.hilt.android.EntryPointAccessors
import org.joda.time.format.DateTimeFormat

/**
 * Holds no state between calls, so each call builds fresh views and a fresh builder, and looks the
 * tracker up again.
 */
object AlertDialogs {
    /**
     * Call on the main thread with a Context that can host a dialog, because views are created and
     * show() is called directly. onPositive runs from the positive button. onNegative runs only
     * from a negative button, which exists only for types that define one. onDismiss, when
     * non-null, runs on any dismissal, which also happens after a button closes the dialog.
     */
    fun showAlertDialog(
        context: Context,
        type: AlertDialogType,
        onPositive: () -> Unit = {},
        onNegative: () -> Unit = {},
        isCancelable: Boolean = true,
        onDismiss: (() -> Unit)? = null,
    ) {
        // The when has no else branch and covers every AlertDialogType, so a new type will not
        // compile until it gets a case here. Message strings are resolved now against context,
        // while titles and button labels stay resource ids for the builder to resolve.
        val messageLabel: DialogLabelType =
            when (type) {
                // Confirmation dialogs like this one set both Yes and No, which is what makes
                // onNegative reachable for the caller.
                AlertDialogType.CancelOngoingDownloads -> {
                    DialogLabelType.DialogLabels(
                        message = context.getString(R.string.alert_download_cancel_all_message),
                        positiveButton = R.string.general_yes,
                        negativeButton = R.string.general_no,
                        trackingLabel = JalvoLinAnalyticsEvent.DialogShownLabel.IMPORTANT,
                    )
                }
                // Same Yes/No shape as the cancel case; only the message differs, and both are
                // tracked as IMPORTANT.
                AlertDialogType.ConfirmDeleteAll -> {
                    DialogLabelType.DialogLabels(
                        message = context.getString(R.string.alert_download_confirm_delete_all_message),
                        positiveButton = R.string.general_yes,
                        negativeButton = R.string.general_no,
                        trackingLabel = JalvoLinAnalyticsEvent.DialogShownLabel.IMPORTANT,
                    )
                }
                is AlertDialogType.ConfirmRemoveDownload -> {
                    // The message resource comes from the type itself, so each caller chooses the
                    // wording while the buttons stay Yes/No.
                    DialogLabelType.DialogLabels(
                        message = context.getString(type.textResource),
                        positiveButton = R.string.general_yes,
                        negativeButton = R.string.general_no,
                        trackingLabel = JalvoLinAnalyticsEvent.DialogShownLabel.IMPORTANT,
                    )
                }

                // Error dialogs keep positiveButton at its default OK and have no negative button,
                // so their single button always runs onPositive.
                AlertDialogType.GeneralError -> {
                    DialogLabelType.DialogLabels(
                        message = context.getString(R.string.alert_general_error_message),
                        trackingLabel = JalvoLinAnalyticsEvent.DialogShownLabel.CRITICAL,
                    )
                }
                // Uses the short generic error text; EditionOwnershipRequired further down
                // resolves to this same string.
                AlertDialogType.GeneralErrorShort -> {
                    DialogLabelType.DialogLabels(
                        message = context.getString(R.string.error_general_message_short),

                        trackingLabel = JalvoLinAnalyticsEvent.DialogShownLabel.CRITICAL,
                    )
                }
                AlertDialogType.NoConnection -> {
                    DialogLabelType.DialogLabels(
                        message = context.getString(R.string.error_no_connection),
                        trackingLabel = JalvoLinAnalyticsEvent.DialogShownLabel.CRITICAL,
                    )
                }
                is AlertDialogType.OfflineTooLong -> {
                    // The offline limit from the type becomes the first format argument of the
                    // message string, and unlike the plain errors above, this case also sets a
                    // title.
                    DialogLabelType.DialogLabels(
                        title = R.string.alert_offlinelimit_limit_reached_title,
                        message = context.getString(R.string.alert_offlinelimit_limit_reached_message, type.offlineLimit),
                        trackingLabel = JalvoLinAnalyticsEvent.DialogShownLabel.INFORMATION,
                    )
                }
                AlertDialogType.IncorrectFields -> {
                    DialogLabelType.DialogLabels(
                        message = context.getString(R.string.error_wrong_username_or_password),
                        trackingLabel = JalvoLinAnalyticsEvent.DialogShownLabel.CRITICAL,

                    )
                }
                // A titled single-button dialog tracked as CRITICAL, unlike the offline-limit
                // dialog, which is tracked as INFORMATION.
                AlertDialogType.ListeningCapDownloadReached -> {
                    DialogLabelType.DialogLabels(
                        title = R.string.alert_download_consumption_limit_title,
                        message = context.getString(R.string.alert_download_consumption_limit_message),
                        trackingLabel = JalvoLinAnalyticsEvent.DialogShownLabel.CRITICAL,
                    )
                }
                AlertDialogType.LoginFailed -> {
                    DialogLabelType.DialogLabels(
                        message = context.getString(R.string.alert_login_error_message),
                        trackingLabel = JalvoLinAnalyticsEvent.DialogShownLabel.CRITICAL,

                    )
                }

                // Shows the API not-found error text with only OK.
                AlertDialogType.AssetNotFound -> {
                    DialogLabelType.DialogLabels(
                        message = context.getString(R.string.error_api_404),
                        trackingLabel = JalvoLinAnalyticsEvent.DialogShownLabel.CRITICAL,
                    )
                }
                is AlertDialogType.LicenseLimitReached -> {
                    // errorCode is passed as a format argument so the message text can include it.
                    DialogLabelType.DialogLabels(
                        message = context.getString(R.string.error_api_license_limit_exceeded, type.errorCode),
                        trackingLabel = JalvoLinAnalyticsEvent.DialogShownLabel.CRITICAL,

                    )
                }
                // Logout uses Continue/Cancel instead of Yes/No and carries a warning title.
                AlertDialogType.LogoutConfirmation -> {
                    DialogLabelType.DialogLabels(
                        title = R.string.general_warning,
                        message = context.getString(R.string.alert_logout_confirm_message),
                        positiveButton = R.string.general_continue,
                        negativeButton = R.string.general_cancel,
                        trackingLabel = JalvoLinAnalyticsEvent.DialogShownLabel.IMPORTANT,

                    )
                }
                AlertDialogType.RestartApp -> {
                    DialogLabelType.DialogLabels(
                        title = R.string.restart_app,
                        message = context.getString(R.string.restart_app_dialog_message),
                        positiveButton = R.string.general_yes,
                        negativeButton = R.string.general_no,
                        trackingLabel = JalvoLinAnalyticsEvent.DialogShownLabel.IMPORTANT,
                    )
                }
                // Information only: it has a title and the default OK, and no negative button.
                AlertDialogType.MigrationBookmark -> {
                    DialogLabelType.DialogLabels(
                        title = R.string.alert_bookmark_did_migrate_title,
                        message = context.getString(R.string.alert_bookmark_did_migrate_message),
                        trackingLabel = JalvoLinAnalyticsEvent.DialogShownLabel.IMPORTANT,
                    )
                }
                // Yes runs onPositive and No runs onNegative; what each does with the found
                // bookmark is up to the caller.
                AlertDialogType.RemoteBookmark -> {
                    DialogLabelType.DialogLabels(
                        title = R.string.alert_remotebookmark_new_bookmark_was_found_title,
                        message = context.getString(R.string.alert_remotebookmark_new_bookmark_was_found_message),
                        positiveButton = R.string.general_yes,
                        negativeButton = R.string.general_no,
                        trackingLabel = JalvoLinAnalyticsEvent.DialogShownLabel.IMPORTANT,
                    )
                }
                // Like logout, this uses Continue/Cancel, but it has no title.
                AlertDialogType.RemoveFromMyBooks -> {
                    DialogLabelType.DialogLabels(
                        message = context.getString(R.string.alert_mybooks_remove_message),
                        positiveButton = R.string.general_continue,
                        negativeButton = R.string.general_cancel,
                        trackingLabel = JalvoLinAnalyticsEvent.DialogShownLabel.IMPORTANT,
                    )
                }
                is AlertDialogType.TakeDown -> {
                    // The title uses the plural form only when more than one book is listed. With
                    // two books it takes the multiple title; with one book, or an empty list, it
                    // takes the single title. The message is HTML built by createTakedownMessage.
                    DialogLabelType.DialogLabels(
                        title =
                            if (type.takeDowns.size > 1) {
                                R.string.alert_unpublished_book_multiple_title
                            } else {
                                R.string.alert_unpublished_book_single_title
                            },
                        message = createTakedownMessage(type.takeDowns, context),
                        trackingLabel = JalvoLinAnalyticsEvent.DialogShownLabel.INFORMATIVE,

                    )
                }
                // A titled single-button dialog; its OK runs onPositive like every other
                // single-button case.
                AlertDialogType.UpdateForReaderFeatures -> {
                    DialogLabelType.DialogLabels(
                        title = R.string.alert_reader_features_not_supported_title,
                        message = context.getString(R.string.alert_reader_features_not_supported_message),
                        trackingLabel = JalvoLinAnalyticsEvent.DialogShownLabel.CRITICAL,

                    )
                }
                AlertDialogType.ServerTimeDifference -> {
                    DialogLabelType.DialogLabels(
                        message =
                            context.getString(
                                R.string.alert_device_time_differ_from_server_time_message,
                            ),
                        trackingLabel = JalvoLinAnalyticsEvent.DialogShownLabel.IMPORTANT,

                    )
                }
                // The only case that yields CustomDialogLabels: instead of a message string it
                // builds a header TextView and a WebView, which later become the custom title and
                // the body view.
                AlertDialogType.Acknowledgements -> {
                    val acknowledgementsMainView =
                        TextView(context).apply {
                            // The normal-margin dimension, converted to pixels, pads all four
                            // sides of the header.
                            val padding =
                                resources.getDimensionPixelSize(R.dimen.default_margin_normal)
                            setPadding(padding, padding, padding, padding)
                            setText(R.string.settings_acknowledgements)
                            setTextAppearance(R.style.header_1)
                        }
                    // Darkening is switched on only when all three checks hold: API 29 or later, a
                    // night-mode uiMode in the current configuration, and a WebView that reports
                    // the algorithmic darkening feature. Otherwise the page renders with its own
                    // colours.
                    val acknowledgementsWebView =
                        WebView(context).apply {
                            // In night mode the licence page is darkened by the WebView itself
                            if (
                                Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q &&
                                context.resources.configuration.uiMode and
                                Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES &&
                                WebViewFeature.isFeatureSupported(WebViewFeature.ALGORITHMIC_DARKENING)
                            ) {
                                // The view's background is set to the surface colour before
                                // darkening is allowed on its settings, and both happen before the
                                // page is loaded.
                                setBackgroundColor(ContextCompat.getColor(context, R.color.surface))
                                WebSettingsCompat.setAlgorithmicDarkeningAllowed(settings, true)
                            }
                            // Loads a bundled HTML page from the app's assets folder rather than a
                            // network address.
                            loadUrl("file:///android_asset/open_source_licenses.html")
                        }
                    // Relies on the CustomDialogLabels defaults: OK as the only button and
                    // IMPORTANT as the tracking label.
                    DialogLabelType.CustomDialogLabels(acknowledgementsMainView, acknowledgementsWebView)
                }
                is AlertDialogType.ClientVersionBlocked -> {
                    // With hasPlayServices the single button reads Update, otherwise Close. Either
                    // way it runs onPositive, so only the label differs between the two.
                    DialogLabelType.DialogLabels(
                        title = R.string.block_version_heading,
                        message = context.getString(R.string.block_version_graced_no_date_message),
                        positiveButton =
                            if (type.hasPlayServices) {
                                R.string.general_update
                            } else {
                                R.string.general_close
                            },
                        trackingLabel = JalvoLinAnalyticsEvent.DialogShownLabel.CRITICAL,
                    )
                }
                is AlertDialogType.ClientVersionGraced -> {
                    // Same button choice as the blocked case, but the message takes limitDate as a
                    // format argument and the event is tracked as IMPORTANT rather than CRITICAL.
                    DialogLabelType.DialogLabels(
                        title = R.string.block_version_heading,
                        message =
                            context.getString(
                                R.string.block_version_graced_message,
                                type.limitDate,
                            ),
                        positiveButton =
                            if (type.hasPlayServices) {
                                R.string.general_update
                            } else {
                                R.string.general_close
                            },
                        trackingLabel = JalvoLinAnalyticsEvent.DialogShownLabel.IMPORTANT,
                    )
                }
                is AlertDialogType.ConsumptionBlocked -> {
                    // The message is the owner string taken from the type and shown as is, with no
                    // string resource around it; tracked as UNIMPORTANT.
                    DialogLabelType.DialogLabels(
                        title = R.string.alert_blockconsumption_blocked_by_known_device,
                        message = type.owner,
                        trackingLabel = JalvoLinAnalyticsEvent.DialogShownLabel.UNIMPORTANT,
                    )
                }
                // The next four show what the same dialogs show in DialogContentMapper; the
                // string ids are the ones it names.
                AlertDialogType.GoogleLoginFailedUnauthorized -> {
                    // This and the next case share one title resource and differ only in the
                    // message text.
                    DialogLabelType.DialogLabels(
                        title = R.string.alert_google_login_failed_title,
                        message = context.getString(R.string.alert_login_google_unauthorized_message),
                        trackingLabel = JalvoLinAnalyticsEvent.DialogShownLabel.CRITICAL,
                    )
                }
                AlertDialogType.GoogleLoginFailedUnlinked -> {
                    DialogLabelType.DialogLabels(
                        title = R.string.alert_google_login_failed_title,
                        message = context.getString(R.string.alert_login_google_unlinked_message),
                        trackingLabel = JalvoLinAnalyticsEvent.DialogShownLabel.CRITICAL,
                    )
                }
                // Resolves to the same short generic error text as GeneralErrorShort, so the user
                // sees the same dialog for both types.
                AlertDialogType.EditionOwnershipRequired -> {
                    DialogLabelType.DialogLabels(
                        message = context.getString(R.string.error_general_message_short),
                        trackingLabel = JalvoLinAnalyticsEvent.DialogShownLabel.CRITICAL,
                    )
                }
                is AlertDialogType.UpdateApp -> {
                    // Uses the same Update/Close choice by hasPlayServices as the client-version
                    // dialogs.
                    DialogLabelType.DialogLabels(
                        title = R.string.alert_app_update_title,
                        message = context.getString(R.string.alert_app_update_message),
                        positiveButton =
                            if (type.hasPlayServices) {
                                R.string.general_update
                            } else {
                                R.string.general_close
                            },
                        trackingLabel = JalvoLinAnalyticsEvent.DialogShownLabel.IMPORTANT,
                    )
                }
                // The auto-pause question has its own dialog (PlayerAutoPauseDialog); there is
                // nothing to show here.
                AlertDialogType.PlayerAutoPaused -> return
                is AlertDialogType.PlayerError -> {
                    // The message text comes straight from the type. Try again runs onPositive and
                    // Cancel runs onNegative.
                    DialogLabelType.DialogLabels(
                        message = type.message,
                        positiveButton = R.string.general_try_again,
                        negativeButton = R.string.general_cancel,
                        trackingLabel = JalvoLinAnalyticsEvent.DialogShownLabel.CRITICAL,
                    )
                }
            }
        // Reached for every type except PlayerAutoPaused, which returns early with no dialog, no
        // callback and no analytics event. Both content variants use the AlertDialogStyle theme.
        val dialogBuilder: AlertDialog.Builder =
            AlertDialog.Builder(context, R.style.AlertDialogStyle)
        // This object cannot receive constructor injection, so it fetches the tracker through a
        // Hilt entry point on the application component; fromApplication accepts any Context.
        val tracker =
            EntryPointAccessors
                .fromApplication(context, TrackingEntryPoint::class.java)
                .tracker()
        // DialogLabelType is sealed with exactly two subclasses, so the else branch below only
        // ever receives CustomDialogLabels, and its inner type check always passes.
        if (messageLabel is DialogLabelType.DialogLabels) {
            // Button, cancelability and message are set together. A dismiss listener is installed
            // only when onDismiss is non-null; otherwise the builder keeps its default of none.
            dialogBuilder
                .setPositiveButton(messageLabel.positiveButton) { _, _ -> onPositive.invoke() }
                .setCancelable(isCancelable)
                .setMessage(messageLabel.message)
                .also { builder ->
                    onDismiss?.let {
                        builder.setOnDismissListener { onDismiss() }
                    }
                }
            // Title and negative button are set only when the label defines them, so error dialogs
            // end up untitled with a single button.
            messageLabel.title?.let { dialogBuilder.setTitle(it) }
            messageLabel.negativeButton?.let {
                dialogBuilder.setNegativeButton(it) { _, _ ->
                    onNegative()
                }
            }
            // The event is sent once per call, before show(). linkedMapOf keeps label first and
            // schema_version second, and schema_version is always the integer 2.
            tracker.trackEvent(
                JalvoLinAnalyticsEvent(
                    "dialog_shown",
                    linkedMapOf<String, Any>(
                        "label" to messageLabel.trackingLabel.label,
                        "schema_version" to 2,
                    ),
                ),
            )
        } else {
            if (messageLabel is DialogLabelType.CustomDialogLabels) {
                // In this variant the WebView becomes the body through setView, in place of a text
                // message.
                dialogBuilder
                    .setPositiveButton(messageLabel.positiveButton) { _, _ -> onPositive.invoke() }
                    .setCancelable(isCancelable)
                    .setView(messageLabel.messageContent)
                    .also { builder ->
                        onDismiss?.let {
                            builder.setOnDismissListener { onDismiss() }
                        }
                    }
                // The header TextView replaces the standard title area, so no resource title is
                // used here.
                dialogBuilder.setCustomTitle(messageLabel.title)
                messageLabel.negativeButton?.let {
                    dialogBuilder.setNegativeButton(it) { _, _ ->
                        onNegative()
                    }
                }
                // Same event payload as the plain branch; the label is IMPORTANT unless
                // CustomDialogLabels was built with another one.
                tracker.trackEvent(
                    JalvoLinAnalyticsEvent(
                        "dialog_shown",
                        linkedMapOf<String, Any>(
                            "label" to messageLabel.trackingLabel.label,
                            "schema_version" to 2,
                        ),
                    ),
                )
            }
        }
        // The dialog object is not returned, so callers can react only through the callbacks
        // passed in.
        dialogBuilder.create().show()
    }

    /**
     * Builds an HTML list of the taken-down books and parses it into a Spanned for the dialog.
     * Each book's date comes from the first edition that has an unpublish date, formatted with the
     * locale's short date style. A book with no such edition gets an empty date line. Entries are
     * joined with a br tag, so two books give the first block, a br, then the second block.
     */
    private fun createTakedownMessage(
        takedowns: List<Book>,
        context: Context,
    ): Spanned {
        // Each book: its title in bold, followed by the date it leaves the catalogue
        val formattedBooksWithTakedownDate =
            takedowns.joinToString("<br>") { takedown ->
                val takedownDate =
                    takedown.editions
                        .firstOrNull { it.jalvoLinUnpublishDate != null }
                        ?.jalvoLinUnpublishDate
                        ?.toString(DateTimeFormat.shortDate())
                        .orEmpty()
                """
                <br>
                <b>${takedown.title}</b><br>
                $takedownDate
            """.trimMargin()
            }
        // The joined list gets one more leading br and is passed as the format argument of the
        // multiple-books message. parseAsHtml then turns the br and b tags into line breaks and
        // bold spans.
        return context
            .getString(
                R.string.alert_unpublished_book_multiple_message,
                "<br>$formattedBooksWithTakedownDate",
            ).parseAsHtml()
    }

    /**
     * Sealed result of the type mapping, used only inside showAlertDialog, whose builder code
     * branches on which subclass it receives.
     */
    sealed class DialogLabelType {
        /**
         * Content for standard dialogs. title and the button fields are string resource ids that
         * the builder resolves. message is already-resolved text and can be a styled Spanned, as
         * with take-downs. positiveButton defaults to OK, and a null negativeButton means no
         * second button.
         */
        data class DialogLabels(
            @StringRes val title: Int? = null,
            val message: CharSequence,
            @StringRes val positiveButton: Int = R.string.general_ok,
            @StringRes val negativeButton: Int? = null,
            val trackingLabel: JalvoLinAnalyticsEvent.DialogShownLabel,
        ) : DialogLabelType()

        /**
         * Content for the custom-view dialog: live views created for one dialog, with the same
         * button defaults as DialogLabels and IMPORTANT as the default tracking label. A view can
         * have only one parent, so these instances are not reused across dialogs.
         */
        data class CustomDialogLabels(
            val title: TextView,
            val messageContent: WebView,

            @StringRes val positiveButton: Int = R.string.general_ok,
            @StringRes val negativeButton: Int? = null,

            val trackingLabel: JalvoLinAnalyticsEvent.DialogShownLabel = JalvoLinAnalyticsEvent.DialogShownLabel.IMPORTANT,
        ) : DialogLabelType()
    }
}

/**
 * Shows [dialogType] from this context; confirming runs [onConfirm].
 */
fun Context.showAlertDialog(
    dialogType: AlertDialogType,
    onConfirm: () -> Unit = {},
    onDismiss: (() -> Unit)? = null,
) = AlertDialogs.showAlertDialog(this, dialogType, onPositive = onConfirm, onDismiss = onDismiss)
