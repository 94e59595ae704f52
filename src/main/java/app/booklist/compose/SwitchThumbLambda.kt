/*
 * Captures a BoxScope receiver and the switch arguments so that SwitchImpl can be called again on
 * that scope, with the same values, each time this lambda is invoked with a Composer.
 */
package app.booklist.compose

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags

/** Restart lambda for [SwitchImpl]. */
class SwitchThumbLambda(
    private val scope: BoxScope,
    private val enabled: Boolean,
    private val checked: Boolean,
    private val colors: AppSwitchColors,
    private val thumbValue: () -> Float,
    private val interactionSource: MutableInteractionSource,
    private val changed: Int,
) : (Composer, Int) -> Unit {
    override fun invoke(
        composer: Composer,
        changed1: Int,
    ) {
        // The flags come from the stored changed value with its lowest bit set, run through
        // updateChangedFlags; changed1 from the caller plays no part in them.
        scope.SwitchImpl(
            enabled,
            checked,
            colors,
            thumbValue,
            interactionSource,
            composer,
            updateChangedFlags(changed or 0x1),
        )
    }
}
