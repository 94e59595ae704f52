/*
 * Maps each edit-mode value to a checkbox state for one book and passes it downstream. The box is
 * visible while editing, and checked only when the selected list holds a book with this id.
 */
package com.jalvolin.android.mybooks

import com.jalvolin.common.ui.RemovableItemsEditor
import com.jalvolin.compose_ui.components.book_cards.CheckBoxState
import com.jalvolin.domainmodels.Book
import kotlinx.coroutines.flow.FlowCollector

class CheckBoxStateMapCollector<T>(
    private val unsafeFlow: FlowCollector<CheckBoxState>,
    private val bookId: Int,
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // The cast throws ClassCastException for a non-EditMode value, and each selected item is
        // likewise cast to Book.
        val mode = value as RemovableItemsEditor.EditMode<*>
        val checkboxState =
            if (mode is RemovableItemsEditor.EditMode.Editing<*>) {
                val selected = mode.selected
                CheckBoxState(
                    isVisible = true,
                    isChecked = selected.any { (it as Book).id == bookId }
                )
            } else {
                CheckBoxState(
                    isVisible = false,
                    isChecked = false
                )
            }
        unsafeFlow.emit(checkboxState)
    }
}
