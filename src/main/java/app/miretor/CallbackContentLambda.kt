/*
 * Composable content that forwards isExpanded and retry to one of four components chosen by
 * opType. Values 0, 1 and 2 select OptionalSection, AgeRestrictionNotice and ShowMoreButton, and
 * any other value selects ExpandableSection. Each call passes id, with its lowest bit set, through
 * V.p_2.Z. The flags argument is ignored.
 */
package app.miretor

import androidx.compose.runtime.Composer
import app.common.ExpandableSection
import app.hints.AgeRestrictionNotice
import app.showmore.ShowMoreButton

// ==========================================
// content lambdas
// ==========================================

class CallbackContentLambda(
    val isExpanded: Boolean,
    val retry: Function0<Unit>,
    val id: Int,
    val opType: Int,
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, flags: Int) {
        when (opType) {
            0 -> OptionalSection(isExpanded, retry, composer, V.p_2.Z(id or 1))
            1 -> AgeRestrictionNotice(isExpanded, retry, composer, V.p_2.Z(id or 1))
            2 -> ShowMoreButton(isExpanded, retry, composer, V.p_2.Z(id or 1))
            else -> ExpandableSection(isExpanded, retry, composer, V.p_2.Z(id or 1))
        }
    }
}
