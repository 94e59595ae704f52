/*
 * Describes a dialog: the title and button labels are string resource ids, while the message is
 * plain text. Only primaryButtonTitle and trackingLabel must be given.
 */
package app.dialog

import androidx.annotation.StringRes
import app.analytics.TrackingLabel

data class DialogContent(
    @StringRes val title: Int? = null,
    val message: String? = null,
    @StringRes val primaryButtonTitle: Int?,
    @StringRes val secondaryButtonTitle: Int? = null,
    val trackingLabel: TrackingLabel,
    val showCancelButton: Boolean = true
)
