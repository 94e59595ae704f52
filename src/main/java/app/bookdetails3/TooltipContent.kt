/*
 * Tooltip body lambda that draws a text label from qh.a_2.I(2131952330), unless the 0x51-masked
 * flags equal 16 and composer.D() holds.
 */
package app.bookdetails3

import com.jalvolin.android.R

import app.booklist.compose.ComposeHelpers

object TooltipContent : (E.n0_2, V.o, Int) -> Unit {

    override fun invoke(scope: E.n0_2, composer: V.o, changed: Int) {
        if ((changed and 0x51) == 16 && composer.D()) {
            composer.R()
        } else {
            ComposeHelpers.textLabel(null, qh.a_2.I(2131952330, composer), composer, 0, 1)
        }
    }
}
