/*
 * Draws the show-more-books button from flag and the click callback, passing 0 as its changed
 * value; p1 is not used.
 */
package app.browse.ui

import app.ui.util2.UiUtils

class ItemContent(val flag: Boolean, val onShowMoreBooksClicked: Function0<Any?>) :
    Function3<Any?, Any?, Any?, Any?> {

    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        val composer = p2 as V.o
        val changed = (p3 as Number).toInt()
        // Skip when the inputs are unchanged and the composer allows skipping
        if ((changed and 0x51) == 16 && composer.D()) {
            composer.R()
        } else {
            UiUtils.ShowMoreBooksButton(flag, onShowMoreBooksClicked, composer, 0)
        }
        return Unit
    }
}
