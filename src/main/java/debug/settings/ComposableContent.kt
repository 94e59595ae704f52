/*
 * A three-argument composable lambda object that picks its content by kind. Kind 0 draws the text
 * with small padding and bodyMedium typography, then a Divider. Any other kind shows the text
 * through TooltipText. Every branch casts composerArg to o and changedArg to Number and ignores
 * scope.
 */
package debug.settings

import Q0.z_2
import S.f2
import V.o
import app.theme.AppTypography
import dividers.Divider
import app.dispatch3.e_2
import i0.i_2
import tooltips.TooltipText

/**
 * Kind 1 and every other value produce the same content.
 */
class ComposableContent(val text: String, val kind: Int) : (Any?, Any?, Any?) -> Any? {

    override fun invoke(scope: Any?, composerArg: Any?, changedArg: Any?): Any? {
        when (kind) {
            0 -> {
                val composer = composerArg as o
                val changed = (changedArg as Number).toInt()
                // Skip when nothing changed since the last composition
                if ((changed and 0x51) == 16 && composer.D()) {
                    composer.R()
                } else {
                    // The padding comes from the padding_small dimension resource, resolved
                    // through the composer.
                    val modifier = androidx.compose.foundation.layout.a_2.j(i_2.b, e_2.F(R.dimen.padding_small, composer))
                    f2.b(
                        text, modifier, 0L, 0L, null, z_2.h, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                        AppTypography.bodyMedium, composer, 196608, 0, 65500
                    )

                    Divider(0, composer)
                }
            }
            1 -> {
                val composer = composerArg as o
                val changed = (changedArg as Number).toInt()
                // Uses the same skip test as kind 0, so an unchanged call only skips the group.
                if ((changed and 0x51) == 16 && composer.D()) {
                    composer.R()
                } else {
                    TooltipText(null, text, composer, 0, 1)
                }
            }
            else -> {
                val composer = composerArg as o
                val changed = (changedArg as Number).toInt()
                if ((changed and 0x51) == 16 && composer.D()) {
                    composer.R()
                } else {
                    TooltipText(null, text, composer, 0, 1)
                }
            }
        }
        // Always returns Unit, whichever branch ran.
        return Unit
    }
}
