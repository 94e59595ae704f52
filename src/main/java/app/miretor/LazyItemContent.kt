/*
 * Lazy list item content that draws SectionTitle with 0. It skips the group when the flags check
 * passes while the composer is skipping, and it never uses the item scope.
 */
package app.miretor

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer

// ==========================================
// content lambdas
// ==========================================

object LazyItemContent : Function3<LazyItemScope, Composer, Int, Unit> {
    override fun invoke(scope: LazyItemScope, composer: Composer, flags: Int) {
        if ((flags and 0x51) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            SectionTitle(0, composer)
        }
    }
}
