/*
 * Stateless constraint block that centres an element horizontally in its parent. Because it is an
 * object, one instance serves all callers.
 */
package com.jalvolin.android.bookheader

import androidx.constraintlayout.compose.ConstrainScope

private object CenterHorizontallyConstraints : (ConstrainScope) -> Unit {
    override fun invoke(constrainScope: ConstrainScope) {
        constrainScope.centerHorizontallyTo(constrainScope.parent)
    }
}
