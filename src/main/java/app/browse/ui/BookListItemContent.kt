/*
 * Draws one grid cell per call: it takes the book at the given index and leaves out the book whose
 * description is open. For any other book it gets the cell's state from bookInteractionState and
 * passes it, with a remembered click adapter, to BookCard. The changed bits decide whether the
 * skip path is taken instead.
 */
package app.browse.ui

import V.Q0_2
import com.jalvolin.domainmodels.dalrorel.DalroRelBook
import kotlin.jvm.internal.Lambda

class BookListItemContent(
    val books: List<*>,
    val showBookDescriptionState: Q0_2,
    val bookInteractionState: Function3<Any?, Any?, Any?, Any?>,
    val flag: Boolean,
    val onBookCoverClicked: Function1<Any?, Any?>,
) : Lambda<Any?>(4), Function4<Any?, Any?, Any?, Any?, Any?> {

    override fun invoke(p1: Any?, p2: Any?, p3: Any?, p4: Any?): Any? {
        val itemScope = p1 as G.m_2
        val index = (p2 as Number).toInt()
        val composer = p3 as V.o
        val changed = (p4 as Number).toInt()
        val dirty: Int
        if ((changed and 0xe) == 0) {
            dirty = (if (composer.h(itemScope)) 4 else 2) or changed
        } else {
            dirty = changed
        }
        // For example, h(itemScope) false adds 2, f(index) false adds 16, and bit 128 from changed
        // gives 2 + 16 + 128 = 146 after the 0x2db mask; only that value, together with
        // composer.D() true, takes the skip path.
        if (((if ((changed and 0x70) == 0) dirty or (if (composer.f(index)) 32 else 16) else dirty) and 0x2db) == 146 &&
            composer.D()
        ) {
            composer.R()
        } else {
            // index runs from 0 until books.size, as given to the grid. Each element must be a
            // DalroRelBook.
            val book = books[index] as DalroRelBook
            // Three X calls are matched by three u(false) calls, with the inner pair only on the
            // path that draws a card; keep them paired when adding branches.
            composer.X(1171484872)
            composer.X(591979163)
            val entityId = book.entityId
            val value = showBookDescriptionState.value as BookDescription?
            val selectedEntityId = value?.book?.entityId
            // The book whose description is shown is left out of the grid
            if (entityId != selectedEntityId) {
                val interactionState = bookInteractionState.invoke(book, composer, 8) as Q0_2
                composer.X(591992444)
                val callback = onBookCoverClicked
                val callbackChanged = composer.h(callback)
                var remembered = composer.M()
                // A new CallbackAdapter is built and stored with j0 only when h reports the
                // callback or M returns V.k_2.a; otherwise the stored adapter is reused.
                if (callbackChanged || remembered == V.k_2.a) {
                    remembered = CallbackAdapter(0, callback)
                    composer.j0(remembered)
                }
                val onClick = remembered as Function1<Any?, Any?>
                composer.u(false)
                DalroRelScreenKt.BookCard(book, interactionState, flag, onClick, composer, 8)
            }
            composer.u(false)
            composer.u(false)
        }
        return Unit
    }
}
