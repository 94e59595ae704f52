/*
 * Constraint block linking a child's start edge to the parent's start edge, used for the save
 * button.
 */
package com.jalvolin.android.bookheader

import androidx.constraintlayout.compose.ConstrainScope

internal object StartToParentConstraint : (ConstrainScope) -> Unit {

    override fun invoke(constrainScope: ConstrainScope) {
        constrainScope.start.linkTo(constrainScope.parent.start)
    }
}
