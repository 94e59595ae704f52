/*
 * Constraint block that places the download button between the save button and the more button,
 * with the same margin on both sides.
 */
package com.jalvolin.android.bookheader

import androidx.compose.ui.unit.Dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

class DownloadButtonConstraints(
    private val saveButton: ConstrainedLayoutReference,
    private val downloadButtonMargin: Dp,
    private val moreButton: ConstrainedLayoutReference,
) : (ConstrainScope) -> Unit {
    override fun invoke(constrainScope: ConstrainScope) {
        // Start is tied to saveButton's end and end to moreButton's start, so the button is
        // centred in the gap. For example, a 100dp gap with an 8dp margin leaves 84dp of room.
        constrainScope.start.linkTo(
            saveButton.end,
            margin = downloadButtonMargin,
        )
        constrainScope.end.linkTo(
            moreButton.start,
            margin = downloadButtonMargin,
        )
    }
}
