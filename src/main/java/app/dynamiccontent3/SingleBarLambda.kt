/*
 * Holds every argument of one SingleBarWithValue call so the call can be replayed later against a
 * given Composer. A replay reuses the captured values rather than fresh ones.
 */
package app.dynamiccontent3

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier

/**
 * Restart callback that re-invokes [SingleBarWithValue] with the captured arguments.
 */
class SingleBarLambda(
    private val scope: RowScope,
    private val label: String,
    private val barWidth: Float,
    private val color: Long,
    private val labelWidth: Float,
    private val selected: Boolean,
    private val enabled: Boolean,
    private val modifier: Modifier,
    private val changed: Int,
    private val defaults: Int,
) : Function2<Composer, Int, Unit> {
    /**
     * The incoming changedSentinel is ignored; only the captured flags are forwarded.
     */
    override fun invoke(
        composer: Composer,
        changedSentinel: Int,
    ) {
        // Bit 0 is ORed into the captured changed flags before they pass through
        // updateChangedFlags, while defaults are passed through unchanged.
        scope.SingleBarWithValue(
            label,
            barWidth,
            color,
            labelWidth,
            selected,
            enabled,
            modifier,
            composer,
            updateChangedFlags(changed or 1),
            defaults,
        )
    }
}
