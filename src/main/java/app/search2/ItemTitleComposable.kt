/*
 * Draws a section title inside a lazy list item, choosing one of two string resources by variant.
 * DEFAULT uses variant 0 and ALTERNATE uses variant 1; any other variant also gets the second
 * resource.
 */
package app.search2

import androidx.compose.foundation.lazy.LazyItemScope
import app.api3.ComposeUtils
import app.ui.common3.ComposeHelpers
import runtime.Composer

class ItemTitleComposable(val variant: Int) : (LazyItemScope, Composer, Int) -> Unit {

    override fun invoke(scope: LazyItemScope, composer: Composer, changed: Int) {
        when (variant) {
            0 -> {
                // Skip when nothing changed and the composer allows skipping.
                if ((changed and 0x51) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    ComposeHelpers.SectionTitle(ComposeUtils.getStringRes(2131952709, composer), composer, 0)
                }
            }
            else -> {
                // This is the same test as in variant 0, with changed masked by 0x51. With changed
                // = 16 the result is 16, so a skipping composer jumps to the group end. With
                // changed = 17, bit 0 is set, the result is 17, and the title is drawn again.
                if ((changed and 0x51) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    ComposeHelpers.SectionTitle(ComposeUtils.getStringRes(2131952273, composer), composer, 0)
                }
            }
        }
    }

    companion object {
        @JvmField
        val DEFAULT = ItemTitleComposable(0)

        @JvmField
        val ALTERNATE = ItemTitleComposable(1)
    }
}
