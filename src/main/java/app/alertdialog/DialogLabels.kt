/*
 * Holds an alert dialog's text and tracking label: title and negative button are optional resource
 * IDs, the positive button has a default resource, and the message is plain text.
 */
package app.alertdialog

import androidx.annotation.StringRes
import app.analytics.TrackingLabel
import com.jalvolin.android.R

data class DialogLabels(
    @StringRes
    val title: Int? = null,
    val message: CharSequence,
    @StringRes
    val positiveButton: Int = R.string.ok_upper,
    @StringRes
    val negativeButton: Int? = null,
    val trackingLabel: TrackingLabel,
)
