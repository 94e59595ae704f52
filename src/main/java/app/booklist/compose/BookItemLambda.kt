/*
 * Supplies each item of an indexed lazy book list. Kind 0 draws a BookCard and any other kind
 * draws a PromotedBookCard. The public constructors fix the kind and store either the target id or
 * the PromoColor in payload, which invoke casts back according to kind. itemContent yields the
 * state handed to the card, and onClick is wrapped per click target with the target id or the list
 * title. A null item draws nothing.
 */
package app.booklist.compose

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import app.book.PromoColor
import app.book.card.BookClickHandler
import app.bookcard.BookCard
import app.bookcard.PromotedBookCard
import com.jalvolin.domainmodels.Book

/**
 * Item content for indexed book lists.
 *  - 0: regular book card. [payload] is the `String` target id.
 *  - 1: promoted book card. [payload] is the [PromoColor].
 */
class BookItemLambda private constructor(
    val kind: Int,
    val payload: Any?,
    val itemContent: (Book, Int, V.o, Int) -> V.Q0_2,
    val onClick: (Book) -> Unit,
    val listTitle: String?,
) : (LazyItemScope, Int, Book?, V.o, Int) -> Unit {

    /**
     * Sets kind to 1, so payload always holds a PromoColor when the promoted branch runs.
     */
    constructor(
        promoColor: PromoColor,
        itemContent: (Book, Int, V.o, Int) -> V.Q0_2,
        onClick: (Book) -> Unit,
        listTitle: String?,
    ) : this(1, promoColor, itemContent, onClick, listTitle)

    /**
     * Sets kind to 0. listTitle comes first and targetId last, and both are nullable strings, so
     * swapped arguments still compile.
     */
    constructor(
        listTitle: String?,
        itemContent: (Book, Int, V.o, Int) -> V.Q0_2,
        onClick: (Book) -> Unit,
        targetId: String?,
    ) : this(0, targetId, itemContent, onClick, listTitle)

    override fun invoke(scope: LazyItemScope, index: Int, item: Book?, composer: V.o, changed: Int) {
        when (kind) {
            0 -> if (item != null) {
                // A null listTitle becomes empty text, e.g. title Dune gives
                // listTitle--itemTitle-Dune.
                val testTag = "listTitle-${listTitle.orEmpty()}-itemTitle-${item.title}"
                // The cast also accepts null, and itemContent receives index + 1 here, a one-based
                // position, unlike the promoted branch.
                val targetId = payload as String?
                BookCard(
                    null,
                    item,
                    itemContent(item, index + 1, composer, 8),
                    testTag,
                    BookClickAction(onClick, item, targetId, 0),
                    BookClickAction(onClick, item, targetId, 1),
                    composer,
                    64,
                    1,
                )
            }
            else -> if (item != null) {
                // Uses the raw zero-based index, e.g. index 2 and title Dune give
                // positionInList-2-itemTitle-Dune.
                val modifier = Modifier.testTag("positionInList-$index-itemTitle-${item.title}")
                val promoColor = payload as PromoColor
                val textColor = promoColor.textColor
                // Passes the raw index, keeps only the 0x70 bits of changed and sets 8.
                val state = itemContent(item, index, composer, changed and 0x70 or 8)

                // Click handlers are remembered and only rebuilt when the callback or list title changes.
                composer.X(1042506537)
                // Boolean or evaluates both operands, so both h calls run even when the first
                // reports true.
                val itemClickChanged = composer.h(onClick) or composer.h(listTitle)
                var onItemClick = composer.M()
                val empty = V.k_2.a
                // The stored handler is replaced when either check reports a change or when the
                // stored value is V.k_2.a itself. Otherwise the earlier handler is reused.
                if (itemClickChanged || onItemClick === empty) {
                    onItemClick = BookClickHandler(onClick, listTitle, 1)
                    composer.j0(onItemClick)
                }
                val onItemClickListener = onItemClick as Function1<*, *>
                composer.u(false)

                composer.X(1042523328)
                val iconClickChanged = composer.h(onClick) or composer.h(listTitle)
                var onIconClick = composer.M()
                if (iconClickChanged || onIconClick === empty) {
                    // Built from the same inputs as the item handler. Only the last argument, 2
                    // here and 1 there, tells the two apart.
                    onIconClick = BookClickHandler(onClick, listTitle, 2)
                    composer.j0(onIconClick)
                }
                val onIconClickListener = onIconClick as Function1<*, *>
                composer.u(false)

                PromotedBookCard(
                    modifier,
                    item,
                    textColor,
                    promoColor.backgroundColor,
                    promoColor.iconTheme,
                    state,
                    onItemClickListener,
                    onIconClickListener,
                    composer,
                    64,
                    0,
                )
            }
        }
    }
}
