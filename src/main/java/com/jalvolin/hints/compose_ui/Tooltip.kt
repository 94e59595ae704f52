/*
 * Places a tooltip inside a ConstraintLayout, constrained against an anchor reference and animated
 * in with AnimatedVisibility. The container is positioned through the anchorEdge's helpers, and
 * the same edge draws the tooltip body and applies its minimum size from the style.
 */
package com.jalvolin.hints.compose_ui

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.ConstraintLayoutScope

/**
 * Shows content in a tooltip just outside the anchor's edge, its tip at tipPosition along that
 * edge. It enters once composed; the caller hides it by leaving it out of composition.
 */
@Composable
internal fun ConstraintLayoutScope.Tooltip(
    anchor: ConstrainedLayoutReference,
    anchorEdge: AnchorEdge,
    enter: EnterTransition = fadeIn(),
    exit: ExitTransition = fadeOut(),
    modifier: Modifier = Modifier,
    style: TooltipStyle = rememberTooltipStyle(),
    tipPosition: EdgePosition = EdgePosition(),
    content: @Composable () -> Unit,
) {
    val references = TooltipReferences(this)
    // Starting at false with a target of true makes AnimatedVisibility run the enter transition on
    // first composition. remember keeps this state, so recomposition does not restart the
    // animation.
    val visibleState = remember { MutableTransitionState(false).apply { targetState = true } }

    Box(
        Modifier.constrainAs(references.tooltipContainer) {
            with(anchorEdge) {
                // A zero margin puts the container directly against the anchor's edge.
                // tipPosition.percent sets where along that edge the container is aligned.
                outside(anchor, 0.dp)
                align(anchor, tipPosition.percent)
            }
        },
    ) {
        AnimatedVisibility(visibleState = visibleState, enter = enter, exit = exit) {
            anchorEdge.TooltipContainer(
                modifier = modifier.then(anchorEdge.minSize(style)),
                cornerRadius = style.cornerRadius,
                tipPosition = tipPosition,
                tooltipStyle = style,
                content = content,
            )
        }
    }
}
