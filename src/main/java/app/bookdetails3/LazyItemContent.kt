/*
 * List item lambda that ignores its scope and index and draws BookComposables.PrimaryButton with a
 * null first argument.
 */
package app.bookdetails3

import com.jalvolin.android.R

import androidx.compose.foundation.lazy.LazyItemScope
import app.book.card.BookComposables

object LazyItemContent : (LazyItemScope, Int, V.o, Int) -> Unit {

    override fun invoke(itemScope: LazyItemScope, index: Int, composer: V.o, changed: Int) {
        // The button is not drawn when the 0x281-masked flags equal 128 and composer.D() is true.
        if ((changed and 0x281) == 128 && composer.D()) {
            composer.R()
        } else {
            BookComposables.PrimaryButton(null, composer, 0, 1)
        }
    }
}
