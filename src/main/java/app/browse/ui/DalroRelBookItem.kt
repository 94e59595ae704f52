/*
 * Two factories build identical composables that collect the view model's flow for one book as
 * Compose state, recomposing when it emits.
 */
package app.browse.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import com.jalvolin.domainmodels.dalrorel.DalroRelBook

internal fun bookInteractionState(viewModel: DalroRelViewModel) =
    @Composable { book: DalroRelBook ->
        viewModel.observeBook(book).collectAsState()
    }

internal fun secondaryBookInteractionState(viewModel: DalroRelViewModel) =
    @Composable { book: DalroRelBook ->
        viewModel.observeBook(book).collectAsState()
    }
