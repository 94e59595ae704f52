/*
 * Builds the remembered decoration state for a book card in the my-books configuration. It takes
 * the ViewModelStoreOwner from the composition and gets a ContextMenuViewModel scoped to it
 * through a Hilt factory and the owner's default creation extras. It passes that view model with a
 * Default render type to rememberBookDecoration.
 */
package app.booklist.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.viewModel
import app.books.state.BookCardData
import app.books.state.BookDecoration
import app.books.state.BookRenderType
import app.books.state.rememberBookDecoration
import app.contextmenu.ContextMenuViewModel
import com.jalvolin.domainmodels.Book
import com.jalvolin.domainmodels.decoration.BookCardConfiguration
import ui.jalvolin.ComposeHelpers

@Composable
 fun BookCardComposable(book: Book): MutableState<BookDecoration> {
    val data = BookCardData(book, BookRenderType.Default)
    // Composing this outside any ViewModelStoreOwner fails here with IllegalStateException rather
    // than later.
    val current = LocalViewModelStoreOwner.current
        ?: throw IllegalStateException(
            "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner",
        )
    val defaultFactory = ComposeHelpers.rememberHiltViewModelFactory(current)
    // Owners without a default factory get CreationExtras.Empty, so the Hilt factory receives no
    // owner-specific arguments.
    val extras = if (current is HasDefaultViewModelProviderFactory) current.defaultViewModelCreationExtras else CreationExtras.Empty
    // The view model is keyed by class in the owner's store, so recompositions under the same
    // owner reuse one instance.
    val contextMenuViewModel = viewModel(
        ContextMenuViewModel::class.java,
        current,
        factory = defaultFactory,
        extras = extras,
    )
    return rememberBookDecoration(data, contextMenuViewModel, BookCardConfiguration.myBooks)
}
