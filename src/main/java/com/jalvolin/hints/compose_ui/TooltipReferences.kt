/*
 * Creates four fresh constraint references from one ConstraintLayoutScope, so it is built inside
 * that layout's content.
 */
package com.jalvolin.hints.compose_ui

import androidx.constraintlayout.compose.ConstraintLayoutScope

internal class TooltipReferences(scope: ConstraintLayoutScope) {
    val contactPointOrigin = scope.createRef()
    val contactPoint = scope.createRef()
    val tangent = scope.createRef()
    val tooltipContainer = scope.createRef()
}
