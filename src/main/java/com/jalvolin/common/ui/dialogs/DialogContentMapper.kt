/*
 * Turns each DialogType into the DialogLabels a dialog is drawn from: a message, optional title
 * and button string resource ids, and a TrackingLabel for analytics. All the work is one when
 * expression over the type with no else branch, so adding a DialogType variant does not compile
 * until it gets a branch here. The Context is used only to resolve and format strings, and the
 * ISBN provider is called only for EditionOwnershipRequired. Most branches use fixed strings,
 * while a few format in data from the type or pick a title or button from its fields.
 */
package com.jalvolin.common.ui.dialogs

import android.content.Context
import androidx.core.text.parseAsHtml
import app.alertdialog.DialogLabels
import app.analytics.TrackingLabel
import com.jalvolin.android.R
import com.jalvolin.common.ui.dialogs.DialogType.*

public object DialogContentMapper {
    // @JvmStatic exposes this as a static method for Java callers of the object. Branches that
    // leave out a title or a button rely on the DialogLabels defaults for those parameters. Types
    // that carry data feed it in directly: LicenseLimitReached formats errorCode into its message,
    // OfflineTooLong formats offlineLimit, ConsumptionBlocked and PlayerError use owner and
    // message as the message text, and EditionOwnershipRequired uses the provider's value, falling
    // back to the short general error string when it returns null. RemoveBooksFromMyBooks and
    // RemoveFromMyBooks share one branch and so get identical labels.
    @JvmStatic
    fun createDialogContent(
        type: DialogType,
        context: Context,
        editionIsbnProvider: () -> String?
    ) = when (type) {
        is AssetNotFound -> DialogLabels(
            message = context.getString(R.string.error_api_404),
            trackingLabel = TrackingLabel.Error
        )
        is CancelOngoingDownloads -> DialogLabels(
            message = context.getString(R.string.alert_download_cancel_all_message),
            positiveButton = R.string.general_yes,
            negativeButton = R.string.general_no,
            trackingLabel = TrackingLabel.Prompt
        )
        is ClientVersionBlocked -> DialogLabels(
            title = R.string.block_version_heading,
            message = context.getString(R.string.block_version_graced_no_date_message),
            positiveButton = if (type.hasPlayServices) {
                // hasPlayServices true picks general_update for the positive button.
                R.string.general_update
            } else {
                // hasPlayServices false picks general_close instead; the ClientVersionGraced and
                // UpdateApp branches apply the same rule.
                R.string.general_close
            },
            trackingLabel = TrackingLabel.Error
        )
        is ClientVersionGraced -> DialogLabels(
            title = R.string.block_version_heading,
            message = context.getString(
                R.string.block_version_graced_message,
                type.limitDate
            ),
            positiveButton = if (type.hasPlayServices) R.string.general_update else R.string.general_close,
            trackingLabel = TrackingLabel.Prompt
        )
        is ConfirmDeleteAll -> DialogLabels(
            message = context.getString(R.string.alert_download_confirm_delete_all_message),
            positiveButton = R.string.general_yes,
            negativeButton = R.string.general_no,
            trackingLabel = TrackingLabel.Prompt
        )
        is ConfirmRemoveDownload -> DialogLabels(
            message = context.getString(
                if (type.audioIsbn != null && type.ebookIsbn != null) {
                    // The multiple-item wording is chosen only when both audioIsbn and ebookIsbn
                    // are non-null.
                    R.string.remove_download_confirm_multiple
                } else {
                    // One or both ISBNs null selects the single wording, e.g. audioIsbn set with
                    // ebookIsbn null gives remove_download_confirm_single.
                    R.string.remove_download_confirm_single
                }
            ),
            positiveButton = R.string.general_yes,
            negativeButton = R.string.general_no,
            trackingLabel = TrackingLabel.Prompt
        )
        is ConsumptionBlocked -> DialogLabels(
            title = R.string.alert_blockconsumption_blocked_by_known_device,
            message = type.owner,
            trackingLabel = TrackingLabel.ConsumptionBlocked
        )
        is EditionOwnershipRequired -> DialogLabels(
            message = editionIsbnProvider() ?: context.getString(R.string.error_general_message_short),
            trackingLabel = TrackingLabel.Error
        )
        is GeneralError -> DialogLabels(
            message = context.getString(R.string.alert_general_error_message),
            positiveButton = R.string.general_ok,
            trackingLabel = TrackingLabel.Error
        )
        is GeneralErrorShort -> DialogLabels(
            message = context.getString(R.string.error_general_message_short),
            trackingLabel = TrackingLabel.Error
        )
        is GoogleLoginFailedUnauthorized -> DialogLabels(
            title = R.string.alert_google_login_failed_title,
            message = context.getString(R.string.alert_login_google_unauthorized_message),
            trackingLabel = TrackingLabel.Error
        )
        is GoogleLoginFailedUnlinked -> DialogLabels(
            title = R.string.alert_google_login_failed_title,
            message = context.getString(R.string.alert_login_google_unlinked_message),
            trackingLabel = TrackingLabel.Error
        )
        is IncorrectFields -> DialogLabels(
            message = context.getString(R.string.error_wrong_username_or_password),
            trackingLabel = TrackingLabel.Error
        )
        is LicenseLimitReached -> DialogLabels(
            message = context.getString(
                R.string.error_api_license_limit_exceeded,
                type.errorCode
            ),
            trackingLabel = TrackingLabel.Error
        )
        is ListeningCapDownloadReached -> DialogLabels(
            title = R.string.alert_download_consumption_limit_title,
            message = context.getString(R.string.alert_download_consumption_limit_message),
            trackingLabel = TrackingLabel.Error
        )
        is LoginFailed -> DialogLabels(
            message = context.getString(R.string.alert_login_error_message),
            trackingLabel = TrackingLabel.Error
        )
        is LogoutConfirmation -> DialogLabels(
            title = R.string.general_warning,
            message = context.getString(R.string.alert_logout_confirm_message),
            positiveButton = R.string.general_continue,
            negativeButton = R.string.general_cancel,
            trackingLabel = TrackingLabel.Prompt
        )
        is MigrationBookmark -> DialogLabels(
            title = R.string.alert_bookmark_did_migrate_title,
            message = context.getString(R.string.alert_bookmark_did_migrate_message),
            trackingLabel = TrackingLabel.Prompt
        )
        is NoConnection -> DialogLabels(
            message = context.getString(R.string.error_no_connection),
            trackingLabel = TrackingLabel.Error
        )
        is OfflineTooLong -> DialogLabels(
            title = R.string.alert_offlinelimit_limit_reached_title,
            message = context.getString(R.string.alert_offlinelimit_limit_reached_message, type.offlineLimit),
            trackingLabel = TrackingLabel.OfflineLimitReached
        )
        is PlayerError -> DialogLabels(
            message = type.message,
            positiveButton = R.string.general_try_again,
            negativeButton = R.string.general_cancel,
            trackingLabel = TrackingLabel.Error
        )
        is RemoteBookmark -> DialogLabels(
            title = R.string.alert_remotebookmark_new_bookmark_was_found_title,
            message = context.getString(R.string.alert_remotebookmark_new_bookmark_was_found_message),
            positiveButton = R.string.general_yes,
            negativeButton = R.string.general_no,
            trackingLabel = TrackingLabel.Prompt
        )
        is RemoveBooksFromMyBooks, is RemoveFromMyBooks -> DialogLabels(
            message = context.getString(R.string.alert_mybooks_remove_message),
            positiveButton = R.string.general_continue,
            negativeButton = R.string.general_cancel,
            trackingLabel = TrackingLabel.Prompt
        )
        is RestartApp -> DialogLabels(
            title = R.string.restart_app,
            message = context.getString(R.string.restart_app_dialog_message),
            positiveButton = R.string.general_yes,
            negativeButton = R.string.general_no,
            trackingLabel = TrackingLabel.Prompt
        )
        is ServerTimeDifference -> DialogLabels(
            message = context.getString(R.string.alert_device_time_differ_from_server_time_message),
            trackingLabel = TrackingLabel.Prompt
        )
        is TakeDown -> {
            // takeDowns drives both the title choice and the list of book titles in the message.
            val items = type.takeDowns
            // More than one book selects the multiple title, while one book or an empty list
            // selects the single title; the message always uses the multiple-message format. For
            // books titled A and B the joined argument is <br>A<br>B, where the leading <br>
            // breaks the line before the first title too. parseAsHtml turns the result into a
            // Spanned, so this message is styled text rather than a plain String.
            DialogLabels(
                title = if (items.size > 1) R.string.alert_unpublished_book_multiple_title else R.string.alert_unpublished_book_single_title,
                // The taken-down books are listed one per line as HTML
                message = context.getString(
                    R.string.alert_unpublished_book_multiple_message,
                    "<br>" + items.joinToString("<br>") { it.title }
                ).parseAsHtml(),
                trackingLabel = TrackingLabel.TakeDownDialog
            )
        }
        is UpdateApp -> DialogLabels(
            title = R.string.alert_app_update_title,
            message = context.getString(R.string.alert_app_update_message),
            positiveButton = if (type.hasPlayServices) {
                // UpdateApp has two flags, but only hasPlayServices affects these labels: true
                // picks general_update.
                R.string.general_update
            } else {
                // false picks general_close for the positive button.
                R.string.general_close
            },
            trackingLabel = TrackingLabel.UpgradeForNewFeatures
        )
        is UpdateForReaderFeatures -> DialogLabels(
            title = R.string.alert_reader_features_not_supported_title,
            message = context.getString(R.string.alert_reader_features_not_supported_message),
            trackingLabel = TrackingLabel.Error
        )
    }
}
