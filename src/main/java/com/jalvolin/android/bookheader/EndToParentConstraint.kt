/*
 * Constraint block linking a child's end edge to the parent's end edge, used for the more button.
 */
package com.jalvolin.android.bookheader

import androidx.constraintlayout.compose.ConstrainScope

internal object EndToParentConstraint : (ConstrainScope) -> Unit {

    override fun invoke(constrainScope: ConstrainScope) {
        constrainScope.end.linkTo(constrainScope.parent.end)
    }
}
