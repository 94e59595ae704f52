package com.jalvolin.common.databinding

import android.view.View

/**
 * Shows the e-book, audiobook and series badges that apply to the book and hides the others.
 */
fun ViewBookBadgesBinding.updateBadges(hasEbook: Boolean, hasAudio: Boolean, isPartOfSeries: Boolean) {
    eBookBadge.visibility = if (hasEbook) View.VISIBLE else View.GONE
    audioBookBadge.visibility = if (hasAudio) View.VISIBLE else View.GONE
    seriesBookBadge.visibility = if (isPartOfSeries) View.VISIBLE else View.GONE
}
