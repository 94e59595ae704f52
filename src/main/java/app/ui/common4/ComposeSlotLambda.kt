/*
 * Supplies two shared composable slot lambdas, FIRST and SECOND, that draw nothing.
 */
package app.ui.common4

import androidx.compose.runtime.Composer

internal class ComposeSlotLambda(private val variant: Int) : Function3<E.n0_2, Composer, Int, Unit> {
    /**
     * The two instances behave the same, because invoke never reads variant.
     */
    companion object {
        @JvmField
        val FIRST = ComposeSlotLambda(0)

        @JvmField
        val SECOND = ComposeSlotLambda(1)
    }

    // Both variants render nothing; they only skip when nothing changed.
    override fun invoke(p1: E.n0_2, composer: Composer, changed: Int) {
        if ((changed and 0x51) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        }
    }
}
