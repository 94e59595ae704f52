package com.jalvolin.common.ui.dialogs

import android.content.Context
import androidx.core.text.parseAsHtml
import app.alertdialog.DialogLabels
import app.analytics.TrackingLabel
import com.jalvolin.common.ui.dialogs.DialogType.*

public object DialogContentMapper {
    // Builds the labels and tracking label for each dialog type. Because this is a when
    // expression, a DialogType subtype without a branch fails to compile. Messages are resolved to
    // strings against the context here, while titles and buttons are passed on as plain ints.
    // editionIsbnProvider is invoked only for EditionOwnershipRequired. When it returns null, that
    // dialog shows the same message as GeneralErrorShort. RemoveBooksFromMyBooks and
    // RemoveFromMyBooks share one set of labels.
    @JvmStatic
    fun createDialogContent(
        type: DialogType,
        context: Context,
        editionIsbnProvider: () -> String?
    ) = when (type) {
        is AssetNotFound -> DialogLabels(
            message = context.getString(2131952051),
            trackingLabel = TrackingLabel.Error
        )
        is CancelOngoingDownloads -> DialogLabels(
            message = context.getString(2131951727),
            positiveButton = 2131952313,
            negativeButton = 2131952240,
            trackingLabel = TrackingLabel.Prompt
        )
        is ClientVersionBlocked -> DialogLabels(
            title = 2131951807,
            message = context.getString(2131951806),
            positiveButton = if (type.hasPlayServices) {
                // The button depends on hasPlayServices. ClientVersionGraced and UpdateApp make
                // the same choice with the same two values, so keep the three in step.
                2131952302
            } else {
                // Used when hasPlayServices is false.
                2131952183
            },
            trackingLabel = TrackingLabel.Error
        )
        is ClientVersionGraced -> DialogLabels(
            title = 2131951807,
            message = context.getString(
                2131951805,
                type.limitDate
            ),
            positiveButton = if (type.hasPlayServices) 2131952302 else 2131952183,
            trackingLabel = TrackingLabel.Prompt
        )
        is ConfirmDeleteAll -> DialogLabels(
            message = context.getString(2131951728),
            positiveButton = 2131952313,
            negativeButton = 2131952240,
            trackingLabel = TrackingLabel.Prompt
        )
        is ConfirmRemoveDownload -> DialogLabels(
            message = context.getString(
                if (type.audioIsbn != null && type.ebookIsbn != null) {
                    // Used only when both audioIsbn and ebookIsbn are non-null.
                    2131951730
                } else {
                    // Used when one ISBN or neither is present.
                    2131951729
                }
            ),
            positiveButton = 2131952313,
            negativeButton = 2131952240,
            trackingLabel = TrackingLabel.Prompt
        )
        is ConsumptionBlocked -> DialogLabels(
            title = 2131951716,
            message = type.owner,
            trackingLabel = TrackingLabel.ConsumptionBlocked
        )
        is EditionOwnershipRequired -> DialogLabels(
            message = editionIsbnProvider() ?: context.getString(2131952055),
            trackingLabel = TrackingLabel.Error
        )
        is GeneralError -> DialogLabels(
            message = context.getString(2131951733),
            positiveButton = 2131952245,
            trackingLabel = TrackingLabel.Error
        )
        is GeneralErrorShort -> DialogLabels(
            message = context.getString(2131952055),
            trackingLabel = TrackingLabel.Error
        )
        is GoogleLoginFailedUnauthorized -> DialogLabels(
            title = 2131951748,
            message = context.getString(2131951750),
            trackingLabel = TrackingLabel.Error
        )
        is GoogleLoginFailedUnlinked -> DialogLabels(
            title = 2131951748,
            message = context.getString(2131951751),
            trackingLabel = TrackingLabel.Error
        )
        is IncorrectFields -> DialogLabels(
            message = context.getString(2131952079),
            trackingLabel = TrackingLabel.Error
        )
        is LicenseLimitReached -> DialogLabels(
            message = context.getString(
                2131952053,
                type.errorCode
            ),
            trackingLabel = TrackingLabel.Error
        )
        is ListeningCapDownloadReached -> DialogLabels(
            title = 2131951732,
            message = context.getString(2131951731),
            trackingLabel = TrackingLabel.Error
        )
        is LoginFailed -> DialogLabels(
            message = context.getString(2131951749),
            trackingLabel = TrackingLabel.Error
        )
        is LogoutConfirmation -> DialogLabels(
            title = 2131952310,
            message = context.getString(2131951752),
            positiveButton = 2131952185,
            negativeButton = 2131952178,
            trackingLabel = TrackingLabel.Prompt
        )
        is MigrationBookmark -> DialogLabels(
            title = 2131951719,
            message = context.getString(2131951718),
            trackingLabel = TrackingLabel.Prompt
        )
        is NoConnection -> DialogLabels(
            message = context.getString(2131952077),
            trackingLabel = TrackingLabel.Error
        )
        is OfflineTooLong -> DialogLabels(
            title = 2131951756,
            message = context.getString(2131951755, type.offlineLimit),
            trackingLabel = TrackingLabel.OfflineLimitReached
        )
        is PlayerError -> DialogLabels(
            message = type.message,
            positiveButton = 2131952295,
            negativeButton = 2131952178,
            trackingLabel = TrackingLabel.Error
        )
        is RemoteBookmark -> DialogLabels(
            title = 2131951761,
            message = context.getString(2131951760),
            positiveButton = 2131952313,
            negativeButton = 2131952240,
            trackingLabel = TrackingLabel.Prompt
        )
        is RemoveBooksFromMyBooks, is RemoveFromMyBooks -> DialogLabels(
            message = context.getString(2131951753),
            positiveButton = 2131952185,
            negativeButton = 2131952178,
            trackingLabel = TrackingLabel.Prompt
        )
        is RestartApp -> DialogLabels(
            title = 2131952685,
            message = context.getString(2131952686),
            positiveButton = 2131952313,
            negativeButton = 2131952240,
            trackingLabel = TrackingLabel.Prompt
        )
        is ServerTimeDifference -> DialogLabels(
            message = context.getString(2131951726),
            trackingLabel = TrackingLabel.Prompt
        )
        is TakeDown -> {
            // An empty list still builds a dialog. The title takes the single-book value, and the
            // message argument is only the leading break.
            val items = type.takeDowns
            // Example: two books titled A and B give "<br>A<br>B" as the format argument. After
            // HTML parsing, each break becomes a new line, and the plural title is chosen because
            // the size is greater than one.
            DialogLabels(
                title = if (items.size > 1) 2131951768 else 2131951769,
                // The taken-down books are listed one per line as HTML
                message = context.getString(
                    2131951767,
                    "<br>" + items.joinToString("<br>") { it.title }
                ).parseAsHtml(),
                trackingLabel = TrackingLabel.TakeDownDialog
            )
        }
        is UpdateApp -> DialogLabels(
            title = 2131951715,
            message = context.getString(2131951714),
            positiveButton = if (type.hasPlayServices) {
                // Same Play Services choice as the two ClientVersion branches.
                2131952302
            } else {
                2131952183
            },
            trackingLabel = TrackingLabel.UpgradeForNewFeatures
        )
        is UpdateForReaderFeatures -> DialogLabels(
            title = 2131951759,
            message = context.getString(2131951758),
            trackingLabel = TrackingLabel.Error
        )
    }
}
