/*
 * Bundles a string resource label, a drawable resource icon and an analytics action for one
 * download-section entry.
 */
package com.jalvolin.contextmenu.model

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.jalvolin.tracking.JalvoLinAnalyticsEvent

internal class DownloadSectionUiData(
  @StringRes val labelRes: Int,
  @DrawableRes val iconRes: Int,
  val trackingAction: JalvoLinAnalyticsEvent.SelectBookContextMenuActionAction,
)
