/*
 * Draws one of three composables with the stored modifier and flags, chosen by kind.
 */
package app.options

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import app.evdenor.ReportGuidelines
import app.util.ViewUtils

class ModifierLambda(val modifier: Modifier, val flags: Int, val kind: Int) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, unused: Int) {
        // 0 draws the empty state, 1 the stats footer, and any other value, such as 2 or -1, the
        // report guidelines.
        when (kind) {
            0 -> FindABookEmptyState(modifier, composer, updateChangedFlags(flags or 1))
            1 -> ViewUtils.StatsFooter(modifier, composer, updateChangedFlags(flags or 1))
            else -> ReportGuidelines(modifier, composer, updateChangedFlags(flags or 1))
        }
    }
}
