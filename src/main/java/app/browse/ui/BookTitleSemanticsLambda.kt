/*
 * Fills in a semantics receiver for a book: every case writes the book title as the content
 * description, and case 0 first sets the button role, while any other caseIndex leaves the role
 * untouched.
 */
package app.browse.ui

import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.role
import com.jalvolin.domainmodels.Book

/**
 * Describes a book by its title for accessibility; case 0 also marks it as a button.
 */
class BookTitleSemanticsLambda(
    val book: Book,
    val caseIndex: Int,
) : Function1<SemanticsPropertyReceiver, Any> {

    /**
     * Returns Unit on every path to satisfy the Any result type of Function1.
     */
    override fun invoke(receiver: SemanticsPropertyReceiver): Any {
        when (caseIndex) {
            0 -> {
                receiver.role = Role.Button
                receiver.contentDescription = book.title
                return Unit
            }
            else -> {
                receiver.contentDescription = book.title
                return Unit
            }
        }
    }
}
