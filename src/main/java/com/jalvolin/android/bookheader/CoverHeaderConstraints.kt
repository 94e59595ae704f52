package com.jalvolin.android.bookheader

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

/**
 * Places the element at the end of the book image and below the progress column.
 */
class CoverHeaderConstraints(
    private val bookImage: ConstrainedLayoutReference,
    private val progressColumn: ConstrainedLayoutReference,
) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.apply {
            end.linkTo(bookImage.end)
            // Linking both start and end to the image's end centres the element on that edge,
            // straddling it.
            start.linkTo(bookImage.end)
            top.linkTo(progressColumn.bottom)
        }
    }
}
