/*
 * Saves or removes a book's user state through the book state holder when run as a suspending
 * block.
 */
package app.dynamiccontent2

import app.navigation.BookStateHolder
import app.navigation.BookStateHolderImpl
import com.jalvolin.domainmodels.Book
import com.jalvolin.domainmodels.userbookstate.UserBookState

class UpdateBookStateLambda(
    val sessionHolder: BookStateHolder,
    val activity: m.j_2,
    val state: UserBookState,
    val book: Book,
) : suspend (ah.D_2) -> Unit {
    /**
     * The holder must be a BookStateHolderImpl; any other implementation fails the cast.
     */
    override suspend operator fun invoke(scope: ah.D_2) {
        (sessionHolder as BookStateHolderImpl).saveOrRemoveBook(activity, state, book)
    }
}
