/*
 * Backs the My Books screen: it exposes the sorted book list and owns an editor for picking books
 * to remove. Clicks either toggle selection or go to the base class. Removal passes each selected
 * book to the action handler and then toggles editing.
 */
package com.jalvolin.android.mybooks

import androidx.lifecycle.asLiveData
import com.jalvolin.common.ui.RemovableItemsEditor
import com.jalvolin.compose_ui.components.book_cards.CheckBoxState
import com.jalvolin.domain.bookaction.BookActionHandler
import com.jalvolin.domainmodels.Book
import com.jalvolin.domainmodels.action.BookAction
import com.jalvolin.userbooks.decoration.DefaultUserBookStateRepository
import com.jalvolin.userbooks.repository.LocalMyBooksRepository
import com.jalvolin.userbooks.repository.MyBooksRepository
import com.jalvolin.userbooks.ui.BookDecorationViewModel
import kotlinx.coroutines.flow.Flow
import timber.log.Timber

class MyBooksViewModel(
    private val bookActionHandler: BookActionHandler,
    val myBooksRepository: MyBooksRepository,
    userBookStateRepository: DefaultUserBookStateRepository,
) : BookDecorationViewModel(userBookStateRepository) {

    init {
        // Init blocks and property initializers run in declaration order, so the default sort is
        // set before myBooksSorted is created.
        myBooksRepository.setCurrentSortOption(LocalMyBooksRepository.Companion.DEFAULT_SORT_OPTION)
    }

    val myBooksSorted = myBooksRepository.myBooksCurrentSortingFlow.asLiveData()

    val edit = RemovableItemsEditor<Book>()

    override fun onBookItemClicked(book: Book) {
        val mode = edit.editMode.value
        if (mode is RemovableItemsEditor.EditMode.Editing) {
            // While editing, a click toggles the book's selection instead of opening it
            if (mode.selected.any { it.id == book.id }) {
                // Each change builds a new ArrayList for the editor; for example, with selected
                // ids [3, 7], clicking book 7 leaves [3].
                edit.setSelected(ArrayList(mode.selected.filterNot { it.id == book.id }))
            } else {
                edit.setSelected(ArrayList(mode.selected + book))
            }
        } else {
            super.onBookItemClicked(book)
        }
    }

    /** The book's checkbox: shown while editing, checked while the book is among the selected. */
    fun checkBoxStateFlow(editMode: Flow<RemovableItemsEditor.EditMode<Book>>, bookId: Int): Flow<CheckBoxState> =
        CheckBoxStateMapFlow(editMode, bookId)

    fun removeSelectedBooksFromMyBooks(selected: List<Book>) {
        selected.forEach { book ->
            Timber.d("Removing book: ${book.id}")
            bookActionHandler.handleBookAction(
                action = BookAction.RemoveFromMyBooks,
                book = book
            )
        }
        // Runs once, after every removal action has been handed off, not once per book.
        edit.toggleIsEditing()
    }

    /**
     * Returns true when at least one book needs a download prompt before removal; an empty list
     * returns false at once, and any stops at the first true.
     */
    suspend fun showRemoveSelectedBooksFromMyBooksConfirmation(books: List<Book>): Boolean {
        if (books.isEmpty()) return false

        return books.any {
            bookActionHandler.shouldPromptDownload(
                action = BookAction.RemoveFromMyBooks,
                book = it
            )
        }
    }

}
