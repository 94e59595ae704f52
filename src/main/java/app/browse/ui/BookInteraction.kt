package app.browse.ui

import app.ui2.UiHelpers
import com.jalvolin.domainmodels.dalrorel.DalroRelBook

/**
 *  State of a book on the taste profile screen
 */
data class BookInteraction(
    val book: DalroRelBook,
    val state: UiHelpers = ButtonStyle.tertiary,
    val saveBook: Boolean = false
) {
    /**
     * Derived from the style alone: only ButtonStyle.secondary counts as liked.
     */
    val isLiked: Boolean
        get() = state == ButtonStyle.secondary
}
