/*
 * Holds a dialog's title and button labels as string resource ids, an optional plain-text message,
 * its analytics label and a cancel flag.
 */
package com.jalvolin.common.ui

import androidx.annotation.StringRes

import com.jalvolin.tracking.JalvoLinAnalyticsEvent

data class DialogContent(
    @StringRes val title: Int,
    val message: String? = null,
    @StringRes val primaryButtonTitle: Int? = null,
    @StringRes val secondaryButtonTitle: Int? = null,
    val trackingLabel: JalvoLinAnalyticsEvent.DialogShownLabel,
    val showCancelButton: Boolean = true,
)
