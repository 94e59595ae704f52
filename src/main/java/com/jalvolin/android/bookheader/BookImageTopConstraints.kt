/*
 * Constraint block that places an element directly below the book image and centres it across the
 * parent's width.
 */
package com.jalvolin.android.bookheader

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

private class BookImageTopConstraints(private val bookImage: ConstrainedLayoutReference) :
    (ConstrainScope) -> Unit {
    override fun invoke(constrainScope: ConstrainScope) {
        // A zero margin puts the element's top flush against the image's bottom.
        constrainScope.top.linkTo(
            bookImage.bottom,
            margin = 0.dp,
        )
        constrainScope.start.linkTo(
            constrainScope.parent.start,
            margin = 0.dp,
        )
        constrainScope.end.linkTo(
            constrainScope.parent.end,
            margin = 0.dp,
        )
        // This links start and end to the parent again, with a horizontal bias of 0.5, so the
        // element sits midway across the parent.
        constrainScope.centerHorizontallyTo(constrainScope.parent)
    }
}
