/*
 * Constraint block that ties an element's start and end both to the book image's end edge, with no
 * margin.
 */
package com.jalvolin.android.bookheader

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

private class BookImageEndConstraints(private val bookImage: ConstrainedLayoutReference) :
    (ConstrainScope) -> Unit {
    override fun invoke(constrainScope: ConstrainScope) {
        // Because both horizontal sides link to the same edge, the element is centred on the
        // image's end edge.
        constrainScope.end.linkTo(
            bookImage.end,
            margin = 0.dp,
        )
        constrainScope.start.linkTo(
            bookImage.end,
            margin = 0.dp,
        )
    }
}
