/*
 * Bundles four view-model callbacks in one function object chosen by variant: 0 and 1 both launch
 * selectCategory for a category, 2 returns the translation lookup for a text, and any other value
 * updates the selection at an index. Only variant 2 yields a non-Unit result.
 */
package app.bookdetails

import androidx.lifecycle.viewModelScope
import app.book.repository.TranslationProvider
import app.bookdetail.BookDetailsViewModel
import app.bookdetail.Category2
import kotlinx.coroutines.launch

class ViewModelLambda(
    val viewModel: BookDetailsViewModel,
    // Selects which of the bundled callbacks invoke runs.
    val variant: Int,
) : (Any?) -> Any? {
    override fun invoke(arg: Any?): Any? {
        return when (variant) {
            0 -> {
                val item = arg as Category2
                viewModel.viewModelScope.launch {
                    selectCategory(viewModel, item)
                }
                // Returns Unit at once; the category selection finishes later inside the
                // coroutine.
                Unit
            }
            1 -> {
                val item = arg as Category2
                viewModel.viewModelScope.launch {
                    selectCategory(viewModel, item)
                }
                Unit
            }
            2 -> {
                val text = arg as String
                TranslationProvider.lookup(viewModel.translations, text)
            }
            else -> {
                val index = arg as Int
                viewModel.updateSelection(index, true)
                Unit
            }
        }
    }
}
