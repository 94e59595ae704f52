/*
 * Replays a UiHelpers.Tooltip call with every argument captured at construction, passed in the
 * same order as the constructor parameters.
 */
package app.compose.lambdas

import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import app.anchor.AnchorEdge
import app.ui2.UiHelpers

/**
 * Recomposition callback for [UiHelpers.Tooltip], holding all of its arguments.
 */
class TooltipContentLambda(
    val anchorEdge: AnchorEdge,
    val enterTransition: EnterTransition,
    val exitTransition: ExitTransition,
    val modifier: Modifier?,
    val visible: Boolean,
    val tooltipStyle: TooltipStyle?,
    val tipPosition: TooltipPositionProvider?,
    val secondaryPosition: TooltipPositionProvider?,
    val spacing: Float,
    val onDismiss: (() -> Unit)?,
    val popupConfig: c1.y_2?,
    val content: Function3<*, *, *, *>,
    val onTooltipClicked: () -> Unit,
    val changed: Int,
    val changed1: Int,
    val defaults: Int,
) : Function2<Composer, Int, Unit> {

    /**
     * The flags argument is ignored. Tooltip takes two changed-flag ints, and only the first gets
     * its lowest bit set, so a changed of 8 becomes 9. changed1 goes through updateChangedFlags as
     * stored, and defaults is passed on as stored.
     */
    override fun invoke(composer: Composer, flags: Int) {
        UiHelpers.Tooltip(
            anchorEdge, enterTransition, exitTransition, modifier, visible, tooltipStyle, tipPosition,
            secondaryPosition, spacing, onDismiss, popupConfig, content, onTooltipClicked,
            composer,
            updateChangedFlags(changed or 1),
            updateChangedFlags(changed1),
            defaults,
        )
    }
}
