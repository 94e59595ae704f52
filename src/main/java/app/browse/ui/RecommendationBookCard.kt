/*
 * Builds a composable that remembers a card decoration for a recommended book, using the default
 * render type and the browse card configuration.
 */
package app.browse.ui

import androidx.compose.runtime.Composable
import app.books.state.BookCardData
import app.books.state.BookRenderType
import app.books.state.rememberBookDecoration
import app.contextmenu.ContextMenuViewModel
import com.jalvolin.domainmodels.decoration.BookCardConfiguration
import com.jalvolin.domainmodels.dalrorel.DalroRelBook

/**
 * The context-menu view model is captured once and shared by every book's decoration.
 */
internal fun recommendationBookDecoration(cardState: ContextMenuViewModel) =
    @Composable { recommendationBook: DalroRelBook ->
        rememberBookDecoration(
            BookCardData(recommendationBook.book, BookRenderType.Default),
            cardState,
            BookCardConfiguration.browse
        )
    }
